/*
 * A FrameLayout that acts as a Checkable row: on its first attach to a window it inflates a
 * checkbox row into itself and copies the checked, enabled, title and subtitle values it has
 * stored so far into that row. Setters called before attach only update fields, because the
 * binding is still null; after attach they update both the field and the inflated views. A click
 * on the content layout calls toggle, which goes through setChecked, so the drawable state, the
 * inner checkbox and the listener all follow the same path.
 */
package com.obvivio.basic.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout

import app.binding3.CheckBoxRowBinding

class MultiLineCheckBoxView(context: Context) :
    FrameLayout(context), Checkable {

    private var checkedChangeListener: OnCheckedChangeListener? = null
    private var binding: CheckBoxRowBinding? = null

    private val checkedStateSet = intArrayOf(
        android.R.attr.state_checked
    )

    private var title = ""
    private var subTitle = ""

    private var checked = false

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        checkedChangeListener = listener
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Inflating only when the frame has no children means a detach followed by a re-attach
        // reuses the existing row instead of adding a second one.
        if (childCount == 0) {
            val checkBoxBinding = CheckBoxRowBinding.inflate(LayoutInflater.from(context), this, true)
            checkBoxBinding.apply {
                checkBox.isChecked = checked
                checkBox.isEnabled = isEnabled
                contentLayout.isEnabled = isEnabled
                // The title is written into subtitleText here and in setTitle, and the subtitle
                // into titleText through updateSubTitle.
                subtitleText.text = title
                contentLayout.setOnClickListener { toggle() }
            }
            binding = checkBoxBinding
            updateSubTitle(subTitle)
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is requested so that state_checked can be merged into the returned array
        // without overflowing it.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState, checkedStateSet)
        }
        return drawableState
    }

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }

        // The inner checkbox is set even when the value is unchanged, so a checkbox toggled
        // directly by the user is brought back in line with this view.
        binding?.checkBox?.isChecked = checked

        // The listener is called on every setChecked call, including calls that leave the value
        // unchanged.
        if (checkedChangeListener != null) {
            checkedChangeListener!!.onCheckedChanged(this, this.checked)
        }
    }

    override fun toggle() {
        setChecked(!checked)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding?.apply {
            checkBox.isEnabled = enabled
            contentLayout.isEnabled = enabled
        }
    }

    fun setTitle(title: String) {
        this.title = title
        binding?.subtitleText?.text = title
    }

    fun setSubTitle(subTitle: String) {
        this.subTitle = subTitle
        updateSubTitle(subTitle)
    }

    private fun updateSubTitle(subTitle: String) {
        binding?.titleText?.apply {
            text = subTitle
            // A blank subtitle makes the view GONE, so it also takes no space in the row; any
            // non-blank text shows it again.
            if (subTitle.isNotBlank()) visibility = View.VISIBLE
            else visibility = View.GONE
        }
    }

    fun interface OnCheckedChangeListener {

        /**
         * Called when the checked state of the view has changed.
         *
         * @param buttonView The view whose state has changed.
         * @param isChecked  The new checked state of buttonView.
         */
        fun onCheckedChanged(buttonView: MultiLineCheckBoxView, isChecked: Boolean)
    }
}
