package com.obvivio.basic.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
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

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        if (visible) show(view) else hide(view)
    }

    @JvmStatic
    fun setVisibleOrGone(view: View?, visible: Boolean) = setVisible(view, visible)

    /**
     * Dismisses the dialog only while it is attached, and without waiting for a state save.
     */
    @JvmStatic
    fun dismissSafely(dialog: DialogFragment?) {
        if (dialog != null && dialog.isAdded) {
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Leaves the container with exactly count children, inflating the missing ones from layoutRes
     * and removing the extra ones from the end.
     */
    @JvmStatic
    fun inflateChildren(container: ViewGroup?, count: Int, @LayoutRes layoutRes: Int) {
        container ?: return
        val inflater = LayoutInflater.from(container.context)
        while (container.childCount < count) {
            inflater.inflate(layoutRes, container, true)
        }
        while (container.childCount > count.coerceAtLeast(0)) {
            container.removeViewAt(container.childCount - 1)
        }
    }
}

/** Sets [text] on [textView]; a missing view or text leaves it as it is. */
fun setTextSafely(textView: TextView?, text: CharSequence?) {
    if (textView != null && text != null) textView.text = text
}

/** The same, called on the view. */
@JvmName("setTextSafelyOn")
fun TextView?.setTextSafely(text: CharSequence?) = setTextSafely(this, text)
