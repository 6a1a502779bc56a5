/*
 * Converts weights between kilograms and pounds and formats them as floats, doubles, plain strings
 * or spannables with a half-size unit label, all through one two-decimal pattern that is usually
 * built with Locale.US. It also builds ideal-weight range text from the profile's height, keeps
 * only the card-visible timeline measures, sizes the timeline list, formats short date labels,
 * sets trend arrows on a TextView and launches two activities. The object holds no state, so calls
 * can come in any order. filterTimelineEntries changes the entries it is given, replacing each
 * entry's measure list in place.
 */
package com.obvivio.basic.weight_tracker.domain

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.weight.response.WeightLogTimelineResponse
import app.weight.response.MeasuresInfo as WeightMetric
import com.obvivio.base.utils.BaseUtils as UnitConversionUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateTimeUtils
import com.obvivio.base.utils.ViewUtils2 as ViewUtils
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.views.NewTargetWeightActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.weight_tracker.data.WeightLogTimelineData
import com.obvivio.profile_units.WeightUnit
import com.obvivio.smart_scale.presentation.activity.GarbeRioSheetActivity
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Display and conversion helpers for weight values and the weight timeline.
 */
object WeightDisplayUtils {

    /**
     * Keeps the unit together with the bounds, so the label chosen in getIdealWeightRangeText
     * matches the unit the numbers were converted into.
     */
    private data class IdealWeightRange(val unit: WeightUnit, val minWeight: Int, val maxWeight: Int)

    private fun buildIdealWeightRange(profile: Profile): IdealWeightRange {
        val heightInCm = profile.height
        val unit = profile.weightUnit
        val minWeightInKg = ObvivioUtils.getIdealStartWeight(heightInCm.toDouble())
        val maxWeightInKg = ObvivioUtils.getIdealEndWeight(heightInCm.toDouble())
        /**
         * Each bound is rounded on its own after any conversion; any unit other than KG is treated
         * as pounds, e.g. a 60.6 kg minimum becomes 61 for KG.
         */
        val minWeight = if (unit == WeightUnit.KG) {
            minWeightInKg.roundToInt()
        } else {
            UnitConversionUtils.convertKgToPound(minWeightInKg).roundToInt()
        }
        val maxWeight = if (unit == WeightUnit.KG) {
            maxWeightInKg.roundToInt()
        } else {
            UnitConversionUtils.convertKgToPound(maxWeightInKg).roundToInt()
        }
        return IdealWeightRange(unit, minWeight, maxWeight)
    }

    fun formatWeightAsFloat(currentUnit: WeightUnit?, weight: Double): Float {
        return try {
            // Locale.US makes the decimal separator a dot, which toFloat needs; a comma would make
            // the parse throw. Example: 72.456 formats to "72.46" and returns 72.46f, and a null
            // unit takes the pound branch.
            val weightFormat = createWeightFormat(Locale.US)
            if (currentUnit == WeightUnit.KG) {
                weightFormat.format(weight).toFloat()
            } else {
                val newWeight = UnitConversionUtils.convertKgToPound(weight)
                weightFormat.format(newWeight).toFloat()
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            0F
        }
    }

    fun roundWeightForUnit(weightUnit: WeightUnit, weight: Double): Double {
        val weightFormat = createWeightFormat(Locale.US)
        // POUNDS treats the input as kilograms and converts it to pounds; every other unit treats
        // it as pounds and converts it to kilograms.
        return if (weightUnit == WeightUnit.POUNDS) {
            weightFormat.format(UnitConversionUtils.convertKgToPound(weight)).toDouble()
        } else {
            weightFormat.format(UnitConversionUtils.convertPoundToKg(weight)).toDouble()
        }
    }

    fun filterTimelineEntries(response: WeightLogTimelineResponse): ArrayList<WeightLogTimelineData> {
        val entries = ArrayList<WeightLogTimelineData>()
        // A null timeline list yields an empty result, and an entry whose measuresInfo is null
        // keeps it null.
        response.weightLogTimelineResponse?.forEach { data ->
            data.measuresInfo = data.measuresInfo?.let { measuresInfo ->
                val filteredMeasures = ArrayList<WeightMetric>()
                measuresInfo.forEach { measureInfo ->
                    if (true == measureInfo.displayOnCard) {
                        filteredMeasures.add(measureInfo)
                    }
                }
                filteredMeasures
            }
            entries.add(data)
        }
        return entries
    }

    fun getIdealWeightRangeText(context: Context, profile: Profile): String {
        val range = buildIdealWeightRange(profile)
        val minRange = range.minWeight
        val maxRange = range.maxWeight
        val rangeText = if (range.unit == WeightUnit.KG) {
            context.getString(R.string.kgUnitLabel)
        } else {
            context.getString(R.string.poundUnitLabel)
        }
        return context.getString(
            R.string.idealWeightRange,
            minRange,
            maxRange,
            rangeText
        )
    }

    fun getTimelineItemCount(list: ArrayList<WeightLogTimelineData>, isShowMore: Boolean): Int {
        var itemCount = list.size
        // An empty list stays at 0. With isShowMore and at least six entries the count is fixed at
        // 8, so 10 entries give 8; otherwise two are added, so 3 entries give 5.
        if (itemCount > 0) {
            if (isShowMore && itemCount >= 6) {
                itemCount = 8
            } else {
                itemCount += 2
            }
        }
        return itemCount
    }

    fun getShortDateLabel(date: String?): String {
        // The date is parsed with the pattern yyyy-MM-dd, and any exception becomes an empty
        // string.
        return try {
            DateTimeUtils.getDateInEnglishShortFormatWithoutComma(
                DateTimeUtils.getCalendarFromDateTimeString(date, "yyyy-MM-dd")
            )
        } catch (e: Exception) {
            ""
        }
    }

    fun createWeightFormat(locale: Locale): DecimalFormat {
        // The #.## pattern prints at most two fraction digits and no trailing zeros, e.g. 70.0
        // gives "70"; the locale decides the separator.
        return DecimalFormat("#.##", DecimalFormatSymbols.getInstance(locale))
    }

    fun parseWeightForUnit(kgWeightString: String?, weightUnit: WeightUnit): Double {
        return ObvivioUtils.roundToSingleDecimals(
            if (weightUnit == WeightUnit.KG) {
                kgWeightString?.toDouble() ?: 0.0
            } else {
                UnitConversionUtils.convertKgToPound(kgWeightString?.toDouble() ?: 0.0)
            }
        )
    }

    fun formatWeightWithLabel(
        currentUnit: WeightUnit?,
        labelPound: String,
        labelKg: String,
        weight: Double?
    ): String {
        val weightFormat = createWeightFormat(Locale.US)
        // Only POUNDS converts; KG and null both print the raw value with the kilogram label, and
        // a null weight prints 0.
        return if (currentUnit == WeightUnit.POUNDS) {
            "${weightFormat.format(UnitConversionUtils.convertKgToPound(weight ?: 0.0))} $labelPound"
        } else {
            "${weightFormat.format(weight ?: 0.0)} $labelKg"
        }
    }

    /**
     * Same as [formatWeightWithLabel] but the unit label is rendered at 50% size.
     */
    fun formatWeightWithSmallLabel(
        currentUnit: WeightUnit?,
        labelPound: String,
        labelKg: String,
        weight: Double?
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val weightFormat = createWeightFormat(Locale.US)
        val value = if (currentUnit == WeightUnit.POUNDS) {
            weightFormat.format(UnitConversionUtils.convertKgToPound(weight ?: 0.0))
        } else {
            weightFormat.format(weight ?: 0.0)
        }
        builder.append("$value ")
        // The span starts after the space, so only the label shrinks; with EXCLUSIVE_EXCLUSIVE,
        // text appended later does not inherit the span.
        val start = builder.length
        builder.append(if (currentUnit == WeightUnit.POUNDS) labelPound else labelKg)
        builder.setSpan(RelativeSizeSpan(0.5F), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    /**
     * Applies / clears the end-drawable trend indicator and its color on the weight TextView.
     * Trends 1 and 2 show an indicator; anything else clears it.
     */
    fun applyWeightTrendIndicator(
        context: Context,
        tvWeight: TextView,
        trend: Int?,
        trendColorCode: String?
    ) {
        val upArrow = ContextCompat.getDrawable(context, R.drawable.arrowUp)
        val downArrow = ContextCompat.getDrawable(context, R.drawable.arrowDown)
        val defaultColor = ContextCompat.getColor(context, R.color.trendDefault)
        // Trend 1 places arrowDown and trend 2 places arrowUp at the end, tinted by getParsedColor
        // from trendColorCode with trendDefault as the fallback.
        when (trend) {
            1 -> {
                tvWeight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, downArrow, null)
                val color = ViewUtils.getParsedColor(trendColorCode, defaultColor)
                ViewUtils.setTextViewDrawableColorInt(tvWeight, color)
            }
            2 -> {
                tvWeight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, upArrow, null)
                val color = ViewUtils.getParsedColor(trendColorCode, defaultColor)
                ViewUtils.setTextViewDrawableColorInt(tvWeight, color)
            }
            else -> {
                tvWeight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    fun openTargetWeightScreen(activity: Activity) {
        NewTargetWeightActivity.start(activity)
    }

    fun openGarbeRioSheet(activity: Activity) {
        GarbeRioSheetActivity.start(activity, "weight_screen")
    }
}
