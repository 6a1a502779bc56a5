package com.obvivio.basic.ui

import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.Toolbar

/**
 * Collects a screen's toolbar look (title, colours, navigation icon and its click) and applies it
 * to the toolbar it is attached to when built.
 */
class ToolbarBuilder {
    private var toolbar: Toolbar? = null
    private var title: CharSequence? = null
    private var backgroundColor: Int? = null
    private var titleColor: Int? = null
    private var navigationIcon: Drawable? = null
    private var navigationClickListener: View.OnClickListener? = null

    fun attach(toolbar: Toolbar?): ToolbarBuilder = apply { this.toolbar = toolbar }

    fun setTitle(title: CharSequence?): ToolbarBuilder = apply { this.title = title }

    fun setBackgroundColor(color: Int): ToolbarBuilder = apply { backgroundColor = color }

    fun setTitleColor(color: Int): ToolbarBuilder = apply { titleColor = color }

    fun setNavigationIcon(icon: Drawable?): ToolbarBuilder = apply { navigationIcon = icon }

    fun setNavigationClickListener(listener: View.OnClickListener?): ToolbarBuilder =
        apply { navigationClickListener = listener }

    fun build() {
        val target = toolbar ?: return
        target.title = title
        backgroundColor?.let { target.setBackgroundColor(it) }
        titleColor?.let { target.setTitleTextColor(it) }
        navigationIcon?.let { target.navigationIcon = it }
        navigationClickListener?.let { target.setNavigationOnClickListener(it) }
    }
}
