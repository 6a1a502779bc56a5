package com.obvivio.basic.extensions

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

/**
 * Visibility and focus helpers for views, callable from Java and Kotlin alike. A null view is
 * left alone.
 */
object ViewUtils {

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun showView(view: View?) = show(view)

    @JvmStatic
    fun hideView(view: View?) = hide(view)

    @JvmStatic
    fun display(view: View?) = show(view)

    @JvmStatic
    fun setVisible(view: View?) = show(view)

    @JvmStatic
    fun visible(view: View?) = show(view)

    @JvmStatic
    fun setGone(view: View?) = hide(view)

    @JvmStatic
    fun setInvisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun invisible(view: View?) = setInvisible(view)

    @JvmStatic
    fun isVisible(view: View?): Boolean = view?.visibility == View.VISIBLE

    /** True when the view is not shown: gone, invisible or absent. */
    @JvmStatic
    fun isHidden(view: View?): Boolean = !isVisible(view)

    /** Shows the text, or hides the view when there is none. */
    @JvmStatic
    fun setTextOrHide(textView: TextView?, text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            hide(textView)
        } else {
            textView?.text = text
            show(textView)
        }
    }

    @JvmStatic
    fun requestFocus(view: View?) {
        view?.requestFocus()
    }

    @JvmStatic
    fun moveCursorToEnd(editText: EditText?) {
        editText?.setSelection(editText.text?.length ?: 0)
    }

    /** Puts the step's icon in its selected (done) state and shows it. */
    @JvmStatic
    fun markCompleted(imageView: ImageView?) {
        imageView?.isSelected = true
        show(imageView)
    }
}
