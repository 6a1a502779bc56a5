package plans_info_data

import com.ixvatia.plan_detail.plans_tab.info.PlansInfo

/**
 * Fetches the plans info page of a plan type; errors from the API reach the caller unchanged.
 */
class PlansInfoRepository(private val api: PlansInfoApi) {
    suspend fun fetch(type: String): PlansInfo = api.fetchPlansInfo(type)
}
