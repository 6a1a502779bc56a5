/*
 * Draws one straight dashed stroke, horizontal or vertical, inside the view's padding. Stroke
 * width, dash length, gap, colour and orientation are read once at construction, and missing
 * values fall back to 2dp and a colour resource. Measuring makes the cross axis just padding plus
 * stroke width. Each layout rebuilds the path and dash effect from the laid-out size, and drawing
 * only strokes that stored path, so a layout pass must run before the first useful draw.
 */
package com.obvivio.basic.custom_views

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import kotlin.math.floor

class DashedLine : View {

    /**
     * Pixel value used both as the paint's stroke width and as the cross-axis size in onMeasure.
     */
    private var strokeWidth: Float = 0f
    private var dashLength: Float = 0f
    private var dashGap: Float = 0f
    private var orientation: Orientation = Orientation.HORIZONTAL

    private val path: Path
    private val paint: Paint

    enum class Orientation {
        HORIZONTAL, VERTICAL
    }

    /**
     * Only the inflation constructor exists; a null attrs takes the all-defaults branch in
     * readAttributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        path = Path()
        paint = Paint()
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // 2dp converted to pixels for the current density, shared as the default for all three
        // dimensions.
        val defaultSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f,
            resources.displayMetrics
        )
        val defaultColorResId = R.color.dashed_line_color
        val defaultColor = ContextCompat.getColor(context, defaultColorResId)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashedLine)
            strokeWidth = typedArray.getDimension(R.styleable.DashedLine_strokeWidth, defaultSize)
            dashLength = typedArray.getDimension(R.styleable.DashedLine_dashLength, defaultSize)
            dashGap = typedArray.getDimension(R.styleable.DashedLine_dashGap, defaultSize)
            paint.color = typedArray.getColor(R.styleable.DashedLine_color, defaultColor)
            // The stored int is matched against enum ordinals, so any value other than VERTICAL's
            // ordinal (1) yields HORIZONTAL.
            orientation = when (typedArray.getInt(
                R.styleable.DashedLine_orientation,
                Orientation.HORIZONTAL.ordinal
            )) {
                Orientation.VERTICAL.ordinal -> Orientation.VERTICAL
                else -> Orientation.HORIZONTAL
            }
            typedArray.recycle()
        } else {
            // Orientation keeps its HORIZONTAL initial value on this branch.
            strokeWidth = defaultSize
            dashLength = defaultSize
            dashGap = defaultSize
            paint.color = defaultColor
        }

        paint.strokeWidth = strokeWidth
        // STROKE style is required because a single-segment Path has no area to fill.
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    private fun buildPath() {
        path.reset()
        // Both orientations start at the top-left padding corner, and the stroke is centred on
        // that line.
        path.moveTo(paddingLeft.toFloat(), paddingTop.toFloat())

        // The gap is stretched so that dashCount + 1 dashes exactly fill the available length.
        if (orientation == Orientation.HORIZONTAL) {
            val availableWidth = (width - paddingLeft - paddingRight).toFloat()
            // Example: available 103px, dash 4, gap 4 gives floor(99 / 8) = 12.
            val dashCount =
                floor((availableWidth - dashLength) / (dashLength + dashGap)).toInt()
            path.lineTo((width - paddingRight).toFloat(), paddingTop.toFloat())
            // Continuing the example: (103 - 13 * 4) / 12 = 4.25px, so the gap widens from 4 to
            // 4.25 and the last dash ends at the padding edge.
            val newDashGap = (availableWidth - ((dashCount + 1) * dashLength)) / dashCount
            val dashPathEffect = DashPathEffect(floatArrayOf(dashLength, newDashGap), 0f)
            paint.setPathEffect(dashPathEffect)
        } else {
            val availableHeight = (height - paddingTop - paddingBottom).toFloat()
            val dashCount =
                floor((availableHeight - dashLength) / (dashLength + dashGap)).toInt()
            // Same gap stretching as the horizontal branch, applied along the height.
            val newDashGap = (availableHeight - ((dashCount + 1) * dashLength)) / dashCount
            val dashPathEffect = DashPathEffect(floatArrayOf(dashLength, newDashGap), 0f)
            paint.setPathEffect(dashPathEffect)

            path.lineTo(paddingLeft.toFloat(), (height - paddingBottom).toFloat())
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Strokes whatever path the latest layout built; before any layout the path is empty.
        canvas.drawPath(path, paint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Rebuilt on every layout because the dash count and gap depend on the current width or
        // height.
        buildPath()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (orientation == Orientation.HORIZONTAL) {
            // The long axis asks for padding plus the suggested minimum and lets the parent's spec
            // decide, while the cross axis asks for padding plus the stroke width truncated to an
            // int.
            val measuredWidth = View.resolveSize(
                paddingLeft + paddingRight + suggestedMinimumWidth,
                widthMeasureSpec
            )
            val measuredHeight = View.resolveSize(
                (paddingTop + paddingBottom + strokeWidth).toInt(),
                heightMeasureSpec
            )
            setMeasuredDimension(measuredWidth, measuredHeight)
        } else {
            val measuredWidth = View.resolveSize(
                (paddingLeft + paddingRight + strokeWidth).toInt(),
                widthMeasureSpec
            )
            val measuredHeight = View.resolveSize(
                paddingTop + paddingBottom + suggestedMinimumHeight,
                heightMeasureSpec
            )
            setMeasuredDimension(measuredWidth, measuredHeight)
        }
    }
}
