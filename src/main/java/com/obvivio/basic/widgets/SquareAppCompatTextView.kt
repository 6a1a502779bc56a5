/*
 * A text view that measures itself square by passing the smaller offered size, with its spec mode,
 * as both the width and the height spec.
 */
package com.obvivio.basic.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class SquareAppCompatTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // With 300 px offered for width and 200 px for height, the height spec is used for both
        // dimensions, giving 200 × 200.
        if (widthSize > heightSize) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }
}
