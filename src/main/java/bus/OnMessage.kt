package bus

typealias OnMessage = org.greenrobot.eventbus.Subscribe
