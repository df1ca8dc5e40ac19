package cast.media

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import app.ads2.AdCallbackHandler
import app.renderer.RendererController
import app.server.FileServerInfo
import com.bumptech.glide.c_2
import com.luck.picture.lib.entity.LocalMedia
import discovery.DiscoveredDeviceList
import java.io.File
import org.jupnp.model.meta.RemoteDevice
import org.jupnp.support.contentdirectory.DIDLParser
import org.jupnp.support.model.DIDLContent
import org.jupnp.support.model.ProtocolInfo
import org.jupnp.support.model.Res
import org.jupnp.support.model.item.AudioItem
import org.jupnp.support.model.item.ImageItem
import org.jupnp.support.model.item.VideoItem
import upnp.UpnpManager

/**
 * Casts a picked file to the first media renderer found: the renderer is given the file's URL on the local file server
 * (started by the Cast tab) on this phone, at the address it was found through, with its DIDL-Lite metadata, then told to play.
 */
class CastMediaViewModel(application: Application) : AndroidViewModel(application) {
    /** The renderer of the last cast; null before the first one. */
    var renderer: RendererController? = null
        private set
    private var rendererDevice: RemoteDevice? = null

    fun cast(media: LocalMedia, type: MediaType) {
        val device = DiscoveredDeviceList.devices.firstOrNull()?.device as RemoteDevice? ?: return
        val controlPoint = UpnpManager.cache.current().service?.controlPoint ?: return
        if (device != rendererDevice) {
            renderer = RendererController(controlPoint, device, c_2())
            rendererDevice = device
        }
        val path = media.realPath
        val host = device.identity.discoveredOnLocalAddress.hostAddress
        val url = "http://$host:${FileServerInfo.serverPort}/clingLocaleFile" + path.split('/').joinToString("/") { Uri.encode(it) }
        val res = Res(ProtocolInfo("http-get:*:${media.mimeType}:*"), File(path).length(), url)
        val id = path.hashCode().toString()
        val item = when (type) {
            MediaType.TYPE_IMAGE -> ImageItem(id, "0", media.fileName, "", res)
            MediaType.TYPE_VIDEO -> VideoItem(id, "0", media.fileName, "", res)
            MediaType.TYPE_AUDIO -> AudioItem(id, "0", media.fileName, "", res)
        }
        val metadata = DIDLParser().generate(DIDLContent().addItem(item))
        renderer!!.setUri(url, metadata, item, AdCallbackHandler(renderer, 30))
    }
}
