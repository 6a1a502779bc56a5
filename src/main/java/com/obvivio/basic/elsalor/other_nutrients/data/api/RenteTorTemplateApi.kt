/*
 * Fetches nutrient templates from an authorized Retrofit service and saves them to a local store.
 * `syncIfNeeded` either fetches at once when forced, or first asks `SyncTimeUtils` whether the
 * last saved sync time still allows a sync today. `fetchTemplates` runs the call through the IO
 * scheduler transformer. `SyncResponseCallback` then records the sync time and stores the body on
 * a successful status. Whatever the status, it posts a refresh event, so listeners reload after
 * every delivered response.
 */
package com.obvivio.basic.elsalor.other_nutrients.data.api

import com.obvivio.base.persistence.BucketPreferences
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.SyncTimeUtils
import app.insight.TemplatesResponse as RenteTorTemplateResponse
import app.insight.InsightApi as RenteTorTemplateService
import nutrition2.TemplateRefreshAction as NutrientSyncEvent
import rxutils.RxSchedulers
import rentetor.RenteTorPrefs as RenteTorTemplateStore

object RenteTorTemplateApi {

    private val prefs = BucketPreferences.getInstance()

    private val templateStore = RenteTorTemplateStore()

    /**
     * The Retrofit service is built lazily, so no adapter is created until the first fetch
     * actually runs.
     */
    private val apiService: RenteTorTemplateService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(RenteTorTemplateService::class.java)
    }

    @JvmStatic
    fun syncIfNeeded(isForced: Boolean) {
        // A forced call skips the last-sync-time check entirely and always issues a request.
        if(isForced) {
            fetchTemplates()
        } else {
            // Check if sync is needed for today
            if (SyncTimeUtils.checkCanSyncForToday(prefs.getLastSyncTime())) {
                fetchTemplates()
            }
        }
    }

    private fun fetchTemplates() {
        apiService.fetchTemplates()
            .compose(RxSchedulers.getIoScheduler())
            .subscribe(SyncResponseCallback())
    }

    /**
     * Callback class to handle the API response
     */

     class SyncResponseCallback : RxSingleObserver<retrofit2.Response<RenteTorTemplateResponse>>() {
        /**
         * The last sync time and stored templates change only for a successful HTTP status, so an
         * error status keeps the previous templates and sync time.
         */
        override fun onSuccess(response: retrofit2.Response<RenteTorTemplateResponse>) {
            super.onSuccess(response)

            // Check if the response was successful
            if (response.isSuccessful) {
                // Update the last sync time
                prefs.setLastSyncTime()

                // Store the templates data
                templateStore.setRenteTorTemplates(response.body())
            }
            // This is posted for both successful and unsuccessful responses, so subscribers may
            // refresh even when the store was not updated.
            NutrientSyncEvent().post()
        }
    }
}
