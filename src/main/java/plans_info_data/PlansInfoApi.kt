package plans_info_data

import com.ixvatia.plan_detail.plans_tab.info.PlansInfo
import com.obvivio.base.utils.BaseApiUtils
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The plans info page of the plans tab (one plan type's header, benefits, plans, comparison, coaches,
 * testimonials and help sections).
 */
interface PlansInfoApi {

    @GET("/api/v1/plans_tab/info/")
    suspend fun fetchPlansInfo(@Query("type") type: String): PlansInfo

    companion object {
        private val apiLazy = lazy {
            BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(PlansInfoApi::class.java)
        }

        @JvmStatic
        fun getService(): PlansInfoApi = apiLazy.value
    }
}
