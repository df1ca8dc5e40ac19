// Stand-in for Firebase Remote Config: there is no backend, so every fetch fails at once and no values are ever held.
package com.google.firebase.remoteconfig

import com.google.android.gms.internal.ads.T_2
import java.util.concurrent.Executor

class FirebaseRemoteConfig private constructor() {
    val executor: Executor = Executor { it.run() }
    val configStore = ConfigStore()
    val listenerRegistry = ListenerRegistry()
    var settings: T_2? = null
        private set
    private var lastFetch: ConfigTask = fetch()

    fun setConfigSettings(settings: T_2) {
        this.settings = settings
    }

    fun start() {}

    fun fetch(): ConfigTask = ConfigTask(FirebaseRemoteConfigException("Remote config is not available"))

    /** Fetch and activate. */
    fun load(): ConfigTask {
        lastFetch = fetch()
        return lastFetch
    }

    /** The task of the last fetch. */
    fun config(): ConfigTask = lastFetch

    fun activate(): Boolean = configStore.activeCache.get() != null

    companion object {
        private val client by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = client
    }
}

class FirebaseRemoteConfigException(message: String) : Exception(message)

/** A finished fetch task: it failed with [exception]. */
class ConfigTask(val exception: Exception) : d4.i_2<Boolean>() {
    override fun j(): Boolean = false

    override fun h(): Boolean? = null

    override fun g(): Exception = exception

    fun addListener(listener: d4.d_2<Boolean>): ConfigTask {
        listener.onComplete(this)
        return this
    }

    fun addAction(action: (Any?) -> Unit): ConfigTask {
        action(this)
        return this
    }

    override fun toString(): String = "failed: " + exception.message
}

class ConfigContainer(val values: org.json.JSONObject, val rollouts: org.json.JSONArray, val timestamp: Long) {
    val json: org.json.JSONObject
        get() = values
}

class ConfigCache {
    private var container: ConfigContainer? = null

    fun get(): ConfigContainer? = container

    fun current(): ConfigContainer? = container
}

class ConfigStore {
    val activeCache = ConfigCache()
    val defaultsCache = ConfigCache()

    fun onValueRead(key: String, container: ConfigContainer?) {}
}

interface ConfigUpdateListener {
    fun onUpdate(updatedKeys: Set<String>)

    fun onError(error: Exception)
}

/** The real-time update listeners; a connection attempt fails at once and tells each of them. */
class ListenerRegistry {
    val listeners: MutableSet<ConfigUpdateListener> = LinkedHashSet()
    val trigger = Trigger()

    inner class Trigger {
        fun schedule(delayMs: Long) {
            val error = FirebaseRemoteConfigException("Real-time updates are not available")
            for (listener in synchronized(this@ListenerRegistry) { listeners.toList() }) listener.onError(error)
        }
    }
}
