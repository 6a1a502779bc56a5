package com.obvivio.basic.models;

import com.obvivio.basic.constants.UtilityConstants;

/**
 * Turns calorie budgets into gram budgets for protein, fats and carbs; fibre is assumed to already
 * be in grams.
 */
public class PFCFBudget {

    private double proteinBudget;
    private double fatsBudget;
    private double carbsBudget;
    private double fibreBudget;

    public PFCFBudget(double proteinBudget,
                      double fatsBudget,
                      double carbsBudget,
                      double fibreBudget) {

        this.proteinBudget = proteinBudget / 4.0; // divide by 4 because there are 4 cal in a gram of protein
        this.fatsBudget = fatsBudget / 9.0; // divide by 9 because there are 9 cal in a gram of fat
        // Carbs, like protein, give 4 calories per gram, so 200 calories becomes 50 g.
        this.carbsBudget = carbsBudget / 4.0;
        //noinspection SuspiciousNameCombination
        this.fibreBudget = fibreBudget;
    }

    /**
     * Returns 0 for any other nutrient, so dividing by this result can give Infinity or NaN.
     */
    public double getNutrientDenominator(UtilityConstants.MacroNutrient nutrient) {
        switch (nutrient) {
            case PROTEIN:
                return proteinBudget;
            case FATS:
                return fatsBudget;
            case CARBS:
                return carbsBudget;
            case FIBER:
                return fibreBudget;
            default:
                return 0;
        }
    }

}
