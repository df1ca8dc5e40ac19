package app.model

typealias DeviceItem = device.DeviceItem
