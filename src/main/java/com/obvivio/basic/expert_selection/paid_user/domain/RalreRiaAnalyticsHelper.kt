/*
 * Reports coach-onboarding analytics through AnalyticsUtils and builds event-name strings for
 * callers to send. Most events go to "cp_onboarding_v2" with one key/value extra, exits use a
 * separate event name, and richer events first build a parameter map. Integer expert types become
 * text through getExpertTypeName before sending. The step-name helpers derive the step from a
 * selected-coach count or from how many of the three CoachCallBookingStatus flags are set, and no
 * state is kept between calls.
 */
package com.obvivio.basic.expert_selection.paid_user.domain

import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.basic.constants.BookingConstants.CallType
import gn.CoachCallBookingStatus
import gn.ItemCallbacks

object RalreRiaAnalyticsHelper {

    fun sendScreenView(screenName: String) {
        AnalyticsUtils.sendEventWithExtra(
            "cp_onboarding_v2"
            , "screen_name", screenName)
    }

    fun sendUserAction(userAction: String) {
        AnalyticsUtils.sendEventWithExtra(
            "cp_onboarding_v2"
            , "user_actions", userAction)
    }

    /**
     * Expert type goes as its text name, so an unmapped type arrives as an empty string, while
     * both counts are sent as raw integers.
     */
    fun sendCoachListShown(
        screenName: String, expertType: Int, previousCoachShown: Boolean, filteredCoachCount: Int, otherCoachCount: Int
    ) {
        val eventMap = EventMapBuilder.create(5)
        eventMap.put("screen_name", screenName)
        eventMap.put("expert_type", getExpertTypeName(expertType))
        eventMap.put("previous_coach_shown", previousCoachShown)
        eventMap.put("filtered_coach_count", filteredCoachCount)
        eventMap.put("other_coach_count", otherCoachCount)
        AnalyticsUtils.sendEventWithMap(
            "cp_onboarding_v2",
            eventMap.build())
    }

    fun sendExitScreenEvent(screenName: String) {
        AnalyticsUtils.sendEventWithExtra(
            "cp_onboarding_v2_exit"
            , "exit_screen_name", screenName)
    }

    fun sendExitDialogEvent(event: String) {
        AnalyticsUtils.sendEventWithExtra(
            "cp_onboarding_v2_exit"
            , "exit_confirmation_dialog", event)
    }


    /**
     * Only an exact match with the video value reports video, and every other integer is reported
     * as an audio selection.
     */
    fun sendCallTypeSelected(callType: Int) {
        val callTypeEventName = if (callType == CallType.CALL_TYPE_VIDEO.getValue()) {
            "select_video_call"
        } else {
            "select_audio_call"
        }
        sendUserAction(callTypeEventName)
    }

    fun sendFilterApplied(expertType: Int, appliedFilters: List<ItemCallbacks>) {
        AnalyticsUtils.sendEventWithMap(
            "cp_onboarding_filter_applied",
            buildFilterAnalyticsMap(expertType, appliedFilters)
        )
    }

    fun sendOnboardingObType(obType: String) {
        AnalyticsUtils.sendEventWithExtra(
            "cp_onboarding_v2", "ob_type", obType
        )
    }

    fun sendNoCoachesAvailable() {
        AnalyticsUtils.sendEventWithExtra(
            "cp_onboarding_v2",
            "coach_list",
            "no_coaches_available"
        )
    }

    fun sendNoSlotsAvailable() {
        AnalyticsUtils.sendEventWithExtra(
            "cp_onboarding_v2",
            "slot_availability",
            "no_slots_available"
        )
    }

    /**
     * The argument is the number of coaches already picked, so the step is one higher: 1 gives the
     * coach 2 step. Values outside 0 to 2 fall back to step 1.
     */
    fun getSelectionScreenEvent(selectedCoaches: Int): String {
        return when (selectedCoaches) {
            0 -> "onboarding_step_coach_1_selection"
            1 -> "onboarding_step_coach_2_selection"
            2 -> "onboarding_step_coach_3_selection"
            else -> "onboarding_step_coach_1_selection"
        }
    }

    /**
     * Counts the three flags independently, so first and third booked gives 2 and the coach 3 slot
     * screen. All three booked gives 3, which falls to the coach 1 name.
     */
    fun getSlotScreenEvent(coachCallBookingStatus: CoachCallBookingStatus): String {
        var bookedCalls = if (coachCallBookingStatus.isFirstCallBooked()) 1 else 0
        if (coachCallBookingStatus.isSecondCallBooked()) bookedCalls++
        if (coachCallBookingStatus.isThirdCallBooked()) bookedCalls++
        return when (bookedCalls) {
            0 -> "onboarding_step_coach_1_slot_screen"
            1 -> "onboarding_step_coach_2_slot_screen"
            2 -> "onboarding_step_coach_3_slot_screen"
            else -> "onboarding_step_coach_1_slot_screen"
        }
    }

    /**
     * Same count, but with no offset because the confirmed call is already counted: two booked
     * gives coach_2_call_confirmed, and zero falls to the coach 1 name.
     */
    fun getCoachCallConfirmedEvent(coachCallBookingStatus: CoachCallBookingStatus): String {
        var bookedCalls = if (coachCallBookingStatus.isFirstCallBooked()) 1 else 0
        if (coachCallBookingStatus.isSecondCallBooked()) bookedCalls++
        if (coachCallBookingStatus.isThirdCallBooked()) bookedCalls++
        return when (bookedCalls) {
            1 -> "coach_1_call_confirmed"
            2 -> "coach_2_call_confirmed"
            3 -> "coach_3_call_confirmed"
            else -> "coach_1_call_confirmed"
        }
    }

    fun sendCoachCardClicked(
        type: String, position: Int, expertType: Int, expertId: Int, recommendedSize: Int
    ) {
        // Positions in the "other" list continue after the recommended ones and are 1-based
        val isOtherCoach = (type == "other")
        // With three recommended coaches, an "other" card at index 2 reports 6 and a recommended
        // card at index 0 reports 1. Any type other than exactly "other" counts as recommended.
        val finalPosition = if (isOtherCoach) position + recommendedSize + 1 else position + 1
        val eventMap = EventMapBuilder.create(4)
        eventMap.put("position", finalPosition)
        eventMap.put("expert_type", getExpertTypeName(expertType))
        eventMap.put("expert_id", expertId)
        eventMap.put("list_type", type)
        AnalyticsUtils.sendEventWithMap(
            "coach_card_clicked", eventMap.build())
    }

    fun sendSelectionFlowEvent(screenName: String, action: String) {
        val params = HashMap<String, Any>(2)
        params["screen_name"] = screenName
        params["user_action"] = action
        AnalyticsUtils.sendEventWithMap("sp_1connect_coach_selection_flow", params)
    }

    /**
     * Only 1, 2, 5 and 6 have names, and every other value maps to an empty string.
     */
    private fun getExpertTypeName(expertType: Int): String {
        return when (expertType) {
            1 -> "diet"
            2 -> "fitness"
            5 -> "yoga"
            6 -> "doctor"
            else -> ""
        }
    }

    /**
     * Insertion order keeps expert_type first and the filters in list order. A later filter with a
     * repeated key, or the key expert_type, overwrites the earlier value.
     */
    private fun buildFilterAnalyticsMap(expertType: Int, appliedFilters: List<ItemCallbacks>): Map<String, String> {
        val paramsMap = LinkedHashMap<String, String>()
        paramsMap["expert_type"] = getExpertTypeName(expertType)
        for (filter in appliedFilters) {
            val isMultiSelect = filter.getFilterGroup().isMultiSelect()
            val key = filter.getKey()
            // A single-select group reports its first selected name, or an empty string if none is
            // selected. A multi-select group joins all selected names, so A and C gives "A, C".
            val value: String = if (!isMultiSelect) {
                val selectedOption = filter.getFilterGroup().getOptions().firstOrNull { it.isSelected() }
                selectedOption?.getName() ?: ""
            } else {
                filter.getFilterGroup().getOptions().filter { it.isSelected() }.joinToString(separator = ", ") { it.getName() }
            }
            paramsMap[key] = value
        }
        return paramsMap
    }

    /**
     * Builds the name only, and callers send it themselves: screen "slot" gives click_back_slot.
     */
    fun getBackClickEvent(screenName: String): String {
        return "click_back_$screenName"
    }

    fun getNextClickEvent(screenName: String): String {
        return "click_next_$screenName"
    }
}
