/*
 * Turns medicine frequency JSON into a distinct list of reminder minute values, and shifts a
 * minute-of-day into a separate key range by adding 6000, so 480 becomes 6480.
 */
package app.medicine.reminder

import com.google.gson.JsonParser
import app.medicine.MedicineV2

object MedicineReminderTimes {

    /**
     * Offsets a minute-of-day into the bucket key space.
     */
    fun toBucketMinute(minuteOfDay: Int): Int = minuteOfDay + 6000

    /**
     * Only medicines with reminders on and not deleted count; toSet drops times shared across
     * medicines, keeping first-seen order.
     */
    fun collectReminderTimes(medicines: List<MedicineV2>): List<Int> {
        return medicines
            .filter { medicine -> medicine.isReminderOn && !medicine.isDeleted }
            .flatMap { medicine -> parseReminderTimes(medicine.frequency) }
            .toSet()
            .toList()
    }

    private fun parseReminderTimes(frequencyJson: String?): Set<Int> {
        if (frequencyJson.isNullOrBlank()) return emptySet()
        return try {
            // Expects an object whose values are all int arrays, e.g. {"a":[480,1200],"b":[480]}
            // gives {480,1200}. Any other shape throws and yields an empty set for that medicine
            // alone.
            val json = JsonParser.parseString(frequencyJson).asJsonObject
            json.entrySet().flatMap { entry ->
                entry.value.asJsonArray.map { element -> element.asInt }
            }.toSet()
        } catch (e: Exception) {
            emptySet()
        }
    }
}
