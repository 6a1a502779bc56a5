/*
 * Plain holder of three eligibility flags, one each for fitness, nutritionist and yoga experts,
 * with a getter and setter for each flag.
 */
package com.obvivio.basic.models;

public class ExpertEligible {
    boolean isNutritionistExpertEligible;
    boolean isFitnessExpertEligible;
    boolean isYogaExpertEligible;

    /**
     * Parameters come in the order fitness, nutritionist, yoga, which differs from the field order
     * above. Callers must match this order, because three booleans give no type check to catch a
     * swap.
     */
    public ExpertEligible(boolean isFitnessExpertEligible, boolean isNutritionistExpertEligible, boolean isYogaExpertEligible) {
        this.isFitnessExpertEligible = isFitnessExpertEligible;
        this.isNutritionistExpertEligible = isNutritionistExpertEligible;
        this.isYogaExpertEligible = isYogaExpertEligible;
    }

    public boolean isFitnessExpertEligible() {
        return isFitnessExpertEligible;
    }

    public void setFitnessExpertEligible(boolean fitnessExpertEligible) {
        isFitnessExpertEligible = fitnessExpertEligible;
    }

    public boolean isNutritionistExpertEligible() {
        return isNutritionistExpertEligible;
    }

    public void setNutritionistExpertEligible(boolean nutritionistExpertEligible) {
        isNutritionistExpertEligible = nutritionistExpertEligible;
    }

    public boolean isYogaExpertEligible() {
        return isYogaExpertEligible;
    }

    public void setYogaExpertEligible(boolean yogaExpertEligible) {
        isYogaExpertEligible = yogaExpertEligible;
    }
}
