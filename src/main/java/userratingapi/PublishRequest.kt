package userratingapi

import com.google.gson.annotations.SerializedName
import com.obvivio.userrating.RatingAnswer

/**
 * The user's rating answers, sent with the id of the device they were given on.
 */
class PublishRequest(
    @SerializedName("data") val data: List<RatingAnswer>,
    @SerializedName("device_id") val deviceId: String?,
)
