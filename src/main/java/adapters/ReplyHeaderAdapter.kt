package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The header row above a comment list: the post's [title], shown when [showTitle] is set. */
class ReplyHeaderAdapter(private val context: Context, private val title: String?, private val showTitle: Boolean) :
    RecyclerView.Adapter<ReplyHeaderAdapter.HeaderHolder>() {

    override fun getItemCount(): Int = if (showTitle && !title.isNullOrEmpty()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderHolder {
        val text = TextView(context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return HeaderHolder(text)
    }

    override fun onBindViewHolder(holder: HeaderHolder, position: Int) {
        holder.title.text = title
    }

    class HeaderHolder(val title: TextView) : RecyclerView.ViewHolder(title as View)
}
