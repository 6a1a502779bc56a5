package insights.util

import android.content.Context
import android.graphics.BlurMaskFilter
import android.widget.RadioGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import app.insights.card.FeedbackText
import app.insights.card.InsightV3LockConfig
import app.insights.card.InsightsInfo
import app.insights.card.MacroInfo
import app.insights.card.MealFeedback
import app.insights.data.InsightsRepository
import app.schedulers.android.MainScheduler
import com.google.gson.Gson
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.BooleanStateProvider
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.StringSupplier
import com.obvivio.riainsights.mealtype.MealType
import org.koin.java.KoinJavaComponent
import schedulers.IoScheduler
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Helpers shared by the insight cards: blur and lock state, macro colours, feedback values and
 * feedback submission.
 */
object BlurFilters {

fun formatMacroInfo(context: Context, macroInfo: MacroInfo): String {
    return context.getString(
        R.string.macroConsumedFormat,
        macroInfo.consumedValue,
        macroInfo.budgetValue
    )
}
fun createBlurMaskFilter(context: Context): BlurMaskFilter {
    // The divisor is a Double, so the pixel size is not truncated. For example, 25px gives a
    // radius of 10f.
    val radius = (context.resources
        .getDimensionPixelSize(R.dimen.blurBaseSize) / 2.5).toFloat()
    return BlurMaskFilter(
        radius,
        BlurMaskFilter.Blur.NORMAL
    )
}

/**
 * Loads the three feedback labels in top, mid, bottom order
 */
fun createInsightLabels(context: Context): FeedbackText {
    return FeedbackText(
        questionText = context.getString(R.string.feedbackLabelTop),
        yesText = context.getString(R.string.feedbackLabelMid),
        noText = context.getString(R.string.feedbackLabelBottom)
    )
}

/**
 * Returns the status of the insight card based on the freemium status
 */
fun getFreemiumLockStatus(freemium: BooleanStateProvider): String {
    // Non-freemium users get the string "false" rather than "locked" or "unlocked", so callers
    // must handle three values.
    return if (!BaseApplication.getInstance().getProfile().isFreemiumUser)
        "false"
    else {
        // When the provider is enabled, isLoaded decides the lock; otherwise isAvailable does.
        if (freemium.isEnabled())
            if (freemium.isLoaded()) "locked" else "unlocked"
        else
            if (freemium.isAvailable()) "locked" else "unlocked"
    }
}

/**
 * Gets the color for the macro based on the percentage of the macro used
 * 0-50% uses the low color, 51-100% the mid color, anything else the high color
 * For the two wide-range macros the bands are 0-70% and 71-120% instead
 */
@ColorInt
fun getMacroColor(context: Context, macroInfo: MacroInfo): Int {
    val macroPercent = getMacroPercent(macroInfo)
    // The two wide-range macros get looser bands. At 110%, one of them shows the mid color while
    // any other macro shows the high color.
    val colorId = if (macroInfo.nameRes == R.string.wideRangeMacroName || macroInfo.nameRes == R.string.otherWideRangeMacroName) {
        // Negative percentages match no band and fall through to the high color.
        when {
            macroPercent in 0..70 -> R.color.macroLowColor
            macroPercent in 71..120 -> R.color.macroMidColor
            else -> R.color.macroHighColor
        }
    } else {
        when {
            macroPercent in 0..50 -> R.color.macroLowColor
            macroPercent in 51..100 -> R.color.macroMidColor
            else -> R.color.macroHighColor
        }
    }
    return ContextCompat.getColor(context, colorId)
}

/**
 * Gets the percentage of the macro used
 */
fun getMacroPercent(macroInfo: MacroInfo): Int {
    // A zero budget returns 0 because x / 0.0 gives Infinity or NaN, and roundToInt throws on NaN.
    // For example, 30.4 consumed of 40 budget is 76.
    return if (macroInfo.budgetValue == 0.0) 0
    else ((macroInfo.consumedValue / macroInfo.budgetValue) * 100).roundToInt()
}

/**
 * Gets the percentage of the macro used as a string
 */
fun getMacroPercentText(macroInfo: MacroInfo): String {
    return "${getMacroPercent(macroInfo)}%"
}


/**
 * Get feedback answer from the radio group
 */
fun getFeedbackAnswer(rgInsightFeedback: RadioGroup): String {
    // Anything other than the yes button, including no selection (-1), counts as "no".
    return if (rgInsightFeedback.checkedRadioButtonId == R.id.rbFeedbackYes) "yes" else "no"
}

/**
 * Get feedback rating from the radio group
 */
fun getFeedbackRating(rgInsightFeedback: RadioGroup): Int {
    // Same mapping as getFeedbackAnswer: yes gives 5, and any other state gives 1.
    return if (rgInsightFeedback.checkedRadioButtonId == R.id.rbFeedbackYes) 5 else 1
}

/**
 * Get feedback rating based on the boolean value
 */
fun getPositiveFeedbackRating(isFeedbackPositive: Boolean): Int {
    return if (isFeedbackPositive) 5 else 1
}

/**
 * Get the value from the injected string supplier
 */
fun getCurrentUserValue(): String {
    // The lazy delegate is resolved through Koin on the first read below, and again on every call
    // to this function.
    val currentUserProvider by KoinJavaComponent.inject<StringSupplier>(StringSupplier::class.java)
    return currentUserProvider.getValue()
}

/**
 * Checks if the insight lock config is empty
 */
fun isInsightLockConfigEmpty(insightV3LockConfig: InsightV3LockConfig?): Boolean {
    // A config whose four fields are all null is treated the same as a missing config.
    return insightV3LockConfig == null || (insightV3LockConfig.cardType == null && insightV3LockConfig.ctaText == null && insightV3LockConfig.ctaUrl == null && insightV3LockConfig.title == null)
}

/**
 * Submits the insight feedback
 */
fun submitInsightFeedback(
    insightsInfo: InsightsInfo,
    rating: Int,
    text: String?,
    date: Calendar,
    mealType: MealType
) {
    val gson = Gson()
    // Nothing is returned to the caller, so success or failure is never reported back.
    InsightsRepository.postFeedback(
        gson.toJsonTree(
            MealFeedback(
                if (mealType == MealType.ALL_MEALS) null else mealType.mealTypeChar,
                insightsInfo.feedbackKey,
                rating = rating,
                textFeedback = text,
                gson.toJsonTree(insightsInfo.extraInfo),
                insightsInfo.extraInfo.insightType,
                date = DateUtils2.getDateString(date, Locale.ENGLISH)
            )
        )
    )
        .subscribeOn(IoScheduler.computation())
        .observeOn(MainScheduler.mainThread())
        .subscribe(object : CompletableCallback() {})
}
}
