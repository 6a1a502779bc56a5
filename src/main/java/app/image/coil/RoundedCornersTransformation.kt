/*
 * Coil transformation that fills the requested size with the input image, centered and cropped,
 * and clips it to a rectangle with its own radius for each corner. transform shrinks the output
 * size by Coil's FILL multiplier, so the input is drawn at its own scale onto a canvas with the
 * output's aspect ratio. cacheKey, equals and hashCode all use the four radii, so two instances
 * with the same radii count as the same transformation.
 */
package app.image.coil

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader

import androidx.annotation.Px

import coil3.decode.DecodeUtils
import coil3.size.Dimension
import coil3.size.Scale
import coil3.size.Size
import coil3.transform.Transformation

import kotlin.math.roundToInt

class RoundedCornersTransformation(
    @Px private val topLeft: Float = 0f,
    @Px private val topRight: Float = 0f,
    @Px private val bottomLeft: Float = 0f,
    @Px private val bottomRight: Float = 0f,
) : Transformation() {

    /**
     * Uses the same radius for all four corners.
     */
    constructor(@Px radius: Float) : this(radius, radius, radius, radius)

    init {
        require(
            topLeft >= 0 &&
                topRight >= 0 &&
                bottomLeft >= 0 &&
                bottomRight >= 0,
        ) { "All radii must be >= 0." }
    }

    /**
     * The radii are part of the key, so results with different corners are cached apart.
     */
    override val cacheKey = "${RoundedCornersTransformation::class.java.name}-" +
        "$topLeft,$topRight,$bottomLeft,$bottomRight"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // Calculate output size; each side falls back to the input's size on its own.
        val width = size.width
        val height = size.height
        val outWidth: Int = if (width is Dimension.Pixels) width.px else input.width
        val outHeight: Int = if (height is Dimension.Pixels) height.px else input.height

        // Calculate the necessary canvas size.
        val multiplier = DecodeUtils.computeSizeMultiplier(
            input.width,
            input.height,
            outWidth,
            outHeight,
            Scale.FILL,
        )
        // Example: an input of 200x100 with a target of 100x100 gives multipliers 0.5 and 1, FILL
        // takes the larger one, 1, so the canvas is 100x100 and the input is not rescaled.
        val canvasWidth = (outWidth / multiplier).roundToInt()
        val canvasHeight = (outHeight / multiplier).roundToInt()

        val dstBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, safeConfig(input))
        val canvas = Canvas(dstBitmap)

        // Clear the canvas.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // Draw the clipped input image on the canvas.
        val matrix = Matrix().apply {
            // Centers the input on the canvas; in the example the shift is (100 - 200) / 2 = -50
            // on x, which crops 50 px from each side.
            setTranslate((canvasWidth - input.width) / 2f, (canvasHeight - input.height) / 2f)
        }
        val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
        }
        paint.shader = shader
        // Path takes an x and y radius pair for each corner, clockwise from the top left, so each
        // corner's value appears twice.
        val radii =
            floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val path = Path().apply { addRoundRect(rect, radii, Path.Direction.CW) }
        canvas.drawPath(path, paint)

        return dstBitmap
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoundedCornersTransformation) return false
        return topLeft == other.topLeft &&
            topRight == other.topRight &&
            bottomLeft == other.bottomLeft &&
            bottomRight == other.bottomRight
    }

    override fun hashCode() = 31 * (
        31 * (
            31 * topLeft.hashCode() + topRight.hashCode()
            ) + bottomLeft.hashCode()
        ) + bottomRight.hashCode()
}
