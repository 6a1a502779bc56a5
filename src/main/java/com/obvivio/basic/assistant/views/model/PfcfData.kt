/*
 * Gson card model with consumed and budget values for calories, carb, fat, fibre and protein, in
 * five pairs.
 */
package com.obvivio.basic.assistant.views.model

import com.google.gson.annotations.SerializedName

class PfcfData : BaseVHData {

    /**
     * Every field defaults to 0.0, so a key missing from the JSON reads the same as a real zero,
     * budgets included.
     */
    @SerializedName("calorie_budget")
    var calorieBudget: Double = 0.0
        private set

    @SerializedName("calorie_consumed")
    var calorieConsumed: Double = 0.0
        private set

    @SerializedName("carb")
    var carb: Double = 0.0
        private set

    @SerializedName("carb_budget")
    var carbBudget: Double = 0.0
        private set

    @SerializedName("fat")
    var fat: Double = 0.0
        private set

    @SerializedName("fat_budget")
    var fatBudget: Double = 0.0
        private set

    @SerializedName("fibre")
    var fibre: Double = 0.0
        private set

    @SerializedName("fibre_budget")
    var fibreBudget: Double = 0.0
        private set

    @SerializedName("protein")
    var protein: Double = 0.0
        private set

    @SerializedName("protein_budget")
    var proteinBudget: Double = 0.0
        private set
}
