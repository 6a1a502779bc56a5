/*
 * Supplies a plans comparison screen with LiveData holding plan lists, category data and low-cost
 * plans, plus helpers for plan price and a pitch message. loadPlans serves cached plans at once;
 * otherwise it starts a refresh, posts loading, and sets plansRequested so that onPlansEvent
 * completes the load later. Filters stored by applyFilters are read at the next repository query,
 * so they must be set before loading. Both query paths publish through the shared plansSubscriber.
 */
package plans.comparison

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.base.rx.ErrorAwareObserver
import rxutils.SchedulerTransformers
import app.core.resource.Resource
import app.plans.comparison.PlanComparisonRepository
import comparisonmodel.CategoryPlansData
import com.obvivio.basic.plans.plan_comparison.data.model.CustomizedMessageData as CustomizedMessageItem
import app.template.UserValidationChecker
import app.ui.events.ResultEvent
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.low_cost_plan.model.LowCostPlan
import com.obvivio.basic.models.Expert
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.LowCostPlans
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.model.SpPlans
import com.obvivio.basic.utils.ObvivioUtils
import io.reactivex.Single

class PlansComparisonViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val plansRepository = PlanComparisonRepository()
    private val plansLiveData = MutableLiveData<Resource<Triple<List<LorneVik>, CategoryPlansData, List<LowCostPlan>>>>()
    private var showLorneVik: Boolean = false
    private var showLostPlan: Boolean = false
    private var plansRequested: Boolean = false
    /**
     * Stays -1 until applyFilters sets a category, and is passed to repository queries as is.
     */
    private var categoryId: Int = -1

    /**
     * Returns the first message whose validations are null, empty, or all pass; returns null when
     * none qualifies or the list is empty.
     */
    private fun findValidMessage(customizedMessageData: List<CustomizedMessageItem>): CustomizedMessageItem? {
        return customizedMessageData.firstOrNull {
            it.validations.let { validations ->
                validations.isNullOrEmpty() || UserValidationChecker.areAllValid(validations)
            }
        }
    }

    /**
     * A pitched plan gets the name-personalised message, or the default message when the name is
     * empty. Otherwise the first valid customised message is formatted, falling back to a random
     * customised template.
     */
    private fun buildPitchMessage(context: Context, isPlanPitched: Boolean): String {
        // Used as the fill value when formatting the customised templates below.
        val targetWeight = context.getString(R.string.default_plan_message)

        if (isPlanPitched) {
            val name = plansRepository.getUserDisplayName()
            return if (ObvivioUtils.isEmpty(name)) {
                context.getString(R.string.default_plan_message)
            } else {
                context.getString(R.string.plan_message_with_name, name)
            }
        }

        // Fetched even when a valid customised message exists, because it is read before the
        // lookup.
        val customizedTemplate = plansRepository.getRandomCustomizedMessage()
        return findValidMessage(plansRepository.getCustomizedMessages())
            ?.customizedMessage
            ?.let { UserValidationChecker.formatMessage(it, targetWeight) }
            ?: UserValidationChecker.formatMessage(customizedTemplate, targetWeight)
    }

    fun getPlanPrice(planv3: PlansV3EachPlan, availableMonth: AvailableMonth, isPlanPitched: Boolean, shouldForceApplyCoupon: Boolean = false): Int {
        return plansRepository.getPlanCopayAmount(planv3, availableMonth, isPlanPitched, shouldForceApplyCoupon)
    }

    private fun fetchExpert(context: Context, expertUsername: String?): Single<OptionalValue<Expert>> {
        // A null or empty username picks a random expert instead of looking one up.
        return if (expertUsername == null || ObvivioUtils.isEmpty(expertUsername)) {
            plansRepository.getRandomExpert()
        } else {
            plansRepository.getExpertByUsername(context, expertUsername)
        }
    }

    fun buildExpertMessage(context: Context, expertUsername: String?, isPlanPitched: Boolean): Single<Pair<String, OptionalValue<Expert>>> {
        // The message is built on the calling thread when this method runs, not on subscription;
        // zip pairs it with the expert lookup.
        return Single.zip(
            fetchExpert(context, expertUsername),
            Single.just(buildPitchMessage(context, isPlanPitched)),
        ) { expert, message -> message to expert }
    }

    fun loadPlans(): MutableLiveData<Resource<Triple<List<LorneVik>, CategoryPlansData, List<LowCostPlan>>>> {
        val cachedProductPlans = plansRepository.getCachedPlans()

        // If plans are cached locally, show them
        if (cachedProductPlans?.cpPlans?.plans != null) {
            // The result arrives asynchronously in plansSubscriber. The LiveData is returned
            // straight away, still holding its previous value.
            plansRepository.getPlanComparisonData(cachedProductPlans, categoryId, showLorneVik, showLostPlan)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(plansSubscriber)

            return plansLiveData
        }

        // Otherwise refresh the plans and wait for the result
        plansRepository.refreshAllPlanData()
        plansLiveData.value = Resource.loading(null)
        // Once set, every later result event passed to onPlansEvent is handled.
        plansRequested = true

        return plansLiveData
    }

    fun resetPlans() {
        plansRepository.clearPersistence()
    }

    fun applyFilters(categoryId: Int, source: String, showLorneVik: Boolean, showLostPlan: Boolean) {
        this.categoryId = categoryId
        this.showLorneVik = showLorneVik
        this.showLostPlan = showLostPlan

        CleverTapUtils2.sendEventWithExtra("plans_comparison_v2", "source", source)
    }

    /**
     * Acts only if this instance requested plans, and clears the sticky event first so it is
     * consumed once. Failure posts an error, success with no cached plans posts success with null
     * data, and otherwise the cache is queried with the current filters.
     */
    fun onPlansEvent(event: ResultEvent, clearStickyEvent: () -> Unit) {
        // Ignore if plans not requested by this vm
        if (!plansRequested) return

        // Clear the sticky event
        clearStickyEvent()

        // Failed case
        if (!event.isSuccessful) {
            plansLiveData.value = Resource.error(null, null)
            return
        }

        // Success
        val cachedProductPlans = plansRepository.getCachedPlans()
        val plans = cachedProductPlans?.cpPlans?.plans

        // Null or empty case
        if (plans.isNullOrEmpty()) {
            plansLiveData.value = Resource.success(null)
            return
        }

        plansRepository.getPlanComparisonData(cachedProductPlans, categoryId, showLorneVik, showLostPlan)
            .compose(SchedulerTransformers.applySchedulers())
            .subscribe(plansSubscriber)
    }

    /**
     * Turns SpPlans and LowCostPlans into their plan lists, using empty lists for null, and posts
     * errors as an error resource with no data or message.
     */
    private val plansSubscriber = object : ErrorAwareObserver<Triple<SpPlans, CategoryPlansData, LowCostPlans>>() {
        override fun onError(e: Throwable) {
            super.onError(e)

            plansLiveData.value = Resource.error(null, null)
        }

        override fun onSuccess(t: Triple<SpPlans, CategoryPlansData, LowCostPlans>) {
            super.onSuccess(t)

            plansLiveData.value = Resource.success(
                Triple(
                    t.first.plans.orEmpty(),
                    t.second,
                    t.third.plans.orEmpty(),
                ),
            )
        }
    }
}
