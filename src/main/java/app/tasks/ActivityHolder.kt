package app.tasks

/** An activity handed to a dialog; kind 12: the paywall behind its "subscribed" dialog. */
class ActivityHolder(@JvmField val target: Any?, @JvmField val kind: Int)
