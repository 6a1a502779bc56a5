/*
 * Records which of three expert kinds (fitness, nutritionist and yoga) are present and counts how
 * many are set.
 */
package com.obvivio.basic.models;

public class ExpertAvailable {
    boolean hasNutritionistExpert, hasFitnessExpert, hasYogaExpert;

    /**
     * Takes fitness first and nutritionist second, unlike the field declaration order, so callers
     * passing positional booleans must follow the parameter order.
     */
    public ExpertAvailable(boolean hasFitnessExpert, boolean hasNutritionistExpert,
                           boolean yogaExpert) {
        this.hasFitnessExpert = hasFitnessExpert;
        this.hasNutritionistExpert = hasNutritionistExpert;
        this.hasYogaExpert = yogaExpert;
    }

    /**
     * Counts the true flags, giving a value from 0 to 3. For example, fitness and yoga set with
     * nutritionist clear gives 2.
     */
    public int getChosenExpertCount() {
        int totalCount = 0;
        if (hasFitnessExpert) {
            totalCount++;
        }
        if (hasNutritionistExpert) {
            totalCount++;
        }
        if (hasYogaExpert) {
            totalCount++;
        }
        return totalCount;
    }

    public boolean hasFitnessExpert() {
        return hasFitnessExpert;
    }

    public boolean hasNutritionistExpert() {
        return hasNutritionistExpert;
    }

    public boolean hasYogaExpert() {
        return hasYogaExpert;
    }

    public void setHasFitnessExpert(boolean hasFitnessExpert) {
        this.hasFitnessExpert = hasFitnessExpert;
    }

    public void setHasNutritionistExpert(boolean hasNutritionistExpert) {
        this.hasNutritionistExpert = hasNutritionistExpert;
    }

    public void setHasYogaExpert(boolean hasYogaExpert) {
        this.hasYogaExpert = hasYogaExpert;
    }
}
