package app.coach6

import app.featureflags2.FeatureFlagPreferences

import coach.booking.CoachCallBookingStatus

import ralritix.CallingOptions
import ralritix.CallingOptionsConfig

import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaPreference
import com.obvivio.basic.premium_onboarding.PremiumPreference

object CoachCallBookingStatusFactory {

    /**
     * The default instance can be replaced by passing another preference object.
     */
    fun resolveRalreRia(
        premiumPreference: PremiumPreference = PremiumPreference.getInstance()
    ): CallingOptionsConfig? =
        premiumPreference.callingOptionsObConfig

    fun buildExpertFlags(
        allocatedExpertCount: Int,
        ralreRiaPref: RalreRiaPreference
    ): CoachCallBookingStatus {
        // No allocated experts: reset the stored booking state
        if (allocatedExpertCount == 0) {
            // Both stored flags are reset so a later allocation does not see stale bookings.
            ralreRiaPref.clearSeparateCallBookingConfirmed()
            ralreRiaPref.setGroupCallBookingDone(false)
            return CoachCallBookingStatus(
                isDietCoachCallBookingDone = false,
                isFitnessCoachCallBookingDone = false,
                isYogaCoachCallBookingDone = false,
                isGroupCallBookingDone = false
            )
        }

        val separateCallBookingConfirmed = ralreRiaPref.getSeparateCallBookingConfirmed()
        // A null confirmation counts as not booked; "nutritionist" also sets the dietitian flag.
        val isDietitianBooked = separateCallBookingConfirmed?.contains("dietitian") == true ||
            separateCallBookingConfirmed?.contains("nutritionist") == true
        val isTrainerBooked = separateCallBookingConfirmed?.contains("trainer") == true
        val isYogaBooked = separateCallBookingConfirmed?.contains("yoga") == true

        // The group flag comes from its own preference, independent of the separate-call bookings.
        return CoachCallBookingStatus(
            isDietCoachCallBookingDone = isDietitianBooked,
            isFitnessCoachCallBookingDone = isTrainerBooked,
            isYogaCoachCallBookingDone = isYogaBooked,
            isGroupCallBookingDone = ralreRiaPref.isGroupCallBookingDone()
        )
    }

    fun isFaEligible(
        faPreference: FeatureFlagPreferences = FeatureFlagPreferences.instance
    ): Boolean {
        return faPreference.isVideoCallObEnabled && faPreference.groupCallEligible
    }

    fun isVideoCallObEligible(
        isVideoCallObFlow: Boolean,
        faPreference: FeatureFlagPreferences = FeatureFlagPreferences.instance
    ): Boolean {
        // The coach list is loaded only when the three flags are all true, because && stops at the
        // first false.
        return isVideoCallObFlow && faPreference.zoomVideoCallEnabled &&
            faPreference.isVideoCallObEnabled && loadCoaches().isNotEmpty()
    }

    /**
     * Whether the video call onboarding opens the coach-selected feedback screen once a coach is
     * assigned (otherwise it goes straight to call booking): a server flag, off by default.
     */
    fun shouldShowSelectedFeedback(
        faPreference: FeatureFlagPreferences = FeatureFlagPreferences.instance
    ): Boolean = faPreference.directRalriTixFeedback

    fun isNotFromCoachMigration(isFromCoachMigration: Boolean): Boolean = !isFromCoachMigration

    /** Whether the call type is picked inline among the calling options (the video call onboarding flow). */
    fun isCallTypeOptionsEnabled(isVideoCallObFlow: Boolean): Boolean = isVideoCallObEligible(isVideoCallObFlow)

    /** The calling options config of the onboarding call booking, as stored in the premium preference. */
    fun getCallingOptionsConfig(): CallingOptionsConfig? = resolveRalreRia()

    private fun loadCoaches(): List<CallingOptions> {
        // A missing config or null options yields an empty list, making video-call eligibility
        // false.
        val config = resolveRalreRia()

        return config?.getCallingOptions() ?: emptyList()
    }

}
