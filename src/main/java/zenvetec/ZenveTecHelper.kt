/*
 * Stateless helpers for yoga plan data. They check and filter wrapped yoga rows, test whether a
 * plan's age in days falls within a range, and turn errors and yoga items into display text. Rows
 * with viewType 1 are ignored by both the validity check and the filter. The text helpers read
 * string resources either from the ObvivioApp instance or from a Resources object passed in by the
 * caller.
 */
package zenvetec

import android.content.Context
import android.content.res.Resources

import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.zenvetec.data.models.YogaInfoItem

import java.net.ConnectException
import java.net.UnknownHostException

import app.zenvetec.repository.ZenveTecRepository

import yoga.plan.YogaInfoItemWrapper

object ZenveTecHelper {

    fun isZenveTecValid(
        zenveTecUseCase: ZenveTecRepository,
        list: List<YogaInfoItemWrapper>
    ): Boolean {
        // Returns false when the repository reports it is unavailable, or when there are no rows
        // to check.
        if (!zenveTecUseCase.isAvailable() || list.isEmpty()) {
            return false
        }

        if (list.isEmpty())
            return true
        else {
            for (wrapper in list) {
                // rows of view type 1 are skipped
                if (wrapper.viewType == 1)
                    continue
                // One remaining row without an hmeVideoUrl makes the whole list invalid. For
                // example, rows with view types 0, 1, 0 pass when only the type 1 row lacks a URL.
                if (ObvivioUtils.isEmpty(wrapper.yogaInfoItem?.hmeVideoUrl)) return false
            }
            return true
        }
    }

    fun filterYogaItems(response: List<YogaInfoItemWrapper>): List<YogaInfoItem> {

        // Drops viewType 1 rows and null items. It keeps items that have either hmeVideoUrl or
        // videoUrl, which is looser than isZenveTecValid, since that check accepts only
        // hmeVideoUrl.
        val filteredResponse =
            response.filter { it.viewType != 1 }.map { it.yogaInfoItem }
                .filterNotNull().filter {
                    ObvivioUtils.isNotEmpty(it.hmeVideoUrl) || ObvivioUtils.isNotEmpty(it.videoUrl)
                }

        return filteredResponse.toList()
    }

    @JvmStatic
    fun isWithinDayRange(
        planGeneratedTimeInMillis: Long,
        todayTimeInMillis: Long,
        start: Int,
        end: Int
    ): Boolean {
        // A time of -1 is treated as no plan time, so the result is false whatever the range.
        return if (planGeneratedTimeInMillis == -1L) {
            false
        } else {
            val dateDiff: Long =
                CalendarUtils.getDateDifference(planGeneratedTimeInMillis, todayTimeInMillis)
            // Both bounds are inclusive. With start 0 and end 6, a difference of 6 gives true and
            // 7 gives false.
            start <= dateDiff && dateDiff <= end
        }
    }

    @JvmStatic
    fun getErrorMessages(e: Throwable): Pair<String, String> {
        val context: Context = ObvivioApp.getInstance()
        var errorTitle = context.getString(R.string.generic_error_title)
        var errorMessage = context.getString(R.string.generic_error_message)
        // Either exception type, or a lack of network at the moment of the call, switches to the
        // no-internet text. Any other case keeps the generic text.
        if (e is ConnectException || !BaseUtils.isNetworkAvailable() || e is UnknownHostException) {
            errorTitle = context.getString(R.string.no_internet_title)
            errorMessage = context.getString(R.string.no_internet_message)
        }
        return Pair<String, String>(errorTitle, errorMessage)
    }

    @JvmStatic
    fun getYogaInfoText(yogaInfoItem: YogaInfoItem): String {
        val context = ObvivioApp.getInstance()
        // Type 1 shows reps. Every other type, 2 included, falls through to the same duration
        // label.
        return when (yogaInfoItem.type) {
            1 -> context.getString(
                R.string.yoga_reps_label, yogaInfoItem.reps.toString()
            )

            2 -> context.getString(
                R.string.yoga_duration_label,
                yogaInfoItem.duration.toString()
            )

            else -> context.getString(
                R.string.yoga_duration_label,
                yogaInfoItem.duration.toString()
            )
        }
    }

    @JvmStatic
    fun getYogaQuantityText(yogaInfoItem: YogaInfoItem, resources: Resources): String {
        // For durations, the plural form is picked from duration.toInt(), while the untruncated
        // duration is passed as the format argument.
        return when (yogaInfoItem.type) {
            1 -> resources.getQuantityString(
                R.plurals.yoga_reps,
                yogaInfoItem.reps,
                yogaInfoItem.reps
            )
            2 -> resources.getQuantityString(
                R.plurals.yoga_duration_with_sides,
                yogaInfoItem.duration.toInt(),
                yogaInfoItem.duration
            )
            else -> resources.getQuantityString(
                R.plurals.yoga_duration,
                yogaInfoItem.duration.toInt(),
                yogaInfoItem.duration
            )
        }
    }
}
