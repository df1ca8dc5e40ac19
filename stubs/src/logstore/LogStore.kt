// Stand-in for Crashlytics' FileLogStore (declarations only).
package logstore

interface LogStore {
    fun close()

    fun readText(): String?

    fun write(durationInMillis: Long, logString: String?)
}

interface LogSource
