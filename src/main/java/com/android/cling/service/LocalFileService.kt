package com.android.cling.service

import B7.v_2

import G7.e_2
import G7.j

import android.app.Service
import android.content.Intent
import android.os.IBinder

import android.util.Log
import app.info.AppVersionInfo
import app.server.FileServlet
import app.task.DelayedAction


import o.b_2

class LocalFileService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    @JvmField
    var server = v_2(AppVersionInfo.serverPort)

    // Runs on the calling thread and blocks until the server stops.
    @Throws(InterruptedException::class)
    fun startServer() {
        val routes = e_2(1)
        routes.A("/")
        server.u(routes)
        // Every request path below /clingLocaleFile/ is routed to FileServlet.
        routes.C(j(FileServlet()), "/clingLocaleFile/*")
        server.start()
        server.C.join()
    }

    override fun onCreate() {
        super.onCreate()
        val action = DelayedAction(this, 6)
        b_2.v().a.b.execute(action)
    }

    override fun onDestroy() {
        // Failures while stopping are only reported, so super.onDestroy still runs afterwards.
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

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) =
        super.onStartCommand(intent, flags, startId)

}
