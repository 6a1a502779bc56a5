/*
 * Decides which food-log hook to show and publishes it through a StateFlow that starts HIDDEN. The
 * foodInsightsFab flag makes init take one of two paths. One path builds a RIA hook from the first
 * beta-user config and the day's food-log count. The other builds a snap hook gated by feature
 * toggles. A null result from either path becomes HIDDEN. Seen RIA variant ids and snap-hook show
 * time and count are kept in preferences, and setSnapHookShown records a showing and then reruns
 * init.
 */
package com.obvivio.food_ui.food_logs.domain

import app.featureflags2.FeatureFlagPreferences
import app.placeholder.FoodLogUtils2 as FoodLogUtils
import app.snap.data.SnapPreferences
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.snap.SnapUtils
import com.obvivio.snap.auto.DraraRoToggleUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import calsafen.hook.CalsaFenHookData
import java.util.Calendar
import java.util.Locale

class SnapHookUseCase(
    private val foodLogUtils: FoodLogUtils,
    private val faPreference: FeatureFlagPreferences,
    private val snapPreference: SnapPreferences,
    private val draraRoToggleUtils: DraraRoToggleUtils = DraraRoToggleUtils.getInstance(),
    private val hmePref: BaseHmePref = BaseHmePref.getInstance()
) {
    /**
     * The initial HIDDEN value lets collectors read a state before init completes.
     */
    private val _hookState = MutableStateFlow(
        CalsaFenHookData(
            CalsaFenHookState.HIDDEN
        )
    )

    /**
     * Returns null when there is no config or no variant matches, so init falls back to HIDDEN.
     */
    private suspend fun checkAndGetRiaHookState(
        disableSnapAnimation: Boolean,
        trackerDate: Calendar
    ): CalsaFenHookData? {

        val riaHookConfig = hmePref.getBetaUserConfig()?.calsaFenConfigs?.firstOrNull()
        val dateString = DateUtils.getDateString(trackerDate, Locale.ENGLISH)
        // The non-null assertion throws if getDateString returns null for this date.
        val foodLogCount = foodLogUtils.getFoodLogCountForDate(dateString!!)
        val seenVariants = hmePref.getRiaHookSeenVariants()
        val riaHookVariant = riaHookConfig?.toVariant(foodLogCount) ?: return null
        // When nothing matches and some variants were seen, the seen set is cleared and matching
        // is retried with an empty set. When nothing was seen, there is no retry and the result
        // stays null.
        val selectedRiaHookVariant =
            riaHookVariant.matchHook(seenVariants)
                ?: if (seenVariants.isNotEmpty()) {
                    hmePref.setRiaHookSeenVariants(null)
                    riaHookVariant.matchHook(emptySet())
                } else null

        selectedRiaHookVariant?.let {
            // Both the short and the long message take the variant's message.
            return CalsaFenHookData(
                calsaFenHookState = if (SnapUtils.shouldShowOnboardingPrompt(
                        snapPreference,
                        faPreference,
                        draraRoToggleUtils,
                        false
                    ) && !disableSnapAnimation
                ) {
                    // The one-second delay suspends init before the animated state is published.
                    delay(1_000)
                    CalsaFenHookState.SHOW_RIA_ANIM
                } else {
                    CalsaFenHookState.SHOW_RIA
                },
                hookMsg = selectedRiaHookVariant.message,
                hookLongMsg = selectedRiaHookVariant.message,
                deeplink = selectedRiaHookVariant.deeplink,
                hookId = selectedRiaHookVariant.id
            )
        }
        return null
    }

    /**
     * Returns null when canShowSnapHook is false, otherwise always a SHOW_SNAP or SHOW_SNAP_ANIM
     * state.
     */
    private suspend fun checkAndGetSnapHookState(disableSnapAnimation: Boolean): CalsaFenHookData? {
        if (canShowSnapHook()) {
            val showOnboardingPrompt = SnapUtils.shouldShowOnboardingPrompt(
                snapPreference,
                faPreference,
                draraRoToggleUtils,
                true
            )
            return CalsaFenHookData(
                when {
                    // Plain snap is shown when the onboarding prompt is not due or animation is
                    // disabled.
                    !showOnboardingPrompt || disableSnapAnimation -> CalsaFenHookState.SHOW_SNAP
                    !hasTrackedFoodFromSnap() -> {
                        delay(1_000)
                        CalsaFenHookState.SHOW_SNAP_ANIM
                    }

                    else -> {
                        // When the prompt is due and hasTrackedFoodFromSnap is true, the showing
                        // is recorded here, which the animated branch does not do.
                        markSnapHookShown()
                        CalsaFenHookState.SHOW_SNAP
                    }
                }
            )
        }
        return null
    }

    private suspend fun hasTrackedFoodFromSnap(): Boolean =
        foodLogUtils.didUserTrackedAnyFoodForLogSource(
            FoodLoggingSource.MANUAL_SNAP,
            FoodLoggingSource.AUTO_SNAP
        )

    fun getHookState(): StateFlow<CalsaFenHookData> = _hookState.asStateFlow()

    suspend fun init(disableSnapAnimation: Boolean = false, trackerDate: Calendar) {
        // If foodInsightsFab is true, only the RIA path runs, and the snap path is not tried even
        // when RIA returns null.
        val hookData =
            if (faPreference.foodInsightsFab) checkAndGetRiaHookState(
                disableSnapAnimation,
                trackerDate
            )
            else checkAndGetSnapHookState(disableSnapAnimation)

        _hookState.value =
            hookData
                ?: CalsaFenHookData(CalsaFenHookState.HIDDEN)
    }

    /**
     * Reads only foodDiscoverySheetEnabled and does not touch the hook state.
     */
    fun isSnapHookActive(): Boolean = faPreference.foodDiscoverySheetEnabled

    suspend fun setVariantId(variantId: String) {
        hmePref.addRiaHookSeenVariant(variantId)
    }

    /**
     * The showing is recorded before init, so the recomputed state sees the new time and count.
     * init then runs with animation allowed.
     */
    suspend fun setSnapHookShown(trackerDate: Calendar) {
        markSnapHookShown()
        init(trackerDate = trackerDate)
    }

    private suspend fun markSnapHookShown() {
        snapPreference.foodLogsHookLastShownTimeInMillis = System.currentTimeMillis()
        snapPreference.incrementFoodLogsHookShownTimes()
    }

    /**
     * Requires both a snap feature source and foodForceSyncEnabled.
     */
    fun shouldShowSnapHook(): Boolean =
        isSnapFeatureEnabled() && faPreference.foodForceSyncEnabled

    private fun isSnapFeatureEnabled() =
        draraRoToggleUtils.isDraraRoActive() || faPreference.isDorvaTraAvailable

    /**
     * Uses isDraraRoEnabled, while isSnapFeatureEnabled uses isDraraRoActive.
     */
    private fun canShowSnapHook(): Boolean =
        faPreference.isDorvaTraAvailable || draraRoToggleUtils.isDraraRoEnabled()
}
