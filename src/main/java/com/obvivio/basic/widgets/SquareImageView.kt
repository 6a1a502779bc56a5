/*
 * An ImageView that measures itself square by passing the smaller offered size's spec for both
 * dimensions.
 */
package com.obvivio.basic.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class SquareImageView : ImageView {

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val widthSize = MeasureSpec.getSize(widthMeasureSpec)
		val heightSize = MeasureSpec.getSize(heightMeasureSpec)

		// When the width is larger, the height spec becomes both specs; otherwise the width spec
		// does, including when the two are equal.
		if (widthSize > heightSize) {
			super.onMeasure(heightMeasureSpec, heightMeasureSpec)
		} else {
			super.onMeasure(widthMeasureSpec, widthMeasureSpec)
		}
	}
}
