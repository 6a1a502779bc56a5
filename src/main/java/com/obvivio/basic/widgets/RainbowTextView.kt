package com.obvivio.basic.widgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.obvivio.basic.R

class RainbowTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int=0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var gradient: LinearGradient?=null
    private var matrix: Matrix?=null
    private var offset: Float = 0f
    private var gradientLength: Float = 0f
    private var speed: Float = 0f
    private var animationEnabled: Boolean = true
    private var gradientType: Int = 0
    private var colors: IntArray = RainbowColors.defaultColors() // Default colors
    private var positions: FloatArray? = null


    init {
        loadAttributes(attrs, defStyleAttr)
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Obtain the attributes from XML or set defaults
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.RainbowTextView)
        gradientLength = ta.getDimension(
            R.styleable.RainbowTextView_gradientLength,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, resources.displayMetrics)
        )
        speed = ta.getDimension(
            R.styleable.RainbowTextView_speed,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics)
        ) // Animation speed

        //Default value of animation is enabled/true
        animationEnabled = ta.getBoolean(R.styleable.RainbowTextView_animationEnabled, true)
        //Default value of gradient type is 0, which uses the default colors
        gradientType = ta.getInt(R.styleable.RainbowTextView_gradientType, 0)
        // The TypedArray must be recycled after reading and must not be used after this line.
        ta.recycle()

        // Only gradientType 1 picks the alternate palette; any other value falls back to the
        // default colors.
        colors = if(gradientType == 1){
            RainbowColors.alternateColors()
        } else {
            RainbowColors.defaultColors()
        }

        matrix = Matrix()
        applyShader()
    }

    private fun applyShader() {
        // The gradient runs horizontally over gradientLength (150dp by default) and mirrors beyond
        // it, giving a back-and-forth color band.
        gradient = LinearGradient(
            0f, 0f, gradientLength, 0f, colors, positions, Shader.TileMode.MIRROR
        )

        paint.shader = gradient
    }

    override fun onDraw(canvas: Canvas) {
        if (!animationEnabled) {
            // If animation is disabled, draw the text without the gradient shader
            paint.shader = null
            super.onDraw(canvas)
            return
        }

        if (matrix == null) matrix = Matrix()

        // Each frame shifts the gradient by speed pixels; with MIRROR tiling the pattern repeats
        // every 2 * gradientLength, so offset wraps within that period.
        offset += speed
        if (gradientLength > 0f) offset %= 2 * gradientLength
        paint.shader = gradient
        matrix?.setTranslate(offset, 0f)
        gradient?.setLocalMatrix(matrix)

        super.onDraw(canvas)
        // Redraws about every 100 ms, so speed is pixels per 100 ms (5dp by default, 50dp per
        // second).
        postInvalidateDelayed(100) // Continue animating
    }

    // Public method to enable or disable the gradient animation
    fun setAnimationEnabled(enabled: Boolean) {
        animationEnabled = enabled
        invalidate()
    }

    // Allow dynamic color changes
    fun setColors(vararg newColors: Int) {
        colors = newColors
        if (positions != null && positions?.size != newColors.size) positions = null
        applyShader()
    }

    // Allow controlling gradient positions
    fun setPositions(vararg pos: Float) {
        // If set, positions must match colors in length or LinearGradient throws; setColors
        // clears it when the color count differs.
        positions = pos
        applyShader()
    }
}
