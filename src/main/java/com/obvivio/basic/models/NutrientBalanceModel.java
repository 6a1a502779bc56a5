/*
 * Declares a model holding only a package-private label, initially empty.
 */
package com.obvivio.basic.models;

public class NutrientBalanceModel {
    String label = "";
}
