/*
 * Names four macronutrients with display labels; fromName maps exact lowercase names to constants
 * and returns PROTEIN for any other input.
 */
package com.obvivio.budget.constants

enum class MacroNutrient(val displayName: String) {
    PROTEIN("Protein"),
    FAT("Fat"), CARB("Carb"), FIBRE("Fibre");

    companion object {
        fun fromName(nutrientName: String): MacroNutrient {
            // Matching is case-sensitive, so "Protein" or "FAT" also falls through to PROTEIN.
            return when (nutrientName) {
                "protein" -> PROTEIN
                "fat" -> FAT;
                "carb" -> CARB;
                "fibre" -> FIBRE;
                else -> PROTEIN;
            };
        }
    }
};
