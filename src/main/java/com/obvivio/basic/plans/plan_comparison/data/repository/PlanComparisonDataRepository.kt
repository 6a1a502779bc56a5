/*
 * Gathers the data behind the plan comparison screen. getPlanComparisonData builds three plan
 * groups from one AllPlansResponse (SpPlans, a category-based CustomizedPlan and LowCostPlans) and
 * zips them into a single Single. loadTelvoRiaForExperts builds expert card lists per plan id on
 * the io scheduler and hands them to TelvoRiaObserver to bind onto the given views. The remaining
 * methods wrap preferences and helpers for customized messages, cached plans, the saved pitched
 * expert name and price logging. buildCustomizedPlan reads and writes the saved pitched expert
 * name through the repository instance passed to it.
 */
package com.obvivio.basic.plans.plan_comparison.data.repository

import android.content.Context
import android.view.View
import com.obvivio.base.AppLogger
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.domain.LorneVikInteractor
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.low_cost_plan.domain.LowCostFeaturePreference
import com.obvivio.basic.models.CustomizedMessage
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.UserActivityPref
import com.obvivio.basic.plans.helper.PlanPriceHelper
import com.obvivio.basic.plans.helper.PlansHelper
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.Info
import com.obvivio.basic.plans.model.LowCostPlans
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.model.SpPlans
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.plans.persistance.PlansExtraPreference
import com.obvivio.basic.plans.plan_comparison.data.model.CustomizedMessageData
import com.obvivio.basic.plans.plan_comparison.data.model.CustomizedPlan
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.fa.FaPreference
import com.obvivio.plans_cards_ui.model.ExpertCardModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.security.SecureRandom
import kotlin.random.Random

class PlanComparisonDataRepository {
    companion object {
        /**
         * Combiner for Single.zip in getPlanComparisonData; the Triple keeps the order of the
         * three sources.
         */
        private fun zipPlans(
            plan: SpPlans,
            categoryPlan: CustomizedPlan,
            lowCostPlan: LowCostPlans
        ): Triple<SpPlans, CustomizedPlan, LowCostPlans> {
            return Triple(plan, categoryPlan, lowCostPlan)
        }

        /**
         * Load plans from shown category id
         */
        private fun buildCustomizedPlan(allPlansResponse: AllPlansResponse?, repo: PlanComparisonDataRepository, categoryId: Int): Single<CustomizedPlan> {
            // When the response or its cpPlans is null, both plan lists stay empty and the
            // category name falls back to the default string.
            val categories = allPlansResponse?.cpPlans?.plans
            var filterCategoryList = categories

            val customizedPlan = CustomizedPlan()

            // isFiltered can be true with categoryId -1 for a paid non-OTM user, but the narrowing
            // below also needs a real id, so that user still gets every category.
            val shouldFilterCategory = repo.shouldFilterCategory(categoryId)
            customizedPlan.isFiltered = shouldFilterCategory

            if (shouldFilterCategory && categoryId != -1) {
                // For example, categoryId 5 keeps only categories whose info id is 5; the name
                // comes from the first match, or from the default string when nothing matches or
                // the name is null.
                filterCategoryList = categories?.filter { category -> category.categoryInfo?.categoryId == categoryId }
                val defaultCategoryName = ObvivioApp.instance().getString(R.string.default_category_name)
                val categoryName = if (!filterCategoryList.isNullOrEmpty()) {
                    filterCategoryList[0].categoryInfo?.categoryName ?: defaultCategoryName
                } else {
                    defaultCategoryName
                }
                customizedPlan.categoryName = categoryName
            }

            val recommendedPlans = ArrayList<PlansV3EachPlan>()
            val otherPlans = ArrayList<PlansV3EachPlan>()

            var expertName: String? = null
            if (filterCategoryList != null) {
                for (category in filterCategoryList) {
                    // Null or empty plan lists are skipped, so the !! on the next loop cannot
                    // fail.
                    if (category.plans.isNullOrEmpty()) {
                        continue
                    }

                    for (plan in category.plans!!) {
                        // Buddy plans go into neither list.
                        if (plan.info?.isBuddyPlan == true) {
                            continue
                        }

                        // Null when the plan has no info or no available months, which the check
                        // below treats the same as none pitched.
                        val pitchedMonths = plan.info?.availableMonths?.filter { month ->
                            month.isPitched
                        }

                        // Any pitched month puts the plan in recommended whatever its isRecomended
                        // flag is, and continue keeps it from being added twice. Only the first
                        // pitched plan found supplies expertName, from its first pitched month.
                        if (pitchedMonths.isNullOrEmpty().not()) {
                            customizedPlan.hasPitchedMonths = true
                            recommendedPlans.add(plan)
                            if (ObvivioUtils.isEmpty(expertName)) {
                                expertName = pitchedMonths!![0].expert
                            }
                            continue
                        }


                        if (plan.info?.isRecomended == true) {
                            recommendedPlans.add(plan)
                        } else {
                            otherPlans.add(plan)
                        }
                    }
                }
            }
            // With no pitched expert in this response, the last saved name is reused (null for
            // paid non-OTM users). Otherwise the new name is saved so that later loads without a
            // pitched plan can still show it.
            if (ObvivioUtils.isEmpty(expertName)) {
                expertName = repo.getSavedPitchedExpertName()
            } else {
                repo.savePitchedExpertName(expertName)
            }
            // Covers a null or empty name from PlansHelper.defaultCategoryName() when no filtering
            // happened.
            if (ObvivioUtils.isEmpty(customizedPlan.categoryName)) {
                customizedPlan.categoryName = ObvivioApp.instance().getString(R.string.default_category_name)
            }
            customizedPlan.pitchedExpertName = expertName
            customizedPlan.recommendedPlans = recommendedPlans.toTypedArray()
            customizedPlan.otherPlans = otherPlans.toTypedArray()
            // The work above runs synchronously; getCustomizedPlanSingle defers this call so it
            // runs on subscription.
            return Single.just(customizedPlan)
        }

        /**
         * Returns, for each plan id key of plans, the expert cards from getTelvoRiaForExperts.
         * Only one pool of experts is built and shared by every plan.
         */
        private fun fetchExpertsForPlans(
            plans: Map<Int, View>,
            expertsMinimalInfo: Array<ExpertMinimalInfo>?,
            allExperts: List<Expert>?,
            repository: PlanComparisonDataRepository
        ): Single<Map<Int, List<ExpertCardModel>>> {

            val eligibleExperts = arrayListOf<Expert>()
            val planIds = plans.keys

            // Keeps minimal infos eligible for at least one shown plan: with plan ids {1, 2}, an
            // expert eligible for {2, 3} stays and one eligible for {4} is dropped.
            val filteredToPlansExpertMinimalInfo = expertsMinimalInfo?.filter { expertMinimalInfo ->
                planIds.intersect(expertMinimalInfo.eligiblePlanIds).isNotEmpty()
            }?.toTypedArray()

            // All experts are used only when no minimal info matched and allExperts has entries.
            // Otherwise the filtered infos, possibly null or empty, go through
            // ExpertConnectHelper.
            if (filteredToPlansExpertMinimalInfo.isNullOrEmpty()
                && !allExperts.isNullOrEmpty()
            ) {
                eligibleExperts.addAll(allExperts)
            } else {
                eligibleExperts.addAll(
                    ExpertConnectHelper.getExpertsFromExpertMinimalInfo(
                        ObvivioApp.instance(),
                        filteredToPlansExpertMinimalInfo,
                        null
                    )
                )
            }
            val planIdExpertCardMap = mutableMapOf<Int, List<ExpertCardModel>>()
            // Every plan id gets an entry, even when its card list is empty.
            plans.forEach { (planId, _) ->
                val expertsList = repository.getTelvoRiaForExperts(planId, eligibleExperts)
                planIdExpertCardMap[planId] = expertsList
            }
            return Single.just(planIdExpertCardMap)
        }
    }

    /**
     * Guards the price event in getCopayForPlan so it is logged once per repository instance.
     */
    private var hasTrackedComparison: Boolean = false
    private val categoryPlansPreference = CategoryPlansPreference.instance()
    private val plansExtraPreference = PlansExtraPreference()
    private val lowCostFeaturePreference = LowCostFeaturePreference()
    private val profile = ObvivioApp.instance().profile()
    private val lorneVikInteractor = LorneVikInteractor()

    /**
     * -1 means no category was chosen; paid non-OTM users count as filtered even then.
     */
    fun shouldFilterCategory(categoryId: Int) = categoryId != -1 || isPaidNonOtmUser()

    /**
     * A forced refresh always fetches the config. Otherwise the fetch is skipped while a cached
     * message exists and daysBetween of now and the save time is under 2.
     */
    fun refreshCustomizedMessage(isForced: Boolean) {
        if (isForced) {
            SettingsApi.fetchConfigSettings("plan_comparison_customized_msg")
            return
        }

        val planCustomizedMessageSaveCalendar = BaseCalendarUtils.getCalendar()
        planCustomizedMessageSaveCalendar.timeInMillis = plansExtraPreference.customizedDataSavedTimestamp
        val daysBetween = BaseCalendarUtils.daysBetween(BaseCalendarUtils.getCalendar(), planCustomizedMessageSaveCalendar)
        if (plansExtraPreference.planCustomizedMessage != null && daysBetween < 2) {
            return
        }
        SettingsApi.fetchConfigSettings("plan_comparison_customized_msg")
    }

    fun getCachedAllPlans(): AllPlansResponse? {
        val allPlans = categoryPlansPreference.allPlans()
        // An expired cache is still returned when it holds a response; the result is null only
        // when nothing is stored.
        return if (categoryPlansPreference.isCacheExpired || allPlans != null) allPlans else null
    }

    /**
     * Returns nothing when the plans card coach flag is off. Otherwise experts are walked in
     * order, and those available for this plan id with a non-blank name become cards, up to 6.
     */
    fun getTelvoRiaForExperts(id: Int, experts: List<Expert>): List<ExpertCardModel> {
        val expertsCardList = ArrayList<ExpertCardModel>()
        if (!FaPreference.instance().isPlansCardCoachEnabled) {
            AppLogger.d("PlanComparisonDataRepository", "Plans card coach disabled")
            return expertsCardList
        }
        experts.forEachIndexed { index, expert ->
            if (expert.planIdsAvailableFor.contains(id)) {
                // Do not add expert without name in expert card
                if (!expert.name.isNullOrBlank()) {
                    expertsCardList.add(
                        ExpertCardModel(
                            expert.profile_pic ?: "",
                            BaseHmeStringUtils.getFirstName(expert.name) ?: "",
                            expert,
                        ),
                    )
                }
                // At 6 cards the walk stops, and a "more" card is added if experts remain after
                // this index. Its count uses the whole experts list, so with 10 experts the count
                // is 10 - 6 = 4 and 7 cards are returned.
                if (expertsCardList.size >= 6) {
                    if (index < experts.size - 1) {
                        expertsCardList.add(
                            ExpertCardModel(
                            profileImage = null,
                            expertName = ObvivioApp.instance().getString(
                                R.string.more_experts_count,
                                (experts.size - expertsCardList.size),
                            ),
                            expert = null,
                            showMoreIcon = R.drawable.ic_more_experts,
                        ),
                        )
                    }
                    return expertsCardList
                }
            }
        }

        if (FaPreference.instance().isPlansCardCoachEnabled) {
            // Fallback when no expert matched the plan: cards come from a random contiguous slice
            // of all experts, without the plan or name checks, and blank names become "".
            if (expertsCardList.isEmpty() && experts.isNotEmpty()) {
                // randomRange1 falls in [0, size) and randomRange2 in [randomRange1, size), so the
                // slice end never precedes its start.
                var randomRange1 = Random.nextInt(0, experts.size)
                var randomRange2 = Random.nextInt(randomRange1, experts.size)
                // An empty slice is replaced by the second half of the list. With 10 experts that
                // is indices 5 to 9; with 1 expert both values are 0, so the slice becomes [0, 1).
                if (randomRange1 == randomRange2) {
                    randomRange1 = experts.size / 2
                    randomRange2 = experts.size
                }
                experts.subList(
                    minOf(randomRange1, randomRange2),
                    maxOf(randomRange1, randomRange2)
                ).forEachIndexed { index, expert ->
                    expertsCardList.add(
                        ExpertCardModel(
                            expert.profile_pic ?: "",
                            BaseHmeStringUtils.getFirstName(expert.name) ?: "",
                            expert,
                        ),
                    )
                    // The same 6-card cap and "more" card apply here; index counts positions
                    // within the slice.
                    if (expertsCardList.size >= 6) {
                        if (index < experts.size - 1) {
                            expertsCardList.add(
                                ExpertCardModel(
                                profileImage = null,
                                expertName = ObvivioApp.instance()
                                    .getString(
                                        R.string.more_experts_count,
                                        (experts.size - expertsCardList.size),
                                    ),
                                expert = null,
                                showMoreIcon = R.drawable.ic_more_experts,
                            ),
                            )
                        }
                        return expertsCardList
                    }
                }
            }
        }
        return expertsCardList
    }

    fun getPlanComparisonData(
        categoryPlans: AllPlansResponse?,
        categoryId: Int,
        showLorneVik: Boolean
    ): Single<Triple<SpPlans, CustomizedPlan, LowCostPlans>> {
        // Each source is already built or deferred; observeOn moves only the downstream zip work
        // onto the io scheduler.
        val lorneVikLowPriorityThread = getSpPlansSingle(categoryPlans, showLorneVik).observeOn(Schedulers.io())
        val customizedPlanSingle = getCustomizedPlanSingle(categoryPlans, categoryId).observeOn(Schedulers.io())
        val lowCostPlatPlansSingle = getLowCostPlansSingle(lowCostFeaturePreference, categoryPlans).observeOn(Schedulers.io())
        // zip emits once all three sources succeed and fails if any of them fails.
        return Single.zip(lorneVikLowPriorityThread, customizedPlanSingle, lowCostPlatPlansSingle, Companion::zipPlans)
    }

    fun getRandomCustomizedMessage(): CustomizedMessage {
        // The index spans the whole local message list; an empty list makes SecureRandom.nextInt
        // throw IllegalArgumentException.
        val randomIndex = SecureRandom().nextInt(PlansHelper.customizedMessages().size)
        return PlansHelper.customizedMessages()[randomIndex]
    }

    fun getCopayForPlan(
        planv3: PlansV3EachPlan,
        availableMonth: AvailableMonth,
        isPlanPitched: Boolean,
        shouldForceApplyCoupon: Boolean
    ): Int {
        // Only the discount percentage feeds the copay; logPricePair is used for the one-time
        // price event.
        val (discountPercentage, displayPriceString, logPricePair) = PlanPriceHelper.calculatePlanPrice(
            planv3.id,
            availableMonth,
            isPlanPitched,
            shouldForceApplyCoupon
        )
        // Only the first copay calculation logs "plans_comparison_v2"; later calls on the same
        // instance skip it.
        if (!hasTrackedComparison) {
            PlanPriceHelper.logPriceEvent("plans_comparison_v2", logPricePair)
            hasTrackedComparison = true
        }
        return PaymentUtils.getPlanCopayBuDiscountedAmountPerMonth(planv3, discountPercentage)
    }

    fun getExpertByUsername(
        context: Context,
        expertUsername: String
    ): Single<ApiResult<Expert>> {
        return ExpertConnectUtils.getExpertForUsernameSingle(context, expertUsername)
    }

    fun getCustomizedMessages(): List<CustomizedMessageData> {
        // Server-provided message data is returned as is, even an empty list. Only a missing
        // message or list falls back to one random local message with null validations.
        val planCustomizedMessage = plansExtraPreference.planCustomizedMessage
        if (planCustomizedMessage?.messageData != null) {
            return planCustomizedMessage.messageData!!
        }
        return listOf(CustomizedMessageData(getRandomCustomizedMessage()))
    }

    fun getNoCostEmiText(
        info: Info,
        availableMonths: List<AvailableMonth>
    ): String? {
        // A null isNoCostEmiAvailable counts as unavailable, and an empty month list returns null.
        // Otherwise the plan's EMI text is returned, which may itself be null.
        if (availableMonths.none { month -> month.isNoCostEmiAvailable == true }) {
            return null
        }
        return info.noCostEmiInfo?.emiText()
    }

    fun getSavedPitchedExpertName(): String? {
        // Paid non-OTM users never get a saved pitched expert, which also stops
        // buildCustomizedPlan from reusing one for them.
        if (isPaidNonOtmUser()) {
            return null
        }
        return plansExtraPreference.pitchedPlanExpertUsername
    }

    fun getRandomExpert(): Single<ApiResult<Expert>> {
        return ExpertConnectUtils.getRandomExpertSingle()
    }

    fun getUserDisplayName(): String {
        return profile.displayName
    }

    fun resetUserActivityPref() {
        UserActivityPref.instance().reset()
    }

    fun isPaidNonOtmUser(): Boolean = profile.isPaidUser && !profile.isOtmOtcUser

    fun getSpPlansSingle(
        allPlansResponse: AllPlansResponse?,
        showLorneVik: Boolean
    ): Single<SpPlans> {
        // A placeholder with displayIndex 1 stands in when the feature is off, the caller does not
        // want it, or the response lacks spPlans.
        if (!lorneVikInteractor.isLorneVikEnabled || !showLorneVik) {
            return Single.just(SpPlans(displayIndex = 1))
        }

        val diyPlans = allPlansResponse?.spPlans ?: SpPlans(displayIndex = 1)
        return Single.just(diyPlans)
    }

    fun getLowCostPlansSingle(
        lowCostFeaturePreference: LowCostFeaturePreference,
        allPlansResponse: AllPlansResponse?
    ): Single<LowCostPlans> {
        // Reads the preference passed in, not the field of the same name. The placeholder uses
        // displayIndex 2 when the feature is off or the response has no low-cost plans.
        if (!lowCostFeaturePreference.isLowCostEnabled) {
            return Single.just(LowCostPlans(displayIndex = 2))
        }
        val lowCostPlans = allPlansResponse?.lowCostPlans ?: LowCostPlans(displayIndex = 2)
        return Single.just(lowCostPlans)
    }

    fun getCustomizedPlanSingle(allPlansResponse: AllPlansResponse?, categoryId: Int): Single<CustomizedPlan> {
        // Deferring means the plan lists are built, and the pitched expert name read or saved, at
        // subscription time rather than when this is called.
        return Single.defer {
            buildCustomizedPlan(allPlansResponse, this, categoryId)
        }
    }

    fun refreshPlanData() {
        PaymentUtils.refreshAllPlanRelatedData(true)
    }

    fun savePitchedExpertName(pitchedExpertName: String?) {
        // The pitched expert name is stored through applyChanges; a null argument is passed
        // straight to the preference.
        plansExtraPreference
            .setPitchedPlanExpertName(pitchedExpertName)
            .applyChanges()
    }

    fun loadTelvoRiaForExperts(
        uiType: Int,
        expertMinimalInfos: Array<ExpertMinimalInfo>?,
        allExperts: List<Expert>?,
        plans: Map<Int, View>
    ) {
        // Building runs on io; TelvoRiaObserver binds the cards on the main thread.
        Single.defer {
            // Nothing is returned to the caller. The plans map and its views are held by the
            // observer until the Single finishes, and views without a returned plan id are left
            // untouched.
            fetchExpertsForPlans(plans, expertMinimalInfos, allExperts, this)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                TelvoRiaObserver(
                    uiType = uiType,
                    plans = plans
                )
            )
    }
}
