/*
 * Fetches the qualified bucket from the server and stores it through ObveVexPrefs. An unforced
 * sync makes no request unless SyncTimeUtils allows it for the stored last-sync timestamp. The
 * Retrofit API is built lazily on first use. The request runs through Schedulers.singleIoToMain,
 * and only a successful HTTP response records the sync time and saves the body.
 */
package app.obvevex

import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.SyncTimeUtils
import retrofit2.Response

object ObveVexManager {

    private val obveVexPrefs = ObveVexPrefs()
    private val appPrefs = LastSyncPreference.getInstance()

    private val api: ObveVexApi by lazy { createApi() }

    private fun createApi(): ObveVexApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ObveVexApi::class.java)
    }

    fun sync(isForced: Boolean) {
        if (!isForced) {
            if (!SyncTimeUtils.checkCanSyncForToday(appPrefs.qualifiedDataLastSyncTs)) {
                return
            }
        }
        fetchBucket()
    }

    private fun fetchBucket() {
        api.fetchObveVex()
            .compose(Schedulers.singleIoToMain())
            .subscribe(object : ErrorAwareObserver<Response<ObveVex>>() {
                override fun onSuccess(response: Response<ObveVex>) {
                    super.onSuccess(response)
                    if (response.isSuccessful) {
                        // A successful response with a null body is still marked as synced, and
                        // that null is saved.
                        appPrefs.markQualifiedDataSynced()
                        obveVexPrefs.saveBucket(response.body())
                    }
                }
            })
    }

}
