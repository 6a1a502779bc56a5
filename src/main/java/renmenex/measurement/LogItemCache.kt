/*
 * Wraps two authorized Retrofit clients of MeasurementApi and exposes measurement fetches and
 * uploads as RxJava Singles. Relevant measurements, sync logs and bulk uploads go through the V2
 * adapter, while single uploads use the other one. When a bulk upload returns a 2xx response, it
 * also marks the request config as changed with a sync pending, tracks an analytics event and
 * fires an injected event listener. None of this runs until the caller subscribes to the returned
 * Single.
 */
package renmenex.measurement

import com.google.gson.JsonElement
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.renmeNex.data.model.MeasuresSourceType
import analytics.AnalyticsTracker
import callback2.OnEventListener
import renmenex.measurement.model.MeasurementGroup
import renmenex.measurement.model.MeasurementLogResponse
import renmenex.measurement.model.MeasurementUploadBody
import io.reactivex.Single
import org.koin.java.KoinJavaComponent
import requestconfig.RequestConfigBuilder
import retrofit2.Response

class LogItemCache {

    /**
     * Built from BaseApiUtils' authorized adapter, so calls made through this client carry
     * whatever authorization that adapter adds; only uploadMeasurement uses it.
     */
    private val measurementLogService: MeasurementApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(MeasurementApi::class.java)

    private val measurementLogServiceV2: MeasurementApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(MeasurementApi::class.java)

    fun fetchRelevantMeasurements(): Single<Response<@JvmSuppressWildcards List<MeasurementGroup>>> =
        measurementLogServiceV2.fetchRelevantMeasurements()

    fun fetchSyncLogs(syncToken: Long): Single<Response<MeasurementLogResponse>> =
        measurementLogServiceV2.fetchSyncLogs(syncToken)

    fun uploadMeasurement(
        measurementId: Int,
        value: Float,
        dateString: String
    ): Single<Response<JsonElement>> {
        // Single uploads from this path are always tagged with the MANUAL source value.
        val requestBody = MeasurementUploadBody(dateString, value, MeasuresSourceType.MANUAL.value)
        return measurementLogService
            .uploadMeasurement(measurementId, requestBody)
    }

    fun uploadBulkLogs(measurementLogsJson: JsonElement): Single<Response<JsonElement>> {
        // Response wraps HTTP errors without failing the Single, so onSyncSuccess runs only for
        // 2xx responses.
        return measurementLogServiceV2
            .uploadBulkLogs(measurementLogsJson)
            .doOnSuccess { response ->
                if (response.isSuccessful) onSyncSuccess(response)
            }
    }

    /**
     * Runs inside doOnSuccess, so it runs on whichever thread delivers the response and before the
     * subscriber sees it.
     */
    private fun onSyncSuccess(response: Response<JsonElement>) {
        val requestBuilder = RequestConfigBuilder(BaseApplication.AppComponentHolder.getContext())
        requestBuilder.setDataChanged(true)
        requestBuilder.setSyncPending(true)
        AnalyticsTracker().track()
        // The Koin lookup is delegated and lazy, so the listener is resolved when onEvent is
        // called, once per successful sync.
        val eventListener: OnEventListener by KoinJavaComponent.inject(OnEventListener::class.java)
        eventListener.onEvent()
    }
}
