package com.obvivio.base.widgets.fab_menu

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * One option of a [FloatingActionMenu]: a small action button with a text label beside it. The
 * label is a separate view that the menu lays out next to the button; clicking it clicks the
 * button.
 */
class FloatingActionItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.floatingActionButtonStyle
) : FloatingActionButton(context, attrs, defStyleAttr) {

    /** The label shown beside the button; null until a label text is set. */
    var labelView: TextView? = null
        private set

    private var borderColor: Int? = null
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    fun setLabelText(text: CharSequence?) {
        val label = labelView ?: TextView(context).also { created ->
            created.setOnClickListener { performClick() }
            labelView = created
        }
        label.text = text
        label.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setLabelTextColor(color: Int) {
        labelView?.setTextColor(color)
    }

    /** 0 is the normal button size, 1 the mini size. */
    fun setButtonSize(size: Int) {
        setSize(if (size == 1) SIZE_MINI else SIZE_NORMAL)
    }

    /** Draws a ring of [color] round the button. */
    fun setBorderColor(color: Int) {
        borderColor = color
        borderPaint.color = color
        invalidate()
    }

    fun setColorNormal(color: Int) {
        backgroundTintList = ColorStateList.valueOf(color)
    }

    /** Background colours for the normal and pressed states, and the ripple colour. */
    fun setColors(normalColor: Int, pressedColor: Int, rippleColor: Int) {
        backgroundTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
            intArrayOf(pressedColor, normalColor)
        )
        setRippleColor(rippleColor)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        labelView?.let { label ->
            label.visibility = if (visibility == View.VISIBLE && !label.text.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (borderColor != null) {
            val inset = borderPaint.strokeWidth / 2
            val radius = minOf(width, height) / 2f - inset
            canvas.drawCircle(width / 2f, height / 2f, radius, borderPaint)
        }
    }

    internal fun createLabelIfMissing() {
        if (labelView == null) {
            setLabelText(contentDescription)
            labelView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
    }
}
