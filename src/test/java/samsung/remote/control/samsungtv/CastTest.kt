/*
 * Tests the cast tab against a FakeRenderer that answers discovery on a local port and logs each
 * command it receives as a line. setUp points discovery at that port, registers the MIME types in
 * use, and creates the UPnP service by hand so the tab's bind gets its binder. The media tests
 * open the tab, wait for one renderer, start the local file server, tap a card and feed the
 * picker's result callback directly. They then wait for the renderer's lines: the transport URI
 * with its item class, Play or Stop, and the fetch. Another test sends plain HTTP requests to both
 * file servers.
 */
package samsung.remote.control.samsungtv

import FakeRenderer
import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.view.View
import android.webkit.MimeTypeMap
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import org.robolectric.RuntimeEnvironment
import app.server.FileServerInfo
import cast.preview.CastMediaFragment
import com.android.cling.service.ClingUpnpService
import com.android.cling.service.KtorFileService
import com.android.cling.service.LocalFileService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import java.io.File
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.jupnp.support.model.TransportState
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import samsung.remote.control.samsungtv.TvTestSupport.prefs
import samsung.remote.control.samsungtv.TvTestSupport.waitFor
import samsung.remote.control.samsungtv.ui.cast.CastFragment
import upnp.UpnpManager

/** The cast tab against the renderer stand-in (stubs/renderer/FakeRenderer.java): finding it, casting to it, the file servers. */
@RunWith(RobolectricTestRunner::class)
class CastTest {
    /**
     * A new server per test object; tearDown stops it after the services are destroyed.
     */
    private val renderer = FakeRenderer().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every service built by a test, destroyed in reverse order of creation in tearDown.
     */
    private val services = mutableListOf<ServiceController<*>>()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var cast: CastFragment

    @Before
    fun setUp() {
        TvTestSupport.useWifi()
        // Discovery goes only to the renderer's SSDP port on this machine.
        prefs().edit().putString("discovery_host", "127.0.0.1").putString("discovery_ssdp_port", renderer.ssdpPort().toString()).commit()
        val types = shadowOf(MimeTypeMap.getSingleton())
        // Lookups by extension must return these types, since the item class sent to the TV
        // follows the MIME type.
        mapOf("jpg" to "image/jpeg", "mp3" to "audio/mpeg", "mp4" to "video/mp4").forEach { (ext, type) -> types.addExtensionMimeTypeMapping(ext, type) }
        // Android creates the service that the cast tab binds; under Robolectric the test does
        // the picker's double-tap guard remembers the last test's clock, which starts again with each test
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        val upnp = Robolectric.buildService(ClingUpnpService::class.java).create().also { services += it }
        // A bind to ClingUpnpService now gets this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ClingUpnpService::class.java), upnp.get().onBind(Intent()))
    }

    @After
    fun tearDown() {
        services.reversed().forEach { it.destroy() }
        renderer.stop()
    }

    @Test
    fun theCastTabFindsTheRenderer() {
        openCastTab()
        // The tab's search asks for all device types within 5 s of opening.
        assertEquals("SEARCH ssdp:all", renderer.await("SEARCH", 5000))
        waitFor("the renderer in the list") { UpnpManager.cache.current().devicesLiveData.value?.size == 1 }
        assertEquals("Living Room TV (renderer stand-in)", UpnpManager.cache.current().devicesLiveData.value!![0].name)
    }

    @Test
    fun aPickedPhotoIsShownOnTheTvAndClosingLeavesItThere() {
        val photo = file("beach photo.jpg", 3000)
        openCastTabWithTheRenderer()
        pick(cast.binding!!.primaryCard, photo, "image/jpeg", 1)
        val dialog = cast.childFragmentManager.findFragmentByTag("c_p_dlg") as DialogFragment
        assertEquals("beach photo.jpg", dialog.requireView().findViewById<AppCompatTextView>(R.id.title).text.toString())

        // The file server's prefix, the folder path, then the name with its space written as %20.
        val url = "http://127.0.0.1:${FileServerInfo.serverPort}/clingLocaleFile${photo.parent}/beach%20photo.jpg"
        awaitLine("SetAVTransportURI $url object.item.imageItem")
        awaitLine("Play")
        // The TV fetched all 3000 bytes with the image type.
        awaitLine("FETCHED 200 3000 image/jpeg")
        // the TV's transport state and position come back to the app
        val tv = cast.sessionViewModel.renderer!!
        waitFor("the playing state") { tv.transportState.value == TransportState.PLAYING }
        // Waits up to 10 s for the renderer to report at least one second played.
        waitFor("the position to move on", 10000) { (tv.positionState.value?.trackElapsedSeconds ?: 0) >= 1 }
        assertEquals(url, tv.positionState.value!!.trackURI)
        dialog.requireView().findViewById<View>(R.id.close_button).performClick()
        waitFor("the dialog to close") { cast.childFragmentManager.findFragmentByTag("c_p_dlg") == null }
        // Gives a Stop time to arrive, if one were sent; closing a photo must leave it on the TV.
        Thread.sleep(300)
        assertFalse(renderer.received().contains("Stop"))
    }

    @Test
    fun aPickedAudioFilePlaysOnTheTvAsAudioAndClosingStopsIt() {
        val song = file("song.mp3", 5000)
        openCastTabWithTheRenderer()
        pick(cast.binding!!.tertiaryCard, song, "audio/mpeg", 3)
        val dialog = cast.childFragmentManager.findFragmentByTag("c_v_dlg") as CastMediaFragment
        // The local preview plays the picked file's path.
        assertEquals(song.path, shadowOf(dialog.binding!!.video).videoPath)
        // the local preview is ready: the cast starts, as audio by the file's MIME type
        shadowOf(dialog.binding!!.video).onPreparedListener.onPrepared(android.media.MediaPlayer())
        // The animation is shown for audio; for video it stays hidden.
        assertEquals(View.VISIBLE, dialog.binding!!.animation.visibility)

        awaitLine("SetAVTransportURI http://127.0.0.1:${FileServerInfo.serverPort}/clingLocaleFile${song.path} object.item.audioItem")
        awaitLine("FETCHED 200 5000 audio/mpeg")
        dialog.binding!!.closeButton.performClick()
        awaitLine("Stop")
    }

    @Test
    fun aPickedVideoIsCastAsVideo() {
        val video = file("clip.mp4", 4000)
        openCastTabWithTheRenderer()
        pick(cast.binding!!.secondaryCard, video, "video/mp4", 2)
        val dialog = cast.childFragmentManager.findFragmentByTag("c_v_dlg") as CastMediaFragment
        shadowOf(dialog.binding!!.video).onPreparedListener.onPrepared(android.media.MediaPlayer())
        assertEquals(View.GONE, dialog.binding!!.animation.visibility)
        awaitLine("SetAVTransportURI http://127.0.0.1:${FileServerInfo.serverPort}/clingLocaleFile${video.path} object.item.videoItem")
        awaitLine("FETCHED 200 4000 video/mp4")
    }

    @Test
    fun bothFileServersServeAWholeFile() {
        val photo = file("a.jpg", 1234)
        startLocalFileServer()
        // The local file server returns the whole file with the type taken from its extension.
        assertEquals(200 to "image/jpeg", get(local(photo)).let { it.first to it.second })
        assertArrayEquals(photo.readBytes(), get(local(photo)).third)
        startKtorFileServer()
        val inRoot = File(Environment.getExternalStorageDirectory(), "b.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(777) { it.toByte() }) }
        // The Ktor server listens on 7215 and serves paths under external storage.
        val ktor = get("http://127.0.0.1:7215${inRoot.path}")
        assertEquals(200, ktor.first)
        assertArrayEquals(inRoot.readBytes(), ktor.third)

        // a range, a missing file, a file outside the servers' root
        val part = get(local(photo), "bytes=10-19")
        assertEquals(206, part.first)
        assertArrayEquals(photo.readBytes().copyOfRange(10, 20), part.third)
        // An open range runs to the end: 700 to 776 of 777 bytes, 77 in all.
        val ktorPart = get("http://127.0.0.1:7215${inRoot.path}", "bytes=700-")
        assertEquals(206, ktorPart.first)
        assertArrayEquals(inRoot.readBytes().copyOfRange(700, 777), ktorPart.third)
        assertEquals(404, get(local(File(photo.parent, "gone.jpg"))).first)
        assertEquals(404, get("http://127.0.0.1:7215${inRoot.parent}/gone.jpg").first)
        // The cache directory lies outside the served root, so both servers must answer 404.
        val outside = File(app.cacheDir, "c.jpg").apply { writeBytes(ByteArray(10)) }
        assertEquals(404, get(local(outside)).first)
        assertEquals(404, get("http://127.0.0.1:7215${outside.path}").first)

        // a video over 4 GB: its whole length, or the whole rest of it, is announced
        val big = File(photo.parent, "big.mp4").apply { RandomAccessFile(this, "rw").use { it.setLength((1L shl 32) + 10) } }
        // With no range the whole length is announced; with bytes=5- the length minus 5.
        // contentLengthLong is read because both values exceed Int.MAX_VALUE.
        for ((range, length) in listOf(null to big.length(), "bytes=5-" to big.length() - 5)) {
            val c = URL(local(big)).openConnection() as HttpURLConnection
            range?.let { c.setRequestProperty("Range", it) }
            assertEquals(length, c.contentLengthLong)
            c.disconnect()
        }
    }

    private fun openCastTab() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_cast
        shadowOf(android.os.Looper.getMainLooper()).idle()
        cast = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as CastFragment
    }

    private fun openCastTabWithTheRenderer() {
        openCastTab()
        waitFor("the renderer") { UpnpManager.cache.current().devicesLiveData.value?.size == 1 }
    }

    /** Taps a card; the picker's own screen doesn't run here, so its result goes to the callback the picker was given. */
    private fun pick(card: View, file: File, mimeType: String, chooseMode: Int) {
        // opening the tab has asked for the file server; Android runs it, under Robolectric the test does
        assertFileServerAskedFor()
        startLocalFileServer()
        card.performClick()
        // the picker's own screen is declared, so a phone can start it
        assertNotNull(app.packageManager.resolveActivity(shadowOf(controller.get()).nextStartedActivity, 0))
        val config = SelectorProviders.getInstance().selectorConfig
        // Each card sets its own choose mode in the shared selector config: 1, 2 or 3 in these
        // tests.
        assertEquals(chooseMode, config.chooseMode)
        val media = LocalMedia().apply {
            path = file.path
            realPath = file.path
            fileName = file.name
            this.mimeType = mimeType
        }
        // Hands the picked file straight to the callback the tab registered.
        config.onResultCallListener.onResult(arrayListOf(media))
        // back from the picker's screen
        controller.pause().resume()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun file(name: String, size: Int) =
        File(Environment.getExternalStorageDirectory(), "media/$name").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size) { (it * 7).toByte() }) }

    private fun awaitLine(line: String) = waitFor(line) { renderer.received().contains(line) }

    private fun assertFileServerAskedFor() =
        assertTrue(shadowOf(app).allStartedServices.any { it.component!!.className == LocalFileService::class.java.name })

    private fun startLocalFileServer() {
        services += Robolectric.buildService(LocalFileService::class.java).create()
        awaitPort(FileServerInfo.serverPort)
    }

    private fun startKtorFileServer() {
        services += Robolectric.buildService(KtorFileService::class.java).create()
        awaitPort(7215)
    }

    /**
     * Polls for up to 15 s until a plain socket connect to the port succeeds.
     */
    private fun awaitPort(port: Int) = waitFor("port $port", 15000) { runCatching { Socket("127.0.0.1", port).close() }.isSuccess }

    /**
     * Encodes each path segment alone; splitting /a/b.jpg gives an empty first segment, so the
     * joined path keeps its leading slash.
     */
    private fun local(file: File) = "http://127.0.0.1:${FileServerInfo.serverPort}/clingLocaleFile" + file.path.split('/').joinToString("/") { URLEncoder.encode(it, "UTF-8") }

    private fun get(url: String, range: String? = null): Triple<Int, String?, ByteArray> {
        val c = URL(url).openConnection() as HttpURLConnection
        range?.let { c.setRequestProperty("Range", it) }
        // Error replies are read from errorStream, which may be null, giving an empty body.
        val body = (if (c.responseCode < 400) c.inputStream else c.errorStream)?.readBytes() ?: ByteArray(0)
        return Triple(c.responseCode, c.contentType, body)
    }
}
