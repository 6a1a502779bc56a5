/*
 * Lists generic medicine choices, each with the label shown for it.
 */
package com.obvivio.trackers.medicine_v2.domain.model

/**
 * Generic Enum for Medicine.
 */
enum class Generic(val displayName: String) {
    TIRZEPATIDE_GENERIC("Tirzepatide"),
    SEMAGLUTIDE_GENERIC("Semaglutide"),
    /**
     * A separate entry from SEMAGLUTIDE_GENERIC despite the similar name; its label adds the word
     * Generic.
     */
    GENERIC_SEMAGLUTIDE("Generic Semaglutide"),
    TIRZEPATIDE_CIPLA_LILLY_GENERIC("Tirzepatide (Cipla/Lilly)"),
    DULAGLUTIDE_GENERIC("Dulaglutide"),
    LIRAGLUTIDE_GENERIC("Liraglutide");
}
