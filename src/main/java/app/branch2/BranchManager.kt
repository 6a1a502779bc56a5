/*
 * Wraps the Branch SDK behind a shared abstract manager: a subclass registers itself with
 * setInstance, and callers reach it through baseInstance. init only stores the application and
 * key. The SDK is started lazily by ensureInitialized, which the SDK-facing methods call first,
 * and only once the API layer reports ready. When the SDK is not started, methods return silently,
 * return null, send a branch_not_initialized string to their callback, or throw. Link generation
 * goes through createLink and onLinkCreated, and fetchBranchSource posts a campaign through
 * BranchSourceRepository.
 */
package app.branch2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import com.obvivio.basic.R
import app.branch.DebugHelper
import com.google.gson.JsonElement
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.ApiWrapperHolder
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.branch.BaseBranchReferralParams
import com.obvivio.branch.BaseBranchShareParams
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchContentSchema
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType
import io.branch.referral.util.LinkProperties
import io.branch.referral.util.ProductCategory
import io.reactivex.Single
import org.json.JSONObject
import environment.AppEnvironment
import tracking.TrackingEvent

abstract class BranchManager {

    companion object {
        /**
         * Captured once when the companion initializes; logout reads this copy, while
         * initSessionWithUri queries AppEnvironment on every call.
         */
        private val isDebug: Boolean = AppEnvironment.isDebug()

        fun isDebugBuild(): Boolean = isDebug

        /**
         * Holds the registered subclass and stays null until a subclass calls setInstance.
         */
        private var branchInstance: BranchManager? = null

        val baseInstance: BranchManager
            get() {
                // Throws UninitializedPropertyAccessException instead of returning null, so
                // setInstance must run before the first access.
                if (branchInstance != null) {
                    return branchInstance!!
                }
                throw UninitializedPropertyAccessException(
                    "lateinit property baseInstance has not been initialized"
                )
            }
    }

    /**
     * Becomes true only after Branch.getAutoInstance returns without throwing, and nothing here
     * resets it to false.
     */
    private var initialized = false
    /**
     * Both are set by init; until then ensureInitialized returns without starting the SDK.
     */
    private var application: Application? = null
    private var branchKey: String? = null

    // Initializes Branch lazily once a key is set and the API layer is ready
    private fun ensureInitialized() {
        // Does nothing without an application or with a null or blank key, and does not start the
        // SDK a second time once it is up.
        if (application == null || branchKey.isNullOrBlank() || initialized) {
            return
        }
        // If the API layer is not ready yet, initialized stays false and the next public call
        // tries again.
        if (isInitialized()) {
            initBranch(application ?: return, branchKey ?: return)
        }
    }

    private fun initBranch(context: Context, branchKey: String) {
        try {
            Branch.getAutoInstance(context, branchKey)
            // Set after getAutoInstance, so a start that throws leaves the flag false and the next
            // ensureInitialized retries.
            initialized = true
            IxtevoLogger.debug("debug-libs", "Branch initialized")
        } catch (e: Exception) {
            CrashReporter.logException(e)
            IxtevoLogger.debug("debug-libs", "Branch init failed: " + e.message)
            // A failure is also reported to crash reporting and logged as an AppLaunchLibsError
            // event carrying the message, or "Unknown" when the exception has none.
            EventLogger.logEventWithState(
                "AppLaunchLibsError",
                "checkAndInit Branch",
                e.message ?: "Unknown"
            )
        }
    }

    private fun isInitialized(): Boolean {
        return ApiWrapperHolder.isInitialized()
    }

    fun initSession(
        context: Activity,
        onBranchInitCallback: Function2<JSONObject?, String?, Unit>
    ) {
        ensureInitialized()
        // Without a started SDK, the callback is invoked synchronously with a null result and the
        // localized not-initialized message.
        if (!initialized) {
            onBranchInitCallback.invoke(
                null,
                context.getString(R.string.branch_not_initialized)
            )
            return
        }
        // Uses reInit. The callback receives the universal object converted to JSON (or null),
        // plus Branch's error message when there is one.
        Branch.sessionBuilder(context).withCallback { universalObject, linkProperties, error ->
            onBranchInitCallback.invoke(universalObject?.convertToJson(), error?.message)
        }.reInit()
    }

    fun trackEventWithExtra(context: Context, action: String, extra: String?) {
        ensureInitialized()
        if (!initialized) return

        // A non-null extra becomes a single-entry map under "param", so extra "home" gives
        // {param=home}. A null extra logs the event with no custom data.
        val extras = extra?.let {
            HashMap<String, String>(1).apply {
                put("param", it)
            }
        }
        trackEvent(context, action, extras)
    }

    fun trackEvent(context: Context, event: String, extras: Map<String, Any>?) {
        ensureInitialized()
        if (!initialized) return
        val branchEvent = TrackingEvent(event)
        // Exceptions from adding extras or logging go to crash reporting instead of being thrown
        // to the caller.
        try {
            addExtras(branchEvent, extras).log(context)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    fun trackPurchase(
        context: Context,
        isMicroPlan: Boolean,
        microPlanEvent: String,
        amountValue: Int,
        planName: String,
        data: Map<String, String>
    ) {
        ensureInitialized()
        if (!initialized) return
        // A micro plan logs a custom event named by microPlanEvent with no revenue, content item
        // or custom data, so data is ignored for it.
        val branchEvent = if (isMicroPlan) {
            TrackingEvent(microPlanEvent)
        } else {
            TrackingEvent(BRANCH_STANDARD_EVENT.PURCHASE)
        }
        if (!isMicroPlan) {
            // Revenue and INR currency are attached only when amountValue >= 0. For example, 499
            // sets revenue to 499, while -1 leaves both unset.
            if (amountValue >= 0) {
                branchEvent.setRevenue(amountValue)
                branchEvent.setCurrency(CurrencyType.INR)
            }
            // The single content item describes the plan: the price is amountValue in INR, the
            // quantity is 1.0, and planName is used as both product name and SKU.
            branchEvent.addContentItem(
                BranchUniversalObject()
                    .setContentMetadata(
                        ContentMetadata()
                            .setPrice(
                                amountValue.toDouble(),
                                CurrencyType.INR
                            )
                            .setProductCategory(
                                ProductCategory.SOFTWARE
                            )
                            .setProductName(
                                planName
                            )
                            .setQuantity(
                                1.0
                            )
                            .setSku(
                                planName
                            )
                            .setContentSchema(
                                BranchContentSchema.COMMERCE_SERVICE
                            )
                    )
            )
            for ((key, value) in data) {
                branchEvent.addCustomData(key, value)
            }
        }
        // Unlike trackEvent, an exception from logging here propagates to the caller.
        branchEvent.log(context)
    }

    /**
     * Subclasses call this to become the instance returned by baseInstance; a later call replaces
     * the earlier one.
     */
    protected fun setInstance(instance: BranchManager) {
        branchInstance = instance
    }

    /**
     * Only stores the values. The SDK starts on the next call that runs ensureInitialized while
     * the API layer is ready.
     */
    fun init(context: Application, branchKey: String) {
        this.application = context
        this.branchKey = branchKey
    }

    fun setIdentity(identity: String) {
        ensureInitialized()
        if (!initialized) return
        Branch.getInstance().setIdentity(identity)
    }

    fun logout() {
        // Switches on Branch test mode for debug builds, and SDK logging when the app logger has
        // debug enabled. resetSession is the method that calls Branch logout.
        if (isDebug) {
            Branch.enableTestMode()
        }
        if (IxtevoLogger.isDebugEnabled()) {
            Branch.enableLogging()
        }
    }

    fun setTrackingDisabled(disableTracking: Boolean) {
        ensureInitialized()
        if (!initialized) return
        Branch.getInstance().disableTracking(disableTracking)
    }

    fun generateReferralLink(
        context: Context,
        param: BaseBranchReferralParams,
        tag: String,
        listener: BranchCallback
    ) {
        ensureInitialized()
        if (!initialized) {
            listener.onError(context.getString(R.string.branch_not_initialized))
            return
        }
        // The tag is passed to createLink, which adds it to the link properties built from param.
        createLink(
            context,
            param.toBranchUniversalObject(),
            param.toLinkProperties(),
            tag,
            listener
        )
    }

    fun generateShareLink(
        context: Context,
        param: BaseBranchShareParams,
        tag: String?,
        listener: BranchCallback
    ) {
        ensureInitialized()
        if (!initialized) {
            listener.onError(context.getString(R.string.branch_not_initialized))
            return
        }
        createLink(
            context,
            param.toBranchUniversalObject(),
            param.toLinkProperties(),
            tag,
            listener
        )
    }

    fun generateShareLinkWithTags(
        context: Context,
        param: BaseBranchShareParams,
        tags: Array<String>,
        listener: BranchCallback
    ) {
        ensureInitialized()
        if (!initialized) {
            listener.onError(context.getString(R.string.branch_not_initialized))
            return
        }
        // All tags are added here, so createLink receives a null tag and adds none of its own.
        val linkProperties = param.toLinkProperties()
        for (tag in tags) {
            linkProperties.addTag(tag)
        }
        createLink(
            context,
            param.toBranchUniversalObject(),
            linkProperties,
            null,
            listener
        )
    }

    /**
     * Returns null when the SDK is not started; otherwise returns whatever Branch last stored as
     * referring parameters.
     */
    fun getLatestReferringParams(): JSONObject? {
        ensureInitialized()
        if (!initialized) return null
        return Branch.getInstance().latestReferringParams
    }

    /**
     * Reads the "~campaign" key and returns "" when it is missing. No SDK check is needed because
     * only the given JSON is read.
     */
    fun getCampaign(referringParams: JSONObject): String {
        return referringParams.optString("~campaign", "")
    }

    /**
     * Reads the "~feature" key the same way, returning "" when it is absent.
     */
    fun getFeature(referringParams: JSONObject): String {
        return referringParams.optString("~feature", "")
    }

    private fun addExtras(branchEvent: TrackingEvent, extras: Map<String, Any>?): TrackingEvent {
        if (extras != null) {
            for ((key, value) in extras) {
                // Values are flattened with toString, so an Int 3 is sent as "3".
                branchEvent.addCustomData(key, value.toString())
            }
        }
        return branchEvent
    }

    private fun createLink(
        context: Context,
        buo: BranchUniversalObject,
        linkProperties: LinkProperties,
        tag: String?,
        callback: BranchCallback
    ) {
        ensureInitialized()
        if (!initialized) {
            callback.onError(context.getString(R.string.branch_not_initialized))
            return
        }
        // A null tag adds nothing to the properties.
        if (tag != null) {
            linkProperties.addTag(tag)
        }
        // The result arrives asynchronously through the lambda and is handed to onLinkCreated.
        buo.generateShortUrl(context, linkProperties) { generatedUrl, error ->
            onLinkCreated(callback, generatedUrl, error)
        }
    }

    // Delivers only the first result to the callback
    private fun onLinkCreated(
        callback: BranchCallback,
        generatedUrl: String?,
        error: BranchError?
    ) {
        // isDone is never reset here, so a BranchCallback instance receives at most one result;
        // reusing it for a second link delivers nothing.
        if (callback.isDone) return
        callback.isDone = true
        if (error != null) {
            // An error takes precedence over any URL that came with it.
            callback.onError(error.message)
        } else {
            callback.onSuccess(generatedUrl!!)
        }
    }

    fun resetSession() {
        ensureInitialized()
        if (!initialized) return
        Branch.getInstance().logout()
    }

    fun initSessionWithUri(
        context: Activity,
        data: Uri?,
        onBranchInitCallback: Function2<JSONObject?, String?, Unit>
    ) {
        ensureInitialized()
        if (!initialized) {
            onBranchInitCallback.invoke(
                null,
                context.getString(R.string.branch_not_initialized)
            )
            return
        }

        // DebugHelper is enabled based on AppEnvironment on each call, not on the cached isDebug.
        if (AppEnvironment.isDebug()) {
            DebugHelper.enable(context)
        }

        // Unlike initSession, this uses init with the launching Uri and passes Branch's JSONObject
        // through unconverted.
        Branch.sessionBuilder(context).withCallback { obj, error ->
            onBranchInitCallback.invoke(obj, error?.message)
        }.withData(data).init()
    }

    fun initSessionWithPropertiesAndUri(
        context: Activity,
        data: Uri?,
        onBranchInitCallback: Function2<JSONObject?, String?, Unit>
    ) {
        ensureInitialized()
        if (!initialized) {
            onBranchInitCallback.invoke(
                null,
                context.getString(R.string.branch_not_initialized)
            )
            return
        }
        // Same as initSessionWithUri, except the callback gets the universal object converted to
        // JSON rather than the raw parameters.
        Branch.sessionBuilder(context).withCallback { buo, linkProps, error ->
            onBranchInitCallback.invoke(buo?.convertToJson(), error?.message)
        }.withData(data)
            .init()
    }

    fun fetchBranchSource(campaign: String): Single<JsonElement> {
        ensureInitialized()
        if (!initialized) {
            // This failure is thrown synchronously rather than emitted through the Single, so
            // callers must catch it around the call itself.
            throw Exception("Branch not initialized")
        }
        // Subscribing to the returned Single is what performs the POST.
        return BranchSourceRepository.fetchSource(campaign)
    }
}
