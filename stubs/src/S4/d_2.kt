// Stand-in for FirebaseCrashlytics (obfuscated d_2 -> core a -> controller g -> worker e): the worker runs a report at once.
package S4

class d_2 {
    val a = Core()

    class Core {
        val g = Controller()
    }

    class Controller {
        val e = Worker()
    }

    class Worker {
        fun v(task: Runnable) = task.run()
    }
}
