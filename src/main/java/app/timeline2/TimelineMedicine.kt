/*
 * Medicine timeline item carrying styled consumed-medicines text and a status line.
 */
package app.timeline2

import androidx.compose.ui.text.AnnotatedString

data class TimelineMedicine(
    val consumedMedicines:AnnotatedString,
    val medicineStatus:AnnotatedString
):TimelineItem
