/*
 * Groups weight toggle data points by measure id and gives them back to toggle options, and picks
 * the unit label shown for a toggle. addAllOptions and addOption fill the shared map, attachData
 * reads from it, and clear empties it. Lists for the same measure id are appended in call order,
 * so clear has to run before the same options are added again, or their points are counted twice.
 */
package com.obvivio.basic.weight_tracker.presenter

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.obvivio.basic.R
import com.obvivio.basic.weight_tracker.data.WeightToggle
import com.obvivio.profile_units.WeightUnit
import java.util.Locale

class WeightLogGraphUtils {

    /**
     * Keyed by measure id; each list is a copy made by toMutableList, so appending later batches
     * never changes the lists that callers passed in.
     */
    val dataByGroup: MutableMap<Int, MutableList<WeightToggle.Data>> = mutableMapOf()

    fun clear() {
        dataByGroup.clear()
    }

    @VisibleForTesting
    fun formatUnit(context: Context, unitStr: String?): String {
        // A unit that reads as the percent label is shown as the % sign
        return when {
            // Only the incoming unit is lowercased, with the default locale, and the resource text
            // is compared unchanged; a null unit matches nothing and becomes an empty string.
            unitStr?.lowercase(Locale.getDefault())
                .equals(context.getString(R.string.percent)) -> "%"
            else -> unitStr ?: ""
        }
    }

    fun getToggleUnit(
        context: Context,
        isCurrentToggleWeight: Boolean,
        profileWeightUnit: WeightUnit?,
        unitFromAPI: String?
    ): String {
        return when {
            isCurrentToggleWeight -> {
                // Any profile unit other than KG, null included, falls back to the lbs label.
                when (profileWeightUnit) {
                    WeightUnit.KG -> context.getString(R.string.kg)
                    else -> context.getString(R.string.lbs)
                }
            }
            else -> formatUnit(context, unitFromAPI)
        }
    }

    fun attachData(data: WeightToggle.ToggleOption): WeightToggle.ToggleOption {
        // Replaces an option's data only if it has a measure id and non-empty data of its own; it
        // then gets the whole merged group, including points from other options with that id, or
        // null if that id was never added.
        data.measureId?.takeIf { data.data.isNullOrEmpty().not() }?.let {
            data.data = dataByGroup[it]
        }
        return data
    }

    fun addAllOptions(data: WeightToggle) {
        data.toggleOptions?.forEach {
            addOption(it)
        }
    }

    fun addOption(data: WeightToggle.ToggleOption) {
        // Options with no measure id, or with null or empty data, leave the map unchanged.
        data.measureId?.let { measureId ->
            data.data?.takeUnless { it.isEmpty() }?.let { dataList ->
                if (dataByGroup.containsKey(measureId)) {
                    dataByGroup[measureId]?.addAll(dataList)
                } else {
                    dataByGroup[measureId] = dataList.toMutableList()
                }
            }
        }
    }
}
