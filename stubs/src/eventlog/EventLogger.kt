// Shrunk name for EventBus's Logger.
package eventlog

typealias EventLogger = org.greenrobot.eventbus.Logger
