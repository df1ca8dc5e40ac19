package app.events.model

typealias EventBusModel = event.EventBusModel
