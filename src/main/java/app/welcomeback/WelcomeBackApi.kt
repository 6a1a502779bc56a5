/*
 * Declares the Retrofit endpoints for welcome-back info, consultation booking and the user's
 * target segment. create builds them on the authorized API adapter from BaseApiUtils, and each
 * call suspends until its response is parsed.
 */
package app.welcomeback

import com.obvivio.base.utils.BaseApiUtils
import retrofit2.http.GET
import retrofit2.http.Query
import welcomeback2.UserTargetSegmentResponse
import welcomeback2.BookConsultationResponse
import welcomeback2.WelcomeBackInfoResponse

@JvmSuppressWildcards
interface WelcomeBackApi {
    @GET("user/onboarding/welcome-back-info")
    suspend fun fetchWelcomeBackInfo(
        @Query("user_type") userType: String,
        @Query("variant") variant: String,
    ): WelcomeBackInfoResponse

    @GET("user/welcome_back_booking_consultation")
    suspend fun fetchBookingConsultation(
        @Query("user_type") userType: String,
    ):BookConsultationResponse

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not under the base
     * URL's path like the two endpoints above.
     */
    @GET("/api/v3/user/compute/target_segment")
    suspend fun fetchTargetSegment(): UserTargetSegmentResponse
    companion object {
        fun create(): WelcomeBackApi {
            val retrofit = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
            return retrofit.create(WelcomeBackApi::class.java)
        }
    }

}
