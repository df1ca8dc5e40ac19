// Stand-in for DataTransport's ForcedSender (SwitchRunnable kind 13): declaration only.
package senders

class ReportSender(@JvmField val transport: Any?)
