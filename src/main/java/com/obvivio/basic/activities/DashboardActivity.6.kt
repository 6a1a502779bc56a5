package com.obvivio.basic.activities

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.OptIn
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.media3.common.util.UnstableApi
import com.android.billingclient.api.Purchase
import com.obvivio.base.utils.AnalyticsUtils2 as AppAnalyticsUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.R.drawable as Drawables
import com.obvivio.basic.R.id as Ids
import com.obvivio.basic.R.string as Strings
import com.obvivio.basic.fitFest.FitFestPreference
import com.obvivio.basic.fitFest.MiniVideoPlayerController
import com.obvivio.basic.fragments.ZenroViaFragment
import com.obvivio.basic.free_consultations.v2.GarlaNixActivity
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.helpers.FirebaseAuthManager
import com.obvivio.basic.helpers.SeasonalAnimationHelper
import com.obvivio.basic.models.ZenroViaIconData
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.CorporatePreference
import com.obvivio.basic.persistence.CouponPreferences
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.MicroPlansPreference
import com.obvivio.basic.persistence.PopupCardPreferences
import com.obvivio.basic.plans.plan_showcase.B2CFreeUserExpertFragment
import com.obvivio.basic.fenvator.presentation.fragment.FenvaTorFragment
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.exoplayer.VideoPlayer
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction as MealTypeCallbacks
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import com.obvivio.valbevel.presentation.activities.ValbeVelQuestionsActivity
import app.analytics5.AppEventTracker
import app.billing.BillingCallback
import app.billing.BillingManager
import app.dashboard.adapter.ActivityHost
import app.binding3.MainLayoutBinding
import databinding.MiniVideoViewBinding
import app.dynamicfeature.InAppUpdateBanner
import app.events2.EventListener
import app.featureflags2.FeatureFlagPreferences
import food.intro.FoodCardIntroCallback
import garlanix.GarlaNixFragment
import garlanix.GarlaNixPrefs
import garlanix.GarlaNixUtils
import json.GsonProvider
import kotlin.Lazy
import kotlin.Triple
import kotlin.jvm.JvmStatic
import me.toptas.fancyshowcase.FancyShowCaseView
import app.plans.pricing.PlanPriceUtils
import app.sync4.MealTypeUtils
import tabs.TabNameUtils
import tabweb.TabWebFragment
import app.trigger.TriggerManager

/*
 * Main dashboard screen: the coach tab icon and title, the free-trial to
 * free-consultation redirect, the fit-fest mini video and the Play purchase retry.
 */
@OptIn(UnstableApi::class)
class DashboardActivity : BaseViewBindingActivity<MainLayoutBinding>(),
    View.OnClickListener,
    MealTypeCallbacks.MealTypeListener,
    FirebaseAuthManager.AuthListener,
    InAppUpdateBanner.InAppUpdateUiListener,
    BillingCallback,
    EventListener,
    MiniVideoPlayerController.PlaybackListener,
    FoodCardIntroCallback,
    ActivityHost,
    NotificationPermissionBottomSheetFragment.DismissListener {

    private var isFreeTrialChecked = false
        set(value) {
            field = value
        }
    private var billingManager: BillingManager? = null
    private var isDataLoaded: Boolean = false
    private var fancyShowCaseView: FancyShowCaseView? = null
    private var wasPremiumUser: Boolean = false
    private var zenroViaSource: String? = null
    private var forceChange: Boolean = false
    private var currentFragment: Fragment? = null
    private var videoPlayer: VideoPlayer? = null
    private var miniVideoBinding: MiniVideoViewBinding? = null

    private lateinit var hmePref: HmePref

    private val abTests: FeatureFlagPreferences = FeatureFlagPreferences.getInstance()

    private val dashboardLazy: Lazy<TriggerManager> = lazyFast {
        TriggerManager(this)
    }
    private val decelerateInterpolator = AccelerateDecelerateInterpolator()
    private val expertHelperLazy = lazyFast {
        SeasonalAnimationHelper(this)
    }
    private val draraRoViewModel by lazyFast {
        DashboardDraraRoViewModel.newInstance()
    }
    private val rewardLazy: Lazy<ConsultationResultListener> = lazyFast {
        ConsultationResultListener { _, _, _ -> }
    }
    private val fabLazy: Lazy<Animator.AnimatorListener> = lazyFast {
        object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        }
    }
    private val animationListenerLazy: Lazy<Animator.AnimatorListener> = lazyFast {
        object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }
    }

    private var selectedTab: Int = 0
    private var isNavVisible: Boolean = false

    private val drawableLazy = lazyFast {
        ContextCompat.getDrawable(this, Drawables.zenroViaImage)
    }

    private lateinit var localUtils: LocalUtils

    private val bottomSheetObserverLazy = lazyFast {
        Observer<Triple<Int, String, String>> { triple ->
            val map = HashMap<String, Any>()
            map["text"] = triple.first
            map["cta"] = triple.second
            AppEventTracker.logEventWithAttributes(triple.third, "Bottomsheet", map)
        }
    }

    /**
     * Picks the coach tab's icon, title and plan code. Order of precedence: coach tab enabled
     * ("pro"), then FC prompt / data loaded / premium with experts, then category plans
     * ("pitched"), then a valid known coupon ("discount"), then the "default" config, then local
     * strings. A remote config is used only when both its icon URL and tab name are non-empty;
     * otherwise the next branch is tried.
     */
    private fun buildTabIconData(): ZenroViaIconData {
        val isZenroViaEnabled = isZenroViaEnabled()
        if (isZenroViaEnabled) {
            // With the coach tab enabled and no pro config, the local pro title and icon are used
            // with no icon URL. When the config exists its name may be null, which becomes an
            // empty title.
            val tabConfig = AppConfigPreference.getInstance().exProPlanTabConfig
                ?: return ZenroViaIconData(
                    null,
                    getString(Strings.zenroViaTitlePro),
                    Drawables.zenroViaPro,
                    "pro"
                )
            val icon = tabConfig.tabIconUrl
            val name = tabConfig.tabName ?: ""
            return ZenroViaIconData(icon, name, Drawables.zenroViaPro, "pro")
        }
        val flag2 = S5().isCpProPlanUser
        val purchasedPlan = S5().purchasedPlan
        val shouldShowFcPrompt = GarlaNixUtils.shouldShowFcPrompt()
        val configPreferences = AppConfigPreference.getInstance()
        // Entered for an FC prompt, for loaded data, or for a premium user whose purchased plan
        // has at least one expert. A premium user with zero experts or no plan falls through to
        // the pitched/discount/default chain.
        if (shouldShowFcPrompt || this.isDataLoaded || (S5().isPremiumUser
                && purchasedPlan != null && purchasedPlan.expertsCount > 0)
        ) {
            // Loaded data takes the "sp" config ahead of the pro/cp choice below, even when the FC
            // prompt is also due.
            if (this.isDataLoaded) {
                val tabIconRes2: Int = Drawables.zenroViaSp
                val spTabConfig = configPreferences.getPlanTabConfig("sp")
                if (spTabConfig != null && ObvivioUtils.isNotEmpty(spTabConfig.tabIconUrl) &&
                    ObvivioUtils.isNotEmpty(spTabConfig.tabName)
                ) {
                    val icon = spTabConfig.tabIconUrl
                    val string2 = spTabConfig.tabName ?: ""
                    val zenroViaIconData = ZenroViaIconData(icon, string2, tabIconRes2, "sp")
                    if (ObvivioUtils.isNotEmpty(spTabConfig.badgeColor)) {
                        zenroViaIconData.setBadgeColor(spTabConfig.badgeColor)
                    }
                    if (ObvivioUtils.isNotEmpty(spTabConfig.badgeName)) {
                        zenroViaIconData.setBadgeText(spTabConfig.badgeName)
                    }
                    return zenroViaIconData
                }
                // Fallback title order: the plan's tabTitle if non-empty, else its displayName,
                // which must be non-null here or this throws; with no purchased plan the generic
                // plan title stays.
                var title = getString(Strings.zenroViaTitlePlan)
                if (purchasedPlan != null) {
                    title = if (ObvivioUtils.isNotEmpty(purchasedPlan.tabTitle)) {
                        purchasedPlan.tabTitle ?: ""
                    } else {
                        purchasedPlan.displayName!!
                    }
                }
                return ZenroViaIconData(null, title, tabIconRes2, "default")
            }
            val tabIconRes2 = if (flag2) Drawables.zenroViaPro else Drawables.zenroViaCp
            val fPlanCode = if (flag2) "pro" else "cp"
            // An FC prompt reads the "fc" config, yet the returned plan code is still "pro" or
            // "cp" from the user's plan.
            val tabConfig = configPreferences.getPlanTabConfig(if (shouldShowFcPrompt) "fc" else fPlanCode)
            if (tabConfig != null && ObvivioUtils.isNotEmpty(tabConfig.tabIconUrl) &&
                ObvivioUtils.isNotEmpty(tabConfig.tabName)
            ) {
                val icon = tabConfig.tabIconUrl
                val string2 = tabConfig.tabName ?: ""
                val zenroViaIconData = ZenroViaIconData(icon, string2, tabIconRes2, fPlanCode)
                if (ObvivioUtils.isNotEmpty(tabConfig.badgeColor)) {
                    zenroViaIconData.setBadgeColor(tabConfig.badgeColor)
                }
                if (ObvivioUtils.isNotEmpty(tabConfig.badgeName)) {
                    zenroViaIconData.setBadgeText(tabConfig.badgeName)
                }
                return zenroViaIconData
            }
            return ZenroViaIconData(
                null,
                if (flag2) getString(Strings.zenroViaTitlePro) else getString(
                    Strings.zenroViaTitleCp
                ), tabIconRes2, "default"
            )
        }
        if (PlanPriceUtils.isCategoryPlansEnabled()) {
            val tabConfig2 = configPreferences.getPlanTabConfig("pitched")
            if (tabConfig2 != null && ObvivioUtils.isNotEmpty(tabConfig2.tabIconUrl) && ObvivioUtils.isNotEmpty(
                    tabConfig2.tabName
                )
            ) {
                val zenroViaIconData2 = ZenroViaIconData(
                    tabConfig2.tabIconUrl,
                    tabConfig2.tabName.orEmpty(),
                    Drawables.zenroViaDefault,
                    "pitched"
                )
                if (ObvivioUtils.isNotEmpty(tabConfig2.badgeColor)) {
                    zenroViaIconData2.setBadgeColor(tabConfig2.badgeColor)
                }
                if (ObvivioUtils.isNotEmpty(tabConfig2.badgeName)) {
                    zenroViaIconData2.setBadgeText(tabConfig2.badgeName)
                }
                return zenroViaIconData2
            }
        }
        if (CouponPreferences.getInstance().isKnownCouponCodeValid) {
            val tabConfig3 = configPreferences.getPlanTabConfig("discount")
            if (tabConfig3 != null && ObvivioUtils.isNotEmpty(tabConfig3.tabName) && ObvivioUtils.isNotEmpty(
                    tabConfig3.tabIconUrl
                )
            ) {
                val zenroViaIconData3 = ZenroViaIconData(
                    tabConfig3.tabIconUrl,
                    tabConfig3.tabName.orEmpty(),
                    Drawables.zenroViaDefault,
                    "discount"
                )
                if (ObvivioUtils.isNotEmpty(tabConfig3.badgeColor)) {
                    zenroViaIconData3.setBadgeColor(tabConfig3.badgeColor)
                }
                if (ObvivioUtils.isNotEmpty(tabConfig3.badgeName)) {
                    zenroViaIconData3.setBadgeText(tabConfig3.badgeName)
                }
                // Only the discount and default configs carry the animate-badge flag; null means
                // no animation.
                zenroViaIconData3.setShouldAnimateBadge(tabConfig3.shouldAnimateBadge ?: false)
                return zenroViaIconData3
            }
        }
        val tabConfig4 = configPreferences.getPlanTabConfig("default")
        if (tabConfig4 != null && ObvivioUtils.isNotEmpty(tabConfig4.tabIconUrl) && ObvivioUtils.isNotEmpty(
                tabConfig4.tabName
            )
        ) {
            val zenroViaIconData4 = ZenroViaIconData(
                tabConfig4.tabIconUrl,
                tabConfig4.tabName.orEmpty(),
                Drawables.zenroViaDefault,
                "default"
            )
            if (ObvivioUtils.isNotEmpty(tabConfig4.badgeColor)) {
                zenroViaIconData4.setBadgeColor(tabConfig4.badgeColor)
            }
            if (ObvivioUtils.isNotEmpty(tabConfig4.badgeName)) {
                zenroViaIconData4.setBadgeText(tabConfig4.badgeName)
            }
            zenroViaIconData4.setShouldAnimateBadge(tabConfig4.shouldAnimateBadge ?: false)
            return zenroViaIconData4
        }
        // Last resort with no usable remote config: the title comes from getZenroViaString given
        // the free and plan titles, and there is no icon URL.
        return ZenroViaIconData(
            null, configPreferences.getZenroViaString(
                arrayOf(
                    getString(Strings.zenroViaTitleFree),
                    getString(
                        Strings.zenroViaTitlePlan
                    )
                )
            ), Drawables.zenroViaDefault, "default"
        )
    }

    private val analyticsTracker: TriggerManager
        get() = dashboardLazy.value

    private fun shouldShowProBanner(): Boolean {
        return PopupCardPreferences.getInstance().shouldShowDialog() && !isAssistantEnabled()
    }

    private fun isCorporateBannerVisible(): Boolean {
        val isEligible = !isAssistantEnabled() && CorporatePreference.getInstance().isCorporateBannerEnabled()
        return S5().isPartOfACorporate && hmePref.shouldShowCorporateMeTabOb() && isEligible &&
                !hmePref.isMeTabHideEnabled()
    }

    private fun logLaunchProviderError(e: Exception) {
        CrashReporter.logException(e)
        EventLogger.logEvent("LaunchProviderNotAvailable")
    }

    /**
     * Returns true when it launched the free-consultation funnel in place of the free-trial
     * screen. Which check applies depends on isFreeTrialChecked: once checked, the onboarding
     * check; before that, the food-track check. The two are never both true.
     */
    private fun checkFreeTrialRedirect(): Boolean {
        val freeTrialUtils = FreeTrialUtils.getInstance()
        val res1 = isFreeTrialChecked && PremiumAppUtils.shouldShowFreeTrialOB(
            S5(),
            localUtils,
            freeTrialUtils
        )
        val res2 = !isFreeTrialChecked && PremiumAppUtils.shouldShowFreeTrialOnElsaLor(
            S5(),
            localUtils
        )
        val funnelEnabled = GarlaNixPrefs.getInstance().isFcFunnelForFtEnabled()
        if ((res1 || res2) && funnelEnabled) {
            GarlaNixActivity.Companion.launchForFtLogging(
                this,
                if (res2) REQ_FC_FUNNEL_FROM_FT_FOOD else REQ_FC_FUNNEL_FROM_FT_OB_FT
            )
            AppEventTracker.logEvent("", "FT to FC")
            return true
        }
        return false
    }

    private fun showFitFestVideo() {
        // Plays only the first media item, and only when the content frame is visible and the
        // overlay frame is not, so the video never sits over an overlay.
        if (getFitFestManager().shouldShowMiniVideo() && isSignedInUser()) {
            val contentFrame = getBinding().contentFrame
            if (contentFrame != null && contentFrame.visibility == View.VISIBLE) {
                val container = getBinding().overlayFrame

                if (container != null && container.visibility == View.VISIBLE) {
                    return
                }
                getFitFestManager().mediaList.let {
                    if (it.isNotEmpty()) {
                        val url = it[0].mediaUrl

                        if (!url.isNullOrEmpty()) {
                            // An uncached URL is logged and skipped instead of streamed.
                            if (!getFitFestManager().isUrlCached(url)) {
                                CrashReporter.logException(Exception("url not cached: $url"))
                                return
                            }

                            // Player already exist, show again and resume
                            if (miniVideoBinding != null && getFitFestManager().hasPlayer()) {
                                miniVideoBinding?.let { bindings ->
                                    runCatching {
                                        bindings.root.visibility = View.VISIBLE
                                        FitFestPreference.getInstance().setLastSeenTime(System.currentTimeMillis())
                                        bindings.root.animate()
                                            .translationX(0f)
                                            .setDuration(400)
                                            .setInterpolator(decelerateInterpolator)
                                            .setStartDelay(if (!isNavVisible) 600 else 2000)
                                            .setListener(animationListener)
                                            .start()
                                        isNavVisible = false
                                        getFitFestManager().setCurrentIndex(0)
                                        getFitFestManager().play(url)
                                        getFitFestManager().onMiniVideoShown()
                                    }.getOrElse {
                                        CrashReporter.logException(it)
                                    }
                                }
                            } else {
                                // First show: the view is inflated before the player is attached
                                // to the lifecycle and configured.
                                inflateFabMenu()
                                getFitFestManager().setPlayerListener(this)
                                getFitFestManager().attachPlayer(lifecycle, videoPlayer)
                                setupFitFestVideoPlayer()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getZenroViaState(): Int {
        val menuItem = getBinding().bottomNav.menu.findItem(getBinding().bottomNav.selectedItemId)
        val pos = getTabPositionForMenuItem(menuItem)
        return pos
    }

    private val bottomSheetObserver: Observer<Triple<Int, String, String>>
        get() = bottomSheetObserverLazy.value

    /**
     * Retries the server success call for a Play purchase saved earlier. It matches by comparing
     * a() on a Purchase rebuilt from the stored gateway params as JSON with an empty signature. At
     * most one retry per call, since it returns on the first match.
     */
    private fun retryPurchaseIfMatched(purchases: List<Purchase>) {
        if (purchases.isNotEmpty()) {
            val playPurchaseInfo = MicroPlansPreference.getInstance().playPurchaseInfo
            if (playPurchaseInfo != null) {
                var params: String? = null
                try {
                    params = GsonProvider.get().toJson(playPurchaseInfo.gatewayParams)
                } catch (e: Throwable) {
                    CrashReporter.logException(e)
                }

                // Serialisation failure leaves params null, so no retry is tried. A bad JSON for
                // Purchase is caught below.
                if (params != null && !ObvivioUtils.isEmpty(params)) {
                    try {
                        val mPurchase = Purchase(params, "")
                        for (purchase in purchases) {
                            if (purchase.a() == mPurchase.a()) {
                                PaymentUtils.retryPlayPurchaseSuccessApi(this, billingManager)
                                return
                            }
                        }
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }
            }
        }
    }

    private fun isRpPromptShown(): Boolean {
        return getSettingsProvider().showPromptIfNeeded(this)
    }

    private val placeholderDrawable: Drawable?
        get() = drawableLazy.value

    private val getNavCallback: Animator.AnimatorListener
        get() {
            val res = fabLazy.value
            return res
        }

    @SuppressLint("RestrictedApi")
    private fun setTabBarVisible(isUserClick: Boolean) {
        supportActionBar?.show()

        setToolbarVisible(true)

        val isPremiumUser = S5().isPremiumUser

        if (isZenroViaEnabled()) {
            // Keeps an existing FenvaTorFragment so its state survives re-selection.
            if (currentFragment !is FenvaTorFragment) {
                currentFragment = PremiumAppUtils.getZenroViaFragment(
                    FenvaTorFragment::class.java, zenroViaSource
                )
            }
            applyToolbarStyle(
                whiteTint = false,
                isWhiteAppBar = false,
                shouldShowHelp = false
            )
        } else if (isPremiumUser && isDataLoaded) {
            // An existing web tab is refreshed rather than recreated; the source is "tab_click"
            // for user taps and "notification" otherwise.
            if (currentFragment != null && currentFragment is TabWebFragment) {
                (currentFragment as TabWebFragment).refreshLayout()
                MealTypeUtils.observeTabEvents(
                    abTests, tabListener
                )
            } else {
                val orCreateMeal = if (isUserClick) "tab_click" else "notification"
                currentFragment = TabWebFragment.newInstance(
                    AppConfigPreference.getSpTabWebUrl(),
                    MealTypeUtils.getSpTabParams(abTests), false,
                    orCreateMeal, false, true
                )
                MealTypeUtils.observeTabEvents(
                    abTests, tabListener
                )
            }
        } else {
            val pair = getExpectedZenroVia()
            // The fragment is rebuilt only when there is none yet, a free-user expert fragment is
            // left after upgrading, the premium state changed, the expected tab differs, or a
            // change was forced.
            if ((currentFragment == null
                        || ((currentFragment is B2CFreeUserExpertFragment) && isPremiumUser)
                        || (isPremiumUser != wasPremiumUser)
                        || pair.first
                        || forceChange)
            ) {
                // forceChange is one-shot and is cleared before rebuilding.
                forceChange = false
                val isFcPrompt = GarlaNixUtils.shouldShowFcPrompt()
                // Experts are fetched again only when premium status flips or the FC prompt is
                // due.
                if (isPremiumUser != wasPremiumUser || isFcPrompt) {
                    ExpertConnectHelper(this).fetchExperts()
                }
                // wasPremiumUser is updated after the comparison above, so the next call sees a
                // change just once.
                wasPremiumUser = isPremiumUser
                if (isPremiumUser || PlanPriceUtils.isCategoryPlansEnabled()) {
                    currentFragment = PremiumAppUtils.getZenroViaFragment(
                        pair.second, zenroViaSource
                    )
                } else if (isFcPrompt) {
                    currentFragment = GarlaNixFragment.newInstance()
                } else {
                    currentFragment = PremiumAppUtils.getGoProOrFreeTrialFragment()
                }
                if (ProfileUtils.isUserPremiumOrInFC()) {
                    applyToolbarStyle(
                        whiteTint = false,
                        isWhiteAppBar = false,
                        shouldShowHelp = false
                    )
                }
            }
        }

        val fragment = currentFragment

        // B2CFreeUserExpertFragment controls its own toolbar. Other fragments get the tab title,
        // and a replaced expert fragment still under the shared tag is told so.
        if (fragment !is B2CFreeUserExpertFragment) {
            setActionBarTitle(
                AppSpTabUtils.formatTabTitle(getTabTitle(1), abTests),
                false
            )
            val otherTabFragment = supportFragmentManager.findFragmentByTag("OtherTabFragmentTag")
            if (otherTabFragment is B2CFreeUserExpertFragment) {
                otherTabFragment.onReplaced()
            }
            if (fragment is FenvaTorFragment && fragment.isAdded) {
                fragment.refreshUi()
            }
        } else {
            setToolbarVisible(fragment.shouldShowToolbar())
        }

        getBinding().bannerFrame?.visibility = View.VISIBLE
        if (getBinding().contentFrame != null) {
            getBinding().contentFrame?.visibility = View.GONE
        }
        if (fragment != null) {
            showOtherTabFragment(
                fragment, !(selectedTab == 1)
            )
        }
        if (fragment is ZenroViaFragment) {
            val zenroViaFragment: ZenroViaFragment = fragment as ZenroViaFragment
            if (zenroViaFragment.isAdded) {
                zenroViaFragment.refreshExpertFragments()
            }
        }
        invalidateOptionsMenu()
        AppAnalyticsUtils.sendEvent(
            this,
            "view_plans"
        )
        // Opening the tab clears its badge.
        getBinding().bottomNav.removeBadge(Ids.zenroVia)
    }

    private fun checkValbeVelQuestions() {
        if (abTests.obSurveyQuestion() && !hmePref.isObSurveyShown()) {
            ValbeVelQuestionsActivity.startForResult(this, 37)
        }
    }

    private val expertHelper: SeasonalAnimationHelper
        get() = expertHelperLazy.value

    private val tabListener: ConsultationResultListener
        get() = rewardLazy.value

    private val animationListener: Animator.AnimatorListener
        get() = animationListenerLazy.value


    companion object {

        const val REQ_FC_FUNNEL_FROM_FT_FOOD: Int = 101
        const val REQ_FC_FUNNEL_FROM_FT_OB_FT: Int = 100

        fun createIntent(context: Context): Intent {
            return Intent(context, DashboardActivity::class.java).apply {
                putExtra("override_ft_popup", true)
            }
        }

        /**
         * Called from any activity. Outside the dashboard this starts a new dashboard intent with
         * the tab name; inside it, the tab is switched in place.
         */
        @JvmStatic
        fun openTab(activity: Activity, position: Int) {
            if (activity !is DashboardActivity) {
                activity.startActivity(
                    PremiumAppUtils.getDashboardIntentToOpenTab(
                        activity,
                        TabNameUtils.getTabName(activity, position)
                    )
                )
                return
            }
            activity.selectDashboardTab(position)
        }
    }

    fun interface ConsultationResultListener {
        fun onPurchaseActionDone(isPurchaseSuccess: Boolean, isCancelled: Boolean, errorCode: Long)
    }
}
