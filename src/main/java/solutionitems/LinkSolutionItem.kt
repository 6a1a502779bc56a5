package solutionitems

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.basic.R
import itemadapter.Item
import tutorial.ContentItem

/** One answer of the CGM solution list: its image and its text. */
class LinkSolutionItem(private val context: Context, private val item: ContentItem.SolutionItem) : Item() {
    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.item_cgm_solution_link, parent, false)

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.tv_solution_text).text = item.list?.text.orEmpty()
        val image = view.findViewById<ImageView>(R.id.iv_solution_image)
        val url = item.list?.imageUrl
        image.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!url.isNullOrEmpty()) BaseImageLoader.loadImage(context, url, image)
    }
}
