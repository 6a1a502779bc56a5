/*
 * Gson card model for a chart: a title, axis labels, category labels and data points. Each data
 * point pairs a date string with a list of perc floats. DataPoints turns its stored date into
 * epoch milliseconds on demand through DateUtils2's storage formatter.
 */
package com.obvivio.basic.assistant.views.model

import com.obvivio.base.utils.DateUtils2
import com.google.gson.annotations.SerializedName
import java.text.ParseException

class ChartData : BaseVHData {
    @SerializedName("data_points")
    var dataPoints: List<DataPoints>? = null
        private set

    @SerializedName("labels")
    var labels: List<String>? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    /**
     * xLabel and yLabel have no getters and are read only by toString.
     */
    @SerializedName("x_label")
    private var xLabel: String? = null

    @SerializedName("y_label")
    private var yLabel: String? = null

    override fun toString(): String {
        return ("ChartData(dataPoints=$dataPoints, labels=$labels, title=$title, xLabel=$xLabel, yLabel=$yLabel)")
    }

    class DataPoints {
        @SerializedName("date")
        private var date: String? = null

        @SerializedName("perc")
        var perc: List<Float>? = null
            private set

        // parses the date with the storage format, 0 when it cannot be parsed
        val dateMillis: Long?
            get() = if (date == null) 0 else try {
                // A null date is not a ParseException, so it is turned into 0 before parsing.
                DateUtils2.getStorageFormatter().parse(date).time
            } catch (e: ParseException) {
                // A missing date and an unparseable date both end at 0, the epoch, so callers
                // cannot tell them from a real epoch value. The date is parsed again on every
                // read.
                0
            }

        override fun toString(): String {
            return "DataPoints(date=$date, perc=$perc)"
        }
    }
}
