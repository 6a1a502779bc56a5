package com.obvivio.base.utils

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Parses a colour that the server sends as a string ("#RRGGBB", "#AARRGGBB" or a colour name). */
object ColorHelper {

    /** The parsed colour, or [defaultColor] when the string is empty or not a colour. */
    @JvmStatic
    @ColorInt
    fun getParsedColor(color: String?, @ColorInt defaultColor: Int): Int {
        if (color.isNullOrBlank()) return defaultColor
        return try {
            Color.parseColor(color.trim())
        } catch (e: IllegalArgumentException) {
            defaultColor
        }
    }
}

/** The parsed colour, or [defaultColor] when the string is empty or not a colour. */
@ColorInt
fun getParsedColor(color: String?, @ColorInt defaultColor: Int): Int =
    ColorHelper.getParsedColor(color, defaultColor)

/** The parsed colour, or the colour resource [defaultColorRes] when the string is not a colour. */
@ColorInt
fun getParsedColor(context: Context, color: String?, @ColorRes defaultColorRes: Int): Int =
    ColorHelper.getParsedColor(color, ContextCompat.getColor(context, defaultColorRes))

/** This string's colour, or [defaultColor] when it is empty or not a colour (the receiver form its callers use). */
@ColorInt
@JvmName("getParsedColorOf")
fun String?.getParsedColor(@ColorInt defaultColor: Int): Int =
    ColorHelper.getParsedColor(this, defaultColor)
