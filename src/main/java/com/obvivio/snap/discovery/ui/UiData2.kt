/*
 * Holds the sheet's image URL, styled text and CTA with its label and deeplink.
 */
package com.obvivio.snap.discovery.ui

import androidx.compose.ui.text.AnnotatedString

import app.brarotro.BraroTroResponse

data class UIData(
    val imageUrl: String,
    val text: AnnotatedString,
    val primaryCta: BraroTroResponse.Cta,
)
