package ui.placeholder

import androidx.annotation.DrawableRes
import com.obvivio.basic.R

/**
 * Drawables shown while an image loads.
 */
object Placeholders {
    /** The app's generic image placeholder. */
    @DrawableRes
    val DEFAULT: Int = R.drawable.imagePlaceholder
}
