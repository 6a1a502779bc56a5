/*
 * A TextInputLayout that intercepts every touch while its edit text is disabled, so no touch
 * reaches its children; with no edit text, or an enabled one, touches are handled as usual.
 */
package com.obvivio.basic.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.google.android.material.textfield.TextInputLayout

class CustomTextInputLayout(context: Context, attrs: AttributeSet?) :
    TextInputLayout(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val editText: View? = getEditText()
        return if (editText != null && !editText.isEnabled) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }
}
