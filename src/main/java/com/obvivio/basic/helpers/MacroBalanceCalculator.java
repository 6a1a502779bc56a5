package com.obvivio.basic.helpers;

import androidx.annotation.Nullable;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.models.PFCFPercentages;
import com.obvivio.basic.utils.Profile;

/**
 * Rates protein, fat, carb and fiber percentages as LOW, BALANCED or HIGH. It uses the profile's
 * thresholds when present, else fixed defaults.
 */
public class MacroBalanceCalculator {

    /**
     * The profile is read once, when the class loads, so the app instance must already exist at
     * first use.
     */
    private static final Profile profile = ObvivioApp.getInstance().getProfile();
    private final PFCFPercentages pfcfPercentages;
    public MacroBalanceCalculator(PFCFPercentages foodPFCFPercentages) {
        pfcfPercentages = foodPFCFPercentages;
    }

    /**
     * Classifies carb percentage into LOW / BALANCED / HIGH using
     * carb-specific thresholds (carbThresholdLow / carbThresholdHigh).
     * Falls back to fixed defaults when the profile has no thresholds.
     */
    @Nullable
    public static UtilityConstants.NutrientBalance carbBalance(double carbPercentage) {
        final double thresholdLow;
        final double thresholdHigh;
        // Checked on every call, so thresholds added to the profile later take effect without a
        // restart.
        if (profile.hasNutritionBalanceThresholds()) {
            thresholdLow = profile.getCarbThresholdLow();
            thresholdHigh = profile.getCarbThresholdHigh();
        } else {
            // The carb default range is 50 to 100 inclusive. For example, 49.9 is LOW, 50 and 100
            // are BALANCED, and 100.1 is HIGH.
            thresholdLow = 50.0;
            thresholdHigh = 100.0;
        }
        return classifyBalance(carbPercentage, thresholdLow, thresholdHigh);
    }

    /**
     * Classifies fat percentage into LOW / BALANCED / HIGH using
     * fat-specific thresholds (fatThresholdLow / fatThresholdHigh).
     * Falls back to fixed defaults when the profile has no thresholds.
     */
    @Nullable
    public static UtilityConstants.NutrientBalance fatBalance(double fatPercentage) {
        final double thresholdLow;
        final double thresholdHigh;
        if (profile.hasNutritionBalanceThresholds()) {
            thresholdLow = profile.getFatThresholdLow();
            thresholdHigh = profile.getFatThresholdHigh();
        } else {
            thresholdLow = 50.0;
            thresholdHigh = 100.0;
        }
        return classifyBalance(fatPercentage, thresholdLow, thresholdHigh);
    }

    /**
     * Classifies fiber percentage into LOW / BALANCED / HIGH using
     * fiber-specific thresholds (fiberThresholdLow / fiberThresholdHigh).
     * Falls back to fixed defaults when the profile has no thresholds.
     */
    @Nullable
    public static UtilityConstants.NutrientBalance getFiberBalance (double fiberPercentage) {
        final double thresholdLow;
        final double thresholdHigh;
        if (profile.hasNutritionBalanceThresholds()) {
            thresholdLow = profile.getFiberThresholdLow();
            thresholdHigh = profile.getFiberThresholdHigh();
        } else {
            // The fiber default range is 70 to 133. For example, 69 is LOW, 133 is BALANCED and
            // 134 is HIGH.
            thresholdLow = 70.0;
            thresholdHigh = 133.0;
        }
        return classifyBalance(fiberPercentage, thresholdLow, thresholdHigh);
    }

    /**
     * Shared classification helper used by all per-nutrient balance methods.
     *
     * @param value         the percentage value to classify
     * @param thresholdLow  boundary between LOW and BALANCED (exclusive)
     * @param thresholdHigh boundary between BALANCED and HIGH (inclusive)
     * @return LOW, BALANCED, HIGH, or null if the value is not classifiable
     */
    @Nullable
    private static UtilityConstants.NutrientBalance classifyBalance(
            double value, double thresholdLow, double thresholdHigh) {
        // NaN fails every comparison, so it would otherwise fall through to null. It is counted as
        // LOW instead.
        if (value < thresholdLow || Double.isNaN(value)) {
            return UtilityConstants.NutrientBalance.LOW;
        } else if (value >= thresholdLow && value <= thresholdHigh) {
            return UtilityConstants.NutrientBalance.BALANCED;
        } else if (value > thresholdHigh) {
            return UtilityConstants.NutrientBalance.HIGH;
        }
        // Reached only when a threshold is NaN. Callers treat null as not balanced.
        return null;
    }

    /**
     * Same rule using the protein thresholds, with defaults of 70 to 133.
     */
    @Nullable
    public static UtilityConstants.NutrientBalance proteinBalance(double proteinPercentage) {
        final double thresholdLow;
        final double thresholdHigh;
        if (profile.hasNutritionBalanceThresholds()) {
            thresholdLow = profile.getProteinThresholdLow();
            thresholdHigh = profile.getProteinThresholdHigh();
        } else {
            thresholdLow = 70.0;
            thresholdHigh = 133.0;
        }
        return classifyBalance(proteinPercentage, thresholdLow, thresholdHigh);
    }

    /**
     * Uses the percentages given to the constructor. A null nutrient would throw here, which is
     * why isGreen checks for null first.
     */
    public UtilityConstants.NutrientBalance getBalance(UtilityConstants.MacroNutrient macroNutrient) {
        switch (macroNutrient) {
            case PROTEIN:
                return proteinBalance(pfcfPercentages.getProteinPercentage());
            case FATS:
                return fatBalance(pfcfPercentages.getFatsPercentage());
            case CARBS:
                return carbBalance(pfcfPercentages.getCarbsPercentage());
            case FIBER:
                return getFiberBalance(pfcfPercentages.getFiberPercentage());
            default:
                return null;
        }
    }

    /**
     * The rule for a nutrient without a rule of its own: the fiber rule.
     */
    @Nullable
    public static UtilityConstants.NutrientBalance defaultBalance(double percentage) {
        return getFiberBalance(percentage);
    }

    public UtilityConstants.NutrientBalance getNutrientBalance(UtilityConstants.MacroNutrient macroNutrient) {
        return getBalance(macroNutrient);
    }

    /**
     * Uses the argument rather than the constructor's percentages. It stops at the first nutrient
     * that is not BALANCED.
     */
    public boolean isAllBalanced (PFCFPercentages pfcfPercentages) {
        return isBalanced(proteinBalance(pfcfPercentages.getProteinPercentage()))
                && isBalanced(fatBalance(pfcfPercentages.getFatsPercentage()))
                && isBalanced(carbBalance(pfcfPercentages.getCarbsPercentage()))
                && isBalanced(getFiberBalance(pfcfPercentages.getFiberPercentage()));
    }

    public boolean isBalanced(@Nullable UtilityConstants.NutrientBalance balance) {
        return balance == UtilityConstants.NutrientBalance.BALANCED;
    }

    /**
     * A null nutrient means all four must be BALANCED.
     */
    public boolean isGreen(UtilityConstants.MacroNutrient macroNutrient) {
        if (macroNutrient == null) {
            return isAllBalanced(pfcfPercentages);
        }
        return isBalanced(getBalance(macroNutrient));
    }
}
