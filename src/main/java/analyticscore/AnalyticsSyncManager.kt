package analyticscore

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.obvivio.analyticsapi.local.AnalyticsDatabase
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.CrashReporter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Uploads the app events that AppEventTracker stores in the Analytics table to the data ingestor,
 * a page of unsynced rows at a time, and marks each uploaded row as synced. One upload runs at a
 * time; a request made while one runs is picked up by a further pass.
 */
class AnalyticsSyncManager private constructor() {

    private interface IngestService {
        @POST("dataingestor/ingest")
        fun ingest(@Body events: List<@JvmSuppressWildcards JsonElement>): Single<Response<JsonElement>>
    }

    private val service: IngestService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(IngestService::class.java)
    }

    private val running = AtomicBoolean(false)
    private val pending = AtomicBoolean(false)

    /**
     * Asks for an upload. With [immediate] false the request only marks that rows are waiting, and
     * they go with the next immediate request.
     */
    fun requestApiCall(immediate: Boolean) {
        pending.set(true)
        if (!immediate || !running.compareAndSet(false, true)) {
            return
        }
        Schedulers.io().scheduleDirect {
            try {
                while (pending.getAndSet(false)) {
                    syncUnsynced()
                }
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            } finally {
                running.set(false)
                if (pending.get()) requestApiCall(true)
            }
        }
    }

    private fun syncUnsynced() {
        val dao = AnalyticsDatabase.getDatabase(BaseApplication.getInstance()).analyticsDao()
        while (true) {
            val rows = dao.getUnsynced()
            if (rows.isEmpty()) return
            val events = rows.mapNotNull { row -> row.data?.let { JsonParser.parseString(it) } }
            val response = service.ingest(events).blockingGet()
            if (!response.isSuccessful) return
            rows.forEach { row -> dao.update(row.copy(synced = 1)) }
        }
    }

    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { AnalyticsSyncManager() }

        @JvmStatic
        fun getInstance(): AnalyticsSyncManager = instance
    }
}
