package samsung.remote.control.samsungtv.model

import androidx.annotation.Keep

/** The TV's reply to `ed.apps.icon`: the icon path asked for and the image as base64. */
@Keep
class IconModel {
    var event: String? = null
    lateinit var data: DataDTO

    @Keep
    class DataDTO {
        var iconPath: String = ""
        var imageBase64: String = ""
    }
}
