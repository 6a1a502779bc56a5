/*
 * Reads the last 30 days of blood glucose readings from Health Connect and exposes them to Compose
 * as display-ready text entries. loadRecords does the read on the IO dispatcher and turns each
 * record into a formatted time and an mg/dl string. It then publishes the whole list from
 * viewModelScope. Any failure leaves an empty list.
 */
package com.obvivio.integrations.blood_glucose

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.health.connect.client.records.BloodGlucoseRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.AppLogger as IxtevoLogger
import healthconnect.HealthConnectHolder
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BloodGlucoseTrackerViewModel : ViewModel() {

    /**
     * Only loadRecords writes this. The public records value is read-only State, so the screen can
     * observe changes but cannot set the list.
     */
    private val _records = mutableStateOf<List<BloodGlucoseEntry>>(emptyList())
    val records: State<List<BloodGlucoseEntry>> = _records

    @RequiresApi(Build.VERSION_CODES.O)
    fun formatTime(epochMillis: Long): String {
        val instant = Instant.ofEpochMilli(epochMillis)

        // Output depends on the device's time zone. For example, epoch millis 0 gives "1970-01-01
        // 00:00" in UTC but "1969-12-31 19:00" in UTC-5.
        val formatter = DateTimeFormatter
            .ofPattern("yyyy-MM-dd HH:mm")
            .withZone(ZoneId.systemDefault())

        return formatter.format(instant)
    }

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE) // API 34
    fun loadRecords(context: Context) {
        viewModelScope.launch {
            IxtevoLogger.debug("stello-debug", "records viewmodel call ")
            try {
                // withContext returns the mapped list, so the assignment below happens back on
                // viewModelScope's dispatcher, not on the IO thread.
                val result = withContext(Dispatchers.IO) {

                    IxtevoLogger.debug("stello-debug", "records reading start ")
                    val client = HealthConnectHolder.getInstance(context).client

                    // The window is the 30 days up to now, with the newest readings first. The
                    // list order on screen follows this ordering.
                    val request = ReadRecordsRequest(
                        recordType = BloodGlucoseRecord::class,
                        timeRangeFilter = TimeRangeFilter.between(
                            Instant.now().minus(Duration.ofDays(30)),
                            Instant.now()
                        ),
                        ascendingOrder = false
                    )

                    val response = client.readRecords(request)

                    response.records.map { record ->

                        IxtevoLogger.debug(
                            "stello-debug",
                            "records readings list ${record.level.inMilligramsPerDeciliter}" +
                            "  time = ${record.time}" +
                            "  epochsecond = ${record.time.epochSecond}" +
                            "   epochmillii = ${record.time.toEpochMilli()}" +
                            "     epoch second * 1000 = ${record.time.epochSecond * 1000}"
                        )

                        BloodGlucoseEntry(
                            formatTime(record.time.toEpochMilli()),
                            "${ "%.1f".format(record.level.inMilligramsPerDeciliter) } mg/dl"
                        )
                    }
                }

                _records.value = result

            } catch (e: Exception) {
                IxtevoLogger.debug("stello-debug", "records reading exception ${e.message}" )
                // After a failure the screen looks the same as when no readings exist in the
                // window.
                _records.value = emptyList()
            }
        }
    }
}
