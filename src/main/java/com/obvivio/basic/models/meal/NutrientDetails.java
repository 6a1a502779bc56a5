package com.obvivio.basic.models.meal;

/**
Holds the colors and the values in grams of the individual nutrients
 */

public class NutrientDetails {
    /**
     * Color ints pair with the gram fields of the same nutrient; minerals and cholesterol carry no
     * color.
     */
    public int proteinColor, fatColor, carbsColor, fibreColor;

    public double proteinInGrams, fatInGrams, carbsInGrams, fibreInGrams, calciumInGrams,
            ironInGrams, zincInGrams, magnesiumInGrams, cholesterolInGrams;

}
