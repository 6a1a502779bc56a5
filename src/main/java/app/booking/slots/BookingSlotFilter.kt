package app.booking.slots

import androidx.annotation.VisibleForTesting
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.Profile
import app.mitevex.WelneTorPreferences
import coach.config.RalriTixConfig
import kotlin.math.max

object BookingSlotFilter {

    fun filterAvailable(slots: List<BookingSlot>) = slots.filter { it.isAvailable }

    /**
     * Group provided slots by their displayed date which will be shown to user
     * @param scheduledSlots slots which needs to be grouped
     */
    fun groupByDisplayDate(scheduledSlots: List<BookingSlot>): LinkedHashMap<String, MutableSet<BookingSlot>> {
        // LinkedHashMap keeps dates in first-seen order, and each LinkedHashSet keeps slot order.
        // For slots on A, B, A the result is A to {1st, 3rd}, B to {2nd}. Empty input gives an
        // empty map.
        val groupedSlots = LinkedHashMap<String, MutableSet<BookingSlot>>()
        for (slot in scheduledSlots) {
            val coachDisplayDate = slot.getDisplayDateForZenroViaUpcomingCall()
            //If we already have entry for this element
            if (groupedSlots.containsKey(coachDisplayDate)) {
                // The key is known present here, so the fallback set is only a guard and is never
                // put into the map.
                val slotList = groupedSlots[coachDisplayDate] ?: LinkedHashSet()
                slotList.add(slot)
            } else {
                //put this object into the map
                groupedSlots.put(
                    coachDisplayDate,
                    mutableSetOf(slot)
                )
            }
        }
        return groupedSlots
    }

    fun getPrefSettings(pref: WelneTorPreferences): RalriTixConfig? {
        return pref.loadCoachConfig()
    }

    fun getMaxSlots(pref: WelneTorPreferences): Int {
        // Defaults to 3 when no config is stored and never returns less than 1, so a stored 0 or
        // negative still gives 1.
        return max(pref.loadCoachConfig()?.maxCoach ?: 3, 1)
    }

    fun hasAvailableSlot(slots: List<BookingSlot>): Boolean = slots.any { it.isAvailable }

    fun isUpsellEligible(profile: Profile): Boolean {
        return checkUpsellEligible(WelneTorPreferences.instance, profile)
    }

    /**
     * Takes the preferences as a parameter so tests can pass their own instead of the shared
     * instance.
     */
    @VisibleForTesting
    fun checkUpsellEligible(pref: WelneTorPreferences, profile: Profile): Boolean {
        // Don't show upsell:
        // when config is explicitly switched off
        if (!pref.isWelneTorEnabled()) {
            return false
        }
        // when user is already a premium user
        if (profile.isPremiumUser) {
            return false
        }
        return true
    }


}
