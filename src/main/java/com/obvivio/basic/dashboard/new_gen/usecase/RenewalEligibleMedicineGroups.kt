/*
 * Holds one glp group built from Glp1Catalog brand and generic names.
 */
package com.obvivio.basic.dashboard.new_gen.usecase

import java.util.Locale
import medicine.suggestions.Glp1Catalog

internal object RenewalEligibleMedicineGroups {
/**
 * Normalizing turns, for example, Brand-X 2.5mg into brand x 2 5mg; blank results are dropped and
 * duplicates merge in the set.
 */
val groups = listOf(
RenewalEligibleMedicineGroup(
id = "glp",
matcherNames = Glp1Catalog.suggestions
.flatMap { listOf(it.brandName, it.genericName) }
.map { it.lowercase(Locale.ENGLISH).replace(Regex("[^a-z0-9]+"), " ").trim() }
.filter { it.isNotBlank() }
.toSet()
)
)
}
