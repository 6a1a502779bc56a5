package userratingapi

import com.obvivio.base.utils.BaseApiUtils
import feedback3.RatingResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The in-app user rating endpoints of the app's backend: which ratings to ask for, and the
 * answers given.
 */
object UserRatingApi {

    private interface Service {
        @GET("user_rating/settings")
        fun getRatingSettings(
            @Query("table") table: String,
            @Query("install_id") installId: String?,
            @Query("device_id") deviceId: String,
            @Query("force") force: Boolean?,
        ): Single<Response<RatingResponse>>

        @POST("user_rating/publish")
        fun publishRatings(@Body request: PublishRequest): Completable
    }

    private val service: Service by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(Service::class.java)
    }

    fun getRatingSettings(
        table: String,
        installId: String?,
        deviceId: String,
        force: Boolean?,
    ): Single<Response<RatingResponse>> = service.getRatingSettings(table, installId, deviceId, force)

    fun publishRatings(request: PublishRequest): Completable = service.publishRatings(request)
}
