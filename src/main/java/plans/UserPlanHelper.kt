package plans

import android.content.Context
import app.async.ResultCallback
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.services.ProfileFetchJobIntentService

/**
 * Whether the signed-in user has a plan: a premium membership or a purchased plan on the profile.
 */
object UserPlanHelper {

    /**
     * Answers from the stored profile; with [refreshProfile] the profile is also fetched again (and,
     * with [notifyOnChange], a plan change broadcast) so the next check sees a plan bought elsewhere.
     */
    @JvmStatic
    fun checkUserPlan(
        context: Context,
        refreshProfile: Boolean,
        callback: ResultCallback<Boolean>,
        notifyOnChange: Boolean
    ) {
        val profile = ObvivioApp.getInstance().profile
        if (refreshProfile) {
            ProfileFetchJobIntentService.enqueueProfileFetch(context, notifyOnChange, true)
        }
        callback.onResult(profile.isPremiumUser || profile.purchasedPlan != null)
    }
}
