package lorrilio.api

import com.ixvatia.autoswipebanner.data.LorriLioData
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * API Interface for interacting with backend API calls
 */
interface LorriLioApi {

    /**
     * The screen name is sent as the screen_name query parameter.
     */
    @GET("app_config/swipe_banners")
    fun fetchSwipeBanners(@Query("screen_name") screenName: String): Single<LorriLioData>
}
