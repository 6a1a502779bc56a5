/*
 * Wraps the Branch SDK in a helper that subclasses configure through setup and that initializes
 * itself lazily. Each SDK-facing call first runs ensureInitialized. That creates the Branch
 * instance only once an application and a non-blank key are set and the API environment is
 * production. While Branch is not initialized, callbacks receive null data or a generic error
 * string, and logging calls return silently. Session methods hand intent data to Branch's session
 * builder and pass its JSON and error message to the caller's lambda. Share and referral params
 * become Branch objects, gain tags, and report through a BranchUrlGeneratorListener that accepts
 * at most one result.
 */
package com.obvivio.branch

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri

import com.google.gson.JsonElement
import com.obvivio.base.AppLogger
import com.obvivio.base.app.AppConfig
import com.obvivio.base.rest.BaseApiUrls
import com.obvivio.base.utils.BaseAlertManager
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchContentSchema
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType
import io.branch.referral.util.LinkProperties
import io.branch.referral.util.ProductCategory
import io.branch.referral.validators.IntegrationValidator
import io.reactivex.Single

import java.util.HashMap

import org.json.JSONObject

abstract class BaseBranchHelper {

    private var application: Application? = null
    private var branchKey: String? = null

    /**
     * Set only after getAutoInstance returns without throwing, and never reset. A failed attempt
     * is therefore retried on the next call, and a successful one is not repeated.
     */
    private var isInitialized = false

    /**
     * Must run before any other call. Until both fields are set, ensureInitialized does nothing
     * and every operation takes its not-initialized path.
     */
    protected fun setup(context: Application, branchKey: String) {
        application = context
        this.branchKey = branchKey
    }

    /**
     * Fills the companion's lateinit baseInstance; reading baseInstance before this call throws
     * UninitializedPropertyAccessException.
     */
    fun setBaseInstance(instance: BaseBranchHelper) {
        baseInstance = instance
    }

    // Branch is initialized lazily, and only against the production environment
    private fun ensureInitialized() {
        // The early return on isInitialized keeps getAutoInstance to one successful run. Outside
        // production nothing is initialized, so every caller sees isInitialized as false.
        if (application == null ||
            branchKey.isNullOrBlank() ||
            isInitialized ||
            !isProdEnvironment()
        ) {
            return
        }
        // Local copies of the mutable properties allow smart-casting to non-null types for the
        // initBranch call.
        val context = application
        val key = branchKey
        if (context != null && key != null) {
            initBranch(context, key)
        }
    }

    private fun isProdEnvironment(): Boolean {
        return BaseApiUrls.isProd()
    }

    /**
     * An exception from getAutoInstance is sent to crash logging and to an alert event.
     * isInitialized stays false, so the next call tries again.
     */
    private fun initBranch(context: Context, branchKey: String) {
        try {
            Branch.getAutoInstance(context, branchKey)
            isInitialized = true
            AppLogger.d("debug-libs", "Branch initialized")
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            AppLogger.d("debug-libs", "Branch init failed: ${e.message}")
            BaseAlertManager.logEvent(
                "AppLaunchLibsError",
                "checkAndInit Branch",
                e.message ?: "Unknown"
            )
        }
    }

    protected fun handleDeepLink(
        context: Activity,
        data: Uri?,
        onBranchInitCallback: (JSONObject?, String?) -> Unit
    ) {
        ensureInitialized()
        // The caller still gets exactly one callback: null data and the generic error text.
        if (!isInitialized) {
            onBranchInitCallback(null, context.getString(R.string.error_generic_text))
            return
        }
        // The integration validator runs only in dev builds.
        if (BaseObviVioUtils.isDevApk()) {
            IntegrationValidator.validate(context)
        }
        // reInit restarts the session with the given Uri, whereas initSession calls init() and
        // passes no data.
        Branch.sessionBuilder(context)
            .withCallback { obj, branchError ->
                onBranchInitCallback.invoke(obj, branchError?.message)
            }
            .withData(data)
            .reInit()
    }

    /**
     * Unlike handleDeepLink, the callback receives the universal object's JSON rather than the raw
     * session JSON. Link properties are dropped and no integration validation runs.
     */
    protected fun handleDeepLinkWithProperties(
        context: Activity,
        data: Uri?,
        onBranchInitCallback: (JSONObject?, String?) -> Unit
    ) {
        ensureInitialized()
        if (!isInitialized) {
            onBranchInitCallback(null, context.getString(R.string.error_generic_text))
            return
        }
        Branch.sessionBuilder(context)
            .withCallback { universalObject, linkProperties, branchError ->
                onBranchInitCallback.invoke(universalObject?.convertToJson(), branchError?.message)
            }
            .withData(data)
            .reInit()
    }

    /**
     * Returns null when Branch is not initialized; otherwise returns the params Branch holds from
     * its latest session.
     */
    protected fun getLatestReferringParams(): JSONObject? {
        ensureInitialized()
        if (!isInitialized) return null
        return Branch.getInstance().getLatestReferringParams()
    }

    /**
     * A missing key yields an empty string, never null. For {"~campaign":"x"}, getFeature returns
     * "" and getCampaign returns "x".
     */
    fun getFeature(referringParams: JSONObject): String {
        return referringParams.optString("~feature", "")
    }

    protected fun getCampaign(referringParams: JSONObject): String {
        return referringParams.optString("~campaign", "")
    }

    fun initSession(
        context: Activity,
        onBranchInitCallback: (JSONObject?, String?) -> Unit
    ) {
        ensureInitialized()
        if (!isInitialized) {
            onBranchInitCallback(null, context.getString(R.string.error_generic_text))
            return
        }
        Branch.sessionBuilder(context)
            .withCallback { universalObject, linkProperties, branchError ->
                onBranchInitCallback.invoke(universalObject?.convertToJson(), branchError?.message)
            }
            .init()
    }

    /**
     * Branch's logout clears the identity set through setIdentity.
     */
    fun resetSession() {
        ensureInitialized()
        if (!isInitialized) return
        Branch.getInstance().logout()
    }

    fun setIdentity(identity: String) {
        ensureInitialized()
        if (!isInitialized) return
        Branch.getInstance().setIdentity(identity)
    }

    fun setTrackingDisabled(disableTracking: Boolean) {
        ensureInitialized()
        if (!isInitialized) return
        Branch.getInstance().disableTracking(disableTracking)
    }

    /**
     * Skips ensureInitialized. The two flags are checked independently: a debug build enables test
     * mode, and AppLogger's debug flag enables SDK logging.
     */
    fun enableDebugLogging() {
        if (isDebugBuild) {
            Branch.enableTestMode()
        }
        if (AppLogger.isDebugEnabled()) {
            Branch.enableLogging()
        }
    }

    fun logEvent(context: Context, event: String) {
        ensureInitialized()
        if (!isInitialized) return
        try {
            // Exceptions from building or sending the event are reported and not rethrown.
            BranchEvent(event)
                .logEvent(context)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * The extra is stored under the key "param". ("share", "abc") logs event "share" with
     * param=abc, and a null extra logs the event with no custom data.
     */
    fun logEventWithParam(context: Context, action: String, extra: String?) {
        ensureInitialized()
        if (!isInitialized) return

        val eventData: HashMap<String, String>? = if (extra != null) {
            HashMap<String, String>(1).apply { put("param", extra) }
        } else {
            null
        }
        logEventWithExtras(context, action, eventData)
    }

    fun logPurchase(
        context: Context,
        isMicroPlan: Boolean,
        microPlanEvent: String,
        amountValue: Int,
        planName: String,
        data: Map<String, String>
    ) {
        ensureInitialized()
        if (!isInitialized) return

        // A micro plan logs only a bare event named microPlanEvent, and amountValue, planName and
        // data are ignored. Any other plan logs the standard PURCHASE event.
        val branchUniversalObject: BranchEvent = if (isMicroPlan) {
            BranchEvent(microPlanEvent)
        } else {
            BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
        }

        if (!isMicroPlan) {
            // Revenue is set only for non-negative amounts, but the item price below is set
            // regardless. With 499, revenue and price are both 499.0 INR.
            if (amountValue >= 0) {
                branchUniversalObject.setRevenue(amountValue.toDouble())
                branchUniversalObject.setCurrency(CurrencyType.INR)
            }

            // Exactly one content item with quantity 1, and planName serves as both product name
            // and SKU.
            val quantity = 1.0
            branchUniversalObject
                .addContentItems(
                    BranchUniversalObject()
                        .setContentMetadata(
                            ContentMetadata()
                                .setPrice(amountValue.toDouble(), CurrencyType.INR)
                                .setProductCategory(ProductCategory.SOFTWARE)
                                .setProductName(planName)
                                .setQuantity(quantity)
                                .setSku(planName)
                                .setContentSchema(BranchContentSchema.COMMERCE_SERVICE)
                        )
                )

            for ((key, value) in data) {
                branchUniversalObject.addCustomDataProperty(key, value)
            }
        }

        // Not wrapped in try/catch, unlike logEvent, so exceptions from the SDK reach the caller.
        branchUniversalObject.logEvent(context)
    }

    private fun generateLink(
        activity: Context,
        branchUniversalObject: BranchUniversalObject,
        linkProperties: LinkProperties,
        tag: String?,
        branchAppLinkGeneratorListener: BranchUrlGeneratorListener
    ) {
        ensureInitialized()
        if (!isInitialized) {
            branchAppLinkGeneratorListener.onError(activity.getString(R.string.error_generic_text))
            return
        }
        // Adds the tag to the caller's LinkProperties object itself.
        tag?.let {
            linkProperties.addTag(it)
        }
        branchUniversalObject.generateShortUrl(activity, linkProperties) { url, branchError ->
            if (!branchAppLinkGeneratorListener.isDone) {
                branchAppLinkGeneratorListener.isDone = true
                if (branchError != null) {
                    branchAppLinkGeneratorListener.onError(branchError.message)
                } else {
                    // With no error, the url is asserted non-null before being passed on.
                    branchAppLinkGeneratorListener.onSuccess(url!!)
                }
            }
        }
    }

    fun generateShareLink(
        context: Context,
        param: BaseBranchShareParams,
        tag: String?,
        listener: BranchUrlGeneratorListener
    ) {
        // generateLink repeats this check, so the listener still hears back once if initialization
        // is lost between the two checks.
        ensureInitialized()
        if (!isInitialized) {
            listener.onError(context.getString(R.string.error_generic_text))
            return
        }
        val branchUniversalObject = param.toBranchUniversalObject()
        val linkProperties = param.toLinkProperties()
        generateLink(
            context,
            branchUniversalObject,
            linkProperties,
            tag,
            listener
        )
    }

    fun generateShareLinkWithTags(
        context: Context,
        param: BaseBranchShareParams,
        tags: Array<String>,
        listener: BranchUrlGeneratorListener
    ) {
        ensureInitialized()
        if (!isInitialized) {
            listener.onError(context.getString(R.string.error_generic_text))
            return
        }
        val branchUniversalObject = param.toBranchUniversalObject()
        val linkProperties = param.toLinkProperties()
        // All tags are added here, and null is passed so generateLink adds no further tag.
        for (itemTag in tags) {
            linkProperties.addTag(itemTag)
        }
        generateLink(
            context,
            branchUniversalObject,
            linkProperties,
            null,
            listener
        )
    }

    /**
     * The tag is non-null, so generateLink always adds it to the referral link.
     */
    fun generateReferralLink(
        context: Context,
        param: BaseBranchReferralParams,
        tag: String,
        listener: BranchUrlGeneratorListener
    ) {
        ensureInitialized()
        if (!isInitialized) {
            listener.onError(context.getString(R.string.error_generic_text))
            return
        }
        val branchUniversalObject = param.toBranchUniversalObject()
        val linkProperties = param.toLinkProperties()

        generateLink(
            context,
            branchUniversalObject,
            linkProperties,
            tag,
            listener
        )
    }

    fun fetchCampaignData(campaign: String): Single<JsonElement> {
        ensureInitialized()
        // Throws at call time instead of returning Single.error, so callers must catch around the
        // call as well as subscribing for errors.
        if (!isInitialized) {
            throw Exception("Branch not initialized")
        }
        return BranchApi.fetchBranchCampaign(campaign)
    }

    /**
     * Each value is converted with toString. A null map returns the event unchanged.
     */
    protected fun addExtras(
        branchEvent: BranchEvent,
        extras: Map<String, Any>?
    ): BranchEvent {
        if (extras == null) {
            return branchEvent
        }
        for ((key, value) in extras) {
            branchEvent.addCustomDataProperty(key, value.toString())
        }
        return branchEvent
    }

    protected fun logEventWithExtras(
        context: Context,
        event: String,
        extras: Map<String, Any>?
    ) {
        ensureInitialized()
        if (!isInitialized) return
        val branchEvent = BranchEvent(event)
        try {
            // Exceptions are reported and swallowed, matching logEvent.
            addExtras(branchEvent, extras).logEvent(context)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    companion object {
        /**
         * Evaluated once, when the companion object is first initialized.
         */
        val isDebugBuild = AppConfig.isDebugBuild()

        lateinit var baseInstance: BaseBranchHelper
            private set
    }
}
