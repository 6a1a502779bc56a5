package com.obvivio.basic.dashboard.custom_view

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.dashboard.model.FoodCardHookData

/**
 * Fills the food card's hooked-food row (the card's second-last row): one line per hook, its title
 * and description in the hook's colours. With no hooks the row is hidden.
 */
object PrefetchUpdateHelper {

    @JvmStatic
    fun applyPrefetchOnSecondLastRow(row: LinearLayout?, entries: List<FoodCardHookData>) {
        row ?: return
        row.removeAllViews()
        if (entries.isEmpty()) {
            row.visibility = View.GONE
            return
        }
        row.visibility = View.VISIBLE
        for (entry in entries) {
            val title = TextView(row.context).apply {
                text = HtmlUtils.fromHtml(entry.titleText.orEmpty())
                setTextColor(ViewUtils2.getParsedColor(entry.titleTextColor, Color.BLACK))
            }
            row.addView(title)
            if (!entry.descText.isNullOrEmpty()) {
                val description = TextView(row.context).apply {
                    text = HtmlUtils.fromHtml(entry.descText)
                    setTextColor(ViewUtils2.getParsedColor(entry.descTextColor, Color.DKGRAY))
                }
                row.addView(description)
            }
        }
    }
}
