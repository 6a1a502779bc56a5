package formatters

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Formats a questionnaire's progress as "current/total", the current part highlighted. */
object ProgressFormatter {

    @JvmStatic
    fun formatProgress(
        context: Context,
        current: Int,
        total: Int,
        @ColorRes currentColor: Int,
        @ColorRes totalColor: Int,
    ): CharSequence {
        val currentText = current.toString()
        val builder = SpannableStringBuilder(currentText).append("/").append(total.toString())
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, currentColor)),
            0,
            currentText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, totalColor)),
            currentText.length,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }
}
