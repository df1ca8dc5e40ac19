// Stand-in for DataTransport's Priority (SwitchRunnable kind 13): declaration only.
package events

enum class SendPriority { DEFAULT, VERY_LOW, HIGHEST }
