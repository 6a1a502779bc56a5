package drawables

import androidx.annotation.DrawableRes
import com.obvivio.basic.R

/**
 * Drawables of the water tag screens: the bottle that the tag's text is written on, and the
 * backdrop behind it.
 */
object Placeholders {
    @DrawableRes
    val bottleBackground: Int = R.drawable.water_tag_bottle_background

    @DrawableRes
    val bottle: Int = R.drawable.water_tag_bottle
}
