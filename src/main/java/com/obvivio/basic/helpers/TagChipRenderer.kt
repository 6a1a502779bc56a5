package com.obvivio.basic.helpers

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.obvivio.basic.R

/**
 * Fills a coach's specialisation section with one small label per tag. The section is cleared
 * first, so calling it again for another coach does not stack labels; blank tags are skipped.
 */
object TagChipRenderer {

    /** Tags as the expert APIs send them: one comma-separated string. */
    @JvmStatic
    fun addCoachTags(container: ViewGroup, tags: String?) {
        addCoachTags(container, tags?.split(",").orEmpty())
    }

    @JvmStatic
    fun addCoachTags(container: ViewGroup, tags: List<String>) {
        container.removeAllViews()
        val context = container.context
        val metrics = context.resources.displayMetrics
        val horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, metrics).toInt()
        val verticalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, metrics).toInt()
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, metrics).toInt()
        tags.map { it.trim() }.filter { it.isNotEmpty() }.forEach { tag ->
            val label = TextView(context).apply {
                text = tag
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTextColor(android.graphics.Color.WHITE)
                setBackgroundResource(R.drawable.expert_tag_placeholder)
                setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            }
            val params = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(margin, margin, margin, margin) }
            container.addView(label, params)
        }
    }
}
