/*
 * Draws a ring around a rounded image that is split into one arc per story when there are two or
 * more stories, and is a single full circle otherwise. Unseen arcs use a horizontal gradient and
 * seen arcs use a flat colour. setStoryCounts stores the counts and asks for a redraw. onLayout
 * computes the centre, the radius and the shader that onDraw relies on, so the ring only has a
 * real size after a layout pass. Padding is set so that the image sits inside the ring.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.basic.ResAttrs
import com.makeramen.roundedimageview.RoundedImageView
import kotlin.math.max

class StoryImageView(context: Context, attrs: AttributeSet?) :
    RoundedImageView(context, attrs) {

    // Core Properties
    private var storyCount: Int = 0
    private var storyCountSeen: Int = 0
    private var segmentCount: Int = 0
    private var gradientShader: Shader? = null
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var radius: Float = 0f
    private val paint: Paint by lazy { Paint() }
    private val defaultSeenColor: Int by lazy { Color.parseColor("#C1C1C1") }
    private val defaultGradientStartColor: Int by lazy { Color.parseColor("#00312B") }
    private val defaultGradientEndColor: Int by lazy { Color.parseColor("#04D288") }
    private val gradientPositions: FloatArray = floatArrayOf(0f, 1f)
    private val path: Path = Path()
    private var strokeWidth: Float = AppUtils2.dpToPx(2).toFloat()
    private var strokePadding: Float = AppUtils2.dpToPx(2).toFloat()
    private var gradientStartColor: Int = defaultGradientStartColor
    private var gradientEndColor: Int = defaultGradientEndColor
    private var seenColor: Int = defaultSeenColor

    init {
        applyAttributes(attrs)
    }

    /**
     * The gradient runs left to right across the ring's diameter, using the same inset radius as
     * onLayout. For example, a 100x80 view with a 2px stroke gives a radius of 39, so the gradient
     * runs from x=11 to x=89 at y=40.
     */
    private fun getGradientShader(): Shader {
        val halfWidth = width / 2f
        val halfHeight = height / 2f
        val shaderRadius = halfWidth.coerceAtMost(halfHeight) - paint.strokeWidth / 2
        return LinearGradient(
            halfWidth - shaderRadius,
            halfHeight,
            halfWidth + shaderRadius,
            halfHeight,
            intArrayOf(
                gradientStartColor,
                gradientEndColor
            ),
            gradientPositions,
            Shader.TileMode.CLAMP
        )
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(it, ResAttrs.StoryImageView).run {
                gradientStartColor = this.getInt(ResAttrs.StoryImageView_gradientStartColor, defaultGradientStartColor)
                gradientEndColor = this.getInt(ResAttrs.StoryImageView_gradientEndColor, defaultGradientEndColor)
                seenColor = this.getColor(ResAttrs.StoryImageView_seenColor, defaultSeenColor)
                // Each attribute replaces the matching default only when it is present; for the
                // dimensions, the fallback is the current 2dp value.
                strokeWidth = this.getDimension(ResAttrs.StoryImageView_strokeWidth, strokeWidth)
                strokePadding = this.getDimension(ResAttrs.StoryImageView_strokePadding, strokePadding)
                recycle()
            }
        }

        // The stroke width set here is the one onLayout subtracts from the radius. The padding on
        // each side is the stroke width plus the stroke padding, truncated to an Int (2dp + 2dp =
        // 4dp by default), so the image does not run under the ring.
        paint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@StoryImageView.strokeWidth
        }
        (strokeWidth + strokePadding).toInt().let { padding ->
            setPadding(padding, padding, padding, padding)
        }
    }

    /**
     * A non-null shader overrides the paint colour, so the seen case must clear the shader before
     * setting seenColor.
     */
    private fun applyGradientState(showGradient: Boolean) {
        if (showGradient) {
            paint.run {
                shader = gradientShader
            }
        } else {
            paint.run {
                shader = null
                color = seenColor
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Larger counts are drawn as 15 arcs; for example, 20 stories still give 15 segments.
        val maxAllowedLinesInProd = 15

        val numberOfLines: Int = if (segmentCount <= maxAllowedLinesInProd)
            segmentCount
        else
            maxAllowedLinesInProd

        // Android arc angles start at 3 o'clock and grow clockwise, so an offset of 90 starts the
        // first arc at the bottom.
        val canvasOffset = 90
        val endAngle = 360f
        // Degrees of gap between arcs, with half taken from each side of every arc.
        val linePadding = 15f
        if (numberOfLines > 0) {
            // The sweep and the number of arcs drawn are both based on the capped line count
            val linesToDraw: Int = numberOfLines
            // With 4 segments each slot is 90°, and arc i is drawn for 75° starting at 97.5 +
            // i*90.
            val sweepAngle: Float = endAngle / numberOfLines

            // The seen arcs come first, clockwise from the bottom. For example, with 20 segments,
            // 15 drawn and 8 seen, the threshold is 8-1-5=2, so indices 0..2 are seen and 3..14
            // use the gradient. If no story is seen, every arc uses the gradient; if all are seen,
            // none does.
            for (index in 0..<linesToDraw) {
                path.reset()
                path.addArc(
                    centerX - radius,
                    centerY - radius,
                    centerX + radius,
                    centerY + radius,
                    canvasOffset + index * sweepAngle + (linePadding / 2),
                    sweepAngle - linePadding
                )
                // Index is zero-based; the last arcs, one per unseen story up to the capped count,
                // are drawn as unseen and the rest as seen.
                applyGradientState(index > storyCountSeen - 1 - (segmentCount - linesToDraw))
                canvas.drawPath(path, paint)
            }
        } else {
            // Reached for 0 or 1 story. One unseen story gives a gradient circle, while 0 stories
            // or a seen single story give the seen colour.
            applyGradientState(storyCount != storyCountSeen)
            path.reset()
            path.addArc(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius,
                0f,
                endAngle
            )
            canvas.drawPath(path, paint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The geometry is recomputed only when the bounds change and are non-empty. Insetting by
        // half the stroke keeps the ring inside the view.
        if (changed && width > 0 && height > 0) {
            centerX = width / 2f
            centerY = height / 2f
            radius = centerX.coerceAtMost(centerY) - paint.strokeWidth / 2
            gradientShader = getGradientShader()
        }
    }

    fun setStoryCounts(storyCount: Int, storyCountSeen: Int) {
        // Negative counts become 0. segmentCount also treats any raw count of 1 or less, negatives
        // included, as 0.
        this.storyCount = max(0, storyCount)
        this.storyCountSeen = max(0, storyCountSeen)
        segmentCount = if (storyCount <= 1) 0 else storyCount
        invalidate()
    }
}
