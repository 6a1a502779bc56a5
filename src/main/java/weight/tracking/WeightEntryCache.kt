/*
 * Groups weight entries by measure id and builds unit labels for display. addAllSections or
 * addSection fill the cache from toggle options, attachEntries swaps an option's list for the
 * cached one, and clearEntries empties it; entries pile up until cleared.
 */
package weight.tracking

import android.content.Context
import androidx.annotation.VisibleForTesting
import app.weight.response.WeightToggle
import app.weight.response.WeightToggle.ToggleOption
import com.obvivio.basic.R
import com.obvivio.profile_units.WeightUnit
import java.util.LinkedHashMap
import java.util.Locale

class WeightEntryCache {

    /**
     * Insertion-ordered map of measure id to all entries gathered for it so far.
     */
    private val entriesByKey = LinkedHashMap<Int, MutableList<WeightToggle.Data>>()

    fun clearEntries() {
        entriesByKey.clear()
    }

    @VisibleForTesting
    fun formatUnit(context: Context, unitStr: String?): String {
        val unit = unitStr?.lowercase(Locale.getDefault())
        // The percentage unit is shown as its symbol
        if (unit.equals(context.getString(R.string.percent_unit))) {
            return "%"
        }
        // A non-percent unit is returned in its original case; null gives an empty string.
        return unitStr ?: ""
    }

    fun getDisplayUnit(
        context: Context,
        isCurrentToggleWeight: Boolean,
        profileWeightUnit: WeightUnit?,
        unitFromAPI: String?
    ): String {
        return if (isCurrentToggleWeight) {
            // A null or non-KG profile unit falls back to the lbs label.
            if (profileWeightUnit === WeightUnit.KG) {
                context.getString(R.string.weight_unit_kg)
            } else {
                context.getString(R.string.weight_unit_lbs)
            }
        } else {
            formatUnit(context, unitFromAPI)
        }
    }

    fun attachEntries(data: ToggleOption): ToggleOption {
        data.measureId?.let { measureId ->
            val entriesList = data.data
            if (!entriesList.isNullOrEmpty()) {
                // Non-empty lists are replaced by the cached list itself, not a copy; an uncached
                // id yields null.
                data.data = entriesByKey[measureId]
            }
        }
        return data
    }

    fun addAllSections(data: WeightToggle) {
        data.toggleOptions?.forEach { option ->
            addSection(option)
        }
    }

    fun addSection(data: ToggleOption) {
        data.measureId?.let { measureId ->
            val entriesList = data.data
            if (!entriesList.isNullOrEmpty()) {
                if (entriesByKey.containsKey(measureId)) {
                    entriesByKey[measureId]?.addAll(entriesList)
                } else {
                    // Copied on first insert; a repeated id appends, keeping duplicates.
                    entriesByKey[measureId] = entriesList.toMutableList()
                }
            }
        }
    }
}
