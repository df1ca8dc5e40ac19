/*
 * Android service that hosts an embedded Jetty server on FileServerInfo.serverPort and routes
 * every path under /clingLocaleFile/ to FileServlet. onCreate hands a DelayedAction to the disk
 * I/O executor. startServer blocks on the Jetty thread pool, so it must run off the main thread.
 * onDestroy stops and destroys the server, which lets that blocking join return.
 */
package com.android.cling.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import android.util.Log
import androidx.arch.core.executor.ArchTaskExecutor
import app.server.FileServerInfo
import app.server.FileServlet
import util.DelayedAction
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.servlet.ServletContextHandler
import org.eclipse.jetty.servlet.ServletHolder

class LocalFileService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Built when the service object is constructed, so the port is read once and stays fixed for
     * this instance.
     */
    @JvmField
    var server = Server(FileServerInfo.serverPort)

    // Runs on the calling thread and blocks until the server stops.
    @Throws(InterruptedException::class)
    fun startServer() {
        // The SESSIONS flag gives the context HTTP session support, and the root context path
        // makes the servlet mapping below relative to the server root.
        val routes = ServletContextHandler(ServletContextHandler.SESSIONS)
        routes.setContextPath("/")
        server.setHandler(routes)
        routes.addServlet(ServletHolder(FileServlet()), "/clingLocaleFile/*")
        server.start()
        // join waits until the thread pool terminates, which happens after server.stop in
        // onDestroy.
        server.threadPool.join()
    }

    override fun onCreate() {
        super.onCreate()
        val action = DelayedAction(this, 6)
        ArchTaskExecutor.getInstance().executeOnDiskIO(action)
    }

    override fun onDestroy() {
        // Catching Throwable means a failing stop or destroy is only logged, and super.onDestroy
        // still runs.
        try {
            server.stop()
            server.destroy()
        } catch (e: Throwable) {
            Log.w("LocalFileService", e)
        }

        super.onDestroy()
    }

    @JvmField
    var status = STATE_STOPPED

    companion object {

        internal const val STATE_STOPPED = 0
    }

    /**
     * Delegates to the superclass, so the service gets the default restart behaviour.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) =
        super.onStartCommand(intent, flags, startId)

}
