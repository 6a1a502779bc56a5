package com.obvivio.basic.constants;

/** The nutrients a food recommendation is asked for. */
public enum NutrientType {
    PROTEIN,
    FIBER
}
