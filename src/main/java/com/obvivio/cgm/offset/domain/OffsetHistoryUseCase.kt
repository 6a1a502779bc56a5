/*
 * Turns stored offset entities into display items, both for the latest offset and for the full
 * history, and stamps each item with a formatted local time. Both flows map repository flows
 * lazily and share one formatter, which formatTimestamp guards with a lock. A formatting failure
 * is reported and yields an empty string rather than failing the flow.
 */
package com.obvivio.cgm.offset.domain

import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.obvivio.cgm.offset.data.OffsetRepositoryImpl as OffsetRepository
import offsethistory.OffsetHistoryItem

class OffsetHistoryUseCase(private val repository: OffsetRepository) {

    fun getOffsetFlow(): Flow<OffsetHistoryItem?> =
        repository.getOffsetsFlow().map { entity ->
            entity?.let {
                // A null latest entity, meaning no offsets are stored, passes through as null.
                OffsetHistoryItem(
                    offsetValue = it.offsetValue,
                    timestamp =  it.createdAt,
                    formattedTime = formatTimestamp(it.createdAt)
                )
            }
        }

    fun getOffsetHistoryFlow(): Flow<List<OffsetHistoryItem>> =
        repository.getOffsetHistoryFlow().map { entities ->
            entities.map { entity ->
                OffsetHistoryItem(
                    offsetValue = entity.offsetValue,
                    timestamp =  entity.createdAt ,
                    formattedTime = formatTimestamp(entity.createdAt)
                )
            }
        }

    /**
     * SimpleDateFormat is not thread safe, and this one instance is shared by both flows, so
     * every use of it is synchronized on the instance.
     */
    private val dateFormat =
        SimpleDateFormat("dd MMM, yyyy • hh:mm a", Locale.ENGLISH).apply {
            isLenient = false
            // The default zone is captured once, when the use case is created, so later zone
            // changes on the device do not show in the output.
            timeZone = TimeZone.getDefault()
        }

    private fun formatTimestamp(timestamp: Long): String {
        return try {
            val calendar = DateUtils2.getCalendar(timestamp)
            calendar.timeZone = TimeZone.getDefault()
            synchronized(dateFormat) { dateFormat.format(calendar.time) }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ""
        }
    }

}
