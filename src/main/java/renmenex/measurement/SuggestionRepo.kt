/*
 * Builds a flat display list of body measurements grouped by category. It zips the measurement
 * groups with the stored logs, and each group becomes one header row followed by its measurements.
 * Each row is filled with the value, note and source of the matching log. Other calls are passed
 * straight to the MeasurementLogSource.
 */
package renmenex.measurement

import com.google.gson.JsonElement
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.renmeNex.data.model.Measurement
import com.obvivio.renmeNex.data.model.MeasurementDisplayModel
import io.reactivex.Single
import java.util.Locale
import java.util.TimeZone
import retrofit2.Response

/**
 * This class will provide methods to fetch the list of Body measurement logs
 * in grouped order
 */
class SuggestionRepo(private val repository: MeasurementLogSource) {

    fun getMeasurement(measurementId: Int) = repository.fetchMeasurement(measurementId)

    fun getMeasurementDisplayModels(): Single<List<MeasurementDisplayModel>> {
        // Both Singles are created first; zip subscribes to both and fails if either fails.
        val logData = repository.fetchLogs()
        val measurementsData = repository.fetchMeasurementList()

        return Single.zip(
            measurementsData,
            logData) { response, logDataList ->
            val measurementLogsList = ArrayList<MeasurementDisplayModel>()

            // The three maps are keyed by measurement id; if the logs hold the same id twice, the
            // later entry overwrites the earlier one.
            val measurementLogsMap = HashMap<Long, Float>()
            val measurementLogsNoteMap = HashMap<Long, String>()
            val measurementSrcMap = HashMap<Long, Int>()

            for (log in logDataList) {
                measurementLogsMap[log.measurementId] = log.value
                measurementLogsNoteMap[log.measurementId] = log.addedByName
                measurementSrcMap[log.measurementId] = log.source
            }

            // A non-2xx response or a null body skips the let block, so the result is an empty
            // list instead of an error.
            val measurementLogsData = if (response.isSuccessful) response.body() else null

            measurementLogsData?.let { data ->
                for (measurementGroup in data) {
                    // Read again for each group, although only the "health logs" group uses it.
                    val syncToken = repository.getLastSyncToken()
                    // A sync time is shown only on a group named "health logs", in any case, and
                    // only when the token is positive; for example, a token of 0 gives no text.
                    val lastSyncTime: String? =
                        if (measurementGroup.name.lowercase(Locale.getDefault()) == "health logs" &&
                            syncToken > 0
                        ) {
                            DateUtils2.convertLongToDisplayTimeAndDate(
                                BaseApplication.AppComponentHolder.getContext(),
                                syncToken,
                                TimeZone.getDefault()
                            )
                        } else null

                    // Header row built with a placeholder Measurement whose id is -1; the
                    // capitalized group name goes in the position the display reads.
                    measurementLogsList.add(
                        MeasurementDisplayModel(
                            measurement = Measurement(
                                -1,
                                "",
                                null,
                                null,
                                "",
                                HtmlUtils.stringCapitalize(measurementGroup.name),
                                null,
                                null,
                                null,
                            ),
                            category = measurementGroup.name,
                            lastSyncDisplayText = lastSyncTime,
                            isCategoryName = true,
                            value = null,
                            addedByName = "",
                            source = null,
                            isLastItem = false
                        )
                    )

                    val measurementLogList = measurementGroup.measurements
                    // For a group of 3 measurements, lastIndex is 2, so only the third row is
                    // marked isLastItem; an empty group gives -1 and just the header.
                    val lastIndex = measurementLogList.size - 1

                    measurementLogList.forEachIndexed { index, measurementLog ->
                        val measurementId = measurementLog.id.toLong()
                        measurementLogsList.add(
                            MeasurementDisplayModel(
                                measurement = measurementLog,
                                category = measurementGroup.name,
                                lastSyncDisplayText = null,
                                isCategoryName = false,
                                value = measurementLogsMap[measurementId],
                                addedByName = measurementLogsNoteMap[measurementId],
                                source = measurementSrcMap[measurementId],
                                isLastItem = index == lastIndex
                            )
                        )
                    }
                }
                return@zip measurementLogsList
            }

            return@zip emptyList()
        }
    }

    fun uploadMeasurement(
        measurementId: Int,
        value: Float,
        dateString: String
    ): Single<Response<JsonElement>> = repository.uploadMeasurement(measurementId, value, dateString)

    fun clearCache() = repository.clearCache()
}
