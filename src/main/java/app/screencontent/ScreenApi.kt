package app.screencontent

import app.brarotro.BraroTroResponse
import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The screen content service as the snap discovery sheet calls it: the content of the screens a request names
 * (the discovery sheet asks for "snap_post_foodlog_discoverability_hook", which the answer holds under that name),
 * and the generic JSON store, where the sheet keeps how often it was shown.
 */
interface ScreenApi {
    @POST("user/screens/content")
    suspend fun getContentScreens(@Body body: ContentRequestBody): BraroTroResponse

    @POST("json_store/generic")
    suspend fun storeJson(@Body body: JsonStoreRequest)

    data class ContentRequestBody(
        @SerializedName("screen_names")
        val screenNames: List<String>
    )

    /** One entry of the generic JSON store: its key and the data kept under it. */
    data class JsonStoreRequest(
        @SerializedName("key")
        val key: String,
        @SerializedName("serialized_data")
        val serializedData: SerializedData
    )

    /** How many times the discovery sheet has been shown. */
    data class SerializedData(
        @SerializedName("count")
        val count: Int
    )
}
