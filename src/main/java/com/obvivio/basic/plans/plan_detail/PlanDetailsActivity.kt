/*
 * Routes the user to a plan's detail screen, or to the dashboard's pricing when no usable plan is
 * found, and finishes in both cases. The plan comes from a parcelable extra or is looked up by id.
 * The launcher functions write the extras that extractArguments reads. onStart routes at once when
 * plans and categories are loaded and fresh; otherwise it shows a progress dialog and starts a
 * plans fetch, and routing then happens only in onEventMainThread when a ResultEvent arrives. The
 * disposables are cleared in onStop and disposed in onDestroy.
 */
package com.obvivio.basic.plans.plan_detail

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.BaseContainerFragment
import com.obvivio.basic.R
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.model.CategoryResponse
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.ixvatia.plan_detail.presentation.PlanDetailActivity
import app.ui.events.ResultEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.plans.api.PlansApiClient
import retrofit2.Response
import app.base.rx.ErrorAwareObserver
import rxutils.SchedulerTransformers

class PlanDetailsActivity : BaseContainerFragment() {

    companion object Launcher {

        @JvmStatic
        fun launch(context: Context, planId: Int, bundle: Bundle? = null) {
            // Only the id travels here, so extractArguments looks the plan up with
            // PaymentUtils.getPlanForPlanId; the optional bundle is read back under the same key.
            val intent = Intent(context, PlanDetailsActivity::class.java).apply {
                putExtra("id", planId)
                putExtra("plan_extra_bundle", bundle)
            }
            context.startActivity(intent)
        }

        /**
         * Passes the whole plan, which extractArguments prefers over an id lookup; the comparison
         * flag uses the same key spelling that extractArguments reads.
         */
        fun createIntent(
            context: Context?,
            plan: PlansV3EachPlan?,
            isFromPlanComparision: Boolean
        ): Intent {
            val intent = Intent(context, PlanDetailsActivity::class.java)
            intent.putExtra("plan", plan)
            intent.putExtra("is_from_plan_comparision", isFromPlanComparision)
            return intent
        }
    }

    private var isFromPlanComparison = false
    private var planId = 0
    /**
     * Loaded from CategoryPlansPreference in onCreate, and loaded again when routing if it is
     * still null.
     */
    private var category: CategoryResponse? = null
    private var plan: PlansV3EachPlan? = null
    private var disposables: CompositeDisposable? = null
    /**
     * Lazy, so the shared CategoryPlansPreference instance is first fetched when onCreate uses it.
     */
    private val categoryPlansPreference: CategoryPlansPreference by lazy { createCategoryPlansPreference() }
    private var isCouple = false
    private var planExtraBundle: Bundle? = null

    init {
        edgeToEdgeEnabled = true
        applyStatusBarPadding = true
        applyNavigationBarPadding = true
    }

    override fun getDefaultLayout() = 0

    override fun extractArguments(arguments: Bundle) {
        isFromPlanComparison =
            DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_from_plan_comparision")
        planExtraBundle = arguments.getBundle("plan_extra_bundle")
        isCouple = DeepLinkUtils.getBooleanFromDeepLink(arguments, "couple")
        PaymentUtils.getAndSaveCouponData(arguments) // load & save coupon from bundle/deeplink
        // TIRAMISU and later use the typed getParcelable overload, and older releases the
        // deprecated one. The safe cast below means a parcelable that is not a plan counts as
        // missing.
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("plan", Parcelable::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("plan")
        }
        plan = parcelable as? PlansV3EachPlan
        // A plan passed as an extra wins; otherwise the plan is looked up from the "id" extra,
        // which is 0 when absent. With a plan, planId follows its id, or 0 if that id is null.
        if (plan == null) {
            planId = arguments.getInt("id")
            plan = PaymentUtils.getPlanForPlanId(planId)
        } else {
            planId = plan?.id ?: 0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposables = CompositeDisposable()
        // Registered here and unregistered in onDestroy. Because the subscriber is sticky,
        // EventBus delivers an already posted sticky ResultEvent during this call.
        EventBusHelper.register(this)
        category = categoryPlansPreference.getCategoryPlans()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
        dismissProgressDialog()
        // dispose, unlike the clear in onStop, also makes the composite dispose anything added to
        // it later.
        disposables?.apply {
            if (!isDisposed) dispose()
        }
    }

    /* Do not change the argument even if it is not used. EventBus does not support no argument */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ResultEvent?) {
        // Once finish has been called no more routing is done, so a late event cannot start a
        // second screen.
        if (isFinishing) return
        dismissProgressDialog()
        EventBusHelper.getInstance(ResultEvent::class.java)
        // Reads the plan again by id, since the fetch started in onStart may have made it
        // available.
        plan = PaymentUtils.getPlanForPlanId(planId)
        openPlanDetailOrDashboard()
    }


    override fun onStart() {
        super.onStart()
        // Routes at once only when the plan and the categories are both present and the cached
        // plans are not stale. The fetch passes plan?.id, which is null when no plan was found.
        if (plan != null && category != null && !categoryPlansPreference.isAllPlansStale()) {
            openPlanDetailOrDashboard()
        } else {
            startProgressDialog("", getString(R.string.progressMessage), true)
            PlansApiClient.fetchAllPlans(plan?.id).compose(SchedulerTransformers.applySchedulers())
                .subscribe(object : ErrorAwareObserver<Response<AllPlansResponse?>?>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Kept so that the clear in onStop cancels an unfinished fetch.
                        disposables?.add(d)
                    }
                })
        }
    }

    private fun openPlanDetailOrDashboard() {
        // Both the plan and its info are required; a plan without info goes down the same path as
        // a missing plan.
        if (plan != null && plan?.info != null) {
            if (category == null) {
                category =
                    categoryPlansPreference.getCategoryPlans()
            }
            val displayName = plan?.info?.displayName
            if (!displayName.isNullOrEmpty()) {
                HmePref.getInstance().setLastPlanViewed(displayName)
            }

            // The flags read from the arguments are written into the extra bundle, which is
            // created here if the caller gave none.
            if (planExtraBundle == null) {
                planExtraBundle = Bundle()
            }

            planExtraBundle?.let {
                it.putBoolean("is_from_plan_comparision", isFromPlanComparison)
                it.putBoolean("couple", isCouple)
            }

            // Records a non-fatal report naming the plan's UI version, or NA when the plan has
            // none.
            ErrorLogger.recordException(
                Exception("PlanDetails UIVersion: ${plan?.info?.uiVersionNew?.toString() ?: "NA"}"),
                true
            )

            // Falls back to id 0 when the plan's id is null.
            PlanDetailActivity.start(this, plan?.id ?: 0, false)

            finish()
        } else {
            ObvivioUtils.showToast(R.string.planNotAvailable)
            PremiumAppUtils.goToDashboardAndOpenPricing(this)
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // clear rather than dispose, so the composite still accepts new subscriptions when onStart
        // fetches again.
        disposables?.apply {
            if (!isDisposed) {
                clear()
            }
        }
    }

    private fun createCategoryPlansPreference(): CategoryPlansPreference =
        CategoryPlansPreference.instance

}
