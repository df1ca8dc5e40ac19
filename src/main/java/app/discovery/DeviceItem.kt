package app.discovery

typealias DeviceItem = device.DeviceItem
