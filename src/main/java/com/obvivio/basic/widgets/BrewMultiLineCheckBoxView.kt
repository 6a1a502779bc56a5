/*
 * A checkable row that keeps its checked state, title, subtitle and icon URL in fields and pushes
 * them into an inflated item layout only once the view is attached. Before the first attach the
 * binding is null, so setters only store values; onAttachedToWindow then inflates the layout and
 * applies them. After that, each setter writes straight through the binding. The checked flag also
 * drives this view's own drawable state, so each change to it goes through refreshDrawableState.
 * Clicks on the inner container call toggle, which reaches the listener through setChecked.
 */
package com.obvivio.basic.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import app.binding3.CheckBoxItemBinding
import com.obvivio.base.utils.BaseImageLoader as ImageLoader

/**
 * Checkbox with multi-line title.
 */
class BrewMultiLineCheckBoxView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), Checkable {

    /**
     * Merged into the drawable state while checked; onCreateDrawableState reserves one extra slot
     * for it.
     */
    private val checkedDrawableState = intArrayOf(android.R.attr.state_checked)

    private var binding: CheckBoxItemBinding? = null
    /**
     * Source of truth for Checkable; the inner check box only mirrors this value.
     */
    private var checked = false
    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    /** The option's title; shown once the view is attached. */
    var title: String = ""
        /**
         * Renames the JVM setter, because the generated setTitle(String) would clash with the fun
         * setTitle declared below.
         */
        @JvmName("assignTitle")
        set(value) {
            field = value
            binding?.run {
                // The title goes into subtitleText, while updateSubTitle puts the subtitle into
                // titleText.
                subtitleText.text = value
            }
        }

    /** While false, check changes jump straight to their look instead of animating. */
    var animationEnabled: Boolean = true
    private var subTitle: String = ""
    private var iconUrl: String = ""

    override fun isChecked(): Boolean {
        return checked
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The layout is inflated only on the first attach; on a later re-attach the children and
        // binding already exist and the setters have kept them current.
        if (childCount != 0) {
            return
        }

        binding = CheckBoxItemBinding.inflateWithParent(LayoutInflater.from(context), this, true).apply {
            checkBox.isChecked = this@BrewMultiLineCheckBoxView.checked
            if (!animationEnabled) {
                checkBox.jumpDrawablesToCurrentState()
            }
            checkBox.isEnabled = isEnabled
            containerLayout.isEnabled = isEnabled
            subtitleText.text = title
            containerLayout.setOnClickListener { toggle() }
        }

        // A subtitle and icon set before attach were only stored, so they are applied now that the
        // binding exists.
        updateSubTitle(subTitle)
        loadIcon(iconUrl)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            mergeDrawableStates(drawableState, checkedDrawableState)
        }
        return drawableState
    }

    override fun setChecked(checked: Boolean) {
        // Only a real change refreshes the drawable state, but the check box update and the
        // listener run on every call, so calling setChecked(true) twice notifies twice.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
        binding?.checkBox?.isChecked = checked
        if (!animationEnabled) {
            binding?.checkBox?.jumpDrawablesToCurrentState()
        }
        onCheckedChangeListener?.onCheckedChanged(this, checked)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding?.run {
            checkBox.isEnabled = enabled
            containerLayout.isEnabled = enabled
        }
    }

    fun setIcon(iconUrl: String?) {
        // Null is kept as an empty string and is still passed to the image loader.
        this.iconUrl = iconUrl ?: ""
        loadIcon(this.iconUrl)
    }

    fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener
    }

    fun setSubTitle(subTitle: String) {
        this.subTitle = subTitle
        updateSubTitle(subTitle)
    }

    fun setTitle(title: String) {
        this.title = title
    }

    /** Applies the checked look to the check box, animated or not (after addView, for restored checks). */
    fun updateCheckedUi(animate: Boolean) {
        refreshDrawableState()
        binding?.checkBox?.let {
            it.isChecked = checked
            if (!animate) {
                it.jumpDrawablesToCurrentState()
            }
        }
    }

    override fun toggle() {
        setChecked(!checked)
    }

    private fun loadIcon(iconUrl: String) {
        binding?.iconImage?.apply {
            ImageLoader.loadImage(this@BrewMultiLineCheckBoxView.context, iconUrl, this)
        }
    }

    private fun updateSubTitle(subTitle: String) {
        binding?.titleText?.run {
            text = subTitle
            // A blank subtitle, such as "  ", hides the text view instead of showing an empty
            // line.
            if (subTitle.isNotBlank()) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    fun setIconVisible(show: Boolean) {
        // Before attach the binding is null, so this has no effect and the choice is not stored
        // for later.
        binding?.iconImage?.run {
            if (show) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    public fun interface OnCheckedChangeListener {
        fun onCheckedChanged(buttonView: BrewMultiLineCheckBoxView, isChecked: Boolean)
    }
}
