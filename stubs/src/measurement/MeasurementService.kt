// Stand-in for the measurement SDK's service (runtime plus worker scheduler): the scheduler runs nothing.
package measurement

class MeasurementService(val runtime: MeasurementRuntime?) {
    fun scheduler(): Scheduler = Scheduler()

    class Scheduler {
        fun post(task: Runnable) {}
    }
}
