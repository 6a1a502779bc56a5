/*
 * Sets a TextView's colour from a colour string, falling back to a given default.
 */
package proplan.onboarding

import android.widget.TextView
import androidx.annotation.ColorInt
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
object TextStyler {

    fun applyColorOrDefault(colorString: String?, view: TextView, @ColorInt defaultColor: Int) {
        // A null or blank string skips parsing; otherwise getParsedColor is given the default as
        // its own fallback.
        val colorResult = colorString?.takeIf { it.isNotBlank() }?.let { color ->
            ViewUtils.getParsedColor(color, defaultColor)
        }

        if (colorResult != null) {
            view.setTextColor(colorResult)
        } else {
            view.setTextColor(defaultColor)
        }
    }
}
