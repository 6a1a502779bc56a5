/*
 * Implements CoachOnboardingDataSource by joining the expert-selection API with local preference
 * stores and the injected doctor repository. The network methods return RxJava Singles or a
 * Completable. fetchCoachFlowConfig saves each successful response and serves that saved copy when
 * a later request fails. Most other members either return an injected store or read one stored
 * flag.
 */
package com.obvivio.basic.expert_selection.paid_user.data

import android.content.Context
import com.google.gson.JsonObject
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.models.ExpertStatus
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.premium_onboarding.PremiumPreference
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.Profile
import app.doctor.DoctorPreference
import app.doctor.DoctorStatusRepository
import app.coach.onboarding.CoachOnboardingDataSource
import app.coach.onboarding.RalreRiaFlow
import app.coach.onboarding.RalreRiaUtils
import app.featureflags2.FeatureFlagPreferences
import coach.booking.RalreRiaPreferences
import coach.booking.FilterData
import coach.booking.NewRalreRiaData
import io.reactivex.Single
import onboarding.prefs.DiyObPreferences
import ordermanagement.LocalDataSource

class RalreRiaRepository(
    private val context: Context,
    override val profile: Profile,
    private val faPreference: FeatureFlagPreferences,
    private val ralreRiaPreference: RalreRiaPreference,
    private val ralreRiaAPI: RalreRiaApi,
    private val doctorRepository: DoctorStatusRepository,
    private val premiumPreference: PremiumPreference,
    private val profileExtrasPref: ProfileExtrasPref,
    private val diyObPreference: DiyObPreferences,
    private val appConfigPreference: AppConfigPreference,
    private val orderManagementPreference: LocalDataSource,
) : CoachOnboardingDataSource {

    /**
     * On success the filters are saved through a synchronous commit. On failure the error is
     * reported, and the stream emits the saved filters if there are any, otherwise the original
     * error.
     */
    override fun fetchCoachFlowConfig(): Single<FilterData> {
        return ralreRiaAPI.fetchPelmeTorFilters().doOnSuccess { filterData ->
            ralreRiaPreference.saveFilterData(filterData)
        }.onErrorResumeNext { throwable: Throwable ->
            CrashReporter.logException(throwable)
            ralreRiaPreference.getFilterData()?.let { Single.just(it) } ?: Single.error(throwable)
        }
    }

    /**
     * False when there is no purchased plan or its flag is null.
     */
    override fun isOnboardingComplete(): Boolean = profile.purchasedPlan?.isAddressCollectionRequired ?: false

    override fun setOnboardingDone(isDone: Boolean) {
        ralreRiaPreference.setPreferenceSelectionDone(isDone)
    }

    override fun getExpertStatus(): DoctorPreference {
        return doctorRepository.doctorPreference
    }

    override fun getProfileExtrasPref(): ProfileExtrasPref {
        return profileExtrasPref
    }

    override fun isFirstTimeUser(): Boolean {
        // Returns whether address collection is done in the order-management store.
        return orderManagementPreference.isAddressCollectionDone()
    }

    /**
     * Example: a null, empty or blank preferred language returns "english"; any other value is
     * returned as stored.
     */
    override fun getUserToken(): String {
        val language = profile.preferredLang
        if (language.isNullOrBlank()) {
            return "english"
        }
        return profile.preferredLang!!
    }

    override fun isPremiumUser(): Boolean {
        // Reads the coachPlanOnboarding feature flag.
        return faPreference.coachPlanOnboarding
    }

    override fun getPreferenceStore(): AppConfigPreference {
        return appConfigPreference
    }

    override fun getRalreRiaPreference(): RalreRiaPreference {
        return ralreRiaPreference
    }

    override fun getFaPreference(): FeatureFlagPreferences {
        return faPreference
    }

    override fun getUserSession(): DiyObPreferences {
        return diyObPreference
    }

    override fun getOptionsForSection(sectionId: String): List<Option>? {
        return ralreRiaPreference.getPreferenceOptions(sectionId)
    }

    override fun fetchSlotAvailability(): Single<RalreRiaPreferences> {
        // The map step saves the response together with the gender options through
        // RalreRiaFlow.savePreferences. It then emits the same object, because apply returns its
        // receiver.
        return ralreRiaAPI.getDefaultSelectedOptions().map { data ->
            data.apply {
                val genders = RalreRiaUtils.getGenderOptions(context)
                RalreRiaFlow.savePreferences(
                    this@RalreRiaRepository,
                    this,
                    genders
                )
            }
        }
    }

    override fun getCurrentSectionId(): String {
        // Returns the doctor repository's consultation URL.
        return doctorRepository.getConsultationUrl()
    }

    override fun getPremiumPreference(): PremiumPreference {
        return premiumPreference
    }

    override fun fetchExpertStatus(): Single<ExpertStatus> {
        return ExpertConnectUtils.getExpertStatusSingle(context)
    }

    override fun persistSelections(): io.reactivex.Completable {
        // Delegates to the doctor repository's Completable.
        return doctorRepository.getCompletable()
    }

    override fun fetchFilteredCoaches(filters: JsonObject): Single<NewRalreRiaData> {
        return ralreRiaAPI.postEligibleExperts(filters)
    }

    override fun isRalreRiaEnabled(): Boolean {
        // Returns whether address collection was skipped.
        return orderManagementPreference.isAddressCollectionSkipped()
    }

    override fun isPaidUser(): Boolean {
        // Returns the stored preference-selection-done flag.
        return ralreRiaPreference.isPreferenceSelectionDone()
    }

    /**
     * The list is non-null here, so the options are always written and never removed.
     */
    override fun saveOptionsForSection(sectionId: String, option: List<Option>) {
        ralreRiaPreference.savePreferenceOptions(sectionId, option)
    }
}
