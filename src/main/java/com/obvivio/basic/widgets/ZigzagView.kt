/*
 * A FrameLayout that paints a filled shape behind its children, optionally with a blurred shadow.
 * The shape's top and/or bottom edge, chosen by edge flags, is a row of triangular teeth.
 * onMeasure turns the padding attributes into the shape rectangle, then sets the view's own
 * padding so children sit inside the inset and clear of the teeth. Every onDraw rebuilds the path
 * from that rectangle. It renders a blurred alpha-only shadow when the blur radius is positive,
 * then fills the path over it.
 */
package com.obvivio.basic.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Build.VERSION_CODES
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import kotlin.math.min

class ZigzagView : FrameLayout {
    private var zigzagPath = Path()
    private var fillPaint: Paint? = null
    private var shadowPaint: Paint? = null
    private var shadowBitmap: Bitmap? = null

    private var blurRadius = 0
    private var amplitude = 0
    private var inset = 0
    private var fillColor = 0
    private var basePadding = 0
    private var leftPadding = 0
    private var rightPadding = 0
    private var topPadding = 0
    private var bottomPadding = 0
    private var edgeFlags = 0
    private var shadowAlpha = 0f

    /**
     * These are the outer view bounds, the shape area after padding, and the children area after
     * inset and teeth. All three are set in onMeasure.
     */
    private var boundsRect: Rect = Rect()
    private var contentRect: Rect = Rect()
    private var insetRect: Rect = Rect()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs, 0, 0)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ZigzagView, defStyleAttr, defStyleRes)
        blurRadius = styledAttrs.getDimension(R.styleable.ZigzagView_z_blurRadius, 0f).toInt()
        amplitude = styledAttrs.getDimension(R.styleable.ZigzagView_z_amplitude, 0f).toInt()
        inset = styledAttrs.getDimension(R.styleable.ZigzagView_z_inset, 0f).toInt()
        fillColor = styledAttrs.getColor(R.styleable.ZigzagView_z_fillColor, Color.WHITE)
        // The overall padding defaults to the blur radius. Each side-specific padding then falls
        // back to this value.
        basePadding = styledAttrs.getDimension(
            R.styleable.ZigzagView_z_padding,
            blurRadius.toFloat()
        ).toInt()
        leftPadding = styledAttrs.getDimension(
            R.styleable.ZigzagView_z_paddingLeft,
            basePadding.toFloat()
        ).toInt()
        rightPadding = styledAttrs.getDimension(
            R.styleable.ZigzagView_z_paddingRight,
            basePadding.toFloat()
        ).toInt()
        topPadding = styledAttrs.getDimension(R.styleable.ZigzagView_z_paddingTop, basePadding.toFloat()).toInt()
        bottomPadding = styledAttrs.getDimension(R.styleable.ZigzagView_z_paddingBottom, basePadding.toFloat()).toInt()
        // Bit 0b01 zigzags the top edge and 0b10 the bottom edge. The default is bottom only.
        edgeFlags = styledAttrs.getInt(R.styleable.ZigzagView_z_edge, 0b10)
        shadowAlpha = styledAttrs.getFloat(R.styleable.ZigzagView_z_shadowAlpha, .5f)
        styledAttrs.recycle()

        // The radius is capped at 25, the largest radius ScriptIntrinsicBlur accepts.
        blurRadius = min(blurRadius, 25)
        shadowAlpha = min(shadowAlpha, 100f)

        fillPaint = Paint().apply {
            color = fillColor
            style = Paint.Style.FILL
        }

        shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // SRC_IN with black paints the path's coverage in solid black, whatever colour the
            // paint has.
            colorFilter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
            alpha = (shadowAlpha * 100).toInt()
        }

        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Needed because a ViewGroup otherwise skips onDraw.
        setWillNotDraw(false)
    }

    private fun hasFlag(flags: Int, flagToCheck: Int): Boolean {
        // True when every bit of flagToCheck is set in flags. For example, 0b11 contains 0b01, but
        // 0b10 does not.
        return (flags or flagToCheck) == flags
    }

    /**
     * Appends teeth 2*amplitude wide along y, with tips pointing inward. The leftover width is
     * split as gap at the ends. Example: width 105 and amplitude 5 give 10 teeth, remainder 5, gap
     * 2. An amplitude of 0 gives a straight edge.
     */
    private fun buildZigzag(path: Path, left: Float, y: Float, right: Float, isTopEdge: Boolean) {
        if (amplitude == 0) {
            path.lineTo(if (isTopEdge) left else right, y)
            return
        }
        val distance = (amplitude * 2).toFloat()
        val width = (right - left).toInt()
        val zigzagsCount = width / distance.toInt()
        val remainder = width % distance.toInt()
        val gap = remainder / 2
        val halfDistance = distance / 2
        // Tips lie amplitude px inside the shape: below y on the top edge, above y on the bottom
        // edge.
        val realAmplitude = if (isTopEdge) y + amplitude else y - amplitude
        if (isTopEdge) {
            // The top edge runs right to left because the path arrives at the top-right corner.
            // With width 105, left 0 and amplitude 5, tooth 10 peaks at x=97 and ends at 92. Tooth
            // 1 ends at 2 - gap = 0, exactly on the left side.
            var index = zigzagsCount
            while (index > 0) {
                val nestStartPoint = (index * distance).toInt() + gap + left.toInt()
                var nextEndPoint = nestStartPoint - distance.toInt()
                if (index == 1) {
                    nextEndPoint -= gap
                }
                path.lineTo(nestStartPoint.toFloat() - halfDistance, realAmplitude)
                path.lineTo(nextEndPoint.toFloat(), y)
                index--
            }
        } else {
            // The bottom edge runs left to right from the bottom-left corner. The last tooth's end
            // is pushed right by gap, and filling closes the path back to the starting corner.
            var index = 0
            while (index < zigzagsCount) {
                var nestStartPoint = (index * distance).toInt() + gap + left.toInt()
                var nextEndPoint = nestStartPoint + distance.toInt()
                if (index == 0) {
                    nestStartPoint = left.toInt() + gap
                } else if (index == zigzagsCount - 1) {
                    nextEndPoint += gap
                }
                path.lineTo(nestStartPoint.toFloat() + halfDistance, realAmplitude)
                path.lineTo(nextEndPoint.toFloat(), y)
                index++
            }
        }

    }

    @RequiresApi(VERSION_CODES.KITKAT)
    private fun blurShadow() {
        try {
            // A fresh ALPHA_8 bitmap the size of the view receives the path, so only its coverage
            // is kept. The blur then spreads that coverage by blurRadius.
            shadowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
            shadowBitmap?.eraseColor(Color.TRANSPARENT)
            val tempCanvas = Canvas(shadowBitmap!!)
            shadowPaint?.let {
                tempCanvas.drawPath(zigzagPath, it)
            }
            // RenderScript objects are created and destroyed on each call. The blurred pixels are
            // copied back into shadowBitmap.
            val shadowRenderScript = RenderScript.create(context)
            val shadowBlur: ScriptIntrinsicBlur =
                ScriptIntrinsicBlur.create(shadowRenderScript, Element.U8(shadowRenderScript))
            val shadowBlurAllocation: Allocation = Allocation.createFromBitmap(shadowRenderScript, shadowBitmap)
            val blurredAllocation: Allocation = Allocation.createTyped(
                shadowRenderScript,
                shadowBlurAllocation.type
            )
            shadowBlur.setRadius(blurRadius.toFloat())
            shadowBlur.setInput(shadowBlurAllocation)
            shadowBlur.forEach(blurredAllocation)
            blurredAllocation.copyTo(shadowBitmap)
            shadowBlurAllocation.destroy()
            blurredAllocation.destroy()
            shadowBlur.destroy()
            shadowRenderScript.destroy()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun updatePath() {
        val left = contentRect.left.toFloat()
        val right = contentRect.right.toFloat()
        val top = contentRect.top.toFloat()
        val bottom = contentRect.bottom.toFloat()
        // The path goes up the right side, across the top from right to left, and down the left
        // side. It then runs along the bottom from left to right, zigzagging each edge only when
        // its flag is set.
        zigzagPath = Path()
        zigzagPath.moveTo(right, bottom)
        zigzagPath.lineTo(right, top)
        if (hasFlag(edgeFlags, 0b01)) {
            buildZigzag(zigzagPath, left, top, right, true)
        } else {
            zigzagPath.lineTo(left, top)
        }
        zigzagPath.lineTo(left, bottom)
        if (hasFlag(edgeFlags, 0b10)) {
            buildZigzag(zigzagPath, left, bottom, right, false)
        } else {
            zigzagPath.lineTo(right, bottom)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Relies on contentRect having been set by onMeasure.
        updatePath()
        //draw shadow if need and valid
        if (blurRadius > 0) {
            // The shadow is drawn before the fill, so the shape covers its own shadow.
            blurShadow()
            shadowBitmap?.let {
                canvas.drawBitmap(it, 0f, 0f, null)
            }
        }
        //draw fill
        fillPaint?.let {
            canvas.drawPath(zigzagPath, it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val actualWidth = measuredWidth
        val actualHeight = measuredHeight
        boundsRect.set(0, 0, actualWidth, actualHeight)

        contentRect.set(
            boundsRect.left + leftPadding,
            boundsRect.top + topPadding,
            boundsRect.right - rightPadding,
            boundsRect.bottom - bottomPadding
        )

        // Children sit inside contentRect by inset, and also by amplitude on zigzagged edges. For
        // example, height 200, paddings 10, inset 4, amplitude 6 and bottom flag only give top 14
        // and bottom 200 - 10 - 4 - 6 = 180.
        insetRect.set(
            contentRect.left + inset,
            contentRect.top + inset + if (hasFlag(edgeFlags, 0b01)) amplitude else 0,
            contentRect.right - inset,
            contentRect.bottom - inset - if (hasFlag(edgeFlags, 0b10)) amplitude else 0
        )
        // Right and bottom padding are distances from the bounds edges, e.g. 200 - 180 = 20.
        super.setPadding(
            insetRect.left,
            insetRect.top,
            boundsRect.right - insetRect.right,
            boundsRect.bottom - insetRect.bottom
        )
    }
}
