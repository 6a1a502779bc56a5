/*
 * Holds one suggested medicine (brand, generic name, a frequency that defaults to once a week, and
 * dose strings) and derives a single ordered dose list from them.
 */
package medicine.suggestions

import com.obvivio.trackers.medicine_v2.domain.model.MedicineFrequency
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

public data class GLP1Suggestion(
    val brandName: String,
    val genericName: String,
    val defaultFrequency: MedicineFrequency = MedicineFrequency.ONCE_A_WEEK,
    val defaultFirstDose: String = "",
    val maintenanceDoses: ImmutableList<String> = persistentListOf()
) {
    /**
     * The full ordered list of dose options,
     * starting dose first, then maintenance doses.
     */
    val allDoses: ImmutableList<String>
        get() {
            // The list is rebuilt on every read because this getter has no backing field.
            val list = mutableListOf<String>()
            // A blank first dose is left out, so the result is then only the maintenance doses.
            if (defaultFirstDose.isNotBlank()) {
                list.add(defaultFirstDose)
            }
            // Drops any maintenance entry equal to the first dose so it appears once; first A with
            // maintenance [A, B, B] gives [A, B, B], since other repeats are kept.
            list.addAll(maintenanceDoses.filter { it != defaultFirstDose })
            return list.toImmutableList()
        }
}
