/*
 * Retrofit endpoints, as suspend calls, for reading personas and posting a body to the user
 * persona path.
 */
package ria

import app.ria.personality.RiaPersonalityPostBody
import com.obvivio.basic.assistant.personality.domain.model.RiaPersonalityInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface RiaPersonalityApi {

    @GET("/api/v2/ria/personas")
    suspend fun fetchPersonality(): RiaPersonalityInfo

    /**
     * Returns Unit, so no response body is parsed; a failed HTTP status surfaces as an exception.
     */
    @POST("/api/v2/ria/personas/user")
    suspend fun postPersonality(@Body riaPersonalityPostBody: RiaPersonalityPostBody)
}
