/*
 * Fetches nutrient insight templates from the server and caches them. An unforced sync goes ahead
 * only when SyncTimeUtils allows it for the stored last-sync timestamp. The request subscribes on
 * the io scheduler. Its callback records the sync time and stores the body only for a successful
 * HTTP response, so a non-successful response leaves the timestamp unchanged and the next unforced
 * call can try again. A TemplateRefreshAction is posted either way.
 */
package app.insight

import app.base.rx.RxSchedulers
import rentetor.RenteTorPrefs
import nutrition2.TemplateRefreshAction
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.SyncTimeUtils
import retrofit2.Response

object InsightTemplateSync {
    private val preferences = LastSyncPreference.getInstance()

    private val templateCache: RenteTorPrefs = RenteTorPrefs()

    /**
     * Built on first use, so the Retrofit adapter is not created until a request actually runs.
     */
    private val api: InsightApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(InsightApi::class.java)
    }

    @JvmStatic
    fun sync(isForced: Boolean) {
        if (!isForced && !SyncTimeUtils.checkCanSyncForToday(
                preferences.microNutrientsTemplatesDataLastSyncTs
            )
        ) {
            return
        }
        requestTemplates()
    }

    private fun requestTemplates() {
        api.fetchTemplates().subscribeOn(RxSchedulers.io())
            .subscribe(TemplateSyncCallback())
    }

    class TemplateSyncCallback :
        SingleObserverAdapter<Response<TemplatesResponse>>() {
        override fun onSuccess(response: Response<TemplatesResponse>) {
            super.onSuccess(response)
            if (response.isSuccessful()) {
                preferences.markMicroNutrientsTemplatesSynced()
                templateCache.setRenteTorTemplates(response.body())
            }
            TemplateRefreshAction().post()
        }
    }
}
