/*
 * Holds scheduled counts and names; equality compares all three fields.
 */
package com.obvivio.basic.dashboard.new_gen.usecase

internal data class DailyMedicineSnapshot(
val totalScheduled: Int,
val loggedScheduled: Int,
val scheduledNames: List<String>
)
