/*
 * Keeps four macronutrient ratios set at construction. Each percentage getter converts its ratio
 * through ObvivioUtils.ratioToPercentage on every call, with no caching. The Ratio getters return
 * the stored values unchanged.
 */
package com.obvivio.basic.models;

import com.obvivio.basic.utils.ObvivioUtils;

/**
 * Stores p, f, c, and fiber ratios
 */
public class PFCFRatios {

    public PFCFRatios(double proteinRatio, double fatsRatio, double carbsRatio, double fiberRatio) {
        this.proteinRatio = proteinRatio;
        this.fatsRatio = fatsRatio;
        this.carbsRatio = carbsRatio;
        this.fiberRatio = fiberRatio;
    }

    /**
     * Package-private and not final, so code in the same package can change these fields, and
     * later percentage calls reflect the change.
     */
    double proteinRatio, fatsRatio, carbsRatio, fiberRatio;

    /**
     * One conversion path shared by all four percentage getters.
     */
    private double getPercentage(double ratio) {
        return ObvivioUtils.ratioToPercentage(ratio);
    }

    public double getCarbsPercentage() {
        return getPercentage(carbsRatio);
    }

    public double getCarbsRatio() {
        return carbsRatio;
    }

    public double getFatsPercentage() {
        return getPercentage(fatsRatio);
    }

    public double getFatsRatio() {
        return fatsRatio;
    }

    public double getFiberPercentage() {
        return getPercentage(fiberRatio);
    }

    public double getFiberRatio() {
        return fiberRatio;
    }

    public double getProteinPercentage() {
        return getPercentage(proteinRatio);
    }

    public double getProteinRatio() {
        return proteinRatio;
    }
}
