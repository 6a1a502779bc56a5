/*
 * Gson model of one diet type, with its selection flag and a mutable list of per-macro budget
 * settings.
 */
package budget.config

import com.google.gson.annotations.SerializedName

data class DietType(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("is_selected")
    val is_selected: Boolean,
    @SerializedName("name")
    val name: String,
    @SerializedName("macro_budget_config")
    var macroBudgetConfig: MutableList<MacroBudgetConfig>
)
