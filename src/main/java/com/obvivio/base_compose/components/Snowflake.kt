/*
 * A snowflake sprite for a Compose canvas: `draw` paints its drawable twice at the current offset,
 * and `advance` moves the offset along a drifting fall angle. Callers are expected to call
 * `advance` with the elapsed time of each frame, then `draw`. Position and angles live in Compose
 * snapshot state, so readers of that state see each update. Flakes that leave the canvas come back
 * in above the top edge.
 */
package com.obvivio.base_compose.components

import android.graphics.drawable.Drawable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.scale
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.IntSize
import kotlin.math.cos
import kotlin.math.sin
import kotlin.ranges.ClosedRange

private class Snowflake(
    private val drawable: Drawable,
    private val height: Float,
    private val canvasSize: IntSize,
    private val incrementFactor: Float,
    private val fallAngleSeedRadRange: ClosedRange<Float>,
    private val fallAngleDivider: Float,
    private val rotationSpeedRadPerTick: Float,
    private val color: Color?,
    position: Offset,
    fallAngleRad: Float,
    rotationAngleRad: Float,
) {

    /**
     * Top-left corner of the drawable in canvas pixels, before scaling.
     */
    private var offset by mutableStateOf(position)

    /**
     * Direction of travel in radians: at PI/2 the flake falls straight down, because y grows
     * downwards.
     */
    private var fallAngle by mutableFloatStateOf(fallAngleRad)

    private var rotationAngle by mutableFloatStateOf(rotationAngleRad)

    /**
     * Tint for the first, back copy, used only when `color` is non-null.
     */
    private val defaultTint = Color(0xFF9F9F9F)

    /**
     * Draws inside save/restore, with restore in `finally`, so the translate and scale never reach
     * later drawing on the same canvas.
     */
    fun draw(canvas: Canvas) {
        canvas.apply {
            try {
                this.save()
                val width = drawable.intrinsicWidth
                val heightSnowflake = drawable.intrinsicHeight

                this.translate(offset.x, offset.y)

                // Sets the drawn height to `height` pixels, whatever the asset size: height 24
                // with intrinsic height 48 gives scale 0.5.
                this.scale(height / drawable.intrinsicHeight)

                /* default ice snowflake*/
                color?.let {
                    // `mutate()` gives this drawable its own state, so the tint does not spread to
                    // other drawables loaded from the same resource. When `color` is null, neither
                    // copy is tinted.
                    drawable.mutate().setTint(defaultTint.toArgb())
                }
                drawable.draw(this.nativeCanvas)

                /* second ice snowflake */
                val a = -2f
                // This shift happens after the scale, so it is in drawable units: at scale 0.5 the
                // second copy sits 1px left and 2.5px up.
                this.translate(a, -5f)
                color?.let {
                    drawable.mutate().setTint(color.toArgb())
                }
                drawable.draw(this.nativeCanvas)
            } finally {
                this.restore()
            }
        }
    }

    /**
     * Turns elapsed time into 16 ms ticks, so speed does not depend on frame rate. Example: 32 ms
     * with `incrementFactor` 1.5 gives 2 ticks and a step of 6px. At fall angle PI/2 that step is
     * straight down, from y 10 to y 16.
     */
    fun advance(elapsedMillis: Long) {
        // Move the image in the fall direction.
        val tickCountSinceLastFrame = (elapsedMillis / 16f)
        val increment = incrementFactor * tickCountSinceLastFrame.toFloat() * 2f
        val xVel = increment * cos(fallAngle)
        val yVel = increment * sin(fallAngle)

        val x = offset.x + xVel
        val y = offset.y + yVel
        offset = Offset(x, y)

        // Adjust the fall angle.
        fallAngle += randomFallAngleStep(fallAngleSeedRadRange) / fallAngleDivider

        // Update rotation.
        rotationAngle += rotationSpeedRadPerTick
        // Keeps the rotation within one turn. The overshoot past 2*PI is dropped, not carried
        // over.
        if (rotationAngle > TWO_PI) {
            rotationAngle = 0f
        }

        // Vertical wrap-around.
        if (offset.y - height > canvasSize.height) {
            // Once the flake is fully below the bottom edge, it returns just above the top,
            // keeping its x.
            offset = offset.copy(y = -height)
        }

        // Horizontal wrap-around.
        if (offset.x < -height || offset.x > (canvasSize.width + height)) {
            // A flake more than `height` past either side restarts at a random x above the top, so
            // side drift cannot lose it for good.
            offset = offset.copy(randomStartX(canvasSize.width), -height)
        }
    }

    companion object
}

private const val TWO_PI = (2 * Math.PI).toFloat()

// A random step of the fall angle, drawn evenly from the seed range.
private fun randomFallAngleStep(range: ClosedRange<Float>): Float =
    range.start + kotlin.random.Random.nextFloat() * (range.endInclusive - range.start)

// A random x across the canvas for a flake that starts again above the top.
private fun randomStartX(canvasWidth: Int): Float = kotlin.random.Random.nextFloat() * canvasWidth
