/*
 * Kinds of medicine, each with a three-letter code, a title-case display name and a lowercase unit
 * word.
 */
package com.obvivio.trackers.medicine_v2.domain.model

/**
 * Type of medicine.
 */
enum class MedicineType(val shortLabel: String, val displayName: String, val unitName: String) {
    INJECTION("INJ", "Injection", "injection"),
    TABLET("TAB", "Tablet", "tablet"),
    CAPSULE("CAP", "Capsule", "capsule"),
    SYRUP("SYP", "Syrup", "syrup"),
    OTHER("OTH", "Other", "other")
}
