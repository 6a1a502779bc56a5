/*
 * Picks one destination for a hook tap, checked in priority order, and tags each with the source
 * food_tracker_fab. In the SHOW_RIA state it records the click, sends an analytics event and opens
 * the hook's deeplink. Otherwise it prefers the Snap config deeplink, then the premium nudges when
 * both eligibility checks pass, and finally Snap home.
 */
package com.obvivio.food_ui.food_logs.view

import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.food_ui.food_logs.domain.CalsaFenHookState
import com.obvivio.snap.SnapUtils
import com.obvivio.snap.freemium.viewmodel.SnapFreemiumConfigViewModel
import app.featureflags2.FeatureFlagPreferences
import app.snap.data.SnapPreferences
import calsafen.hook.CalsaFenHookData

internal class CalsaFenHookClickAction(
    private val hookData: CalsaFenHookData,
    private val activity: FoodLogsActivity
) {

    suspend fun perform() {
        if (hookData.calsaFenHookState == CalsaFenHookState.SHOW_RIA) {
            // A null hook id becomes an empty string, so the view model and the analytics event
            // always receive a value.
            val hookId = hookData.hookId.orEmpty()
            FoodLogsActivity.getFoodLogsViewModelOf(activity).onRiaInsightFabClick(hookId)
            CleverTapUtils2.sendEventWithExtra("insights_v3", "ria_insight_fab_click", hookId)

            // Without a deeplink from the hook, the fixed assistant deeplink is opened instead.
            val deeplink = hookData.deeplink ?: "hmein://activity/Assistant"
            BaseApplication.AppComponentHolder.get().openDeeplink(
                activity,
                deeplink,
                "food_tracker_fab"
            )
            return
        }

        val freemiumConfigViewModel: SnapFreemiumConfigViewModel =
            FoodLogsActivity.getFreemiumConfigViewModelOf(activity)
        val deeplink = freemiumConfigViewModel.getSnapConfigDeeplink()
        AppLogger.debug(
            FoodLogsActivity.getLogTag(activity),
            "Snap hook clicked - deeplink $deeplink"
        )

        // Both a null and an empty deeplink fall through to the eligibility checks below.
        if (!deeplink.isNullOrEmpty()) {
            BaseApplication.AppComponentHolder.get()
                .openDeeplink(activity, deeplink, "food_tracker_fab")
            return
        }

        // Both checks must hold; if either fails, Snap home opens.
        if (FoodLogsActivity.getSnapSnackBarViewModelOf(activity).diyIsUserStudioEligible()
            && FoodLogsActivity.getSnapSnackBarViewModelOf(activity).pelsaNoSet()
        ) {
            FoodLogsActivity.getSnapSnackBarViewModelOf(activity).exPremiumNudges("food_tracker_fab")
        } else {
            SnapUtils.openSnapHome(
                activity,
                SnapPreferences.getInstance(),
                FeatureFlagPreferences.getInstance(),
                "food_tracker_fab"
            )
        }
    }
}
