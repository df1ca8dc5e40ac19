// Stand-in for the runnable (obfuscated m_2) that Crashlytics' worker is handed: runs the task.
package E3

class m_2(val task: Runnable, val kind: Int) : Runnable {
    override fun run() = task.run()
}
