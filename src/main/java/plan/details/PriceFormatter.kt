/*
 * Builds styled price and duration text for plan screens, and adjusts color alpha. Price builders
 * return an empty builder when the amount is null, and fall back to the "₹" symbol when no
 * currency is given. The main price text raises and resizes only the currency symbol, with
 * optional month-suffix sizing. The strikethrough variant adds no size spans and can strike the
 * whole string.
 */
package plan.details

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.SuperscriptSpan
import androidx.annotation.ColorInt
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringUtils
import kotlin.math.roundToInt

object PriceFormatter {

    /**
     * Only alpha is scaled, and the RGB channels are kept. Example: alpha 255 with ratio 0.5 gives
     * 127.5, which rounds to 128.
     */
    fun scaleColorAlpha(@ColorInt color: Int, ratio: Float): Int {
        return try {
            Color.argb(
                (Color.alpha(color) * ratio).roundToInt(),
                Color.red(color),
                Color.green(color),
                Color.blue(color)
            )
        } catch (e: Exception) {
            // A NaN ratio makes roundToInt throw. In that case the error is logged and the color
            // is returned unchanged.
            CrashReporter.logException(e)
            color
        }
    }

    fun buildPriceText(
        context: Context,
        currencySymbol: String?,
        amount: Int?,
        isMonthAmount: Boolean = false
    ): SpannableStringBuilder {
        if (amount == null) return SpannableStringBuilder()

        val formattedNumber = StringUtils.getFormattedNumberString(amount)
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(currencySymbol ?: "₹")
        // Both spans cover only the symbol appended so far. Because they are EXCLUSIVE_EXCLUSIVE,
        // the number appended afterwards does not inherit them. For example, the symbol "₹" gets
        // spans over [0, 1).
        spannableStringBuilder.setSpan(
            SuperscriptSpan(),
            0,
            spannableStringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.priceSymbolSize)),
            0,
            spannableStringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append(formattedNumber)
        // This records the end of the symbol plus number, so the suffix span below starts right
        // after the number.
        val priceLength: Int = spannableStringBuilder.length
        if (isMonthAmount) {
            spannableStringBuilder.append(context.getString(R.string.monthSuffix))
            // The suffix gets its own smaller size, and the number keeps the default text size.
            spannableStringBuilder.setSpan(
                AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.priceSuffixSize)),
                priceLength,
                spannableStringBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableStringBuilder
    }

    fun buildStrikethroughPrice(
        context: Context,
        currencySymbol: String?,
        amount: Int?,
        shouldStrike: Boolean,
        isMonthAmount: Boolean
    ): SpannableStringBuilder {
        if (amount == null) return SpannableStringBuilder()

        val formattedNumber = StringUtils.getFormattedNumberString(amount)
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(currencySymbol ?: "₹")
        spannableStringBuilder.append(formattedNumber)
        if (isMonthAmount) {
            spannableStringBuilder.append(context.getString(R.string.monthSuffix))
        }
        // The strike covers everything built so far, including the month suffix when present.
        if (shouldStrike) {
            spannableStringBuilder.setSpan(
                StrikethroughSpan(),
                0,
                spannableStringBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableStringBuilder
    }

    fun buildDurationText(context: Context, duration: Int?): String =
        if (duration != null && duration > 1) {
            context.getString(R.string.durationMultiple, duration)
        } else {
            context.getString(R.string.durationSingle)
        }
}
