/*
 * Stateless helpers for the coach onboarding screens that turn slot lists, intents, names and
 * timers into display-ready values, build styled chips and route to the next screen. The only
 * outside state read is the pre/post signup flag from LaunchIntentPreference and
 * CoachBusyActivity's saved config; nothing is kept between calls.
 */
package app.res2

import com.obvivio.basic.R

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.auth.model.Item
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils as AppUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.onboarding_growth_flow.BaseSlot
import com.obvivio.onboarding_growth_flow.Icon
import com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyActivity
import java.util.Locale
import java.util.concurrent.TimeUnit

object CoachOnboardingUtils {

    /**
     * Works in two passes: every slot is bucketed under its display date, with dates in first-seen
     * order since LinkedHashMap and mutableSetOf keep insertion order, then each date whose set
     * has no slot with isAvailable true is dropped. For example, date A with one available and one
     * unavailable slot and date B with none available yields only A, still holding both slots.
     */
    fun groupAvailableSlotsByDate(list: List<BaseSlot>): LinkedHashMap<String, MutableSet<BaseSlot>> {
        val dateToSlotsMap = LinkedHashMap<String, MutableSet<BaseSlot>>()
        list.forEach { slot ->
            val displayDate = slot.getDisplayDateForZenroViaUpcomingCall()
            if (dateToSlotsMap.containsKey(displayDate)) {
                val slots = dateToSlotsMap[displayDate] ?: linkedSetOf()
                slots += slot
            } else {
                dateToSlotsMap[displayDate] = mutableSetOf(slot)
            }
        }

        val iterator = dateToSlotsMap.entries.iterator()
        while (iterator.hasNext()) {
            val availableSlot = iterator.next().value.find { it.isAvailable }
            // Remove dates without any available slot
            if (availableSlot == null) {
                // Removing through the iterator avoids ConcurrentModificationException while
                // walking the entries.
                iterator.remove()
            }
        }
        return dateToSlotsMap
    }

    /*
    PSF: pre_signup_coach_flow
    */
    fun resolveEventName(eventName: String): String = if (LaunchIntentPreference.instance.isPrePostSignupFlow()) {
        "pre_signup_coach_flow"
    } else {
        eventName
    }

    /**
     * Minutes are not capped at 59: 125000 ms gives "02:05" and 3900000 ms gives "65:00"; a
     * formatting exception is reported and null returned.
     */
    fun formatCountdown(millisUntilFinished: Long): String? {
        return try {
            val countTime = String.format(
                "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
            )
            countTime
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    /**
     * The first item of sortedOnboardingIntents whose name the user saved wins, so that list's
     * order decides; a null list or no match returns null.
     */
    fun findFirstSavedIntent(
        userSavedIntents: Set<String>,
        sortedOnboardingIntents: List<Item>?
    ): Pair<String, Icon>? =
        sortedOnboardingIntents?.firstOrNull { it.name in userSavedIntents }
            ?.let { match ->
                match.name to Icon(
                    icon = match.loadingIcon,
                    loadingText = match.getLoadingTextWithoutFinal(),
                    finalText = match.finalText
                )
            }

    /**
     * The trimmed first name, first letter title-cased, is kept, and the last name is appended
     * only while the result is shorter than minCount. For example "al","smith" gives "Al Smith"
     * but "ann","lee" gives "Ann"; a blank first name yields the last name alone.
     */
    fun buildDisplayName(firstName: String?, lastName: String?, minCount: Int = 3): String {
        val sb = StringBuilder()

        if (!firstName.isNullOrBlank()) {
            sb.append(
                firstName.trim().replaceFirstChar { c ->
                    if (c.isLowerCase()) c.titlecase(Locale.getDefault()) else c.toString()
                }
            )
        }

        if (sb.length < minCount && !lastName.isNullOrBlank()) {
            if (sb.isNotEmpty()) sb.append(" ")
            sb.append(
                lastName.trim().replaceFirstChar { c ->
                    if (c.isLowerCase()) c.titlecase(Locale.getDefault()) else c.toString()
                }
            )
        }

        return sb.toString()
    }

    /**
     * Caller color lists override the resource defaults for background and stroke; text color
     * always comes from R.color.chip_text.
     */
    fun createChip(
        context: Context,
        isDisabled: Boolean = false,
        customChipColorStates: ColorStateList? = null,
        customChipStrokeColorStateList: ColorStateList? = null
    ): Chip {
        val shapeAppearanceModel = ShapeAppearanceModel()
            .toBuilder()
            .setAllCornerSizes(context.resources.getDimension(com.obvivio.base.R.dimen.chip_corner_radius))
            .build()

        val chipColorStates =
            customChipColorStates ?: ContextCompat.getColorStateList(context, R.color.chip_background)
        val chipStrokeColorStateList =
            customChipStrokeColorStateList ?: ContextCompat.getColorStateList(context, R.color.chip_stroke)
        val textColorStates =
            ContextCompat.getColorStateList(context, R.color.chip_text)
        return Chip(context).apply {
            setShapeAppearanceModel(shapeAppearanceModel)
            elevation = 0f
            setHeight(AppUtils.dpToPx(60))
            gravity = Gravity.CENTER
            TextViewCompat.setTextAppearance(this, R.style.chip_text_appearance)
            setTextColor(textColorStates)
            isCheckable = true
            // With no checked icon, a checked chip differs only by its color states.
            checkedIcon = null
            isEnabled = !isDisabled
            chipBackgroundColor = chipColorStates
            chipStrokeColor = chipStrokeColorStateList
            chipStrokeWidth = AppUtils.dpToPx(1).toFloat()
        }
    }

    fun openNextScreen(activity: Activity, url: String?, skipCoachBusy: Boolean) {
        EventLogger.logEvent("ObSyncSuccess")
        // A null or blank url opens the dashboard deep link with source "onboarding"; otherwise
        // the coach-busy screen comes first when it has a saved config, unless skipCoachBusy is
        // set.
        if (url.isNullOrBlank()) {
            BaseApplication.getAppComponent().openUrl(activity, "hmein://activity/DashboardActivity", "onboarding")
        } else {
            if (CoachBusyActivity.hasSavedConfig() && !skipCoachBusy) {
                CoachBusyActivity.start(activity, url)
            } else {
                BaseApplication.getAppComponent().openUrl(activity, url, null)
            }
        }
        // Runs after whichever screen was started, so every route gets the same transition.
        activity.overridePendingTransition(
            R.anim.screen_enter,
            R.anim.screen_exit
        )
    }
}
