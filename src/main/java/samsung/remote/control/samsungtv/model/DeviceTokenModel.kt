/*
 * Holds a parsed event message whose data carries an id, a token and the connected clients. Each
 * client has an id, connect time, device name, host flag and attributes holding a name and token.
 * Every field is nullable, and @Keep keeps the names intact.
 */
package samsung.remote.control.samsungtv.model

import androidx.annotation.Keep

@Keep
class DeviceTokenModel {
    var event: String? = null
    var data: DataDTO? = null

    @Keep
    class DataDTO {
        var id: String? = null
        var token: String? = null
        var clients: List<ClientsDTO>? = null

        @Keep
        class ClientsDTO {
            var id: String? = null
            var connectTime: Long? = null
            var deviceName: String? = null
            var isHost: Boolean? = null
            var attributes: AttributesDTO? = null

            @Keep
            class AttributesDTO {
                var name: String? = null
                var token: String? = null
            }
        }
    }
}
