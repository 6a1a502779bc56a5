package com.obvivio.basic.models;

/**
 * A workout name found by the exercise search.
 */
public class ExerciseName {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
