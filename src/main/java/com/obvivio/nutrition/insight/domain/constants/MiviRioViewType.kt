/*
 * Six view kinds, each carrying the string value that identifies it.
 */
package com.obvivio.nutrition.insight.domain.constants

enum class MiviRioViewType(val value: String) {
    HEADER("header"),
    PROGRESS_CARD("progress_card"),
    HORIZONTAL_PROGRESS_CARD("horizontal_progress_card"),
    FEEDBACK_CARD("feedback"),
    CTA_LIST("cta_list"),
    SECTION_TITLE("section_title")
}
