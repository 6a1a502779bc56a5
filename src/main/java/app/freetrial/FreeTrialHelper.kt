/*
 * Decides when to open the free trial screen and opens it through a deep link. handleExtras serves
 * incoming notification or link extras, and showFreeTrialIfEligible serves the in-app checks
 * against profile and preferences. Both reach openFreeTrialScreen, which turns two trigger flags
 * into a splash id and a source string, builds the link with FreeTrialUtils and starts
 * FreeTrialDeepLinkActivity. The back-pressed flag in FreeTrialUtils is read before the decision
 * and cleared afterwards.
 */
package app.freetrial

import android.content.Context
import android.os.Bundle
import app.analytics5.AppEventTracker
import com.obvivio.basic.free_trial.view.activity.FreeTrialDeepLinkActivity
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.UserActivityPreference
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.Profile

object FreeTrialHelper {

    /**
     * Determines the free trial source from the trigger that fired.
     */
    private fun getFreeTrialSource(
        shouldShowFreeTrialOnAppBoot: Boolean,
        shouldShowFreeTrialOnElsaLor: Boolean
    ): String {

        // Order decides the result: the first argument wins over the second, and with both false
        // the result is "old_cohort".
        when {
            shouldShowFreeTrialOnAppBoot -> return "app_launch"
            shouldShowFreeTrialOnElsaLor -> return "food_track"
        }

        return "old_cohort"
    }

    private fun getSplashId(
        shouldShowFreeTrialAfterOB: Boolean,
        shouldShowFreeTrialOnElsaLor: Boolean
    ): Int {
        return when {
            // The food track flag is checked before the after-onboarding flag, the reverse of the
            // source order. Both callers pass flags that are never true together, so the two
            // orders agree.
            shouldShowFreeTrialOnElsaLor -> 122
            shouldShowFreeTrialAfterOB -> 121
            else -> 124
        }
    }

    private fun openFreeTrialScreen(
        context: Context,
        shouldShowFreeTrialAfterOB: Boolean,
        shouldShowFreeTrialOnElsaLor: Boolean
    ) {
        val splashIdToOpen =
            getSplashId(shouldShowFreeTrialAfterOB, shouldShowFreeTrialOnElsaLor)
        // The after-onboarding flag fills the app-launch parameter. After onboarding alone gives
        // "app_launch" with 121, food track gives "food_track" with 122, and neither gives
        // "old_cohort" with 124.
        val source = getFreeTrialSource(shouldShowFreeTrialAfterOB, shouldShowFreeTrialOnElsaLor)
        val deeplink = FreeTrialUtils.getSplashString(context, splashIdToOpen)

        FreeTrialDeepLinkActivity.start(context, deeplink, source, false)
    }

    /**
     * A notification or deep link that asks for the free trial screen ("open_free_trial") opens
     * it; the trial source is the food track one when the link says so ("ft_source" = food_track).
     */
    fun handleExtras(context: Context, extras: Bundle) {
        if (!extras.getBoolean("open_free_trial", false)) return
        // A missing ft_source compares as not equal, so the screen opens on the after-onboarding
        // path (splash 121, "app_launch").
        val fromFoodTrack = "food_track".equals(extras.getString("ft_source"), ignoreCase = true)
        openFreeTrialScreen(context, !fromFoodTrack, fromFoodTrack)
    }

    /**
     * Will try showing free trial screen, if eligible
     * @return true if screen shown, else false
     */
    fun showFreeTrialIfEligible(context: Context, isFromOnCreate: Boolean, profile: Profile): Boolean {

        val hmePref = HmePref.getInstance()
        //Ignore new ft flow if old trigger enabled
        if (hmePref.isOldFtTriggerEnabled()) {
            // This early exit leaves the back-pressed flag untouched, unlike the other two exits.
            return false
        }

        val freeTrialUtils = FreeTrialUtils.getInstance()
        val localUtils = LocalUtils.instance

        val userActivityPreference = UserActivityPreference.instance

        // isFromOnCreate selects which trigger is evaluated, so at most one of these two flags is
        // true.
        val shouldShowFreeTrialAfterOB =
            isFromOnCreate
                    && PremiumAppUtils.shouldShowFreeTrialOB(profile, localUtils, freeTrialUtils)

        val shouldShowFreeTrialOnElsaLor =
            !isFromOnCreate
                    && PremiumAppUtils.shouldShowFreeTrialOnElsaLor(profile,localUtils)

        // The existing-cohort check runs whatever isFromOnCreate is. When it alone holds, both
        // flags passed on are false, giving splash 124 and "old_cohort".
        val shouldShowFreeTrialForExistingCohort =
            PremiumAppUtils.shouldShowFreeTrialOBForOldCohort(
                profile,
                localUtils,
                freeTrialUtils,
                userActivityPreference
            )

        // A back press from the trial screen suppresses opening it once. The flag is cleared in
        // both branches, so the suppression lasts for a single call.
        if ((shouldShowFreeTrialAfterOB || shouldShowFreeTrialOnElsaLor
                    || shouldShowFreeTrialForExistingCohort)
            && !freeTrialUtils.isBackPressedFromFreeTrial
        ) {
            openFreeTrialScreen(
                context,
                shouldShowFreeTrialAfterOB,
                shouldShowFreeTrialOnElsaLor
            )

            AppEventTracker.trackPopup("", "Free Trial")
            freeTrialUtils.setShowFTFCPopupPostElsaLor(false)
            FreeTrialUtils.getInstance().setIsBackPressedFromFreeTrial(false)
            return true
        } else {
            FreeTrialUtils.getInstance().setIsBackPressedFromFreeTrial(false)
        }

        return false
    }
}
