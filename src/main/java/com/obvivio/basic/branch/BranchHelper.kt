/*
 * Builds Branch share links for plans, in-app screens, transformations and workouts, and reads
 * values back from a link's referring parameters. Each share method fills a share-params object
 * with a redirect URL, a campaign or a detail path. It then hands that object and the caller's
 * listener to the base class's generateShareLink or generateShareLinkWithTags. One shared instance
 * is built lazily, and initialize passes the app and its manifest key to setup. postBranchSource
 * reports a campaign and clears the stored one once the report succeeds.
 */
package com.obvivio.basic.branch

import android.content.Context
import android.content.pm.PackageManager
import com.obvivio.basic.ObvivioApp
import com.obvivio.branch.BaseBranchHelper
import com.obvivio.branch.BranchApi
import com.obvivio.branch.BranchUrlGeneratorListener as BranchListener
import com.google.gson.JsonElement
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import app.schedulers.android.MainScheduler as MainThreadScheduler
import org.json.JSONObject
import schedulers.IoScheduler

/**
 * Create deep link and share on social media or through other apps.
 */
class BranchHelper : BaseBranchHelper() {

    /**
     * Kotlin's default lazy is synchronized, so the first caller on any thread builds the single
     * shared helper.
     */
    companion object {
        @JvmStatic
        val instance: BranchHelper by lazy { BranchHelper() }
    }

    /**
     * Each construction hands itself to setBaseInstance, including the one made through instance.
     */
    init {
        setBaseInstance(this)
    }

    /**
     * Hands Branch the application and its key, the manifest's io.branch.sdk.BranchKey meta-data;
     * the session itself starts on the first Branch call. Without a key nothing is set up.
     */
    fun initialize() {
        // The key comes from the application's own package manifest, not from any caller's
        // context.
        val app = ObvivioApp.getInstance()
        // The flags overload of getApplicationInfo is deprecated on newer Android levels, and
        // metaData is null when the manifest has no meta-data, which leaves key null.
        @Suppress("DEPRECATION")
        val key = app.packageManager
            .getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("io.branch.sdk.BranchKey")
        if (!key.isNullOrBlank()) {
            setup(app, key)
        }
    }

    /**
     * The caller's url becomes the redirect target and feature becomes the campaign; no tag is
     * sent.
     */
    fun sharePlan(context: Context, url: String, feature: String, listener: BranchListener) {
        val shareParams = PlanShareParams(null)
        shareParams.redirectionUrl = url
        shareParams.campaign = feature
        generateShareLink(context, shareParams, null, listener)
    }

    /**
     * Every in-app share redirects to DashboardActivity through the hmein scheme, and tag may be
     * null.
     */
    fun shareInApp(context: Context, feature: String, tag: String?, listener: BranchListener) {
        val shareParams = InAppShareParams(null)
        shareParams.redirectionUrl = "hmein://activity/DashboardActivity"
        shareParams.campaign = feature
        generateShareLink(context, shareParams, tag, listener)
    }

    fun shareInAppTab(
        context: Context,
        tabToOpen: String,
        feature: String,
        tag: String?,
        listener: BranchListener
    ) {
        val shareParams = InAppShareParams(null)
        shareParams.redirectionUrl = "hmein://activity/DashboardActivity?tab_name_to_open=$tabToOpen"
        shareParams.campaign = feature
        generateShareLink(context, shareParams, tag, listener)
    }

    /**
     * Builds the same link as shareInAppTab, but the tag array goes to generateShareLinkWithTags.
     */
    fun shareInAppTabWithTags(
        context: Context,
        tabToOpen: String,
        feature: String,
        tag: Array<String>,
        listener: BranchListener
    ) {
        val shareParams = InAppShareParams(null)
        shareParams.redirectionUrl = "hmein://activity/DashboardActivity?tab_name_to_open=$tabToOpen"
        shareParams.campaign = feature
        generateShareLinkWithTags(context, shareParams, tag, listener)
    }

    /**
     * Sets the same fields through setter calls instead of property syntax, and the redirect is
     * always the dashboard.
     */
    fun shareTransformation(
        context: Context,
        feature: String,
        tag: String?,
        listener: BranchListener
    ) {
        val shareParams = TransformationShareParams(null)
        shareParams.setRedirectionUrl("hmein://activity/DashboardActivity")
        shareParams.setCampaign(feature)
        generateShareLink(context, shareParams, tag, listener)
    }

    /**
     * This is the array-of-tags variant of shareTransformation.
     */
    fun shareTransformationWithTags(
        context: Context,
        feature: String,
        tag: Array<String>,
        listener: BranchListener
    ) {
        val shareParams = TransformationShareParams(null)
        shareParams.setRedirectionUrl("hmein://activity/DashboardActivity")
        shareParams.setCampaign(feature)
        generateShareLinkWithTags(context, shareParams, tag, listener)
    }

    /**
     * tag serves twice, as the workout_set_id in the detail path and as the link tag, so a tag of
     * "42" gives the path ?workout_set_id=42.
     */
    fun shareWorkoutFeedback(context: Context, tag: String?, listener: BranchListener) {
        val shareParams = BranchWorkoutFeedbackShareParams()
        shareParams.setDetailPath("?workout_set_id=$tag")
        generateShareLink(context, shareParams, tag, listener)
    }

    /**
     * Follows the same path as shareWorkoutFeedback, only with the detail share params.
     */
    fun shareWorkoutDetail(context: Context, tag: String?, listener: BranchListener) {
        val shareParams = BranchWorkoutDetailShareParams()
        shareParams.setDetailPath("?workout_set_id=$tag")
        generateShareLink(context, shareParams, tag, listener)
    }

    /**
     * Returns an empty string when referral_code is absent.
     */
    fun getReferralCode(referringParams: JSONObject) = referringParams.optString("referral_code", "")

    /**
     * The link's share type is its campaign ("streaks", "workout_sets_detail", "sp_diet_plan", ...),
     * as the share params set it; an empty string when the link has none.
     */
    fun getShareType(referringParams: JSONObject): String = getCampaign(referringParams)

    /**
     * Matching ignores case, so "Water" or "WATER" both give gratification_water, and anything
     * else, such as "walk", gives an empty string.
     */
    fun getGratificationKey(activity: String): String {
        return when {
            "water".equals(activity, ignoreCase = true) -> "gratification_water"
            "steps".equals(activity, ignoreCase = true) -> "gratification_steps"
            "sleep".equals(activity, ignoreCase = true) -> "gratification_sleep"
            "workout".equals(activity, ignoreCase = true) -> "gratification_workout"
            "pfcf".equals(activity, ignoreCase = true) -> "gratification_pfcf"
            "protein".equals(activity, ignoreCase = true) -> "gratification_protein"
            "fibre".equals(activity, ignoreCase = true) -> "gratification_fibre"
            "weight_goal".equals(activity, ignoreCase = true) -> "gratification_weight_goal"
            "weight_reduce_progress".equals(
                activity,
                ignoreCase = true
            ) -> "gratification_weight_reduce_progress"

            else -> ""
        }
    }

    /**
     * The request runs on the IO scheduler, and its result is delivered on the main thread.
     */
    fun postBranchSource(campaign: String) {
        BranchApi.fetchBranchCampaign(campaign).subscribeOn(IoScheduler.io())
            .observeOn(MainThreadScheduler.mainThread()).doOnSuccess {
                // The stored campaign is cleared to null only on success; a failure leaves it in
                // place.
                AppConfigPreference.getInstance().setBranchCampaign(null)
            }.subscribe(BranchSourceObserver())
    }

    /**
     * Adds nothing to its parent, so results and errors are handled as the adapter handles them.
     */
    class BranchSourceObserver : ApiObserver<JsonElement>() {}
}
