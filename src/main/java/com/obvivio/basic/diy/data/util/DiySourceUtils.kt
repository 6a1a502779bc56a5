package com.obvivio.basic.diy.data.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** Drawables built from the DIY plans' server data. */
object DiySourceUtils {

    /** A top-to-bottom gradient of the given colours ("#RRGGBB"); unreadable ones are skipped; null without two colours. */
    @JvmStatic
    fun getGradient(context: Context, colors: List<String>?): Drawable? {
        val parsed = colors.orEmpty().mapNotNull {
            try {
                Color.parseColor(it.trim())
            } catch (e: RuntimeException) {
                null
            }
        }
        if (parsed.size < 2) return null
        return GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, parsed.toIntArray())
    }
}
