/*
 * Pairs a group id with the medicine names used to match it.
 */
package com.obvivio.basic.dashboard.new_gen.usecase

internal data class RenewalEligibleMedicineGroup(
    val id: String,
    val matcherNames: Set<String>
)
