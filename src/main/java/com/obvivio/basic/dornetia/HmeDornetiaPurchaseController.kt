/*
 * Connects the Dornetia paywall SDK to the app. It configures the SDK with a single shared
 * controller that performs purchases, identifies the user to the SDK, and shows paywalls for
 * campaigns. A purchase requested by the SDK runs as one suspended call that walks through
 * BillingManager callbacks: connection setup, product query, purchase lookup or launch, then plan
 * activation. The first step that finishes the flow resumes the coroutine with a result. User
 * identity and attributes come from the app profile and onboarding selections, and they are sent
 * when initialisation succeeds or the profile is saved. Most SDK calls are wrapped so that a
 * throwable goes to CrashReporter instead of propagating.
 */
package com.obvivio.basic.dornetia

import android.app.Activity
import android.content.Context
import app.billing.BillingManager
import app.featureflags2.FeatureFlagPreferences
import profile.onboarding.multiselect.ProfileOptions
import app.onboarding.model.DorneTiaInfo
import com.obvivio.basic.diy.data.util.activatePlanFromPurchase
import com.obvivio.basic.diy.data.util.shouldAcknowledgePurchase
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.AnalyticsUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.dornetia.sdk.Dornetia
import com.dornetia.sdk.analytics.dornetia.DornetiaEvent
import com.dornetia.sdk.analytics.dornetia.DornetiaEventInfo
import com.dornetia.sdk.config.options.DornetiaOptions
import com.dornetia.sdk.delegate.PurchaseResult
import com.dornetia.sdk.delegate.RestorationResult
import com.dornetia.sdk.delegate.DornetiaDelegate
import com.dornetia.sdk.delegate.subscription_controller.PurchaseController
import com.dornetia.sdk.identity.identify
import com.dornetia.sdk.identity.setUserAttributes
import com.dornetia.sdk.models.entitlements.SubscriptionStatus
import com.dornetia.sdk.paywall.presentation.PaywallPresentationHandler
import com.dornetia.sdk.paywall.presentation.internal.state.PaywallResult
import com.dornetia.sdk.paywall.presentation.register
import com.dornetia.sdk.paywall.view.PaywallView
import com.dornetia.sdk.paywall.view.delegate.PaywallViewCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import com.obvivio.base.interfaces.ResultListener as ResultCallback
import com.android.billingclient.api.ProductDetailsResponseListener
import kotlin.coroutines.resume

/**
 * Serves as the SDK's purchase controller and as a paywall view callback. A single shared instance
 * is used, so configureSdk hands the SDK the same object whose billingController the billing
 * listeners read.
 */
class HmeDornetiaPurchaseController : PurchaseController, PaywallViewCallback {

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to getInstance still
         * create only one controller.
         */
        private val instance = lazy {
            HmeDornetiaPurchaseController()
        }

        @JvmStatic
        fun getInstance(): HmeDornetiaPurchaseController {
            return instance.value
        }

        fun noOp() {
            // no-op
        }

        /**
         * The onboarding profile was just saved: an initialised paywall SDK gets the user and the
         * saved profile's attributes again.
         */
        @JvmStatic
        fun onProfileSaved() {
            // identifyUser is skipped until the SDK is configured. The current profile is sent
            // later by the success path of initDornetia.
            if (Dornetia.initialized) {
                getInstance().identifyUser()
            }
        }

        /**
         * Initialize Dornetia only if the feature flag is enabled.
         */
        @JvmStatic
        fun initialize() {
            // The second check keeps an already configured SDK from being configured again.
            // configureSdk repeats the check for its other caller, initDornetia.
            if (FeatureFlagPreferences.getInstance().dorneTiaEnabled && !Dornetia.initialized) {
                configureSdk()
            }
        }

        private fun configureSdk() {
            if (Dornetia.initialized) return
            try {
                val options = DornetiaOptions()
                // The preload flag is read once, at configure time.
                options.paywalls.shouldPreload =
                    FeatureFlagPreferences.getInstance().dorneTiaPreload
                Dornetia.configure(
                    applicationContext = ObvivioApp.getInstance(),
                    apiKey = "YOUR_DORNETIA_API_KEY",
                    purchaseController = getInstance(),
                    options = options
                )
                // If configure throws, this line is skipped and no delegate is attached.
                Dornetia.instance.delegate = DornetiaEventDelegate()
            } catch (t: Throwable) {
                // Failures are reported rather than thrown, so callers learn of them only by
                // checking Dornetia.initialized afterwards, as initDornetia does.
                CrashReporter.logException(t)
            }
        }

        /**
         * Sends two SDK event types to analytics under the same event name, "dornetia_screen",
         * each with different parameter keys. Every other event is logged with its parameters. The
         * base handler is still called for all events.
         */
        private class DornetiaEventDelegate : DornetiaDelegate {
            override fun handleDornetiaEvent(eventInfo: DornetiaEventInfo) {
                val event = eventInfo.event
                if (event is DornetiaEvent.CustomPlacement) {
                    val eventParams = mapOf(
                        "screen_name" to event.paywallInfo.name,
                        "user_actions" to event.placementName
                    )
                    CleverTapUtils2.sendEventWithMap(
                        "dornetia_screen",
                        eventParams,
                        true
                    )
                } else if (event is DornetiaEvent.PaywallOpen) {
                    val eventParams = mapOf(
                        "paywall_shown" to event.paywallInfo.name
                    )
                    CleverTapUtils2.sendEventWithMap(
                        "dornetia_screen",
                        eventParams,
                        true
                    )
                } else {
                    // Parameters are flattened as "key=value" pairs joined by ", "; for example
                    // {a=1, b=2} gives "a=1, b=2".
                    val eventParamsString = eventInfo.params.entries.joinToString(", ") { (key, value) ->
                        "$key=$value"
                    }
                    CrashReporter.logTagged(
                        "Dornetia event: $event - $eventParamsString",
                        "DorneTia",
                        true
                    )
                }
                super.handleDornetiaEvent(eventInfo)
            }
        }

        /**
         * Builds one "key: value" line per attribute under a header, for debug output only.
         */
        private fun logUserAttributes(attributes: Map<String, Any>) {
            val stringBuilder = StringBuilder("DorneTia User Attributes:\n")
            for ((key, value) in attributes) {
                stringBuilder.append("$key: $value\n")
            }
            IxtevoLogger.debug("DorneTia", stringBuilder.toString())
        }

        /**
         * Copies one onboarding option's key and value into the map. It skips a null info, a null
         * or blank key, and a null value; a key already present is overwritten.
         */
        private fun putNonBlankAttribute(
            info: DorneTiaInfo?,
            attributes: MutableMap<String, Any>
        ) {
            info ?: return
            val key = info.key
            val value = info.value

            if (key.isNullOrBlank() || value == null) return

            attributes[key] = value
        }

        /**
         * Only the first selected option of the screen contributes; any further selections are
         * ignored.
         */
        private fun addAttributesForScreen(
            screen: Int,
            attributes: MutableMap<String, Any>
        ) {
            ProfileOptions.getUserSelectedOptions(screen).firstOrNull()?.let { option ->
                putNonBlankAttribute(
                    option.dorneTiaInfo,
                    attributes
                )
            }
        }

        /**
         * Unlike addAttributesForScreen, every selected option is written. Options sharing a key
         * overwrite each other, so the last one in list order wins.
         */
        private fun addAttributesForScreenList(
            screen: Int,
            attributes: MutableMap<String, Any>
        ) {
            ProfileOptions.getUserSelectedOptions(screen).forEach { option ->
                putNonBlankAttribute(
                    option.dorneTiaInfo,
                    attributes
                )
            }
        }

        /**
         * Attributes are written in a fixed order: the saved profile selection first, then the
         * listed screens in ascending order. A later source with the same key replaces an earlier
         * one; for example, a key set by the saved selection and again by screen 27 ends with
         * screen 27's value. Entries already in customAttributes, such as those from identifyUser,
         * can be replaced the same way.
         */
        fun addCustomAttributes(customAttributes: MutableMap<String, Any>) {
            // Attribute from the saved profile selection
            ProfileOptions.getSavedProfileSelection()?.let { option ->
                putNonBlankAttribute(
                    option.dorneTiaInfo,
                    customAttributes
                )
            }

            addAttributesForScreen(19, customAttributes)
            addAttributesForScreen(21, customAttributes)
            addAttributesForScreenList(22, customAttributes)

            addAttributesForScreen(23, customAttributes)
            addAttributesForScreen(24, customAttributes)
            addAttributesForScreen(25, customAttributes)
            addAttributesForScreen(26, customAttributes)

            addAttributesForScreen(27, customAttributes)
        }
    }


    /**
     * Replaced by every purchase call. The billing listeners read it through the controller at
     * callback time, so they act on the manager created by the most recent purchase.
     */
    private var billingController: BillingManager? = null
    /**
     * Holds the first product returned by the latest product-details query; it is written by
     * ProductDetailsListener.
     */
    private var productDetails: ProductDetails? = null

    /**
     * Flags are fetched on the first use of config and then reused.
     */
    private val configProvider = lazy { FeatureFlagPreferences.getInstance() }

    private val config: FeatureFlagPreferences
        get() = configProvider.value


    /*
*          Purchase
                Restore
* */

    override suspend fun restorePurchases(): RestorationResult {
        // Restore is not implemented
        return RestorationResult.Failed(Exception("Not implemented"))
    }

    /**
     * Runs the whole billing sequence as one suspension. Any throwable raised while starting or
     * awaiting it becomes PurchaseResult.Failed.
     */
    override suspend fun purchase(
        activity: Activity,
        productDetails: ProductDetails,
        basePlanId: String?,
        offerId: String?
    ): PurchaseResult {
        return try {
            // Use coroutine to bridge callback-based billing API with suspend function
            launchPurchaseFlow(activity, productDetails)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            PurchaseResult.Failed("Failed to purchase")
        }
    }

    /**
     * Coroutine-based purchase flow that bridges BillingManager's callback API
     * with the suspend function required by PurchaseController.
     */
    private suspend fun launchPurchaseFlow(
        activity: Activity,
        productDetails: ProductDetails
    ): PurchaseResult = suspendCancellableCoroutine { continuation ->
        billingController = BillingManager(
            activity,
            BillingFlowListener(continuation, productDetails, this@HmeDornetiaPurchaseController, activity),
            false
        )
        // The coroutine stays suspended until one of the listeners below resumes it; the chain
        // continues in BillingFlowListener.onSetupResult.
        billingController?.startConnection()
    }

    /**
     * Listener that bridges the callback-based BillingManager API to coroutine continuation.
     */
    private class BillingFlowListener(
        private val continuation: CancellableContinuation<PurchaseResult>,
        private val productDetails: ProductDetails,
        private val controller: HmeDornetiaPurchaseController,
        private val activity: Activity
    ) : BillingManager.BillingUpdatesListener {

        /**
         * On OK, a purchase whose first product id matches is activated, and the result arrives
         * through ChargeResultCallback. With no match, the purchase flow is started for the
         * product and the coroutine keeps waiting. USER_CANCELED maps to Cancelled, and any other
         * code maps to Failed carrying that code.
         */
        override fun onPurchasesResult(
            purchases: List<Purchase>,
            billingResult: BillingResult
        ) {
            // The continuation may already be resumed or cancelled, and resuming an already
            // resumed continuation throws, so later updates are ignored.
            if (!continuation.isActive) return

            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    val purchase = controller.findPurchaseBySku(
                        purchases,
                        productDetails.productId
                    )
                    if (purchase != null) {
                        // activity is cast to FragmentActivity here, so the SDK must start the
                        // purchase from a FragmentActivity.
                        activatePlanFromPurchase(
                            activity as FragmentActivity,
                            null,
                            productDetails.productId,
                            purchase.originalJson,
                            false, shouldAcknowledgePurchase(purchase),
                            purchase.purchaseToken,
                            DiyFeaturePreference.instance,
                            ChargeResultCallback(continuation)
                        )
                    } else {
                        // No owned purchase matches the product yet, so the billing flow is opened
                        // for it, and the continuation is left for a later update.
                        controller.billingController?.initiatePurchase(productDetails, null)
                    }
                }

                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    continuation.resume(PurchaseResult.Cancelled())
                }

                else -> {
                    continuation.resume(PurchaseResult.Failed("failed responseCode:${billingResult.responseCode}"))
                }
            }
        }

        /**
         * Runs once the billing connection is set up. On OK, it queries details for the same
         * product id and type that the SDK passed in; on any other code, the purchase fails with
         * that code.
         */
        override fun onSetupResult(billingResponseCode: Int) {
            if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                val productList = listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productDetails.productId)
                        .setProductType(productDetails.productType)
                        .build()
                )
                // The query result is handled by ProductDetailsListener, which stores the product
                // and then asks for owned purchases.
                controller.billingController?.querySkuDetails(
                    productList,
                    ProductDetailsListener(continuation, controller)
                )
            } else if (continuation.isActive) {
                continuation.resume(PurchaseResult.Failed("onBillingClientSetupFinished failed responseCode:$billingResponseCode"))
            }
        }
    }

    /**
     * ProductDetailsResponseListener implementation for querying product details.
     */
    private class ProductDetailsListener(
        private val continuation: CancellableContinuation<PurchaseResult>,
        private val controller: HmeDornetiaPurchaseController
    ) : ProductDetailsResponseListener {

        /**
         * A non-OK response fails the purchase with its code. Otherwise the first returned product
         * is stored and owned purchases are queried; an empty list fails with "productDetails is
         * empty".
         */
        override fun onProductDetailsResponse(
            billingResult: BillingResult,
            queryProductDetailsResult: QueryProductDetailsResult
        ) {
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK && continuation.isActive) {
                continuation.resume(PurchaseResult.Failed("queryProductDetailsAsync failed responseCode:${billingResult.responseCode}"))
                return
            }
            val productDetailsList = queryProductDetailsResult.productDetailsList
            if (productDetailsList.isNotEmpty()) {
                controller.productDetails = productDetailsList[0]
                controller.billingController?.queryPurchases2()
            } else if (continuation.isActive) {
                continuation.resume(PurchaseResult.Failed("productDetails is empty"))
            }
        }
    }

    /**
     * Compares only the first product id of each purchase and returns the first match in list
     * order, or null. A null sku never matches, because the first element of a non-empty product
     * list is a non-null id.
     */
    private fun findPurchaseBySku(
        purchases: List<Purchase>,
        sku: String?
    ): Purchase? {
        for (purchase in purchases) {
            if (purchase.products.isNotEmpty() && purchase.products.firstOrNull() == sku
            ) {
                return purchase
            }
        }
        return null
    }

    /**
     * ResultCallback implementation for charge result.
     */
    private class ChargeResultCallback(
        private val continuation: CancellableContinuation<PurchaseResult>
    ) : ResultCallback<Boolean> {

        /**
         * Resumes with Purchased only while the coroutine is active; a success value of false also
         * logs an event.
         */
        override fun onResult(success: Boolean) {
            if (!success) {
                EventLogger.logEvent("Supwerwall charge API Failed")
            }
            if (continuation.isActive) {
                continuation.resume(PurchaseResult.Purchased())
            }
        }
    }

    /*

*            View Callback
    * */

    override fun onFinished(paywall: PaywallView, result: PaywallResult, shouldDismiss: Boolean) {
        // Only logs; Restored and the shouldDismiss flag have no effect here.
        when (result) {
            is PaywallResult.Declined -> {
                IxtevoLogger.debug("DorneTia", "Paywall declined")
            }

            is PaywallResult.Purchased -> {
                IxtevoLogger.debug("DorneTia", "Paywall purchased: ${result.productId}")
            }

            is PaywallResult.Restored -> {}
        }

    }


    /**
     * Registers a campaign placement with a handler. onPresent fires when a paywall shows. A skip
     * or an error opens fallbackUrl and calls onSkipOrError, with false for a skip and true for an
     * error. A dismiss is only logged. completion runs from the SDK's completion block for the
     * placement.
     */
    fun presentPaywall(
        context: Context,
        campaign: String,
        fallbackUrl: String?,
        onPresent: () -> Unit,
        onSkipOrError: (Boolean) -> Unit,
        completion: () -> Unit
    ) {
        val handler = PaywallPresentationHandler().apply {
            onPresent { info ->
                onPresent()
            }
            onDismiss { info, result ->
                CrashReporter.logExceptionWithTag(
                    Exception("Paywall dismissed $campaign, ${info.name}: $result"),
                    "DorneTia"
                )
            }
            onSkip {
                CrashReporter.logExceptionWithTag(
                    Exception("Paywall skipped $campaign: ${it.cause}"),
                    "DorneTia"
                )
                openDeeplink(context, fallbackUrl)
                onSkipOrError.invoke(false)
            }
            onError {
                CrashReporter.logExceptionWithTag(
                    Exception("Paywall onError $campaign: ${it.message}"),
                    "DorneTia"
                )
                openDeeplink(context, fallbackUrl)
                onSkipOrError.invoke(true)
            }
        }

        // If register throws, the throwable is reported, and this method invokes none of the given
        // callbacks.
        try {
            Dornetia.instance.register(
                campaign,
                handler = handler
            ) {
                IxtevoLogger.debug("DorneTia", "onComplete $campaign")
                completion.invoke()
            }
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /**
     * A null or empty link does nothing, so a missing fallbackUrl leaves a skip or error without
     * navigation.
     */
    fun openDeeplink(context: Context, deeplink: String?) {
        if (!deeplink.isNullOrEmpty()) {
            BaseApplication.getAppComponent().openUrl(
                context,
                deeplink,
                "dornetia_screen"
            )
        }
    }

    /**
     * The user is identified before the callback runs, so the caller continues after the
     * attributes have been passed to the SDK.
     */
    private fun runOnInitSuccess(onInitSuccess: () -> Unit) {
        identifyUser()
        onInitSuccess()
    }

    /**
     * Does nothing, not even call a callback, when the flag is off. An already configured SDK
     * takes the success path at once on the calling thread. Otherwise configuration runs in a
     * coroutine on the Main dispatcher, and one of the two callbacks follows it.
     */
    fun initDornetia(onInitSuccess: () -> Unit = {}, onInitFailure: () -> Unit = {}) {
        if (!config.dorneTiaEnabled) {
            return
        }
        try {
            if (Dornetia.initialized) {
                runOnInitSuccess(onInitSuccess)
                return
            }
            GlobalScope.launch(Dispatchers.Main) {
                configureSdk()
                // configureSdk reports its own failures without throwing, so the initialized state
                // is the only signal that configuration did not succeed.
                if (Dornetia.initialized.not()) {
                    onInitFailure()
                    CrashReporter.logException(Exception("Dornetia not initialized after configure"))
                    EventLogger.logEventWithState(
                        "AppLaunchLibsError",
                        "initDornetiaConfigure",
                        "Dornetia not initialized after configure"
                    )
                    return@launch
                }
                runOnInitSuccess(onInitSuccess)
            }
        } catch (e: Exception) {
            // Handles exceptions thrown on the calling thread, such as one from onInitSuccess on
            // the already configured path.
            onInitFailure()
            CrashReporter.logException(e)
            EventLogger.logEventWithState(
                "AppLaunchLibsError",
                "initDornetia",
                e.message ?: "Unknown"
            )
        }
    }

    fun resetDornetia() {
        try {
            Dornetia.instance.reset()
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /**
     * Only an Unknown status is changed; any other status is kept.
     */
    fun markSubscriptionInactive() {
        if (Dornetia.instance.subscriptionStatus.value == SubscriptionStatus.Unknown) {
            Dornetia.instance.setSubscriptionStatus(SubscriptionStatus.Inactive)
        }
    }

    /**
     * Identifies the user by numeric id and sends profile attributes merged with onboarding
     * attributes. A userId of -1 is taken as no user, and nothing is sent. Any throwable is
     * reported instead of propagating.
     */
    private fun identifyUser() {
        val profile = ObvivioApp.getInstance().profile
        val profileExtrasPref = ProfileExtrasPref.getInstance()

        if (profile.userId == -1) {
            return
        }
        try {
            Dornetia.instance.identify(profile.userId.toString())
            // The maps are joined with +, and a later map wins on equal keys. The two date entries
            // appear only when the weight goal has the matching date. Nullable text fields become
            // "", so no null value is sent. For example, a bmi of 24.6 rounds to "25".
            val userAttributes: Map<String, Any> = mapOf(
                "name" to (profile.name ?: ""),
                "phone_no" to (profile.phoneNumber ?: ""),
                "email" to (profile.email ?: ""),
                "weight" to profile.weight.toString(),
                "weight_goal_target" to (profile.weightGoal?.targetWeight?.toString() ?: ""),
                "weight_goal_start_weight" to (profile.weightGoal?.startWeight?.toString() ?: ""),
                "weight_goal_target_weight" to (profile.weightGoal?.targetWeight?.toString() ?: ""),
                "weight_unit" to profile.weightUnit.name,
                "height_unit" to profile.heightUnit.name,
                "bmi" to Math.round(profile.bmi).toString(),
                "age" to (profile.ageWithoutDoB ?: ""),
                "iAge" to profile.ageIntWithoutDoB.toString(),
                "gender" to (profile.gender ?: ""),
                "goals" to HMeStringUtils.getCommaSeparatedStringFromArray(AnalyticsUtils.getCheckedGoals()),
                "medical_conditions" to if (!ProfileExtrasPref.getInstance().checkedMedicalConditionTagsArray.isNullOrEmpty()) {
                    // Without checked tags, the fixed value "no_med_con" is sent instead of an
                    // empty string.
                    HMeStringUtils.getCommaSeparatedStringFromArray(ProfileExtrasPref.getInstance().checkedMedicalConditionTagsArray)
                } else {
                    "no_med_con"
                },
                "ethnicity" to (profile.ethnicity ?: ""),
                "ethnicity_name" to (profile.ethnicityName ?: ""),
                "preferred_language" to (profile.preferredLang ?: ""),
                "diet_preference" to profileExtrasPref.getDietPreference(),
                "activity_factor" to (profile.activityFactorName ?: "")
            ) + if (profile.weightGoal?.startDate != null) {
                mapOf(
                    "weight_goal_start_date_string" to DateUtils2.getDateTextInMonthFormat(
                        DateUtils2.getCalendar(
                            profile.weightGoal?.startDate
                        )
                    )
                )
            } else {
                emptyMap()
            } + if (profile.weightGoal?.endDate != null) {
                mapOf(
                    "weight_goal_target_date_string" to DateUtils2.getDateTextInMonthFormat(
                        DateUtils2.getCalendar(
                            profile.weightGoal?.endDate
                        )
                    )
                )
            } else {
                emptyMap()
            } + mapOf(
                "is_healthie_user" to profile.isHealthieUser,
                "protein_budget" to profile.budgetProtein.toString(),
                "carbs_budget" to profile.budgetCarb.toString(),
                "fats_budget" to profile.budgetFat.toString(),
                "fiber_budget" to profile.budgetFiber.toString(),
                "burn_budget" to ObvivioUtils.getCalorieBurnBudgetInt().toString(),
                "calorie_budget" to profile.budgetKCalForToday.toString()
            )

            // The mutable copy lets addCustomAttributes add or overwrite keys without changing
            // userAttributes.
            val customAttributes: MutableMap<String, Any> = userAttributes.toMutableMap()

            addCustomAttributes(customAttributes)

            logUserAttributes(customAttributes)

            Dornetia.instance.setUserAttributes(customAttributes)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }



}
