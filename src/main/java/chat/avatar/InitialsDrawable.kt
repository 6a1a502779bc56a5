/*
 * Draws an avatar placeholder: a rectangle filled with a diagonal gradient, with the initials text
 * centred on top. The gradient's base color is picked from a resource array by hashing the
 * initials. draw paints the background first so that the text lands over it. Each draw builds
 * fresh Paint objects and reloads the color array.
 */
package chat.avatar

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.Px
import com.obvivio.basic.R
import resources.ResourceDimens
import io.getstream.chat.android.ui.font.TextStyle
import util.darken
import kotlin.math.abs

internal class InitialsDrawable(
    private val context: Context,
    private val initials: String,
    private val initialsTextStyle: TextStyle,
) : Drawable() {

    override fun draw(canvas: Canvas) {
        drawGradientBackground(canvas, initials)
        drawInitials(canvas, initials)
    }

    private fun drawGradientBackground(canvas: Canvas, initials: String) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            shader = createGradient(initials, canvas.width, canvas.height)
        }
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
    }

    private fun drawInitials(canvas: Canvas, initials: String) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            typeface = initialsTextStyle.c() ?: Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
            color = initialsTextStyle.b()
            textSize = initialsTextStyle.g().toFloat()
        }
        canvas.drawText(
            initials,
            canvas.width / 2f,
            canvas.height / 2f - (paint.ascent() + paint.descent()) / 2f,
            paint,
        )
    }

    private fun createGradient(
        initials: String,
        @Px width: Int,
        @Px height: Int,
    ): Shader {
        val colors = ResourceDimens.getIntArray(context, R.array.gradientColors)
        // Hashing makes equal initials get the same color; abs turns ordinary negative hashes into
        // usable indexes, so hash -23 with 8 colors gives 23 % 8 = index 7.
        val positiveHashCode = abs(initials.hashCode())
        val index = positiveHashCode % colors.size
        val gradientColor = colors[index]

        // Runs from the top-left corner to the bottom-right between two darken variants of the
        // chosen color, and CLAMP repeats the edge colors beyond that span.
        return LinearGradient(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            gradientColor.darken(1.3f),
            gradientColor.darken(0.7f),
            Shader.TileMode.CLAMP,
        )
    }

    /**
     * Alpha and color filter requests have no effect, and opacity is always reported as
     * translucent.
     */
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    internal companion object
}
