/*
 * Dose units with their text labels; IU keeps capitals while the rest are lowercase.
 */
package com.obvivio.trackers.medicine_v2.domain.model

/**
 * Units for medicine dosage.
 */
enum class MedicineDoseUnits(val value: String) {
    MG("mg"),
    MCG("mcg"),
    G("g"),
    ML("ml"),
    IU("IU"),
    TSP("tsp"),
    TBSP("tbsp"),
    UNITS("units");
}
