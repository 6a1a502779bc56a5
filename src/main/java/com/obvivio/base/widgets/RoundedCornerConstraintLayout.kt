/*
 * Clips a ConstraintLayout, and everything it draws, to a rounded rectangle whose radius and
 * top-only flag come from styled attributes. The path is rebuilt from the current size on every
 * layout and size change. The draw method clips the canvas to that path before the background and
 * children are painted. Calling setWillNotDraw(false) in init makes sure draw runs for this
 * ViewGroup.
 */
package com.obvivio.base.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.obvivio.base.ResourceIdTable

/**
 * A ConstraintLayout variant that clips itself to a rounded rect with optional top-only corners.
 */
class RoundedCornerConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val bounds = RectF()
    private var cornerRadius = 0f
    private var topCornersOnly = false

    init {
        context.theme.obtainStyledAttributes(attrs, ResourceIdTable.pairIds, 0, 0).apply {
            try {
                cornerRadius = getDimension(ResourceIdTable.cornerRadiusIndex, 0f)
                topCornersOnly = getBoolean(ResourceIdTable.topCornersOnlyIndex, false)
            } finally {
                recycle()
            }
        }
        setWillNotDraw(false)
    }

    private fun updateClipPath(w: Int, h: Int) {
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        clipPath.reset()
        if (topCornersOnly) {
            val r = cornerRadius
            // The array holds x and y radii for each corner, clockwise from top-left. With r at
            // 12, the top-left and top-right corners are 12 and both bottom corners stay square.
            clipPath.addRoundRect(
                bounds,
                floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f),
                Path.Direction.CW
            )
        } else {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.clipPath(clipPath)
        super.draw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        updateClipPath(r - l, b - t)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClipPath(w, h)
    }

    fun setCornerRadius(radius: Float) {
        if (cornerRadius != radius) {
            cornerRadius = radius
            // The relayout triggers onLayout, which rebuilds the path with the new radius.
            requestLayout()
        }
    }
}
