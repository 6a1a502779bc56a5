package dashboardui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan

/** Text helpers of the dashboard cards. */
object TextSpanUtils {

    /**
     * [text] followed by [sizedText] drawn at [proportion] of the text's size (the food card's
     * "eaten of budget" calories with a smaller unit after them).
     */
    @JvmStatic
    fun getSizeSpannedText(context: Context, text: String, sizedText: String, proportion: Float): CharSequence =
        SpannableStringBuilder(text).append(" ")
            .append(sizedText, RelativeSizeSpan(proportion), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
