package bus

typealias MessageBus = org.greenrobot.eventbus.EventBus
