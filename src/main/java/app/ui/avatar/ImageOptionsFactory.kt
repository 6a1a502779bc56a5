/*
 * Builds letter-avatar drawables with the TextDrawable library, in rounded-rectangle, round and
 * rectangle shapes. Most methods draw only the first character that ViewUtils2.getFirstChar takes
 * from the text, and pick the background from the MATERIAL palette keyed on the full text, so
 * equal names get equal colors. The typeface variant instead draws the text as given, and the bold
 * variant uses the caller's color. Each call builds a new drawable; nothing is shared between
 * calls.
 */
package app.ui.avatar

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.obvivio.base.utils.ViewUtils2
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object ImageOptionsFactory {
    @JvmStatic
    fun createPoppinsRoundRectDrawable(
        text: String,
        width: Int,
        height: Int,
        fontSize: Int,
        @ColorInt textColor: Int,
        cornerRadius: Int
    ): Drawable {
        // Only the first character is drawn, but the color below comes from the whole text, so two
        // names with the same initial can still get different colors.
        val firstChar = ViewUtils2.getFirstChar(text)
        // Typeface.create looks this family up by name and, if no such family exists, falls back
        // to the default typeface rather than failing.
        val typeface = Typeface.create("poppins_semi_bold", Typeface.NORMAL)

        return TextDrawable.builder()
            .beginConfig()
            .width(width)
            .height(height)
            .useFont(typeface)
            .fontSize(fontSize)
            .textColor(textColor)
            .endConfig()
            .buildRoundRect(firstChar, ColorGenerator.MATERIAL.getColor(text), cornerRadius)
    }

    @JvmStatic
    fun createRoundRectDrawable(
        context: Context,
        text: String,
        width: Int,
        height: Int,
        fontSize: Int,
        @ColorInt textColor: Int,
        cornerRadius: Int
    ): Drawable {
        val firstChar = ViewUtils2.getFirstChar(text)
        return TextDrawable.builder()
            .beginConfig()
            .width(width)
            .height(height)
            .fontSize(fontSize)
            .textColor(textColor)
            .endConfig()
            .buildRoundRect(firstChar, ColorGenerator.MATERIAL.getColor(text), cornerRadius)
    }

    @JvmStatic
    fun createTypefaceRoundRectDrawable(
        context: Context,
        text: String,
        width: Int,
        height: Int,
        typeface: Typeface,
        fontSize: Int,
        @ColorInt textColor: Int,
        cornerRadius: Int
    ): Drawable {
        // Unlike the other methods, the whole text is drawn as given, not its first character, and
        // the background is the fixed value -1 instead of a palette color.
        return TextDrawable.builder()
            .beginConfig()
            .width(width)
            .height(height)
            .useFont(typeface)
            .fontSize(fontSize)
            .textColor(textColor)
            .endConfig()
            .buildRoundRect(text, -1, cornerRadius)
    }

    /**
     * Returns the TextDrawable itself rather than a Drawable, with the palette color taken
     * from the whole name.
     */
    @JvmStatic
    fun createRoundTextDrawable(name: String, width: Int, height: Int, fontSize: Int): TextDrawable {
        val firstChar = ViewUtils2.getFirstChar(name)
        return TextDrawable.builder()
            .beginConfig()
            .width(width)
            .height(height)
            .fontSize(fontSize)
            .endConfig()
            .buildRound(firstChar, ColorGenerator.MATERIAL.getColor(name))
    }

    @JvmStatic
    @JvmOverloads
    fun createBoldRoundTextDrawable(
        name: String,
        width: Int,
        height: Int,
        fontSize: Int,
        color: Int,
        bold: Boolean = false
    ): TextDrawable {
        val firstChar = ViewUtils2.getFirstChar(name)
        val builder = TextDrawable.builder()
            .beginConfig()
            .width(width)
            .height(height)
            .fontSize(fontSize)

        // bold() has to be set before endConfig, because it is part of the configuration and
        // endConfig moves on to the shape builder.
        if (bold) {
            builder.bold()
        }

        // The caller's color is used directly here, with no palette lookup.
        return builder.endConfig().buildRound(firstChar, color)
    }

    @JvmStatic
    fun createRectTextDrawable(name: String, width: Int, height: Int, fontSize: Int): TextDrawable {
        val firstChar = ViewUtils2.getFirstChar(name)
        // Same as createRoundTextDrawable but with square corners, via buildRect.
        return TextDrawable.builder()
            .beginConfig()
            .width(width)
            .height(height)
            .fontSize(fontSize)
            .endConfig()
            .buildRect(firstChar, ColorGenerator.MATERIAL.getColor(name))
    }
}
