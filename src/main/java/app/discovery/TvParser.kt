/*
 * Drives TV discovery on one background worker thread at a time. start() bumps a round counter,
 * and the worker runs one round for each counter value it sees, posting the started and finished
 * callbacks around each round. It exits once a round ends with no new bump. A round either fetches
 * the configured host directly, or multicasts M-SEARCH for four seconds and probes each answering
 * host over HTTP. The map of known TVs outlives rounds, so a byebye NOTIFY or a failed direct
 * fetch can report as lost a TV that an earlier round found; setup() should run before start().
 */
package app.discovery

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.devicesearch.ParserCallbacks
import device.DeviceItem
import network.NetworkState
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import prefs.AppPreferences
import samsung.remote.control.samsungtv.app.MyApp
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MulticastSocket
import java.net.SocketTimeoutException
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/**
 * Finds the TVs on the local network: an SSDP M-SEARCH, then the device-info endpoint
 * `http://HOST:8001/api/v2/` of each host that answers. When `discovery_host` is set (a system
 * property, or a key of the app's preferences; the port is `discovery_port`, default 8001) SSDP is
 * skipped and that host is asked directly. Found and lost TVs reach the listeners on the main thread.
 */
class TvParser(private val app: MyApp) {
    /**
     * Read inside the task posted to the main thread, so a listener set after a TV is found but
     * before delivery still receives it.
     */
    @Volatile
    var resultListener: OnDeviceFoundListener? = null

    @Volatile
    var eventListener: OnClosedListener? = null

    /**
     * Read on the worker when a round begins or ends, and posted as is; null skips the post.
     */
    @Volatile
    var startedCallback: ParserCallbacks? = null

    @Volatile
    var finishedCallback: ParserCallbacks? = null

    private val main = Handler(Looper.getMainLooper())
    /**
     * A host that does not answer costs up to 2 s to connect plus 3 s to read before fetchDevice
     * gives up.
     */
    private val http = OkHttpClient.Builder()
        .connectTimeout(2, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .build()
    /**
     * Null until setup() runs; it is not reference-counted, so one release undoes any number of
     * acquires.
     */
    private var multicastLock: WifiManager.MulticastLock? = null

    /**
     * Null means SSDP; setup() stores the value trimmed and treats a blank one as unset.
     */
    @Volatile
    private var directHost: String? = null

    @Volatile
    private var port = DEFAULT_PORT

    /** Bumped by each start(); a round in progress that sees it change begins again. */
    private val round = AtomicInteger()
    /**
     * Guarded by this object's monitor: start() and the worker's exit check both hold it, so a
     * bump either reaches a living worker or finds the slot empty and starts a new thread.
     */
    private var worker: Thread? = null

    /** The TVs found so far, by SSDP uuid, or by host and port when asked directly. */
    private val known = ConcurrentHashMap<String, DeviceItem>()

    /** Reads the settings and prepares the multicast lock. */
    fun setup() {
        directHost = setting(KEY_HOST)?.trim()?.takeIf { it.isNotEmpty() }
        // A missing or non-numeric value, e.g. "80a", falls back to 8001.
        port = setting(KEY_PORT)?.trim()?.toIntOrNull() ?: DEFAULT_PORT
        if (multicastLock == null) {
            val wifi = app.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            multicastLock = wifi?.createMulticastLock("tv_search")?.apply { setReferenceCounted(false) }
        }
    }

    /** Runs a search round in the background; during a round it starts the round again. */
    @Synchronized
    fun start() {
        // Bumped before the alive check, so a running worker sees the change and cuts its SSDP
        // loop short or runs another round.
        round.incrementAndGet()
        if (worker?.isAlive == true) return
        worker = thread(name = "tv-search", isDaemon = true) { search() }
    }

    private fun search() {
        // -1 never equals the counter after start()'s first bump, so the first round always runs.
        var current = -1
        while (true) {
            synchronized(this) {
                // The counter is unchanged since the last round, so no start() came in meanwhile;
                // two start() calls during one round give one extra round, not two.
                if (round.get() == current) {
                    worker = null
                    return
                }
                current = round.get()
            }
            post(startedCallback)
            try {
                // Read once per round, so a host changed by setup() applies from the next round.
                val host = directHost
                if (host != null) askDirect(host) else searchSsdp(current)
            } catch (e: Exception) {
                Log.w(TAG, "search failed", e)
            }
            post(finishedCallback)
        }
    }

    private fun askDirect(host: String) {
        val key = "$host:$port"
        val device = fetchDevice(host)
        if (device != null) {
            known[key] = device
            // Reported on every round in which the host answers, not only the first.
            found(device)
        } else {
            // Lost is reported only when an earlier round had stored this TV.
            known.remove(key)?.let { lost(it) }
        }
    }

    private fun searchSsdp(current: Int) {
        val network = NetworkState.getNetworkType()
        // Other network types end the round at once, with nothing sent.
        if (network != "WIFI" && network != "ETHERNET") return
        val lock = multicastLock
        try {
            lock?.acquire()
        } catch (e: SecurityException) {
            Log.w(TAG, "no multicast lock", e)
        }
        val group = InetAddress.getByName(SSDP_ADDRESS)
        val socket = try {
            // Created unbound so reuseAddress can be set before binding port 1900 and joining the
            // group, which lets NOTIFYs be heard.
            MulticastSocket(null as InetSocketAddress?).apply {
                reuseAddress = true
                bind(InetSocketAddress(SSDP_PORT))
                joinGroup(group)
            }
        } catch (e: Exception) {
            // Port 1900 taken: answers still come, NOTIFYs (a TV leaving) do not.
            MulticastSocket()
        }
        try {
            // Receives wake at least every 250 ms, so the deadline, the round counter and the next
            // send are rechecked that often.
            socket.soTimeout = 250
            // A per-round cache by host that also holds null for hosts without device info, so
            // each host is fetched and reported at most once per round.
            val byHost = HashMap<String, DeviceItem?>()
            val buffer = ByteArray(2048)
            val deadline = System.currentTimeMillis() + SEARCH_MILLIS
            var sent = 0
            var nextSend = 0L
            // Stops after 4 s, or early when start() bumps the counter; the worker then runs the
            // next round.
            while (System.currentTimeMillis() < deadline && round.get() == current) {
                // Up to three bursts one second apart, each with one M-SEARCH per target: six
                // datagrams per round with the two targets.
                if (sent < SEND_COUNT && System.currentTimeMillis() >= nextSend) {
                    for (target in SEARCH_TARGETS) {
                        val request = "M-SEARCH * HTTP/1.1\r\nHOST: $SSDP_ADDRESS:$SSDP_PORT\r\n" +
                            "MAN: \"ssdp:discover\"\r\nMX: 2\r\nST: $target\r\n\r\n"
                        val bytes = request.toByteArray()
                        socket.send(DatagramPacket(bytes, bytes.size, group, SSDP_PORT))
                    }
                    sent++
                    nextSend = System.currentTimeMillis() + 1000
                }
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    socket.receive(packet)
                } catch (e: SocketTimeoutException) {
                    continue
                }
                // A fetch triggered here runs on this thread, so the next receive waits for it.
                handle(String(packet.data, 0, packet.length, Charsets.UTF_8), byHost)
            }
        } finally {
            socket.close()
            if (lock?.isHeld == true) lock.release()
        }
    }

    /** An SSDP answer or NOTIFY: asks a new host for its device info, or reports a TV saying byebye. */
    private fun handle(message: String, byHost: MutableMap<String, DeviceItem?>) {
        // Header names are uppercased and values trimmed; the first line is the start line and is
        // kept out of the headers.
        val lines = message.split("\r\n", "\n")
        val headers = HashMap<String, String>()
        for (line in lines.drop(1)) {
            val colon = line.indexOf(':')
            if (colon > 0) headers[line.substring(0, colon).trim().uppercase()] = line.substring(colon + 1).trim()
        }
        // USN "uuid:abc::urn:x" gives "uuid:abc"; null when there is no USN.
        val uuid = headers["USN"]?.substringBefore("::")
        val startLine = lines.first()
        if (startLine.startsWith("HTTP/1.1 200") && headers["ST"] in SEARCH_TARGETS) {
            probe(headers["LOCATION"], uuid, byHost)
        } else if (startLine.startsWith("NOTIFY") && headers["NT"] in SEARCH_TARGETS) {
            when (headers["NTS"]) {
                "ssdp:alive" -> probe(headers["LOCATION"], uuid, byHost)
                "ssdp:byebye" -> {
                    // An unknown uuid or a missing USN ends here with nothing reported.
                    val device = uuid?.let { known.remove(it) } ?: return
                    // Also drops any host-keyed entry for the same TV.
                    known.values.removeAll { it == device }
                    lost(device)
                }
            }
        }
    }

    private fun probe(location: String?, uuid: String?, byHost: MutableMap<String, DeviceItem?>) {
        val host = try {
            // A missing or malformed LOCATION, or one without a host, ends the probe.
            URI(location ?: return).host
        } catch (e: Exception) {
            null
        } ?: return
        // containsKey rather than a null check, so a host cached as null is not fetched again.
        val device = if (byHost.containsKey(host)) {
            byHost[host]
        } else {
            fetchDevice(host).also {
                byHost[host] = it
                if (it != null) found(it)
            }
        } ?: return
        // Stored under the uuid when the message had one, else under the host, on every answer, so
        // a later byebye can find it.
        known[uuid ?: host] = device
    }

    /** Asks [host] for its device info; null when it is not such a TV or does not answer. */
    private fun fetchDevice(host: String): DeviceItem? {
        // Uses the device-info port from setup(), not the SSDP port.
        val uri = URI("http", null, host, port, "/api/v2/", null, null)
        return try {
            http.newCall(Request.Builder().url(uri.toString()).build()).execute().use { response ->
                if (!response.isSuccessful) return null
                val json = JSONObject(response.body?.string() ?: return null)
                val info = json.optJSONObject("device")
                // The nested device object is tried first, then the top level:
                // {"device":{"id":"A"},"name":"TV"} gives id A and name TV; a name missing in both
                // becomes the host.
                val id = info?.optString("id").orEmpty().ifEmpty { json.optString("id") }
                val name = info?.optString("name").orEmpty().ifEmpty { json.optString("name") }
                if (id.isEmpty()) null else DeviceItem(id, name.ifEmpty { host }, uri)
            }
        } catch (e: Exception) {
            // Timeouts, refused connections and unparseable JSON all end here as null.
            Log.d(TAG, "no device info at $uri: $e")
            null
        }
    }

    private fun found(device: DeviceItem) {
        main.post { resultListener?.onDeviceFound(device) }
    }

    private fun lost(device: DeviceItem) {
        main.post { eventListener?.onClosed(device) }
    }

    private fun post(callback: Runnable?) {
        if (callback != null) main.post(callback)
    }

    /**
     * A system property overrides the stored preference.
     */
    private fun setting(key: String): String? =
        System.getProperty(key) ?: AppPreferences.getInstance().prefs.getString(key, null)

    companion object {
        private const val TAG = "TvParser"
        const val KEY_HOST = "discovery_host"
        const val KEY_PORT = "discovery_port"
        const val DEFAULT_PORT = 8001
        private const val SSDP_ADDRESS = "239.255.255.250"
        private const val SSDP_PORT = 1900
        private const val SEARCH_MILLIS = 4000L
        private const val SEND_COUNT = 3
        private val SEARCH_TARGETS = listOf(
            "urn:samsung.com:device:RemoteControlReceiver:1",
            "urn:dial-multiscreen-org:service:dial:1",
        )

        @Volatile
        @JvmStatic
        var instance: TvParser? = null
    }
}
