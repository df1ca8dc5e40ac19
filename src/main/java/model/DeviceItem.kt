package model

typealias DeviceItem = device.DeviceItem
