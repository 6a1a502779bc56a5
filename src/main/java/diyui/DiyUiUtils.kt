package diyui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R

/**
 * Drawing helpers of the DIY plan screens.
 */
object DiyUiUtils {

    /**
     * The overlay laid over a plan's picture: clear at the top, fading into the plan's dark
     * background colour (the primary colour when the server sends none or one that doesn't parse)
     * at the bottom, so the plan's texts stay readable over the picture.
     */
    @JvmStatic
    fun getOverlayDrawable(context: Context, bgColorDark: String?): Drawable {
        val color = ViewUtils2.getParsedColor(
            bgColorDark,
            ContextCompat.getColor(context, R.color.colorPrimary)
        )
        return GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.TRANSPARENT, ColorUtils.setAlphaComponent(color, 0xB3), color)
        )
    }
}
