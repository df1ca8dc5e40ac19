/*
 * Started-only Android service that fills a ServerConfig rooted at external storage and launches a
 * server through ServerLauncher on an IO-dispatcher coroutine. onBind returns null, so clients
 * cannot bind to it.
 */
package com.android.cling.service

import android.app.Service
import android.content.Intent
import android.os.Environment
import android.os.IBinder

import app.config.ServerConfig
import app.server.ServerLauncher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class KtorFileService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
    
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var serverConfig: ServerConfig

    override fun onCreate() {
        super.onCreate()
        serverConfig = ServerConfig().apply {
            rootPath = Environment.getExternalStorageDirectory().absolutePath
            warName = "KtorFileServer"
        }

        // Launching on Dispatchers.IO keeps the server startup off the main thread, so onCreate
        // returns at once.
        CoroutineScope(Dispatchers.IO).launch {
            with(ServerLauncher(this@KtorFileService)) { launchServer() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
