/*
 * Carries a food name and an energy value, which Gson serialises under the capitalised keys "Name"
 * and "Energy".
 */
package com.obvivio.basic.rest.models;

import com.google.gson.annotations.SerializedName;

public class FoodSuggestData {

    @SerializedName("Name")
    String name;

    @SerializedName("Energy")
    float energy;

    public FoodSuggestData(String name, float energy) {
        this.name = name;
        this.energy = energy;
    }

}
