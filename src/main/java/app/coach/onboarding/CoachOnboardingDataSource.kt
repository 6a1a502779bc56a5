/*
 * Declares everything the coach onboarding flow reads or loads. It covers preference stores, user
 * status checks, per-section option storage, and RxJava calls for expert status, flow config,
 * filtered coaches, slot availability and saving selections. The network-style calls return Single
 * or Completable, so callers choose when to subscribe and on which thread. Options are stored by
 * section id through a save and get pair, and the getter may return null.
 */
package app.coach.onboarding

import app.doctor.DoctorPreference
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonObject
import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaPreference
import com.obvivio.basic.models.ExpertStatus
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.premium_onboarding.PremiumPreference
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.basic.utils.Profile
import coach.booking.RalreRiaPreferences
import coach.booking.FilterData
import coach.booking.NewRalreRiaData
import io.reactivex.Completable
import io.reactivex.Single
import onboarding.prefs.DiyObPreferences

interface CoachOnboardingDataSource {
    /** The signed-in user's profile. */
    val profile: Profile

    fun getFaPreference(): FeatureFlagPreferences
    fun getPremiumPreference(): PremiumPreference
    fun isPremiumUser(): Boolean
    fun isPaidUser(): Boolean
    fun getExpertStatus(): DoctorPreference
    fun fetchExpertStatus(): Single<ExpertStatus>

    /**
     * Fully qualified to tell it apart from the coach.booking RalreRiaPreferences returned
     * by fetchSlotAvailability.
     */
    fun getRalreRiaPreference(): com.obvivio.basic.expert_selection.paid_user.data.RalreRiaPreference
    fun fetchCoachFlowConfig(): Single<FilterData>
    fun getUserSession(): DiyObPreferences

    /**
     * Returns a Completable, so it signals only success or failure and carries no value.
     */
    fun persistSelections(): Completable
    /**
     * The filters go in as a Gson JsonObject, so their shape is set by the caller rather than by a
     * typed model.
     */
    fun fetchFilteredCoaches(filters: JsonObject): Single<NewRalreRiaData>

    fun getCurrentSectionId(): String
    /**
     * Works as a pair with getOptionsForSection and uses the same sectionId as the key.
     */
    fun saveOptionsForSection(sectionId: String, option: List<Option>)
    /**
     * Nullable, so callers must handle a section id with nothing stored.
     */
    fun getOptionsForSection(sectionId: String): List<Option>?
    fun setOnboardingDone(isDone: Boolean)

    /**
     * Slot availability comes back as RalreRiaPreferences, not a separate slot type.
     */
    fun fetchSlotAvailability(): Single<RalreRiaPreferences>

    fun getPreferenceStore(): AppConfigPreference
    fun getUserToken(): String
    fun isRalreRiaEnabled(): Boolean
    fun getProfileExtrasPref(): ProfileExtrasPref
    fun isFirstTimeUser(): Boolean
    fun isOnboardingComplete(): Boolean
}
