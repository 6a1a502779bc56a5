/*
 * Computes water intake progress as a whole percentage and turns it into UI text: a styled logged
 * value followed by the goal, a random tip, and a title and body pair chosen by milestone rules.
 * getProgressMessage runs its checks in a fixed order, midpoint before full, on a percentage such
 * as getProgressPercent returns. Each string-array lookup is wrapped so that a resource failure is
 * logged through CrashReporter and yields empty text instead of throwing. Goal validity and the
 * analytics event are separate one-line helpers.
 */
package brirora

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import java.security.SecureRandom

/**
 * Helper for Water Tracker calculations and messaging.
 */
object BriroRaHelper {

    /**
     * Divides as floats, then truncates toward zero: 4 of 7 gives 57.14 and returns 57, and 3 of 8
     * gives 37.5 and returns 37.
     */
    fun getProgressPercent(logVal: Int, goalVal: Int): Int {
        return (logVal.toFloat() / goalVal * 100).toInt()
    }

    fun getRandomMessage(context: Context): String {
        return try {
            val resArray = context.resources.getStringArray(R.array.water_random_messages)
            val len = resArray.size
            // An empty array makes nextInt(0) throw IllegalArgumentException, which the catch
            // turns into an empty string.
            resArray.getOrNull(SecureRandom().nextInt(len)) ?: ""
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ""
        }
    }

    /**
     * Builds the styled logged value followed by the goal text.
     */
    fun buildProgressText(context: Context, logVal: Int, goalVal: Int): SpannableStringBuilder {
        val splitBitsText = SpannableStringBuilder()
        splitBitsText.append(logVal.toString())

        // Style the logged value
        splitBitsText.setSpan(
            TypefaceSpan("sans-serif-medium"),
            0,
            splitBitsText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        splitBitsText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.water_logged_value)),
            0,
            splitBitsText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        splitBitsText.setSpan(
            RelativeSizeSpan(1.5f),
            0,
            splitBitsText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Appended after the spans are set, and the spans are exclusive at both ends, so the space
        // and goal text keep default styling; for a logVal of 6 the spans cover only the 6.
        splitBitsText.append(" ")
        splitBitsText.append(context.getString(R.string.water_goal_format, goalVal))
        return splitBitsText
    }

    fun getProgressMessage(context: Context, progressVal: Int, waterGoal: Int): Pair<String, String> {
        return try {
            val resources = context.resources
            // Checked first, so a midpoint hit wins over the other branches; with an even goal
            // only exactly 50 matches, and with an odd goal 50 through 60 does.
            if (isMidpointMatch(waterGoal, progressVal)) {
                Pair(
                    resources.getStringArray(R.array.water_milestone_titles)[0], resources.getStringArray(R.array.water_milestone_messages)[0]
                )
            } else if (isProgressFull(progressVal)) {
                Pair(
                    resources.getStringArray(R.array.water_milestone_titles)[1], resources.getStringArray(R.array.water_milestone_messages)[1]
                )
            } else if (isProgressComplete(progressVal)) {
                val headers = resources.getStringArray(R.array.water_progress_titles)
                val bodies = resources.getStringArray(R.array.water_complete_messages)
                // Taking the shorter length keeps the random index valid in both arrays, so titles
                // and bodies pair up by position.
                val len = kotlin.math.min(headers.size, bodies.size)
                val index = SecureRandom().nextInt(len)
                Pair(headers[index], bodies[index])
            } else {
                // Standard progress
                val headers = resources.getStringArray(R.array.water_progress_titles)
                val bodies = resources.getStringArray(R.array.water_progress_messages)
                val len = kotlin.math.min(headers.size, bodies.size)
                val index = SecureRandom().nextInt(len)
                Pair(headers[index], bodies[index])
            }
        } catch (e: Exception) {
            // Any failure ends here with an empty title and body, for example a milestone array
            // with fewer than two items or an empty array reaching nextInt(0).
            CrashReporter.logException(e)
            Pair("", "")
        }
    }

    @VisibleForTesting
    fun isProgressFull(progressVal: Int): Boolean {
        return progressVal >= 100
    }

    @VisibleForTesting
    fun isMidpointMatch(waterGoal: Int, progressVal: Int): Boolean {
        return isOddGoalInRange(waterGoal, progressVal) || isEvenGoalHalfway(waterGoal, progressVal)
    }

    @VisibleForTesting
    fun isProgressComplete(progressVal: Int): Boolean {
        return progressVal >= 100
    }

    /**
     * Accepts 1 through 50 inclusive, so 0 and 51 are rejected.
     */
    fun isValidGoal(waterGoal: Int): Boolean {
        if (waterGoal < 1) {
            return false
        }
        return waterGoal <= 50
    }

    @VisibleForTesting
    fun isEvenGoalHalfway(waterGoal: Int, progressVal: Int): Boolean {
        return waterGoal % 2 == 0 && progressVal == 50
    }

    @VisibleForTesting
    fun isOddGoalInRange(waterGoal: Int, progressVal: Int): Boolean {
        // An odd goal can never produce exactly 50, because that needs half the goal in whole
        // units, so a band is used instead: a goal of 7 with 4 logged gives 57, which matches. A
        // negative odd goal also counts as odd, since its remainder is -1.
        return waterGoal % 2 != 0 && progressVal in 50..60
    }

    // --- Analytics ---

    fun trackWaterEvent(source: String) {
        // Sends the fixed event name and category, with the caller's source as the third argument.
        CleverTapUtils2.sendEventWithExtra(
            "water_track_new",
            "user_actions",
            source
        )
    }
}
