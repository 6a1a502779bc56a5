/*
 * Extends BranchManager with a lazily created shared instance and share helpers. Each helper fills
 * a share-params object with a redirect URL or detail path and a campaign, then passes it to
 * generateShareLink or generateShareLinkWithTags with the caller's callback. It also reads a
 * referral code, maps an activity name to a gratification category, and fetches a campaign source
 * on the IO scheduler with the result observed on the main thread.
 */
package app.share

import android.content.Context
import app.branch2.BranchCallback
import app.branch2.BranchManager
import com.obvivio.basic.branch.BranchWorkoutDetailShareParams
import com.obvivio.basic.branch.BranchWorkoutFeedbackShareParams
import com.obvivio.basic.branch.InAppShareParams
import com.obvivio.basic.branch.PlanShareParams
import com.obvivio.basic.branch.TransformationShareParams
import com.obvivio.basic.persistence.AppConfigPreference
import app.schedulers.android.MainScheduler
import org.json.JSONObject
import app.base.rx.ErrorAwareObserver

class BranchHolder : BranchManager() {
    /**
     * Every construction calls setInstance, including any made directly rather than through
     * instance.
     */
    init {
        setInstance(this)
    }

    companion object {
        /**
         * Kotlin's default lazy mode is synchronized, so concurrent first accesses still create a
         * single holder.
         */
        private val lazyInstance = lazy { BranchHolder() }

        /**
         * JvmStatic lets Java callers write BranchHolder.getInstance() instead of going through
         * Companion.
         */
        @JvmStatic
        val instance: BranchHolder
            get() = lazyInstance.value
    }

    /**
     * The caller's url becomes the redirect as given, and no tag is attached.
     */
    fun shareSubscriptionPlan(context: Context, url: String, feature: String, listener: BranchCallback) {
        val params = PlanShareParams(null)
        params.redirectionUrl = url
        params.campaign = feature
        generateShareLink(context, params, null, listener)
    }

    fun shareInAppTab(context: Context, tabToOpen: String, feature: String, tag: String?, listener: BranchCallback) {
        val params = InAppShareParams(null)
        // tabToOpen is inserted as-is into the query, so "home" yields
        // ...DashboardActivity?tab_name_to_open=home.
        params.redirectionUrl = "exampleapp://activity/DashboardActivity?tab_name_to_open=$tabToOpen"
        params.campaign = feature
        generateShareLink(context, params, tag, listener)
    }

    fun shareInAppDashboard(context: Context, feature: String, tag: String?, listener: BranchCallback) {
        val params = InAppShareParams(null)
        params.redirectionUrl = "exampleapp://activity/DashboardActivity"
        params.campaign = feature
        generateShareLink(context, params, tag, listener)
    }

    /**
     * Builds the same link as shareInAppTab but passes an array of tags to the tagged generator.
     */
    fun shareInAppTabWithTags(context: Context, tabToOpen: String, feature: String, tag: Array<String>, listener: BranchCallback) {
        val params = InAppShareParams(null)
        params.redirectionUrl = "exampleapp://activity/DashboardActivity?tab_name_to_open=$tabToOpen"
        params.campaign = feature
        generateShareLinkWithTags(context, params, tag, listener)
    }

    fun shareTransformation(context: Context, feature: String, tag: String?, listener: BranchCallback) {
        val params = TransformationShareParams(null)
        // Redirects to the dashboard with no tab parameter.
        params.setRedirectionUrl("exampleapp://activity/DashboardActivity")
        params.setCampaign(feature)
        generateShareLink(context, params, tag, listener)
    }

    fun shareTransformationWithTags(context: Context, feature: String, tag: Array<String>, listener: BranchCallback) {
        val params = TransformationShareParams(null)
        params.setRedirectionUrl("exampleapp://activity/DashboardActivity")
        params.setCampaign(feature)
        generateShareLinkWithTags(context, params, tag, listener)
    }

    fun shareWorkoutFeedback(context: Context, tag: String?, listener: BranchCallback) {
        val params = BranchWorkoutFeedbackShareParams()
        // tag serves both as the workout_set_id value and as the link tag. A null tag is rendered
        // by the string template as the text "null".
        params.setDetailPath("?workout_set_id=$tag")
        generateShareLink(context, params, tag, listener)
    }

    fun shareWorkoutDetail(context: Context, tag: String?, listener: BranchCallback) {
        val params = BranchWorkoutDetailShareParams()
        params.setDetailPath("?workout_set_id=$tag")
        generateShareLink(context, params, tag, listener)
    }

    fun getReferralCode(referringParams: JSONObject): String? {
        // A missing key yields the empty fallback rather than null.
        return referringParams.optString("referral_code", "")
    }

    fun getGratificationCategory(activity: String): String {
        // The check is reversed: each fixed keyword is tested for containing the activity,
        // ignoring case, and the first match wins. For example, "WATER" maps to
        // gratification_water, and "in" matches no earlier keyword until "protein", giving
        // gratification_protein. "weight" reaches weight_goal before weight_reduce_progress. Input
        // with no match gives an empty string.
        return when {
            "water".contains(activity, true) -> {
                "gratification_water"
            }
            "steps".contains(activity, true) -> {
                "gratification_steps"
            }
            "sleep".contains(activity, true) -> {
                "gratification_sleep"
            }
            "workout".contains(activity, true) -> {
                "gratification_workout"
            }
            "pfcf".contains(activity, true) -> {
                "gratification_pfcf"
            }
            "protein".contains(activity, true) -> {
                "gratification_protein"
            }
            "fibre".contains(activity, true) -> {
                "gratification_fibre"
            }
            "weight_goal".contains(activity, true) -> {
                "gratification_weight_goal"
            }
            "weight_reduce_progress".contains(activity, true) -> {
                "gratification_weight_reduce_progress"
            }
            else -> {
                ""
            }
        }
    }

    fun subscribeCampaign(campaign: String) {
        // The stored campaign is cleared only on success. Errors go to ShareSubscriber and leave
        // the stored campaign in place.
        fetchBranchSource(campaign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(MainScheduler.mainThread())
                .doOnSuccess { AppConfigPreference.getInstance().setBranchCampaign(null) }
                .subscribe(ShareSubscriber())
    }

    /**
     * Adds nothing to ErrorAwareObserver, and its internal constructor limits creation to this
     * module.
     */
    class ShareSubscriber internal constructor() : ErrorAwareObserver<com.google.gson.JsonElement>()
}
