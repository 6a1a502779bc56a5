/*
 * Abstracts where measurement lists, single measurements, logs and the last sync token come from,
 * so SuggestionRepo can work with any implementation.
 */
package renmenex.measurement

import com.google.gson.JsonElement
import com.obvivio.renmeNex.data.model.Measurement
import renmenex.measurement.model.MeasureLog
import renmenex.measurement.model.MeasurementGroup
import io.reactivex.Single
import retrofit2.Response

interface MeasurementLogSource {

    fun fetchMeasurementList(): Single<Response<@JvmSuppressWildcards List<MeasurementGroup>>>

    fun fetchMeasurement(measurementId: Int): Single<Measurement>

    fun uploadMeasurement(
        measurementId: Int,
        value: Float,
        dateString: String
    ): Single<Response<JsonElement>>

    /**
     * SuggestionRepo shows a last-sync time only when this returns a value above zero.
     */
    fun getLastSyncToken(): Long

    fun fetchLogs(): Single<List<MeasureLog>>

    fun clearCache()
}
