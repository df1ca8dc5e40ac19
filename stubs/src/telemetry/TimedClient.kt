// Stand-in for a library HTTP client with a timing logger.
package telemetry

abstract class TimedClient {
    abstract val logger: Logger

    interface Logger {
        fun logSuccess(code: Int, durationMillis: Long)

        fun logFailure(code: Int, durationMillis: Long, arg2: Any?, arg3: Any?, message: String?)
    }
}
