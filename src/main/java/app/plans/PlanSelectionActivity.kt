/*
 * Finds the plan named by the arguments and hands it, with the matching month, to
 * onPlanMonthSelected, which subclasses implement. loadPlan uses the planId and month that
 * extractArguments reads. A plan already known to PaymentUtils goes straight to showPlanDetails.
 * Otherwise a progress dialog is shown and a details fetch is started, and the PlanFetchedEvent
 * handler closes the dialog and runs showPlanDetails again. A missing plan or month ends in a
 * toast and finish().
 */
package app.plans

import android.os.Bundle
import app.base.rx.ErrorAwareObserver
import app.plans.api.PlanMonthSelectionListener
import app.plans.api.PlansApiClient
import com.obvivio.basic.plans.event.PlanDetailsEvent as PlanFetchedEvent
import schedulers.IoScheduler
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.BaseContainerFragment
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Response

/**
 * Class is responsible for loading the plan if needed and then start plan details flow.
 */
abstract class PlanSelectionActivity : BaseContainerFragment(), PlanMonthSelectionListener {

    protected var planId: Int = 0
        private set
    protected var month: Int = 0
        private set
    protected var isDashboardOnBack: Boolean = false
        private set

    protected var plan: PlansV3EachPlan? = null
        private set

    protected var availableMonth: AvailableMonth? = null
        private set

    private fun loadPlan() {
        plan = PaymentUtils.getPlanForPlanId(planId)
        if (plan == null) {
            startProgressDialog("", getString(R.string.plan_loading_message), false)
            PaymentUtils.fetchPlanDetails(planId)
            // A stale all-plans cache also starts a background refresh. Nothing waits on it here;
            // the screen proceeds on the PlanFetchedEvent.
            if (CategoryPlansPreference.instance.isAllPlansStale()) {
                PlansApiClient.fetchAllPlans(planId)
                    .subscribeOn(IoScheduler.io())
                    .observeOn(IoScheduler.io())
                    .subscribe(AllPlansCallback())
            }
        } else {
            showPlanDetails()
        }
    }

    private fun showPlanDetails() {
        val plan = plan
        if (plan == null) {
            showErrorAndFinish(getString(R.string.plan_unavailable_message))
            return
        }
        // The field is set for subclasses, and a local copy is then taken so the null check can
        // smart-cast.
        availableMonth = PaymentUtils.getAvailableMonth(plan, month)
        val availableMonth = availableMonth
        if (availableMonth != null) {
            onPlanMonthSelected(plan, availableMonth)
        } else {
            showErrorAndFinish(getString(R.string.plan_unavailable_message))
        }
    }

    fun showErrorAndFinish(msg: CharSequence?) {
        // A null message returns with no toast and without finishing.
        if (msg == null) return
        ToastUtils.showMessageLong(msg.toString())
        finish()
    }

    override fun extractArguments(arguments: Bundle) {
        // Missing id or month keys read as 0.
        planId = arguments.getInt("id")
        month = arguments.getInt("month")
        isDashboardOnBack =
            DeepLinkUtils.getBooleanFromDeepLink(arguments, "dashboard_on_back", false)
        // Coupon for the plan if any
        PaymentUtils.getAndSaveCouponData(arguments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes before loadPlan, so the event bus can deliver a PlanFetchedEvent that
        // follows the fetch started there.
        EventBusHelper.register(this)
        loadPlan()
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlanFetchedEvent) {
        // Events that arrive after the screen has finished are ignored, so no dialog or navigation
        // runs on it.
        if (ObvivioUtils.isFinished(this)) return
        dismissProgressDialog()
        // A null plan in the event leads showPlanDetails to show the error and finish.
        plan = event.plan
        showPlanDetails()
    }

    /**
     * It overrides nothing, so the refresh result gets only ErrorAwareObserver's default handling.
     */
    private class AllPlansCallback : ErrorAwareObserver<Response<AllPlansResponse>>()
}
