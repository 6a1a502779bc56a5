/*
 * Resolves the plan named by the screen's arguments and hands it, with the requested month, to a
 * subclass through onPlanReady. extractArguments fills planId and month, and onCreate then calls
 * loadPlan. If PaymentUtils already holds the plan, it is shown at once. Otherwise a progress
 * dialog stays up until a PlanDetailsEvent arrives on the main thread, and that event feeds
 * showPlanDetails. Any missing plan or month ends in a long toast and finish().
 */
package com.obvivio.basic.plans.plan_showcase

import android.os.Bundle
import com.obvivio.base.utils.BaseIntentUtils
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.basic.BaseKotlinIntercomOffActivity
import com.obvivio.basic.R
import com.obvivio.basic.plans.api.PlanArgsReceiver
import app.plans.api.PlansApiClient as PlansApi
import com.obvivio.basic.plans.event.PlanDetailsEvent
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.ToastUtils
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class CategoryPlansBaseActivity : BaseKotlinIntercomOffActivity(), PlanArgsReceiver {

    var planId = 0
        private set
    var month = 0
        private set
    var dashboardOnBack = false
        private set

    var plan: PlansV3EachPlan? = null
        private set
    var availableMonth: AvailableMonth? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes before loadPlan so that a PlanDetailsEvent posted in answer to
        // fetchPlanDetails cannot slip past before this activity is listening.
        EventBusUtils.register(this)
        loadPlan()
    }

    override fun onDestroy() {
        EventBusUtils.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlanDetailsEvent) {
        // The event can arrive after the user has left the screen, so it is ignored once the
        // activity is finishing.
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        dismissProgressDialog()
        // A null plan in the event is not treated specially here; showPlanDetails turns it into
        // the not-available error.
        plan = event.plan
        showPlanDetails()
    }

    fun loadPlan() {
        plan = PaymentUtils.getPlanForPlanId(planId)

        if (plan == null) {
            showProgressDialog("", getString(R.string.loadingMessage), false)
            PaymentUtils.fetchPlanDetails(planId)
            val categoryPlansPref = CategoryPlansPreference.instance
            if (categoryPlansPref.isAllPlansStale()) {
                // Also refresh the full plan list when the preference asks for it
                PlansApi.fetchAllPlans(planId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(AllPlansObserver())
            }
        } else {
            showPlanDetails()
        }
    }

    fun showPlanDetails() {
        val currentPlan = plan
        if (currentPlan == null) {
            showErrorAndFinish(getString(R.string.planNotAvailable))
        } else {
            // If the plan has no entry for the requested month, for example month 0 because the
            // argument was absent, this returns null and the screen closes with an error.
            val foundMonth = PaymentUtils.getAvailableMonth(currentPlan, month)
            availableMonth = foundMonth
            if (foundMonth != null) {
                onPlanReady(currentPlan, foundMonth)
            } else {
                showErrorAndFinish(getString(R.string.planNotAvailable))
            }
        }
    }

    fun showErrorAndFinish(message: CharSequence?) {
        // A null message returns early, so the activity neither toasts nor finishes in that case.
        val errorMessage = message ?: return
        ToastUtils.showMessageLong(errorMessage.toString())
        finish()
    }

    override fun extractArguments(arguments: Bundle) {
        // Bundle.getInt yields 0 for a missing key, so an absent id or month becomes 0 rather than
        // failing.
        planId = arguments.getInt("id")
        month = arguments.getInt("month")
        dashboardOnBack = BaseIntentUtils.getBooleanFromDeepLink(arguments, "dashboard_on_back", false)
        PaymentUtils.getAndSaveCouponData(arguments)
    }
}
