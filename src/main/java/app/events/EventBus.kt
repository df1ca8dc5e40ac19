package app.events

typealias EventBus = org.greenrobot.eventbus.EventBus
