// Stand-in for DataTransport's DefaultScheduler persist-and-schedule task: does nothing.
package app.schedule

import app.event.EventDescriptor
import app.event.EventRequest
import app.input.EventScheduler

class ScheduleEventTask(
    val scheduler: EventScheduler,
    val event: EventDescriptor,
    val request: EventRequest,
    val kind: Int
) : Runnable {
    override fun run() {}
}
