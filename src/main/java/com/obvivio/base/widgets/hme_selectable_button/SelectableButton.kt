package com.obvivio.base.widgets.hme_selectable_button

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater

/**
 * A checkable button whose content is a layout inflated off the main thread: once [layoutRes] is
 * inflated it is added to the button and [callback] gets the button, the content and [arg]. A tap
 * checks the button; checking confirms the selection and unchecking clears it, as the change
 * listener is told.
 */
class SelectableButton(
    context: Context,
    inflater: AsyncLayoutInflater,
    layoutRes: Int,
    parent: ViewGroup?,
    private val arg: Any?,
    private val callback: SelectableButtonInflateCallback,
) : FrameLayout(context) {

    interface SelectableButtonInflateCallback {
        fun onInflated(parent: SelectableButton, child: View, arg: Any?)
    }

    interface SelectionListener {
        fun onSelectionConfirmed()
        fun onSelectionCleared()
    }

    private var listener: SelectionListener? = null
    private var checked = false

    init {
        inflater.inflate(layoutRes, parent ?: this) { view, _, _ ->
            addView(view)
            callback.onInflated(this, view, arg)
        }
        setOnClickListener { setChecked(!checked) }
    }

    fun setChangeListener(listener: SelectionListener?) {
        this.listener = listener
    }

    fun isChecked(): Boolean = checked

    fun setChecked(checked: Boolean) {
        this.checked = checked
        isSelected = checked
        if (checked) listener?.onSelectionConfirmed() else listener?.onSelectionCleared()
    }
}
