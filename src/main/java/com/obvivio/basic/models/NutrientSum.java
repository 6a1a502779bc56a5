/*
 * Holds nutrient totals as doubles that callers write and read through plain accessors. Two
 * getMacroNutrientSum overloads pick one of the four macro totals, protein, fats, carbs or fibre,
 * either by enum value or by lowercase name. Both return -1 for anything they don't map.
 */
package com.obvivio.basic.models;

import com.obvivio.basic.constants.UtilityConstants;

public class NutrientSum {

    /**
     * Each getter returns the stored total as it is. Nothing in this class adds values up, so
     * callers compute the totals and store them through the setters.
     */
    public double getBetaCaroteneSum() {
        return betaCaroteneSum;
    }

    public double getCalciumSum() {
        return calciumSum;
    }

    public double getCarbsSum() {
        return carbsSum;
    }

    public double getCholestrolSum() {
        return cholestrolSum;
    }

    public double getEnergySpentSum() {
        return energySpentSum;
    }

    public double getEnergySum() {
        return energySum;
    }

    public double getFatsSum() {
        return fatsSum;
    }

    public double getFibreSum() {
        return fibreSum;
    }

    public double getFolateSum() {
        return folateSum;
    }

    public double getIronSum() {
        return ironSum;
    }

    /**
     * Maps the enum to a total: PROTEIN gives proteinSum, FATS gives fatsSum, CARBS gives carbsSum
     * and FIBER gives fibreSum. A null argument makes the enum switch throw NullPointerException.
     */
    public double getMacroNutrientSum(UtilityConstants.MacroNutrient nutrient) {
        switch (nutrient) {
            case PROTEIN:
                return getProteinSum();
            case FATS:
                return getFatsSum();
            case CARBS:
                return getCarbsSum();
            case FIBER:
                return getFibreSum();
            default:
                // -1 marks an unmapped nutrient. The setters accept negative values, so a caller
                // that tests for -1 relies on the stored sums staying non-negative.
                return -1;
        }

    }

    public double getMagnesiumSum() {
        return magnesiumSum;
    }

    public double getOmega3Sum() {
        return omega3Sum;
    }

    public double getOmega6Sum() {
        return omega6Sum;
    }

    public double getProteinSum() {
        return proteinSum;
    }

    public double getSaturated_fatsSum() {
        return saturated_fatsSum;
    }

    public double getSodiumSum() {
        return sodiumSum;
    }

    public double getSugarSum() {
        return sugarSum;
    }

    public double getTransFatsSum() {
        return transFatsSum;
    }

    public double getVitaminASum() {
        return vitaminASum;
    }

    public double getVitaminB6Sum() {
        return vitaminB6Sum;
    }

    public double getVitaminCSum() {
        return vitaminCSum;
    }

    public double getZincSum() {
        return zincSum;
    }

    /**
     * Setters overwrite the total rather than add to it. To accumulate, read the current value,
     * add the new amount and set the result.
     */
    public void setBetaCaroteneSum(double betaCaroteneSum) {
        this.betaCaroteneSum = betaCaroteneSum;
    }

    public void setCalciumSum(double calciumSum) {
        this.calciumSum = calciumSum;
    }

    public void setCarbsSum(double carbsSum) {
        this.carbsSum = carbsSum;
    }

    public void setCholestrolSum(double cholestrolSum) {
        this.cholestrolSum = cholestrolSum;
    }

    public void setEnergySpentSum(double energySpentSum) {
        this.energySpentSum = energySpentSum;
    }

    public void setEnergySum(double energySum) {
        this.energySum = energySum;
    }

    public void setFatsSum(double fatsSum) {
        this.fatsSum = fatsSum;
    }

    public void setFibreSum(double fibreSum) {
        this.fibreSum = fibreSum;
    }

    public void setFolateSum(double folateSum) {
        this.folateSum = folateSum;
    }

    public void setIronSum(double ironSum) {
        this.ironSum = ironSum;
    }

    public void setMagnesiumSum(double magnesiumSum) {
        this.magnesiumSum = magnesiumSum;
    }

    public void setOmega3Sum(double omega3Sum) {
        this.omega3Sum = omega3Sum;
    }

    public void setOmega6Sum(double omega6Sum) {
        this.omega6Sum = omega6Sum;
    }

    public void setProteinSum(double proteinSum) {
        this.proteinSum = proteinSum;
    }

    public void setSaturated_fatsSum(double saturated_fatsSum) {
        this.saturated_fatsSum = saturated_fatsSum;
    }

    public void setSodiumSum(double sodiumSum) {
        this.sodiumSum = sodiumSum;
    }

    public void setSugarSum(double sugarSum) {
        this.sugarSum = sugarSum;
    }

    public void setTransFatsSum(double transFatsSum) {
        this.transFatsSum = transFatsSum;
    }

    public void setVitaminASum(double vitaminASum) {
        this.vitaminASum = vitaminASum;
    }

    public void setVitaminB6Sum(double vitaminB6Sum) {
        this.vitaminB6Sum = vitaminB6Sum;
    }

    public void setVitaminCSum(double vitaminCSum) {
        this.vitaminCSum = vitaminCSum;
    }

    public void setZincSum(double zincSum) {
        this.zincSum = zincSum;
    }

    /**
     * Every field defaults to 0.0, so a fresh NutrientSum reads as all zeros until its setters are
     * called.
     */
    private double betaCaroteneSum;
    private double calciumSum;
    private double carbsSum;
    private double cholestrolSum;
    /**
     * The spent total is kept apart from energySum; no method here combines or subtracts the two.
     */
    private double energySpentSum;
    private double energySum;
    private double fatsSum;
    private double fibreSum;
    private double folateSum;
    private double ironSum;
    private double magnesiumSum;
    private double omega3Sum;
    private double omega6Sum;

    /**
     * The match is exact and case-sensitive. For example, "fibre" returns fibreSum, while "fiber"
     * or "Protein" fall to the default and return -1. A null name makes the String switch throw
     * NullPointerException.
     */
    public double getMacroNutrientSum(String nutrientName) {
        switch (nutrientName) {
            case "protein":
                return getProteinSum();
            case "fats":
                return getFatsSum();
            case "carbs":
                return getCarbsSum();
            case "fibre":
                return getFibreSum();
            default:
                return -1;
        }
    }

    /**
     * These fields belong to the same set as those declared above; Java field order has no effect
     * on behaviour here.
     */
    private double proteinSum;
    private double saturated_fatsSum;
    private double sodiumSum;
    private double sugarSum;
    private double transFatsSum;
    private double vitaminASum;
    private double vitaminB6Sum;
    private double vitaminCSum;
    private double zincSum;


}
