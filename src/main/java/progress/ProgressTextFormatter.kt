package progress

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Progress label of a paged screen, "current/total", with the current position and the total
 * each drawn in its own colour.
 */
object ProgressTextFormatter {

    @JvmStatic
    fun getProgressText(
        context: Context,
        current: Int,
        total: Int,
        @ColorRes currentColor: Int,
        @ColorRes totalColor: Int
    ): CharSequence {
        val builder = SpannableStringBuilder(current.toString())
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, currentColor)),
            0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val start = builder.length
        builder.append("/").append(total.toString())
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, totalColor)),
            start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }
}
