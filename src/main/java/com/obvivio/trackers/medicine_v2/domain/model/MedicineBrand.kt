/*
 * Lists brand-name medicine choices; each label is the constant name without the _BRAND suffix,
 * mostly in title case.
 */
package com.obvivio.trackers.medicine_v2.domain.model

/**
 * Brand Enum for Medicine.
 */
enum class MedicineBrand(val displayName: String) {
    MOUNJARO_BRAND("Mounjaro"),
    WEGOVY_BRAND("Wegovy"),
    OZEMPIC_BRAND("Ozempic"),
    NOVELTREAT_BRAND("Noveltreat"),
    SEMATRINITY_BRAND("Sematrinity"),
    OBEDA_BRAND("Obeda"),
    YURPEAK_BRAND("Yurpeak"),
    TRULICITY_BRAND("Trulicity"),
    SEMAGLYN_BRAND("Semaglyn"),
    SAXENDA_BRAND("Saxenda"),
    /**
     * The only label kept fully in capitals.
     */
    GLIPIQ_BRAND("GLIPIQ");
}
