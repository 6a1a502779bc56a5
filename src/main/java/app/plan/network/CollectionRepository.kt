package app.plan.network

import app.diy.model.CollectionSwitchRequest
import app.diy.model.DiyEditPrefResponse
import app.diy.model.FeatureListResponse
import app.diy.model.PlanSwitchResponse
import app.diy.model.UiInfoResponse
import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The DIY plan collections (the plan switcher, a collection's details, the switch itself, the edit-preferences
 * screen's config), over the authorized Retrofit adapter that BaseApiUtils keeps (made anew after a logout, so the
 * collections follow it rather than holding the first one for the process). Written from its callers
 * (LorneVikInfoRepository, LorneVikSwitchRepository, DiyEditPreferencesActivity, DiyFeatureSync); the paths are the project's own
 * (the tree names none), beside the DIY plans service's `dashboard/diy/` paths.
 */
object CollectionRepository {

    private interface CollectionApi {
        @GET("dashboard/diy/collections/")
        fun getPlanInfo(): Single<Response<PlanSwitchResponse?>?>

        @GET("dashboard/diy/collections/{collection_id}/")
        fun getCollectionUiInfo(@Path("collection_id") collectionId: Int): Single<UiInfoResponse?>

        @POST("dashboard/diy/collections/switch/")
        fun switchCollection(@Body request: CollectionSwitchRequest): Single<Response<JsonElement?>?>

        @GET("dashboard/diy/preferences/config/")
        fun getEditPreferencesConfig(): Single<Response<DiyEditPrefResponse>>

        @GET("dashboard/diy/collections/features/")
        fun getFeatures(): Single<Response<FeatureListResponse?>>
    }

    private val api: CollectionApi
        get() = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CollectionApi::class.java)

    fun getPlanInfo(): Single<Response<PlanSwitchResponse?>?> = api.getPlanInfo()

    fun getCollectionUiInfo(collectionId: Int): Single<UiInfoResponse?> = api.getCollectionUiInfo(collectionId)

    fun switchCollection(request: CollectionSwitchRequest): Single<Response<JsonElement?>?> = api.switchCollection(request)

    fun getEditPreferencesConfig(): Single<Response<DiyEditPrefResponse>> = api.getEditPreferencesConfig()

    /** The DIY screens the current collection turns on or off (DiyFeatureSync, after a plan switch). */
    fun getFeatures(): Single<Response<FeatureListResponse?>> = api.getFeatures()
}
