package imageoptions

import android.graphics.drawable.Drawable
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.obvivio.base.utils.ViewUtils2

/**
 * Placeholder images for people without a photo: the first letter of the name on a rounded
 * rectangle in the name's palette colour.
 */
object ImageOptionsFactory {

    /**
     * A width x height placeholder with the name's first letter; a corner radius of half the size
     * makes it round.
     */
    @JvmStatic
    fun buildOptions(name: String, width: Int, height: Int, cornerRadius: Int): Drawable {
        return TextDrawable.builder()
            .beginConfig()
            .width(width)
            .height(height)
            .endConfig()
            .buildRoundRect(ViewUtils2.getFirstChar(name), ColorGenerator.MATERIAL.getColor(name), cornerRadius)
    }
}
