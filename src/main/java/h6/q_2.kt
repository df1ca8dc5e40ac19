package h6

typealias q_2 = app.discovery.DeviceItem
