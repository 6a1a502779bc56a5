/*
 * Declares what the plan detail feature needs from its host: an Intent for a plan, open and close
 * hooks, activity-based checks, a purchase check, plan detail loading as an Rx Single, buy button
 * binding, visibility and scroll handling, and registration of a PlansRefreshListener. No behavior
 * is given here; each implementation decides it.
 */
package plandetail.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.BaseFragment
import com.obvivio.base.rx.OptionalValue
import com.ixvatia.plan_detail.presentation.PlanDetailFragment
import io.reactivex.Single
import plan.detail.model.PlanDetail

interface PlanDetailNavigator {
    /**
     * May return null, so callers must handle the case where no Intent is available.
     */
    fun getPlanIntent(planId: Int, isPitchedPlan: Boolean, month: Int): Intent?

    fun openPlanDetailScreen(context: Context)

    fun onPlanDetailClosed(activity: Activity?)

    fun onPlanDetailOpened(activity: Activity?)

    fun isGmsUpdateRequired(activity: Activity?): Boolean

    fun isPlanPurchaseEnabled(activity: Activity?): Boolean

    fun canShowPlanPitch(activity: Activity?): Boolean

    /**
     * Whether the pitched (multi-plan) view may be shown from this activity.
     */
    fun isPitchedPlanAllowed(activity: Activity?): Boolean

    fun canPurchasePlan(context: Context, planId: Int, isPitchedPlan: Boolean, month: Int): Boolean

    /**
     * Wraps the result in OptionalValue because an RxJava Single cannot emit null, so a missing
     * PlanDetail still arrives as a value.
     */
    fun fetchPlanDetails(context: Context, planId: Int): Single<OptionalValue<PlanDetail?>>

    fun bindBuyButton(fragment: PlanDetailFragment, buyBtnView: View?)

    fun setBuyButtonVisibility(fragment: PlanDetailFragment, show: Boolean)

    fun onPlanListScrolled(fragment: BaseFragment, recyclerView: RecyclerView, dx: Int, dy: Int, buyBtnView: View?)

    fun addPlansRefreshListener(plansRefreshListener: PlansRefreshListener)
}
