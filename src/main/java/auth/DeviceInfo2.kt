/*
 * Device description that AccessTokenRequest sends under device_info; all seven fields are
 * required strings.
 */
package auth

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class DeviceInfo2(
        @SerializedName("InstallId")private var installId: String,
        @SerializedName("client_type")private var clientType: String,
        @SerializedName("device_brand")private var deviceBrand: String,
        @SerializedName("device_type")private var deviceType: String,
        @SerializedName("device_os")private var deviceOs: String,
        @SerializedName("device_model")private var deviceModel: String,
        @SerializedName("device_id")private var deviceId: String) {

    /**
     * Builds a fresh Gson on each call and uses the SerializedName keys, so installId is written
     * as InstallId, not install_id.
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
