/*
 * Formats prices and numbers for display, builds a price label with a struck-through compare
 * price, stops view animations, and reports when a list scrolls near its end. The price helpers
 * share one currency formatter that is built fresh on each access, and the cart variant pins it to
 * two decimals.
 */
package com.obvivio.basic.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

@Suppress("unused")
object ViewUtils {

    /**
     * Cancels both a running ViewPropertyAnimator and any legacy Animation; failures are logged
     * rather than thrown.
     */
    @JvmStatic
    fun cancelAnimation(view: View) {
        try {
            view.animate().cancel()
            view.clearAnimation()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * A null amount yields an empty string. Example: 12.5 shows with exactly two decimals, as
     * 12.50 with the currency sign.
     */
    fun getCartDisplayPrice(value: BigDecimal?): String {
        return (if (value != null) cartCurrencyFormat.format(value) else "")
    }

    fun getCartDisplayPrice(value: Double): String {
        return cartCurrencyFormat.format(value)
    }

    /**
     * Whole amounts drop their decimals: 12.0 shows as 12 and 12.5 as 12.5, each with the currency
     * sign.
     */
    fun getDisplayPrice(value: BigDecimal?): String {
        return (if (value != null) currencyFormat.format(value) else "")
    }

    fun getDisplayPrice(value: Double): String {
        return currencyFormat.format(value)
    }

    fun getDisplayNumber(number: Double): String {
        return numberFormat.format(number)
    }

    fun getDisplayNumber(number: Long): String {
        return numberFormat.format(number)
    }
    /**
     * The compare price is appended only when it is above zero and above the price. Example: price
     * 80, compare 100 and a space as separator give "80 100" with currency signs, where the second
     * amount is smaller, radish-coloured and struck through. A compare price of 70 or null leaves
     * only the formatted 80.
     */
    fun getPriceAndStrikedPrice(
        context: Context,
        price: BigDecimal, comparePrice: BigDecimal?,
        separator: String
    ): CharSequence {
        val stringBuilder = SpannableStringBuilder(getDisplayPrice(price))
        if (comparePrice != null && comparePrice.toDouble() > 0 &&
            comparePrice > price
        ) {
            stringBuilder.append(separator)
            // The spans start after the separator, so only the compare price is styled.
            val startIndex = stringBuilder.length
            stringBuilder.append(getDisplayPrice(comparePrice))

            stringBuilder.setSpan(
                AbsoluteSizeSpan(
                    context.resources
                        .getDimensionPixelSize(R.dimen.strikedPriceTextSize)
                ),
                startIndex, stringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            stringBuilder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.radish
                    )
                ),
                startIndex, stringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            stringBuilder.setSpan(
                StrikethroughSpan(), startIndex,
                stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }
        return stringBuilder
    }

    /**
     * Changing the fraction digits here stays local because currencyFormat returns a new formatter
     * on every read.
     */
    private val cartCurrencyFormat: NumberFormat
        get() {
            val nf = currencyFormat
            nf.minimumFractionDigits = 2
            nf.maximumFractionDigits = 2
            return nf
        }

    private val currencyFormat: NumberFormat
        get() {
            // The currency is forced to INR on the default-locale formatter. If that fails, an
            // en-IN locale formatter is used instead.
            var nf = NumberFormat.getCurrencyInstance()
            try {
                nf.currency = Currency.getInstance("INR")
            } catch (e: Exception) {
                CrashReporter.logException(e)
                try {
                    // Backup method
                    nf = NumberFormat.getCurrencyInstance(Locale("en", "IN"))
                } catch (e1: Exception) {
                    CrashReporter.logException(e)
                }

            }

            // Only the minimum is lowered; the maximum stays at the currency's default.
            nf.minimumFractionDigits = 0
            return nf
        }

    /**
     * Created on first use, so it keeps the default locale in effect at that moment.
     */
    private val numberFormat: NumberFormat by lazy { NumberFormat.getNumberInstance() }

    /**
     * The check runs on every scroll-state change rather than on every scrolled pixel, and only
     * for LinearLayoutManager and its subclasses. Example: 20 items with threshold 5 call
     * onNextPage once the last visible position reaches 15, and again on each later state change
     * while that still holds. An empty adapter never triggers it.
     */
    fun setOnNextPageListener(
        list: RecyclerView,
        threshold: Int,
        onNextPageListener: OnNextPageListener
    ) {
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (recyclerView.adapter != null) {
                    val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
                    val totalItemCount: Int = if (recyclerView.adapter != null)
                        recyclerView.adapter?.itemCount ?: 0
                    else
                        0

                    if (layoutManager is LinearLayoutManager) {
                        val lastVisibleItemPosition: Int =
                            layoutManager.findLastVisibleItemPosition()

                        if (totalItemCount > 0 && lastVisibleItemPosition >= totalItemCount - threshold) {
                            onNextPageListener.onNextPage()
                        }
                    }
                }
            }
        })
    }

    interface OnNextPageListener {
        fun onNextPage()
    }
}
