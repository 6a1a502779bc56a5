/*
 * Shows a date as three labels for day, month and year, and animates each label through a list of
 * values that ends on the target date. setDates builds the three value lists and one ValueAnimator
 * per label, and playAnimations then runs those animators together. When an initial date is given,
 * each list starts with that date's part, so each label rolls from the initial value through
 * filler values to the target value. Failures in either step are logged, not thrown.
 */
package com.obvivio.valbevel.cutomviews

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import app.ui.binding5.ThreeLabelBinding
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import java.util.Calendar

class CustomDateTickerView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val binding: ThreeLabelBinding = ThreeLabelBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Filled by populateLists with "01" to "30" as filler, plus the target and initial day
     * strings.
     */
    private val days: MutableList<String> = ArrayList()
    /**
     * Starts with the twelve month abbreviations as filler; addDateParts appends the target month
     * and may prepend the initial month.
     */
    private val months: MutableList<String> = mutableListOf(
        "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    )
    private val years: MutableList<String> = ArrayList()

    private val animators: MutableList<Animator> = ArrayList()

    /**
     * Add dates to the Dates list for the animation
     */
    private fun addDateParts(initialDate: Calendar?, targetDate: Calendar) {
        // The formatted date is split on spaces and read as day, month and year in that order. A
        // null result or fewer than three parts leaves the lists unchanged.
        val endDate = DateUtils2.getDateInEnglishShortFormatWithoutComma(targetDate) ?: return
        val parts = endDate.split(" ")
        if (parts.size < 3) return
        days.add(parts[0])
        months.add(parts[1])
        years.add(parts[2])

        // A null initial date returns here, so the animation starts from the first filler values,
        // "01", "Jan" and "2010".
        val startDate = initialDate?.let {
            DateUtils2.getDateInEnglishShortFormatWithoutComma(it)
        } ?: return
        val parts2 = startDate.split(" ")
        if (parts2.size < 3) return
        //We are adding the initial value in the output date list at position 0
        days.add(0, parts2[0])
        months.add(0, parts2[1])
        years.add(0, parts2[2])
    }

    private fun setupAnimators(initialDate: Calendar?, targetDate: Calendar, @ColorInt color: Int?) {
        populateLists(initialDate, targetDate)

        color?.let {
            setTextViewColors(it)
        }

        // Earlier animators are dropped, so playAnimations only runs the ones built by this call.
        animators.clear()

        animators.apply {
            // The animated integer is an index from 0 to the last position, moving the label from
            // the initial part to the target part. Example: 30 filler days plus the target and the
            // initial date give 32 entries, so this animator runs from 0 to 31.
            add(ValueAnimator.ofInt(0, days.size - 1).apply {
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animation -> 
                    val value = animation.animatedValue as Int
                    binding.firstLabel.text = days[value]
                }
            })

            add(ValueAnimator.ofInt(0, months.size - 1).apply {
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animation -> 
                    val value = animation.animatedValue as Int
                    binding.secondLabel.text = months[value]
                }
            })

            add(ValueAnimator.ofInt(0, years.size - 1).apply {
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animation -> 
                    val value = animation.animatedValue as Int
                    binding.thirdLabel.text = years[value]
                }
            })
        }
    }

    private fun populateLists(initialDate: Calendar?, targetDate: Calendar) {
        for (i in 1..30) {
            days.add(String.format("%02d", i))
        }

        for (i in 2010..2020) {
            years.add(i.toString())
        }

        addDateParts(initialDate, targetDate)
    }

    private fun setTextViewColors(@ColorInt color: Int) {
        binding.firstLabel.setTextColor(color)
        binding.secondLabel.setTextColor(color)
        binding.thirdLabel.setTextColor(color)
    }

    fun setDates(initialDate: Calendar?, targetDate: Calendar, @ColorInt color: Int?) {
        try {
            setupAnimators(initialDate, targetDate, color)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    fun playAnimations(listener: Animator.AnimatorListener?) {
        try {
            val animatorSet = AnimatorSet()
            // The duration and delay apply to all three animators. The labels start changing after
            // 800 ms and finish together 600 ms later.
            animatorSet.duration = 600
            animatorSet.startDelay = 800
            listener?.let { animatorSet.addListener(it) }
            animatorSet.playTogether(animators)
            animatorSet.start()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

}
