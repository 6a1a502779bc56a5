package featureapi

import app.featureflags2.FeatureModel as FeatureStatus
import com.obvivio.basic.feature_availability.KillSwitchData as KillSwitchStatus
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The kill switch and feature availability endpoints, as FeatureAvailabilityApi calls them. The
 * single and stream forms of the kill switch hit the same path.
 */
interface FeatureAvailabilityService {

    @GET("user/features/availabilities")
    fun getKillSwitchStatus(): Single<Response<KillSwitchStatus>>

    @GET("user/features/availabilities")
    fun getKillSwitchStatusObservable(): Observable<Response<KillSwitchStatus>>

    @GET("features/availabilities")
    fun getFeatureAvailability(
        @Query("device_id") deviceId: String
    ): Single<Response<Map<String, @JvmSuppressWildcards FeatureStatus>>>
}
