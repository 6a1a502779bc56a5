package healthconfig

import com.google.gson.annotations.SerializedName

/**
 * The main body of the request.
 *
 * @param dataContent The list of health records being uploaded.
 * @param deviceId The identifier of the device.
 */
data class VitalsSyncPostBody(
    @SerializedName("data")
    val dataContent: List<VitalsData>,

    @SerializedName("device_id")
    val deviceId: String?
)
