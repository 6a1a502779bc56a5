package repository

import com.google.gson.annotations.SerializedName
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Completable
import io.reactivex.Single
import model.ButtonConfig2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import sharemodel.ShareContentInfo

/**
 * The server's share content for a plan day: the message and link to share.
 */
class PlanShareResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("url") val url: String?,
) {
    fun shareContent(): ShareContentInfo = ShareContentInfo(title, message, type, url)
}

interface PlanShareApi {
    @GET("plan_share/content")
    fun getShareContent(@Query("plan_type") planType: String, @Query("date") date: String): Single<PlanShareResponse>

    @POST("plan_share/activity")
    fun shareActivity(@Body body: ButtonConfig2): Completable
}

/**
 * Plan sharing on the app's backend: the content to share for a plan day, and the report that a
 * plan was shared.
 */
object PlanRepository {
    private val api: PlanShareApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(PlanShareApi::class.java)
    }

    fun fetchPlanShare(planType: String, date: String): Single<PlanShareResponse> =
        api.getShareContent(planType, date)

    fun shareActivity(body: ButtonConfig2): Completable = api.shareActivity(body)
}
