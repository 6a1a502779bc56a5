/*
 * Stores the four macronutrient percentages in a map keyed by MacroNutrient. The values are given
 * directly or taken from a PFCFRatios, whose percentage getters convert its ratios. The named
 * getters all read through getPercentage, so the map is the only state.
 */
package com.obvivio.basic.models;

import static com.obvivio.basic.constants.UtilityConstants.MacroNutrient.CARBS;
import static com.obvivio.basic.constants.UtilityConstants.MacroNutrient.FATS;
import static com.obvivio.basic.constants.UtilityConstants.MacroNutrient.FIBER;
import static com.obvivio.basic.constants.UtilityConstants.MacroNutrient.PROTEIN;

import com.obvivio.basic.constants.UtilityConstants;

import java.util.HashMap;

public class PFCFPercentages {

    /**
     * The constructor fills exactly four keys: PROTEIN, FATS, CARBS and FIBER.
     */
    HashMap<UtilityConstants.MacroNutrient, Double> percentages;

    public PFCFPercentages(PFCFRatios ratios) {
        // Passes the already converted percentages, not the raw ratios, to the four-value
        // constructor.
        this(ratios.getProteinPercentage(), ratios.getFatsPercentage(), ratios.getCarbsPercentage(), ratios.getFiberPercentage());
    }

    public double getCarbsPercentage() {
        return getPercentage(CARBS);
    }

    public double getFatsPercentage() {
        return getPercentage(FATS);
    }

    public double getFiberPercentage() {
        return getPercentage(FIBER);
    }

    /**
     * Unboxes the stored Double. Any key the constructor did not put, including null, returns null
     * from the map and throws NullPointerException on unboxing.
     */
    public double getPercentage(UtilityConstants.MacroNutrient nutrient) {
        return percentages.get(nutrient);
    }

    public double getProteinPercentage() {
        return getPercentage(PROTEIN);
    }

    /**
     * Values are stored as given, one per nutrient key, with no range check or check that they add
     * up to 100.
     */
    public PFCFPercentages(double proteinRatio, double fatsRatio, double carbsRatio, double fiberRatio) {
        percentages = new HashMap<>();
        percentages.put(PROTEIN, proteinRatio);
        percentages.put(FATS, fatsRatio);
        percentages.put(CARBS, carbsRatio);
        percentages.put(FIBER, fiberRatio);
    }
}
