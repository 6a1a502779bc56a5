/*
 * Builds a rounded button background that reacts to view state. The color string is parsed with
 * the defaultButton resource color as the fallback. A copy of that color with 90% of its alpha is
 * used for the pressed, focused, selected and checked states, and the full color is used
 * otherwise. Both shapes share an 8dp corner radius.
 */
package app.stories.analytics

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.ViewUtils2
import kotlin.math.roundToInt
import com.obvivio.basic.R

internal object ButtonBackgroundFactory {

    /**
     * Scales only the alpha channel and keeps RGB. For example, an opaque alpha of 255 times 0.90
     * is 229.5, which rounds to 230.
     */
    private fun withAlpha(@ColorInt color: Int, alphaPercent: Float): Int {
        val a = (Color.alpha(color) * alphaPercent).roundToInt()
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        return Color.argb(a, r, g, b)
    }

    fun createButtonBackground(context: Context, baseColorHex: String?): StateListDrawable {

        val color = ViewUtils2.getParsedColor(baseColorHex, ContextCompat.getColor(context, R.color.defaultButton))
        val cornerRadius = AppUtils2.dpToPx(8)

        val dimmedColor = withAlpha(color, 0.90f)

        val pressedDrawable =  GradientDrawable().apply {
            setCornerRadius(cornerRadius.toFloat())
            setColor(dimmedColor)
        }


        val defaultDrawable = GradientDrawable().apply {
            setCornerRadius(cornerRadius.toFloat())
            setColor(color)
        }

        // StateListDrawable uses the first state set that matches the view's states. The empty set
        // matches everything, so it must be added last or the dimmed drawable would never show.
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            addState(intArrayOf(android.R.attr.state_focused), pressedDrawable)
            addState(intArrayOf(android.R.attr.state_selected), pressedDrawable)
            addState(intArrayOf(android.R.attr.state_checked), pressedDrawable)
            addState(intArrayOf(), defaultDrawable)
        }
    }
}
