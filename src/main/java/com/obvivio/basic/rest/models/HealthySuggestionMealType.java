/*
 * Wraps a single meal-type string, set at construction and read back through its getter.
 */
package com.obvivio.basic.rest.models;

public class HealthySuggestionMealType {

    private String meal_type;

    public HealthySuggestionMealType(String meal_type) {
        this.meal_type = meal_type;
    }

    public String getMeal_type() {
        return meal_type;
    }
}
