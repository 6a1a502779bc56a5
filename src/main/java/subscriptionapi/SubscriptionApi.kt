package subscriptionapi

import app.dashboard.model2.GroupCoach
import fenvator.FenvaTorData
import io.reactivex.Single
import retrofit2.http.GET

/**
 * The pro tab's subscription service: the plans it offers (two versions of the plans page, the
 * newer one behind a feature flag) and the user's group-coaching status. The paths are the
 * project's own fill for the local stand-in server; nothing in the tree names them.
 */
interface SubscriptionApi {

    @GET("subscription/plans")
    fun getPlansV3(): Single<FenvaTorData>

    @GET("subscription/plans")
    fun getPlansV4(): Single<FenvaTorData>

    @GET("subscription/status")
    fun getStatus(): Single<GroupCoach>
}
