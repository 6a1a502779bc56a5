/*
 * Supplies the plan comparison screen with its data: cached plans, a zipped triple of DIY plans,
 * category plans and low-cost plans, customized messages, pitched expert names, copay amounts and
 * expert cards per plan. Category plans are split into pitched and other lists. A pitched expert
 * found while splitting is saved to preferences, so a later build that finds none can reuse the
 * stored name. Expert cards are built on a computation thread as one coach list per plan id, then
 * bound to that plan's view on the main thread by ExpertCardsObserver. One mutable flag ensures
 * the discount analytics event is sent once per repository instance.
 */
package app.plans.comparison

import android.content.Context
import android.view.View
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import app.featureflags2.FeatureFlagPreferences
import app.base.rx.ErrorAwareObserver
import app.telvoria.Coach
import app.plans.pricing.CarouselDefaults
import app.plans.pricing.PlanPriceUtils
import app.schedulers.android.MainScheduler
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.CustomizedMessage
import com.obvivio.basic.models.Expert
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.Category
import com.obvivio.basic.plans.model.Info
import com.obvivio.basic.plans.model.LowCostPlans
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.model.SpPlans
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.plans.persistance.PlansExtraPreference
import com.obvivio.basic.persistence.UserActivityPreference
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.plans_cards_ui.PlanCardRenderer
import comparisonmodel.CategoryPlansData
import com.obvivio.basic.plans.plan_comparison.data.model.CustomizedMessageData as CustomizedMessageItem
import io.reactivex.Single
import java.security.SecureRandom
import kotlin.random.Random
import schedulers.IoScheduler
import snap.lowcost.LowCostPrefs

class PlanComparisonRepository {

    private val categoryPlansPreference = CategoryPlansPreference.instance
    private val customizedMessagePreference = PlansExtraPreference()
    private val lowCostFeaturePreference = LowCostPrefs()
    /**
     * The profile is read once, when the repository is built, and every user check below uses it.
     */
    private val profile = ObvivioApp.getInstance().profile
    private val diyFeatureGate = LorneVikManager()

    /**
     * Set by the first getPlanCopayAmount call and never reset, so later copay lookups on this
     * instance send no discount event.
     */
    private var analyticsSent = false

    /**
     * The value -1 is what buildCategoryPlans treats as no category filter. A category is shown
     * whenever an id is given, and also without one for paid non-OTM users.
     */
    private fun shouldShowCategory(categoryId: Int): Boolean {
        return categoryId != -1 || isPaidNonOtmUser()
    }

    /**
     * Both the disabled case and a response without spPlans produce the same placeholder value, so
     * callers always get a non-null SpPlans.
     */
    private fun getDiyPlansSingle(categoryPlans: AllPlansResponse?, showLorneVik: Boolean): Single<SpPlans> {
        if (!diyFeatureGate.isDiyReady() || !showLorneVik) {
            return Single.just(SpPlans(1, null))
        }

        return Single.just(categoryPlans?.spPlans ?: SpPlans(1, null))
    }

    /**
     * The low-cost placeholder is used when the preference flag is off, when the caller opts out,
     * or when the response has no lowCostPlans.
     */
    private fun getLowCostPlansSingle(lowCostFeaturePreference: LowCostPrefs, categoryPlans: AllPlansResponse?, showLowCostPlan: Boolean): Single<LowCostPlans> {
        if (!lowCostFeaturePreference.isLowCostEnabled || !showLowCostPlan) {
            return Single.just(LowCostPlans(2, null))
        }
        return Single.just(categoryPlans?.lowCostPlans ?: LowCostPlans(2, null))
    }

    /**
     * Single.defer postpones buildCategoryPlans until subscription, so the preference reads and
     * the pitched-expert write happen only when the zip is subscribed, and once per subscription.
     */
    private fun getCategoryPlansSingle(categoryPlans: AllPlansResponse?, categoryId: Int): Single<CategoryPlansData> {
        return Single.defer { buildCategoryPlans(categoryPlans, this, categoryId) }
    }

    fun getCachedPlans(): AllPlansResponse? {
        val allPlans = categoryPlansPreference.getAllPlans()
        if (!categoryPlansPreference.isAllPlansStale() || allPlans != null) {
            return allPlans
        }
        return null
    }

    /**
     * Re-fetches the remote customized-message config when forced. Otherwise it re-fetches only
     * when no message is stored, or when daysBetween reports two or more days between now and the
     * stored timestamp.
     */
    fun refreshCustomizedMessage(isForced: Boolean) {
        if (isForced) {
            SettingsApi.fetchConfigSettings("plan_comparison_customized_msg")
        } else {
            val dateCalendar = DateUtils2.getCalendar()
            dateCalendar.timeInMillis = customizedMessagePreference.getCustomizedDataTimestamp()
            val daysBetween = DateUtils2.daysBetween(DateUtils2.getCalendar(), dateCalendar)
            if (customizedMessagePreference.getCustomizedMessage() == null || daysBetween >= 2) {
                SettingsApi.fetchConfigSettings("plan_comparison_customized_msg")
            }
        }
    }

    /**
     * The DIY and low-cost Singles are already-built values, while the category Single builds at
     * subscription. observeOn moves only the delivery of each result to the computation scheduler,
     * so the category build itself runs on the subscribing thread. The zip emits once all three
     * have succeeded.
     */
    fun getPlanComparisonData(categoryPlans: AllPlansResponse?, categoryId: Int, showLorneVik: Boolean, showLowCostPlan: Boolean): Single<Triple<SpPlans, CategoryPlansData, LowCostPlans>> {
        return Single.zip(
            getDiyPlansSingle(categoryPlans, showLorneVik).observeOn(IoScheduler.computation()),
            getCategoryPlansSingle(categoryPlans, categoryId).observeOn(IoScheduler.computation()),
            getLowCostPlansSingle(lowCostFeaturePreference, categoryPlans, showLowCostPlan).observeOn(IoScheduler.computation())
        ) { spPlans, categoryPlansData, lowCostPlans -> Triple(spPlans, categoryPlansData, lowCostPlans) }
    }

    /**
     * Picks one of the built-in default messages uniformly. nextInt needs a positive bound, so the
     * defaults list must not be empty.
     */
    fun getRandomCustomizedMessage(): CustomizedMessage {
        return CarouselDefaults.customizedMessages[SecureRandom().nextInt(CarouselDefaults.customizedMessages.size)]
    }

    /**
     * getCouponDiscount returns a pair: the first value sets the discounted monthly copay, and the
     * second is reported in the analytics event. Only the first call on this instance sends that
     * event.
     */
    fun getPlanCopayAmount(planv3: PlansV3EachPlan, availableMonth: AvailableMonth, isPlanPitched: Boolean, shouldForceApplyCoupon: Boolean): Int {
        val couponDiscount = PlanPriceUtils.getCouponDiscount(
            planv3.id,
            availableMonth,
            isPlanPitched,
            shouldForceApplyCoupon
        )
        if (!analyticsSent) {
            PlanPriceUtils.sendDiscountEvent(ANALYTICS_SOURCE, couponDiscount.second)
            analyticsSent = true
        }
        return PaymentUtils.getPlanCopayBuDiscountedAmountPerMonth(planv3, couponDiscount.first)
    }

    fun getExpertByUsername(context: Context, expertUsername: String): Single<OptionalValue<Expert>> {
        return ExpertConnectUtils.getExpertForUsernameSingle(context, expertUsername)
    }

    /**
     * Falls back to a one-item list holding a random default message when no config message has
     * been stored.
     */
    fun getCustomizedMessages(): List<CustomizedMessageItem> {
        return customizedMessagePreference.getCustomizedMessage()?.messageData ?: listOf(CustomizedMessageItem(getRandomCustomizedMessage()))
    }

    /**
     * A month whose no-cost EMI flag is null counts as unavailable. The tag is returned only if at
     * least one month sets it to true, and it may still be null when info has no noCostEmiInfo.
     */
    fun getNoCostEmiText(info: Info, availableMonths: List<AvailableMonth>): String? {
        val hasNoCostEmi = availableMonths.any { it.isNoCostEmiAvailable == true }
        if (hasNoCostEmi) {
            return info.noCostEmiInfo?.tagName
        }
        return null
    }

    /**
     * Paid non-OTM users never get a stored pitched expert, which also makes buildCategoryPlans
     * leave pitchedExpert null for them when no plan is pitched.
     */
    fun getPitchedExpertName(): String? {
        if (isPaidNonOtmUser()) {
            return null
        }
        return customizedMessagePreference.getExpertUsername()
    }

    fun getRandomExpert(): Single<OptionalValue<Expert>> {
        return ExpertConnectUtils.getRandomExpertSingle()
    }

    fun getUserDisplayName(): String {
        return profile.getDisplayName()
    }

    /**
     * This increments the stored view-plans-comparison counter and clears nothing.
     */
    fun clearPersistence() {
        UserActivityPreference.instance.incrementViewPlansComparisonCount()
    }

    fun isPaidNonOtmUser(): Boolean {
        return profile.isPaidUser() && !profile.isOtmOtcUser()
    }

    fun refreshAllPlanData() {
        PaymentUtils.refreshAllPlanRelatedData(true)
    }

    /**
     * Passing null stores a null username. applyChanges is chained so the preference edit takes
     * effect.
     */
    fun savePitchedExpertName(pitchedExpertName: String?) {
        customizedMessagePreference.setExpertUsername(pitchedExpertName).applyChanges()
    }

    fun showExpertCards(
        uiType: Int,
        expertMinimalInfos: Array<ExpertMinimalInfo>?,
        allExperts: List<Expert>?,
        plans: Map<Int, View>
    ) {
        // The map of coach lists is built on the computation scheduler, and ExpertCardsObserver
        // receives it on the main thread so it can touch the plan views.
        Single.defer {
            buildExpertsByPlan(plans, expertMinimalInfos, allExperts, this)
        }
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(ExpertCardsObserver(plans, uiType))
    }

    /**
     * Returns an empty list when the config flag is off. Otherwise it collects experts whose plan
     * ids contain this plan and whose name is not blank, in list order. After six it adds a "more
     * coaches" tile and stops.
     */
    private fun buildExpertCards(id: Int, allExperts: List<Expert>) : MutableList<Coach> {
        val coaches = mutableListOf<Coach>()
        val plansCardCoachesConfig =
            FeatureFlagPreferences.instance.plansCardCoachesFromConfig
        if (!plansCardCoachesConfig) {
            IxtevoLogger.debug("PlanComparisonDataRepository", "Plans card coach disabled")
            return coaches
        }
        allExperts.forEachIndexed { index, expert ->
            if (expert.planIdsAvailableFor.contains(id) && expert.name?.isNotBlank() == true) {
                coaches.add(
                    Coach(
                        expert.profile_pic ?: "",
                        StringUtils.getFirstName(expert.name) ?: "",
                        expert
                    )
                )
                // The tile is added only if the sixth match is not the last expert overall. Its
                // count is all experts minus the six shown: with 10 experts and the sixth match at
                // index 7, the label shows 4.
                if (coaches.size >= 6 && index < allExperts.size - 1) {
                    val moreCoachesCount = allExperts.size - coaches.size
                    coaches.add(
                        Coach(
                            null,
                            ObvivioApp.getInstance()
                                .getString(R.string.moreCoachesLabel, moreCoachesCount),
                            null,
                            R.drawable.moreCoachesBackground
                        )
                    )
                    return coaches
                }
            }
        }
        // No coach matched the plan: show a random slice of all experts instead
        if (FeatureFlagPreferences.instance.plansCardCoachesFromConfig && coaches.isEmpty() && allExperts.isNotEmpty()) {
            // Because end is drawn from start upward, the slice covers indices start until end.
            // With 5 experts, start 1 and end 4 give experts 1 to 3.
            var start = Random.nextInt(0, allExperts.size)
            var end = Random.nextInt(start, allExperts.size)

            // An empty draw falls back to the upper half. With 5 experts and start = end = 3, the
            // slice becomes indices 2 to 4. With one expert it becomes that single expert.
            if (start == end) {
                start = allExperts.size / 2
                end = allExperts.size
            }

            val sublist = allExperts.subList(minOf(start, end), maxOf(start, end))

            // The fallback slice skips the blank-name check, so its coaches may have an empty
            // first name. It also caps at six cards plus the more tile.
            sublist.forEachIndexed { index, expert ->
                coaches.add(
                    Coach(
                        expert.profile_pic ?: "",
                        StringUtils.getFirstName(expert.name) ?: "",
                        expert
                    )
                )
                if (coaches.size >= 6 && index < allExperts.size - 1) {
                    val moreCoachesCount = allExperts.size - coaches.size
                    coaches.add(
                        Coach(
                            null,
                            ObvivioApp.getInstance()
                                .getString(R.string.moreCoachesLabel, moreCoachesCount),
                            null,
                            R.drawable.moreCoachesBackground
                        )
                    )
                    return coaches
                }
            }
        }
        return coaches
    }

    companion object {

        /**
         * Source label passed with the one-time discount analytics event.
         */
        private const val ANALYTICS_SOURCE = "plans_comparison_v2"

        /**
         * With a category id, the categories are narrowed to that id and the name comes from the
         * first match. The default name is used when nothing matches or the match has no name.
         * When the category is not shown, or the id is -1, every category's plans are used.
         */
        private fun buildCategoryPlans(categoryPlans: AllPlansResponse?, dataRepository: PlanComparisonRepository, categoryId: Int): Single<CategoryPlansData> {
            var categories: List<Category>? = categoryPlans?.cpPlans?.plans
            val categoryPlansData =  CategoryPlansData()
            val isShowCategory = dataRepository.shouldShowCategory(categoryId)
            categoryPlansData.isShowCategory = isShowCategory
            if (isShowCategory) {
                if (categoryId != -1) {
                    categories = categories?.filter { it.categoryInfo?.categoryId == categoryId }
                    val unknownCategory = ObvivioApp.getInstance().getString(R.string.defaultCategoryName)
                    categoryPlansData.categoryName = if (categories.isNullOrEmpty()) {
                        unknownCategory
                    } else {
                        categories[0].categoryInfo?.categoryName ?: unknownCategory
                    }
                }
            }

            val pitchedPlansArray: MutableList<PlansV3EachPlan> = mutableListOf()
            val otherPlansArray: MutableList<PlansV3EachPlan> = mutableListOf()

            var expertName: String? = null
            categories?.forEach { category ->
                category.plans?.forEach { plan ->
                    if(plan.info?.isBuddyPlan != true) {
                        val pitchedexpertFilter = plan.info?.availableMonths?.filter { it.isPitched }
                        // A plan with any pitched month goes to the pitched list and marks
                        // hasPitched. The expert comes from the first pitched month of the first
                        // such plan only.
                        if (!pitchedexpertFilter.isNullOrEmpty()) {
                            categoryPlansData.hasPitched = true
                            pitchedPlansArray.add(plan)
                            if (ObvivioUtils.isEmpty(expertName)) {
                                expertName = pitchedexpertFilter[0].expert
                            }
                        } else {
                            // Recommended plans join the pitched list without setting hasPitched
                            // or an expert.
                            if (plan.info?.isRecomended == true) {
                                pitchedPlansArray.add(plan)
                            } else {
                                otherPlansArray.add(plan)
                            }
                        }
                    }
                }

            }

            // If no plan names an expert, the stored name is reused. Otherwise the found name
            // overwrites the stored one for later builds.
            if (ObvivioUtils.isEmpty(expertName)) {
                expertName = dataRepository.getPitchedExpertName()
            } else {
                dataRepository.savePitchedExpertName(expertName)
            }
            // Covers the cases where no category filter ran and the name was never set.
            if(ObvivioUtils.isEmpty(categoryPlansData.categoryName)){
                categoryPlansData.categoryName = ObvivioApp.getInstance().getString(R.string.defaultCategoryName)
            }
            categoryPlansData.pitchedExpert = expertName
            categoryPlansData.setPitchedPlans(pitchedPlansArray.toTypedArray())
            categoryPlansData.setOtherPlans(otherPlansArray.toTypedArray())

            return Single.just(categoryPlansData)
        }

        /**
         * Minimal infos are kept only if their eligible plans overlap the displayed plan ids.
         */
        private fun buildExpertsByPlan(
            plans: Map<Int, View>,
            expertMinimalInfos: Array<ExpertMinimalInfo>?,
            allExperts: List<Expert>?,
            dataRepository: PlanComparisonRepository
        ): Single<Map<Int, List<Coach>>> {
            val eligibleExperts = mutableListOf<Expert>()
            val planIds = plans.keys
            val minimalInfos = expertMinimalInfos
                ?.filter {
                    planIds.intersect(it.eligiblePlans.orEmpty()).isNotEmpty()
                }
                ?.toTypedArray()

            // If no info overlaps and a full expert list is given, every expert is a candidate.
            // Otherwise the helper resolves the kept infos, which may be null or empty when both
            // inputs are empty.
            if (minimalInfos.isNullOrEmpty() && !allExperts.isNullOrEmpty()) {
                eligibleExperts.addAll(allExperts)
            } else {
                val experts = ExpertConnectHelper.getExpertsForInfos(
                    ObvivioApp.getInstance(),
                    minimalInfos,
                    null
                )
                eligibleExperts.addAll(experts)
            }
            val expertCardMapping = mutableMapOf<Int, List<Coach>>()
            // Every displayed plan id gets its own list, possibly empty, built from the same
            // candidate experts.
            plans.forEach { (planId, _) ->
                expertCardMapping[planId] = dataRepository.buildExpertCards(planId, eligibleExperts)
            }
            return Single.just(expertCardMapping)
        }
    }

    /**
     * Runs on the main thread via showExpertCards and binds each plan's coaches into that plan's
     * view.
     */
    class ExpertCardsObserver(
        private val plans: Map<Int, View>,
        private val uiType: Int
    ) : ErrorAwareObserver<Map<Int, List<Coach>>>() {

        override fun onSuccess(expertCardMapping: Map<Int, List<Coach>>) {
            super.onSuccess(expertCardMapping)
            // Plan ids with no view in the map are skipped.
            expertCardMapping.forEach { (planId, experts) ->
                plans[planId]?.let {
                    PlanCardRenderer.bindCoaches(uiType, it, experts)
                }
            }
        }
    }
}
