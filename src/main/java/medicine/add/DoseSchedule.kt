package medicine.add

import com.obvivio.trackers.medicine_v2.domain.model.MedicineFrequency
import rj1.a_2
import kotlinx.collections.immutable.ImmutableList

/** Number of daily time slots the current frequency asks for. */
internal fun dosesPerDay(frequency: MedicineFrequency): Int = when (frequency) {
    MedicineFrequency.TWICE_A_DAY -> 2
    MedicineFrequency.THREE_TIMES_A_DAY -> 3
    else -> 1
}

/**
 * Adjusts the time list to the frequency's slot count while preserving any
 * times already set. An empty list starts at 8:00; missing slots are filled
 * 8h after the first time for two doses, or in 6h steps for three.
 */
internal fun ImmutableList<TimeOfDay>.withScheduleFor(frequency: MedicineFrequency): ImmutableList<TimeOfDay> {
    val slots = dosesPerDay(frequency)
    // A list already holding the right slot count is returned unchanged, even if its times are not
    // in order.
    if (size == slots) return this
    val base = firstOrNull() ?: TimeOfDay(8, 0)
    return when (slots) {
        // Shrinking keeps only the first time and drops later ones.
        1 -> a_2.b(base)
        2 -> {
            val second = getOrNull(1) ?: base.offsetBy(minutes = 8 * 60)
            a_2.b(base, second)
        }

        else -> {
            val second = getOrNull(1) ?: base.offsetBy(minutes = 6 * 60)
            // The third slot counts from the second, so 8:00 yields 14:00 and 20:00.
            val third = getOrNull(2) ?: second.offsetBy(minutes = 6 * 60)
            a_2.b(base, second, third)
        }
    }
}

/** Converts each time slot to minutes since midnight. */
internal fun List<TimeOfDay>.toMinutesOfDay(): List<Int> = map { (it.hour * 60) + it.minute }

private fun TimeOfDay.offsetBy(minutes: Int): TimeOfDay {
    // Wraps past midnight, e.g. 20:00 plus 8h gives 4:00; assumes a non-negative offset.
    val total = ((hour * 60 + minute + minutes) % (24 * 60))
    return TimeOfDay(total / 60, total % 60)
}
