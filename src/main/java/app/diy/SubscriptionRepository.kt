package app.diy

import app.diy.model.ManageSubscriptionResponse
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.http.GET

/**
 * The DIY plan's subscription as the manage subscription screen shows it (its plan summary view model,
 * `lornevik.PlanSummaryViewModel`): name, status, dates, price, credits, cancellation link and upgrade card.
 * A failed request fails the Single. The path is the project's own (nothing in the tree names one).
 */
class SubscriptionRepository {

    private interface Api {
        @GET("dashboard/diy/subscription/")
        fun getSubscription(): Single<ManageSubscriptionResponse>
    }

    private val api: Api by lazy { BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(Api::class.java) }

    fun fetchSubscription(): Single<ManageSubscriptionResponse> = api.getSubscription()
}
