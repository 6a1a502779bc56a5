/*
 * Syncs bucket data from an authorized API at most once per day unless forced. The response is
 * handled only in SyncCallback, which stores the body and records the sync time only for a
 * successful HTTP status.
 */
package com.obvivio.basic.qualified_bucket

import com.obvivio.base.persistence.BucketPreferences
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.SyncTimeUtils
import app.obvevex.ObveVexPrefs as BucketStore
import app.obvevex.ObveVex as ObveVexResponse
import app.obvevex.ObveVexApi as ObveVexService
import retrofit2.Response
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import com.obvivio.basic.rx.RxSchedulers

object ObveVexApi {

    private val preferences: BucketPreferences = BucketPreferences.getInstance()

    private val apiService: ObveVexService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ObveVexService::class.java)
    }

    private val bucketStore: BucketStore = BucketStore()


    private fun fetchObveVex() {
        // Returns nothing; any result reaches the app only through SyncCallback.
        apiService.fetchObveVex()
            .compose(RxSchedulers.subscribeScheduler())
            .subscribe(SyncCallback())
    }

    fun sync(isForced: Boolean) {
        // A forced sync skips the daily check; otherwise SyncTimeUtils decides from the last
        // stored sync time.
        if (isForced || SyncTimeUtils.checkCanSyncForToday(preferences.getLastSyncTime())) {
            fetchObveVex()
        }
    }

    class SyncCallback : ApiObserver<Response<ObveVexResponse>>() {

        override fun onSuccess(t: Response<ObveVexResponse>) {
            super.onSuccess(t)

            // A non-successful response leaves the last sync time unchanged, so the next unforced
            // sync tries again.
            if (t.isSuccessful) {
                preferences.updateLastSyncTime()
                bucketStore.saveBucket(t.body())
            }
        }
    }
}
