/*
 * After a purchase, shows a loading shimmer, settles which plan was bought and replaces the
 * container with a DiySplashFragment for that plan. When both the plan and the month option arrive
 * as arguments, activatePlanFromPurchase runs with the buddy or regular SKU, and its callback
 * leads to showPlanFragment. Otherwise fetchProfileAndHandlePurchase checks the profile, and on
 * success the plan is looked up in the cached plans response or fetched from the network.
 * showPlanFragment stores the fragment in successFragment and either shows it at once or, when
 * checkOverrideUrl returns true, sets needsRefresh and waits for a ConnectivityEvent. The event
 * bus is registered only between onStart and onStop, so that event is handled only while the
 * screen is started.
 */
package com.obvivio.basic.diy.view.activity

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import app.availability.FeatureAvailabilityUseCase
import app.base.rx.ErrorAwareObserver
import app.billing.BillingCallback
import app.billing.BillingManager
import databinding.FrameContainerBinding
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import app.snap.events.SnapConfigParams
import com.obvivio.basic.diy.data.util.activatePlanFromPurchase
import com.obvivio.basic.diy.data.util.fetchProfileAndHandlePurchase
import app.ui.events.ConnectivityEvent
import app.extensions.runOnMainThread
import app.webview.DiySplashFragment
import com.facebook.shimmer.Shimmer
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.api.DiyPlansResponse
import com.obvivio.basic.diy.data.model.AvailableMonthOption
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import retrofit2.Response
import java.util.Locale

class DiyPaymentSuccessActivity : ViewBindingFragment<FrameContainerBinding>(), BillingCallback {

    /**
     * Shared preference instance, created on first use; it is handed to activatePlanFromPurchase
     * and marked as having diet plan data in fetchPurchasedPlan.
     */
    private val featurePreference: DiyFeaturePreference by lazy {
        DiyFeaturePreference.instance
    }

    private var lorneVik: LorneVik? = null
    private var monthOption: AvailableMonthOption? = null
    private var source: String? = null
    private var purchaseJson: String? = null
    private var isBuddyPlan = false
    /**
     * shouldAcknowledge and purchaseToken are not used here except to be passed on, unchanged, to
     * activatePlanFromPurchase.
     */
    private var shouldAcknowledge = false
    private var purchaseToken: String? = null
    private var planType: String? = null
    /**
     * Written by showPlanFragment and read by showResultFragment, which closes the screen if it is
     * still null.
     */
    private var successFragment: Fragment? = null
    /**
     * Set only through onBillingReady and released in onDestroy.
     */
    private var billingManager: BillingManager? = null
    /**
     * True while showing the result is deferred because checkOverrideUrl returned true; cleared by
     * the ConnectivityEvent handler or by onStart.
     */
    private var needsRefresh = false

    /**
     * Read once when the object is built; later steps use its purchasedPlan id to find the bought
     * plan.
     */
    private val profile: Profile = ObvivioApp.getInstance().profile

    override fun onBillingReady(billingManager: BillingManager) {
        this.billingManager = billingManager
    }

    override fun inflateBinding(): FrameContainerBinding {
        return FrameContainerBinding.inflate(layoutInflater)
    }

    override fun extractArguments(bundle: Bundle) {
        // API 33 and later use the typed getParcelable overload; older versions fall back to the
        // untyped one.
        lorneVik = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(PaymentSuccessLauncher.KEY_DIY_PLAN, LorneVik::class.java)
        } else {
            bundle.getParcelable(PaymentSuccessLauncher.KEY_DIY_PLAN)
        }
        monthOption = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(PaymentSuccessLauncher.KEY_MONTH_OPTION, AvailableMonthOption::class.java)
        } else {
            bundle.getParcelable(PaymentSuccessLauncher.KEY_MONTH_OPTION)
        }
        purchaseJson = bundle.getString(PaymentSuccessLauncher.KEY_PURCHASE_JSON)
        source = bundle.getString(PaymentSuccessLauncher.KEY_SOURCE)
        // Both flags default to false when absent; start always writes them as Boolean extras.
        isBuddyPlan = DeepLinkUtils.getBooleanFromDeepLink(bundle, PaymentSuccessLauncher.KEY_IS_BUDDY_PLAN, false)
        shouldAcknowledge = DeepLinkUtils.getBooleanFromDeepLink(bundle, PaymentSuccessLauncher.KEY_SHOULD_ACKNOWLEDGE, false)
        purchaseToken = bundle.getString(PaymentSuccessLauncher.KEY_PURCHASE_TOKEN)
        planType = bundle.getString(PaymentSuccessLauncher.KEY_PLAN_TYPE)
    }


    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Show the loading shimmer while the purchase is processed
        setupPaymentViews()
        // These refresh requests are fired before the purchase is handled and are not awaited
        // here.
        FeatureAvailabilityUseCase.getInstance().request(true)
        FeatureAvailabilityUtils.refreshFeatureAvailability()
        SnapConfigParams().post()

        val plan = lorneVik
        val option = monthOption
        var skuHandled = false
        // Both values are needed for the direct path; for example a plan without a month option
        // falls through to the profile check.
        if (plan != null && option != null) {
            // For a buddy purchase the SKU comes from buddyPlanConfig and is null when that config
            // is null; it is passed on as is.
            val sku = if (isBuddyPlan) option.buddyPlanConfig?.googlePaySku else option.googlePaySku
            skuHandled = true
            activatePlanFromPurchase(
                this,
                plan,
                sku,
                purchaseJson,
                isBuddyPlan,
                shouldAcknowledge,
                purchaseToken,
                featurePreference,
                { isSmartPlan -> onPlayPaymentResult(plan, isSmartPlan) }
            )
        }
        // skuHandled is true exactly when the direct activation path above ran.
        if (!skuHandled) {
            checkSmartPlanPurchase()
        }
    }

    private fun checkSmartPlanPurchase() {
        fetchProfileAndHandlePurchase(this, true, { onSmartPlanChecked(it) })
    }

    /**
     * Ignored once the screen is finishing; a confirmed purchase moves to the main thread before
     * the plan lookup, which reads preferences and subscribes to the network call.
     */
    private fun onSmartPlanChecked(isPlayPaymentDone: Boolean) {
        if (ObvivioUtils.isFinished(this)) return
        if (isPlayPaymentDone) {
            runOnMainThread { fetchPurchasedPlan() }
        } else {
            // The source is included so the logged report shows where the screen was opened from.
            CrashReporter.logException(IllegalStateException("Not Smart Plan Purchased, coming from $source"))
            finish()
        }
    }

    private fun onPlayPaymentResult(plan: LorneVik, isSuccess: Boolean) {
        if (ObvivioUtils.isFinished(this)) return
        // A failed activation is only logged; the passed plan is still shown.
        if (!isSuccess) {
            AnalyticsLogger.logEvent("PlayPaymentProcessApiFailure")
        }
        showPlanFragment(plan)
    }

    private fun fetchPurchasedPlan() {
        // The cached plans response is tried first so a known plan can be shown without a network
        // call.
        val diyPlansResponse = LorneVikPreference.instance.getDiyPlansResponse()
        val allFoods = diyPlansResponse?.diyPlans
        val targetPlan = findMatchingPlan(allFoods, profile.purchasedPlan?.id)
        // The flag is set before the lookup result is known, so it is set even when no plan
        // matches.
        featurePreference.setDietPlanDataAvailable(true)
        if (targetPlan != null) {
            showPlanFragment(targetPlan)
            return
        }
        // Network fallback: plans are fetched on the io scheduler and handled on the main thread.
        val lorneVikManager = LorneVikManager()
        lorneVikManager.getDiyPlans(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<Response<DiyPlansResponse>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // On error the fragment is still built, with a null plan.
                    showPlanFragment(null)
                }

                override fun onSuccess(response: Response<DiyPlansResponse>) {
                    super.onSuccess(response)
                    val diyPlansResponse = response.body()
                    val allFoods = diyPlansResponse?.diyPlans
                    showPlanFragment(findMatchingPlan(allFoods, profile.purchasedPlan?.id))
                }
            })
    }

    /**
     * Returns the plan whose id equals the purchased id, else the first plan whose baseInfo has a
     * description entry with a non-empty obImageUrl, else null. For example id 7 in plans [3, 7]
     * gives plan 7; a null id never matches, so the image rule decides.
     */
    private fun findMatchingPlan(foods: List<LorneVik>?, id: Int?): LorneVik? {
        if (foods.isNullOrEmpty()) {
            return null
        }
        foods.firstOrNull { id != null && it.id == id }?.let { return it }

        for (plan in foods) {
            val baseInfo = plan.baseInfo
            if (baseInfo != null) {
                val hasImage = baseInfo.descriptionList?.any { !it.obImageUrl.isNullOrEmpty() } == true
                if (hasImage) {
                    return plan
                }
            }
        }
        return null
    }

    /**
     * Sets dark status bar icons, builds the result fragment, then either shows it or defers it
     * until a ConnectivityEvent arrives.
     */
    private fun showPlanFragment(lorneVik: LorneVik?) {
        // Make system bars dark icons for light background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rootView.windowInsetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            // Before API 30 the flag is assigned outright, replacing any other system UI flags on
            // the root view.
            @Suppress("DEPRECATION")
            rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        successFragment = DiySplashFragment.newInstance(lorneVik, source)
        val lorneVikManager = LorneVikManager()
        if (lorneVikManager.checkOverrideUrl()) {
            needsRefresh = true
        } else {
            showResultFragment()
        }
    }

    private fun setupPaymentViews() {
        val firstCard = binding.includedSection.layoutPaymentSuccess1.clPaymentSuccess1
        val secondCard = binding.includedSection.layoutPaymentSuccess2.clPaymentSuccess2

        // Card widths follow the screen: on a 1080 px wide screen the first card is 702 px (65%),
        // and the second is the full width minus the card margin dimension.
        val screenWidth = resources.displayMetrics.widthPixels
        val firstCardLayoutParams = firstCard.layoutParams
        firstCardLayoutParams.width = (screenWidth * 0.65f).toInt()
        firstCard.layoutParams = firstCardLayoutParams

        val secondCardWidth = screenWidth - resources.getDimensionPixelSize(R.dimen.diy_payment_success_card_margin)
        val secondCardLayoutParams = secondCard.layoutParams
        secondCardLayoutParams.width = secondCardWidth
        secondCard.layoutParams = secondCardLayoutParams

        // Loading shimmer
        val shimmer = Shimmer.AlphaHighlightBuilder()
            .setDuration(1000)
            .setIntensity(0.35f)
            .build()
        // The ?. call skips the shimmer setup when the binding holds no shimmer view.
        binding.includedSection.shimmerLayout?.apply {
            setShimmer(shimmer)
            startShimmer()
            visibility = View.VISIBLE
        }
    }

    private fun showResultFragment() {
        val fragment = successFragment
        if (fragment != null) {
            // Show the result fragment in the container
            FragmentUtils.replaceFragment(supportFragmentManager, fragment, R.id.container)
            // Stop shimmer — no longer needed once fragment is on screen
            binding.includedSection.shimmerLayout?.apply {
                stopShimmer()
                visibility = View.GONE
            }
        } else {
            // Reached when showResultFragment runs before showPlanFragment has built a fragment,
            // for example when a ConnectivityEvent arrives first.
            CrashReporter.logError(IllegalStateException("Attempted to show null fragment"))
            finish()
        }
    }

    override fun onDestroy() {
        // Billing resources are released before the base teardown.
        billingManager?.destroy()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ConnectivityEvent) {
        // If the stored override URL passes isValidDeepLink and showOverrideUrl returns true, the
        // screen closes instead of showing the result.
        needsRefresh = false
        val obUrl = HmePref.getInstance().obDashboardOverrideUrl
        if (PaymentSuccessLauncher.isValidDeepLink(obUrl) && LorneVikManager().showOverrideUrl(this)) {
            finish()
            return
        }
        showResultFragment()
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
        // Coming back to the started state while a result is deferred re-runs checkOverrideUrl and
        // clears the flag.
        if (needsRefresh) {
            LorneVikManager().checkOverrideUrl()
            needsRefresh = false
        }
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    companion object PaymentSuccessLauncher {
        private const val KEY_DIY_PLAN = "diy_plan"
        private const val KEY_MONTH_OPTION = "month_option"
        private const val KEY_PURCHASE_JSON = "purchase_json"
        private const val KEY_SOURCE = "source"
        private const val KEY_IS_BUDDY_PLAN = "is_buddy_plan"
        private const val KEY_SHOULD_ACKNOWLEDGE = "should_acknowledge"
        private const val KEY_PURCHASE_TOKEN = "purchase_token"
        private const val KEY_PLAN_TYPE = "plan_type"

        @VisibleForTesting
        fun isValidDeepLink(obUrl: String?): Boolean {
            if (obUrl.isNullOrBlank()) return false
            val uri = try {
                Uri.parse(obUrl)
            } catch (e: Exception) {
                CrashReporter.logError(e)
                null
            } ?: return false
            val segments = uri.pathSegments
            if (segments.isNullOrEmpty()) return false
            return !"DiyPaymentSuccessActivity".equals(segments[0].lowercase(Locale.getDefault()), ignoreCase = true)
        }

        /**
         * Opens this screen with the given purchase data; a null isBuddyPlan is stored as false.
         */
        @JvmStatic
        fun start(
            context: Context,
            lorneVik: LorneVik? = null,
            monthOption: AvailableMonthOption? = null,
            originalJson: String? = null,
            isBuddyPlan: Boolean? = null,
            shouldAcknowledge: Boolean = false,
            purchaseToken: String? = null,
            source: String? = null
        ) {
            val intent = Intent(context, DiyPaymentSuccessActivity::class.java)
            intent.putExtra(KEY_DIY_PLAN, lorneVik)
            intent.putExtra(KEY_MONTH_OPTION, monthOption)
            intent.putExtra(KEY_PURCHASE_JSON, originalJson)
            intent.putExtra(KEY_SHOULD_ACKNOWLEDGE, shouldAcknowledge)
            intent.putExtra(KEY_PURCHASE_TOKEN, purchaseToken)
            intent.putExtra(KEY_SOURCE, source)
            intent.putExtra(KEY_IS_BUDDY_PLAN, isBuddyPlan == true)
            context.startActivity(intent)
        }
    }
}
