package com.obvivio.base.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/** Colours parsed from the server's strings, backgrounds and tinted drawables. */
object ViewBackgroundUtils {

    /** The colour a string like "#RRGGBB" names; the default when it is empty or not a colour. */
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

    @JvmStatic
    fun setViewBackground(view: View?, drawable: Drawable?) {
        view?.background = drawable
    }

    /** A tinted copy of the drawable (null stays null). */
    @JvmStatic
    fun getCompatTintedDrawable(drawable: Drawable?, @ColorInt color: Int): Drawable? {
        if (drawable == null) return null
        val wrapped = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }
}
