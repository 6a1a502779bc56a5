/*
 * Builds event names and sends coach-onboarding analytics through AnalyticsUtils2, and it keeps no
 * state of its own. The name helpers pick a string from a count of booked calls or selected
 * coaches. Any count outside the mapped range falls back to the first-step name. The log methods
 * assemble parameter maps and use expertTypeName to turn numeric expert types into labels.
 */
package app.coach.onboarding

import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.basic.constants.BookingConstants.CallType
import coach.booking.CoachCallBookingStatus
import coach.booking.FilterOptionsUIData
import coach.booking.NewFilterUIData

object CoachOnboardingAnalytics {

    /**
     * Any code not listed, for example 3 or 4, yields an empty string, which is still sent as
     * expert_type.
     */
    private fun expertTypeName(expertType: Int): String = when (expertType) {
        1 -> "diet"
        2 -> "fitness"
        5 -> "yoga"
        6 -> "doctor"
        else -> ""
    }

    private fun filterItemLabel(option: FilterOptionsUIData.FilterOption): CharSequence {
        return option.name
    }

    /**
     * Produces one entry per filter, keyed by its filterValue, plus expert_type. A later filter
     * with the same key overwrites an earlier one.
     */
    private fun buildFilterParams(
        expertType: Int,
        appliedFilters: List<NewFilterUIData>
    ): Map<String, String> {
        val params = mutableMapOf<String, String>()
        params["expert_type"] = expertTypeName(expertType)
        appliedFilters.forEach {
            // Single-select filters send the first selected option name, or an empty string when
            // nothing is selected. Multi-select filters join every selected name with ", ", e.g.
            // "Veg, Vegan", and send an empty string when none are selected.
            val filterValue = if (!it.filterOptionsUIData.isMultiSelect) {
                it.filterOptionsUIData.options.firstOrNull { option -> option.isSelected }?.name
                    ?: ""
            } else {
                it.filterOptionsUIData.options.filter { option -> option.isSelected }
                    .joinToString(", ") { item -> filterItemLabel(item) }
            }
            params[it.filterValue] = filterValue
        }
        return params
    }

    fun getBackClickEventName(screenName: String): String {
        return "click_back_$screenName"
    }

    fun getNextClickEventName(screenName: String): String {
        return "click_next_$screenName"
    }

    fun getCoachCallConfirmedEvent(coachCallBookingStatus: CoachCallBookingStatus): String {
        var callsConfirmed = 0

        // Counts completed diet, fitness and yoga bookings, giving a value from 0 to 3. Zero falls
        // through to the else branch and reports the same name as one call. Diet plus yoga done
        // gives 2, which maps to coach_2_call_confirmed.
        if (coachCallBookingStatus.isDietCoachCallBookingDone) callsConfirmed++
        if (coachCallBookingStatus.isFitnessCoachCallBookingDone) callsConfirmed++
        if (coachCallBookingStatus.isYogaCoachCallBookingDone) callsConfirmed++

        return when (callsConfirmed) {
            1 -> "coach_1_call_confirmed"
            2 -> "coach_2_call_confirmed"
            3 -> "coach_3_call_confirmed"
            else -> "coach_1_call_confirmed"
        }
    }

    fun getCoachSlotScreenEvent(coachCallBookingStatus: CoachCallBookingStatus): String {
        var callsConfirmed = 0

        // The slot screen runs one step ahead of the bookings made: 0 done maps to the coach_1
        // slot screen and 2 done to coach_3. All 3 done wraps back to coach_1 through the else
        // branch.
        if (coachCallBookingStatus.isDietCoachCallBookingDone) callsConfirmed++
        if (coachCallBookingStatus.isFitnessCoachCallBookingDone) callsConfirmed++
        if (coachCallBookingStatus.isYogaCoachCallBookingDone) callsConfirmed++

        return when (callsConfirmed) {
            0 -> "onboarding_step_coach_1_slot_screen"
            1 -> "onboarding_step_coach_2_slot_screen"
            2 -> "onboarding_step_coach_3_slot_screen"
            else -> "onboarding_step_coach_1_slot_screen"
        }
    }

    fun getRalreRiaEvent(selectedCoaches: Int): String {
        // Maps 0, 1 and 2 selected coaches to selection steps 1, 2 and 3. Any other count,
        // including negatives, reports step 1.
        return when (selectedCoaches) {
            0 -> "onboarding_step_coach_1_selection"
            1 -> "onboarding_step_coach_2_selection"
            2 -> "onboarding_step_coach_3_selection"
            else -> "onboarding_step_coach_1_selection"
        }
    }

    fun logCoachCardClicked(
        type: String, position: Int, expertType: Int,
        expertId: Int, recommendedSize: Int
    ) {
        // Reports a 1-based position across the combined list, with "other" cards placed after the
        // recommended ones. For example, an "other" card at position 0 with 3 recommended cards
        // becomes 4, and a recommended card at 0 becomes 1.
        var adjustedPosition = position
        if (type == "other") {
            adjustedPosition += recommendedSize
        }
        adjustedPosition += 1

        val map = EventMapBuilder.create(4)
            .put("position", adjustedPosition)
            .put("expert_type", expertTypeName(expertType))
            .put("expert_id", expertId)
            .put("list_type", type)
            .build()
        AnalyticsUtils2.sendEventWithMap("coach_card_clicked", map)
    }

    fun logSelectionFlowEvent(screenName: String, action: String) {
        val eventParams = HashMap<String, Any>(2)
        eventParams["screen_name"] = screenName
        eventParams["user_action"] = action
        AnalyticsUtils2.sendEventWithMap("sp_1connect_coach_selection_flow", eventParams)
    }

    fun logOnboardingType(obType: String) {
        AnalyticsUtils2.sendEventWithExtra("cp_onboarding_v2", "ob_type", obType)
    }

    fun logFilterApplied(expertType: Int, appliedFilters: List<NewFilterUIData>) {
        AnalyticsUtils2.sendEventWithMap(
            "cp_onboarding_filter_applied", buildFilterParams(expertType, appliedFilters)
        )
    }

    fun logCallTypeSelected(callType: Int) {
        // Any value other than the video call type, including an unknown one, is logged as an
        // audio call.
        val event = if (callType == CallType.CALL_TYPE_VIDEO.value) "select_video_call" else "select_audio_call"
        AnalyticsUtils2.sendEventWithExtra("cp_onboarding_v2", "user_actions", event)

    }

    fun logExitConfirmation(event: String) {
        AnalyticsUtils2.sendEventWithExtra("cp_onboarding_v2_exit", "exit_confirmation_dialog", event)
    }

    fun logExitScreen(screenName: String) {
        AnalyticsUtils2.sendEventWithExtra("cp_onboarding_v2_exit", "exit_screen_name", screenName)
    }

    fun logNoCoachesAvailable() {
        AnalyticsUtils2.sendEventWithExtra("cp_onboarding_v2", "coach_list", "no_coaches_available")
    }

    fun logNoSlotsAvailable() {
        AnalyticsUtils2.sendEventWithExtra("cp_onboarding_v2", "slot_availability", "no_slots_available")
    }

    fun logScreenView(screenName: String) {
        AnalyticsUtils2.sendEventWithExtra("cp_onboarding_v2", "screen_name", screenName)
    }

    fun logCoachListShown(
        screenName: String,
        expertType: Int,
        previousCoachShown: Boolean,
        filteredCoachCount: Int,
        otherCoachCount: Int
    ) {
        // Goes under the same cp_onboarding_v2 event name as the single-extra logs, but carries
        // five parameters instead of one.
        val eventParams = EventMapBuilder.create(5)
            .put("screen_name", screenName)
            .put("expert_type", expertTypeName(expertType))
            .put("previous_coach_shown", previousCoachShown)
            .put("filtered_coach_count", filteredCoachCount)
            .put("other_coach_count", otherCoachCount)
            .build()
        AnalyticsUtils2.sendEventWithMap("cp_onboarding_v2", eventParams)
    }

    fun logUserAction(userAction: String) {
        AnalyticsUtils2.sendEventWithExtra("cp_onboarding_v2", "user_actions", userAction)
    }
}
