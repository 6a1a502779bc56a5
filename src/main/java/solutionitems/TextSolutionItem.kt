package solutionitems

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obvivio.basic.R
import itemadapter.Item
import tutorial.ContentItem

/** A question heading of the CGM solution list. */
class TextSolutionItem(private val context: Context, private val item: ContentItem.Header) : Item() {
    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.item_cgm_solution_header, parent, false)

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.tv_solution_header).text = item.title.orEmpty()
    }
}
