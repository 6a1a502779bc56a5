/*
 * Defines a fixed palette as private colors exposed through getters, plus two gradient lists and
 * two text colors that alias palette entries. Values are ARGB hex, so a leading 00 byte means
 * fully transparent.
 */
package ui.colors

import androidx.compose.ui.graphics.Color

private val paleMint        = Color(0xFFEFF5EE)
private val darkTeal        = Color(0xFF21695C)
private val nearBlack       = Color(0xFF0C0A09)
private val stoneGray       = Color(0xFF78716C)
private val white           = Color(0xFFFFFFFF)
private val paleLime        = Color(0XFFF4FAEB)
private val charcoal        = Color(0XFF121212)
private val secondaryWhite  = Color(0XFFFFFFFF)
private val lightStone      = Color(0XFFE7E5E4)
private val offWhite        = Color(0XFFFAFAF9)
private val mediumStone     = Color(0XFFA8A29E)

/**
 * Each list fades from an opaque tint to transparent; the secondary one repeats the transparent
 * stop, so with evenly spaced stops its tint fades out over the first half.
 */
private val gradientPrimary     =   listOf(Color(0XFFBDECD5), Color(0x00FFFFFF))
private val gradientSecondary   =   listOf(Color(0XFFEFF5EE), Color(0x00FFFFFF), Color(0x00FFFFFF))


fun getWhite() = white
fun getGradientPrimary() = gradientPrimary
fun getGradientSecondary() = gradientSecondary
fun getCharcoal() = charcoal
fun getPaleMint() = paleMint
fun getLightStone() = lightStone
fun getDarkTeal() = darkTeal
fun getNearBlack() = nearBlack
fun getStoneGray() = stoneGray
fun getOffWhite() = offWhite
fun getPaleLime() = paleLime
fun getMediumStone() = mediumStone

/** Text colour of a card's header title. */
val headerTextColor = nearBlack
/** Text colour of the messages that cycle while a card loads. */
val loaderTextColor = stoneGray
