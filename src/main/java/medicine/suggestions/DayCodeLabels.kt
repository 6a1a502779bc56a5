/*
 * Collects the code of each MedicineDayCode entry into one immutable list, in declaration order,
 * built once when the object is first used.
 */
package medicine.suggestions

import com.obvivio.trackers.medicine_v2.domain.model.MedicineDayCode
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Codes of all [MedicineDayCode] entries.
 */
public object DayCodeLabels {
    public val dayCodes: ImmutableList<String> = MedicineDayCode.entries
        .map { it.code }
        .toImmutableList()
}
