package com.obvivio.basic.streaks

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The streak hexagon: an image drawn inside a pointy-top hexagon that is filled with one colour and
 * outlined with another. With the shader on, a dark shade is laid over the hexagon, as for locked
 * milestones.
 */
class HexagonMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val hexagonPath = Path()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = BORDER_WIDTH_DP * resources.displayMetrics.density
    }
    private val shadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = SHADE_COLOR
    }
    private var shaderEnabled = false
    private var iconSize = 0f
    private var hexagonRadius = 0f

    init {
        fillPaint.color = Color.TRANSPARENT
        borderPaint.color = Color.TRANSPARENT
        scaleType = ScaleType.CENTER_INSIDE
    }

    fun setShaderEnabled(enabled: Boolean) {
        shaderEnabled = enabled
        invalidate()
    }

    /**
     * borderColor outlines the hexagon, fillColor fills it, and the image is drawn iconSize pixels
     * across in its centre.
     */
    fun setBorder(borderColor: Int, iconSize: Float, fillColor: Int) {
        borderPaint.color = borderColor
        fillPaint.color = fillColor
        this.iconSize = iconSize
        requestLayout()
        invalidate()
    }

    /**
     * Sets the hexagon's radius in pixels, centre to corner; until it is set the hexagon fills the
     * view.
     */
    fun setRadius(radius: Float) {
        hexagonRadius = radius
        buildHexagon(width, height)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        buildHexagon(w, h)
        updateIconPadding(w, h)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateIconPadding(right - left, bottom - top)
    }

    private fun updateIconPadding(w: Int, h: Int) {
        if (iconSize <= 0f || w == 0 || h == 0) return
        val horizontal = ((w - iconSize) / 2f).toInt().coerceAtLeast(0)
        val vertical = ((h - iconSize) / 2f).toInt().coerceAtLeast(0)
        if (paddingLeft != horizontal || paddingTop != vertical) {
            setPadding(horizontal, vertical, horizontal, vertical)
        }
    }

    private fun buildHexagon(w: Int, h: Int) {
        hexagonPath.reset()
        val inset = borderPaint.strokeWidth / 2f
        val radius = (if (hexagonRadius > 0f) hexagonRadius else min(w, h) / 2f) - inset
        val centerX = w / 2f
        val centerY = h / 2f
        for (corner in 0 until 6) {
            val angle = Math.toRadians((60.0 * corner) - 90.0)
            val x = centerX + radius * cos(angle).toFloat()
            val y = centerY + radius * sin(angle).toFloat()
            if (corner == 0) hexagonPath.moveTo(x, y) else hexagonPath.lineTo(x, y)
        }
        hexagonPath.close()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(hexagonPath, fillPaint)
        val saveCount = canvas.save()
        canvas.clipPath(hexagonPath)
        super.onDraw(canvas)
        if (shaderEnabled) {
            canvas.drawPath(hexagonPath, shadePaint)
        }
        canvas.restoreToCount(saveCount)
        canvas.drawPath(hexagonPath, borderPaint)
    }

    private companion object {
        const val BORDER_WIDTH_DP = 2f
        const val SHADE_COLOR = 0x33000000
    }
}
