/*
 * Pairs a MacroCalculator with a NutrientSum in public fields; both are null until assigned.
 */
package com.obvivio.basic.models;

import com.obvivio.basic.helpers.MacroCalculator;

public class PFCFStatusHolder {

    public MacroCalculator percentageCalculator;
    public NutrientSum nutrientSum;
}
