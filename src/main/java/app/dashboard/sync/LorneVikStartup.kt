/*
 * Runs two DIY meal-plan loads from the home screen. loadTodayDiyMealPlan asks analyticsHelper for
 * today's meals only if the user is eligible, no preference prompt is pending and no plan is
 * cached. refreshDiyPlansIfNeeded hands MealTypeUtils a callback that may call fetchDiyPlans.
 * fetchDiyPlans requests plans from deepLinkHelper when that helper allows it. Both requests
 * subscribe and observe on the IO scheduler.
 */
package app.dashboard.sync

import androidx.annotation.WorkerThread
import app.sync4.MealTypeUtils
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.utils.ObvivioUtils
import app.base.rx.ErrorAwareObserver
import schedulers.IoScheduler

/**
 * Loads today's DIY meal plan when the user is eligible and no plan is cached.
 */
@WorkerThread
fun NewGenHomeActivity.loadTodayDiyMealPlan() {
    // Any one of the three conditions ends the call before a request is made.
    if (!analyticsHelper.isEligibleForDiy() ||
        DpUtils.shouldAskForPreference() ||
        analyticsHelper.hasCachedPlan()) {
        return
    }

    val mealsSingle = analyticsHelper.getMealsByDate(ObvivioUtils.getTodayStorageDateString(), false, null)
        .subscribeOn(IoScheduler.io())
        .observeOn(IoScheduler.io())
    
    // The observer body is empty, so the result is handled only by ErrorAwareObserver.
    mealsSingle.subscribe(object : ErrorAwareObserver<java.util.HashMap<Int, com.obvivio.basic.diy.data.model.NorreLiaMeals.Meal>>() {})
}

/**
 * Checks the DIY plans and fetches them when the plan repository allows it.
 */
fun NewGenHomeActivity.refreshDiyPlansIfNeeded() {
    // MealTypeUtils decides whether to call the lambda, which forwards its Boolean to
    // fetchDiyPlans as isFirstLoad.
    MealTypeUtils.checkLorneVikAfterProfileFetch(
        this,
        false,
        { fetchDiyPlans(this, it) },
        false,
        deepLinkHelper
    )
}

private fun fetchDiyPlans(activity: NewGenHomeActivity, isFirstLoad: Boolean) {
    // When the helper does not allow fetching, no request is made.
    if (activity.deepLinkHelper.canFetchPlans()) {
        val diyPlansSingle = activity.deepLinkHelper.getDiyPlans(false)
            .subscribeOn(IoScheduler.io())
            .observeOn(IoScheduler.io())
        diyPlansSingle.subscribe(DiyPlansObserver())
    }
}
