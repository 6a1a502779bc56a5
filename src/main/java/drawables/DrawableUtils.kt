package drawables

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

/** Backgrounds drawn in code for the call-to-action buttons. */
object DrawableUtils {

    private const val CORNER_RADIUS_DP = 8f
    private const val STROKE_WIDTH_DP = 1f

    /** A rounded rectangle filled with [fillColor] and outlined with [strokeColor]. */
    @JvmStatic
    fun getRoundedDrawable(@ColorInt fillColor: Int, @ColorInt strokeColor: Int): GradientDrawable {
        val density = Resources.getSystem().displayMetrics.density
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = CORNER_RADIUS_DP * density
            setColor(fillColor)
            setStroke((STROKE_WIDTH_DP * density).toInt().coerceAtLeast(1), strokeColor)
        }
    }
}
