/*
 * Loads plan comparison data for one category and reports it as Resource2 states through
 * resultLiveData, and builds the expert and recommendation message shown with it. initWithSource
 * stores the category index and recommendation flag that both fetch paths pass to the repository,
 * so it should run before fetchPlanComparison. When no categories are cached, the fetch path only
 * starts fetchCategories and reports loading. onEventMainThread, on a PlanRefreshEvent, repeats
 * the comparison request. Both paths feed the single ComparisonObserver, which turns success or
 * error into a Resource2.
 */
package com.obvivio.basic.plans.plan_comparison.view.viewmodel

import android.app.Application
import android.arch.lifecycle.o
import android.content.Context

import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import com.obvivio.base.rx.OptionalValue as Optional
import com.obvivio.basic.rx.RxSchedulers
import com.obvivio.basic.diy.data.model.PlanEntry
import com.obvivio.basic.livedata.BaseViewModel
import com.obvivio.basic.livedata.Resource2
import com.obvivio.basic.models.Expert
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.Info
import com.obvivio.basic.plans.plan_comparison.data.model.ConditionalMessage
import com.obvivio.basic.plans.plan_comparison.data.model.PlanComparisonData
import com.obvivio.basic.plans.plan_comparison.data.repository.PlanComparisonRepository
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.FacebookAnalyticsUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UserInfoUtil
import com.obvivio.basic.events.PlanRefreshEvent

import io.reactivex.Single

import io.reactivex.functions.BiFunction

class PlanComparisonViewModel(application: Application) : BaseViewModel(application) {

    private val repository = PlanComparisonRepository()
    /**
     * Every path reports here: loading while categories are absent, success with the pair or null,
     * or an error carrying no data.
     */
    private val resultLiveData = o<Resource2<Pair<PlanEntry, PlanComparisonData>>>()
    /**
     * Stays -1, and shouldRecommend stays false, until initWithSource runs; these values go
     * unchanged into getPlanComparison.
     */
    private var categoryIndex = -1
    private var shouldRecommend = false
    private val comparisonObserver = ComparisonObserver()

    /**
     * Reorders the zipped values so the message comes first and the optional expert second,
     * matching the return type of getExpertDetailsAndMessage.
     */
    private object ExpertMessageZipper : BiFunction<Optional<Expert>, String, Pair<String, Optional<Expert>>> {
        override fun apply(expert: Optional<Expert>, msg: String): Pair<String, Optional<Expert>> {
            return Pair(msg, expert)
        }
    }

    override fun lifecycleOnCreate() {
        super.lifecycleOnCreate()
        EventBusHelper.register(this)
    }

    override fun lifecycleOnDestroy() {
        super.lifecycleOnDestroy()
        EventBusHelper.unregister(this)
    }

    fun initWithSource(categoryIndex: Int, source: String, shouldRecommend: Boolean) {
        this.categoryIndex = categoryIndex
        this.shouldRecommend = shouldRecommend
        FacebookAnalyticsUtils.sendEvent("view_plans")
        CleverTapUtils.sendEventWithExtra("plans_comparison_v2", "source", source)
    }

    fun fetchPlanComparison(): o<Resource2<Pair<PlanEntry, PlanComparisonData>>> {
        // Null categories mean nothing is cached yet: fetchCategories is started, loading is
        // reported, and no comparison is requested on this call.
        val categories = repository.getCategories() ?: run {
            repository.fetchCategories()
            resultLiveData.b(Resource2.loading(null))
            return resultLiveData
        }

        // The comparison result reaches callers only through comparisonObserver, never through the
        // return value.
        val entry = repository.getPlanComparison(categories, categoryIndex, shouldRecommend)
        entry.a(RxSchedulers.singleSchedulers()).subscribe(comparisonObserver)

        return resultLiveData
    }

    fun onEventMainThread(e: PlanRefreshEvent) {
        // A failed refresh is reported as an error with no data and no message, and no request is
        // made.
        if (!e.isSuccess) {
            resultLiveData.b(Resource2.error(null, null))
            return
        }

        val categories = repository.getCategories()
        // A null or empty list ends as success with null data, so observers must handle a missing
        // pair.
        if (categories.isNullOrEmpty()) {
            resultLiveData.b(Resource2.success(null))
            return
        }

        val entry = repository.getPlanComparison(categories, categoryIndex, shouldRecommend)
        entry.a(RxSchedulers.singleSchedulers()).subscribe(comparisonObserver)
    }

    fun getExpertDetailsAndMessage(context: Context, expertId: String?, recommended: Boolean): Single<Pair<String, Optional<Expert>>> {
        // getRecommendingMessage runs at once, when this method is called, because Single.just
        // takes a ready value; only the expert lookup waits for subscription, and its failure
        // fails the zipped Single.
        return Single.zip(getExpertDetails(context, expertId), Single.just(getRecommendingMessage(context, recommended)), ExpertMessageZipper)
    }

    private fun getExpertDetails(context: Context, expertId: String?): Single<Optional<Expert>> {
        // A null or empty id falls back to the repository's default expert instead of a lookup.
        if (expertId == null || ObvivioUtils.isEmpty(expertId)) {
            return repository.getDefaultExpert()
        }
        return repository.getExpert(context, expertId)
    }

    private fun getRecommendingMessage(context: Context, recommended: Boolean): String {
        val recommendingPlan = context.getString(R.string.recommending_plan)
        // When not recommended, the first eligible conditional message, or else the repository
        // default, is decoded with the recommending_plan text; when recommended, an empty plan
        // name yields plain recommending_plan.
        if (!recommended) {
            val defaultMessage = repository.getRecommendationMessage()
            return UserInfoUtil.decodeParamMessage(findFirstEligiblePlan(repository.getConditionalMessages())?.message ?: defaultMessage, recommendingPlan)
        }
        val planName = repository.getRecommendedPlanName()
        return if (ObvivioUtils.isEmpty(planName)) context.getString(R.string.recommending_plan) else context.getString(R.string.recommending_plan_name, planName)
    }

    // The first entry without validation data, or whose validation data matches the user, wins.
    private fun findFirstEligiblePlan(plans: List<ConditionalMessage>): ConditionalMessage? {
        for (plan in plans) {
            val validations = plan.validationData
            if (validations.isNullOrEmpty() || UserInfoUtil.validateUserDataList(validations)) {
                return plan
            }
        }
        // Reached with an empty list or when every entry has failing validations, so the caller
        // uses its default message.
        return null
    }

    fun getPlanPriceForMonth(info: Info, availableMonth: AvailableMonth, recommended: Boolean): Int {
        return repository.getPlanPrice(info, availableMonth, recommended)
    }

    /**
     * One instance serves both fetch paths; each outcome replaces what resultLiveData holds after
     * the super call runs.
     */
    private inner class ComparisonObserver : ApiObserver<Pair<PlanEntry, PlanComparisonData>>() {
        override fun onSuccess(t: Pair<PlanEntry, PlanComparisonData>) {
            super.onSuccess(t)
            resultLiveData.b(Resource2.success(t))
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            resultLiveData.b(Resource2.error(null, null))
        }
    }
}
