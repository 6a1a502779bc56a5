/*
 * Declares a Retrofit POST that fetches content for the given screen names.
 */
package coach.api

import app.chat.models.ExAlsaTixResponse
import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.POST

interface ScreenContentApi {
    @POST("user/screens/content")
    suspend fun fetchScreenContent(
        @Body body: ContentRequestBody = ContentRequestBody.createDefault()
    ): ExAlsaTixResponse

    data class ContentRequestBody(
        @SerializedName("screen_names")
        val screenNames: List<String>
    ) {
        companion object {
            fun createDefault() = ContentRequestBody(
                screenNames = listOf(
                    "ex_premium_one_connect_nudge"
                )
            )
        }
    }
}
