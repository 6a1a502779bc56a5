package com.obvivio.base.widgets.fab_menu

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * A main action button that opens a column of [FloatingActionItem] options above it, each with its
 * label to its left. Options come from the layout (the menu's child items) or from
 * [addMenuButton]. Until [enableMenuToggle] is called, or when a plain click listener is set with
 * [setOnMenuButtonClickListener], the main button only reports clicks and does not open the menu.
 */
class FloatingActionMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun interface MenuButtonClickListener {
        fun onMenuButtonClick(view: View)
    }

    fun interface OnOptionClickListener {
        fun onOptionClick(view: View)
    }

    fun interface OnMenuToggleListener {
        fun onMenuToggle(opened: Boolean)
    }

    /** The main button that opens and closes the menu. */
    val menuButton: FloatingActionButton = FloatingActionButton(context)

    private val rows = ArrayList<LinearLayout>()
    private var opened = false
    private var toggleEnabled = false
    private var animated = true
    private var iconAnimated = true
    private var labelsShowShadow = true
    private var menuButtonClickListener: MenuButtonClickListener? = null
    private var plainClickListener: OnClickListener? = null
    private var toggleListener: OnMenuToggleListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.END or Gravity.BOTTOM
        clipChildren = false
        menuButton.setOnClickListener { view -> onMenuButtonClicked(view) }
        addView(menuButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Items declared in the layout become options; the main button stays last.
        val declared = (0 until childCount).map { getChildAt(it) }.filterIsInstance<FloatingActionItem>()
        declared.forEach { item ->
            removeView(item)
            addMenuButton(item)
        }
    }

    fun addMenuButton(item: FloatingActionItem) {
        item.createLabelIfMissing()
        val row = LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
            clipChildren = false
        }
        item.labelView?.let { label ->
            (label.parent as? LinearLayout)?.removeView(label)
            if (!labelsShowShadow) label.setShadowLayer(0f, 0f, 0f, 0)
            row.addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginEnd = (8 * resources.displayMetrics.density).toInt()
            })
        }
        row.addView(item, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        row.visibility = if (opened) View.VISIBLE else View.GONE
        rows.add(row)
        addView(row, indexOfChild(menuButton), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun removeAllMenuButtons() {
        rows.forEach { removeView(it) }
        rows.clear()
        collapse(false)
    }

    fun setLabelsShowShadow(show: Boolean) {
        labelsShowShadow = show
    }

    fun isOpened(): Boolean = opened

    fun isExpanded(): Boolean = opened

    /** Lets a click on the main button open and close the menu. */
    fun enableMenuToggle() {
        toggleEnabled = true
        plainClickListener = null
    }

    fun setMenuButtonClickListener(listener: MenuButtonClickListener?) {
        menuButtonClickListener = listener
    }

    /** The main button then only runs [listener]; it no longer opens the menu. */
    fun setOnMenuButtonClickListener(listener: OnClickListener?) {
        plainClickListener = listener
        toggleEnabled = false
    }

    fun setOnMenuToggleListener(listener: OnMenuToggleListener?) {
        toggleListener = listener
    }

    fun setAnimated(animated: Boolean) {
        this.animated = animated
    }

    fun setIconAnimated(animated: Boolean) {
        iconAnimated = animated
    }

    fun getMenuIconView(): ImageView = menuButton

    fun setIcon(drawable: Drawable?) {
        menuButton.setImageDrawable(drawable)
    }

    /** Redraws the main button's icon, turned as the menu's state wants it. */
    fun refreshIcon() {
        menuButton.rotation = if (opened && iconAnimated) OPEN_ROTATION else 0f
        menuButton.invalidate()
    }

    fun showMenuButton(animate: Boolean) {
        if (menuButton.visibility == View.VISIBLE) return
        if (animate && animated) menuButton.show() else menuButton.visibility = View.VISIBLE
    }

    /** Shows or hides the main button, through which the assistant is reached. */
    fun showAssistantFab(show: Boolean) {
        if (show) showMenuButton(animated) else menuButton.visibility = View.GONE
    }

    fun expand(animate: Boolean) {
        if (opened || rows.isEmpty()) return
        opened = true
        rows.forEach { row -> showRow(row, animate) }
        refreshIcon()
        toggleListener?.onMenuToggle(true)
    }

    fun collapse(animate: Boolean) {
        if (!opened) return
        opened = false
        rows.forEach { row -> hideRow(row, animate) }
        refreshIcon()
        toggleListener?.onMenuToggle(false)
    }

    fun toggle(animate: Boolean) {
        if (opened) collapse(animate) else expand(animate)
    }

    private fun onMenuButtonClicked(view: View) {
        menuButtonClickListener?.onMenuButtonClick(view)
        val plain = plainClickListener
        if (plain != null) {
            plain.onClick(view)
        } else if (toggleEnabled) {
            toggle(animated)
        }
    }

    private fun showRow(row: View, animate: Boolean) {
        row.animate().cancel()
        row.visibility = View.VISIBLE
        if (animate && animated) {
            row.alpha = 0f
            row.animate().alpha(1f).setDuration(ANIMATION_MILLIS).start()
        } else {
            row.alpha = 1f
        }
    }

    private fun hideRow(row: View, animate: Boolean) {
        row.animate().cancel()
        if (animate && animated) {
            row.animate().alpha(0f).setDuration(ANIMATION_MILLIS)
                .withEndAction { if (!opened) row.visibility = View.GONE }
                .start()
        } else {
            row.visibility = View.GONE
        }
    }

    private companion object {
        const val ANIMATION_MILLIS = 150L
        const val OPEN_ROTATION = 45f
    }
}
