/*
 * Gson model of one macro setting: range, step, current value and an editable flag.
 */
package budget.config

import com.google.gson.annotations.SerializedName
import com.obvivio.budget.constants.MacroNutrient

data class MacroBudgetConfig(
    @SerializedName("min_value")
    val minValue: Int,
    @SerializedName("max_value")
    val maxValue: Int,
    @SerializedName("step_value")
    val stepValue: Int,
    @SerializedName("value")
    var value: Double,
    @SerializedName("name")
    val name: String,
    @SerializedName("is_editable")
    val isEditable: Boolean
) {
    /**
     * Recomputed from name on each read; nothing is stored.
     */
    val macroNutrient : MacroNutrient
        get() = MacroNutrient.fromName(name)
}
