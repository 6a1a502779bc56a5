/*
 * Card data: name, id, styled details, and a nullable tag and icon URL.
 */
package app.zenvilio

import androidx.compose.ui.text.AnnotatedString

class InfoCard(
    val name: String, val id: Long, val details: AnnotatedString,
    val infoTag: String?, val iconUrl: String?
)
