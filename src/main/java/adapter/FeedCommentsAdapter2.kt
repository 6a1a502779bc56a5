package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapters.ReportedCommentsAdapter
import com.obvivio.basic.R
import com.obvivio.basic.feeds.models.FbUserComment
import com.obvivio.basic.feeds.models.FeedComment

/**
 * One user's comments across the feeds (FeedUserAllCommentsActivity): a row an entry of the user's comment index,
 * in the order they come; each row asks its comment through [CommentActionListener.onLoadReplies] once and shows it
 * when putComment brings it, with a report action.
 */
class FeedCommentsAdapter2(context: Context) : RecyclerView.Adapter<ReportedCommentsAdapter.ReportHolder>() {

    interface CommentActionListener {
        fun onReportRequested(feedComment: FeedComment)

        /** Loads (and keeps following) the comment [postId] of feed post [feedId] (a reply when [rdsId] is set). */
        fun onLoadReplies(feedId: String, postId: String, rdsId: String)
    }

    private val inflater = LayoutInflater.from(context)
    private val entries = ArrayList<FbUserComment>()
    private val comments = HashMap<String, FeedComment>()
    private var listener: CommentActionListener? = null

    fun setActionListener(listener: CommentActionListener) {
        this.listener = listener
    }

    fun addComment(entry: FbUserComment) {
        if (entries.any { it.id == entry.id }) {
            changeComment(entry)
            return
        }
        entries.add(entry)
        notifyItemInserted(entries.size - 1)
        val postId = entry.id
        if (!postId.isNullOrEmpty()) {
            listener?.onLoadReplies(entry.feedId ?: "", postId, entry.rdsId ?: "")
        }
    }

    fun changeComment(entry: FbUserComment) {
        val index = entries.indexOfFirst { it.id == entry.id }
        if (index >= 0) {
            entries[index] = entry
            notifyItemChanged(index)
        }
    }

    fun putComment(key: String, comment: FeedComment) {
        comments[key] = comment
        val index = entries.indexOfFirst { it.id == key }
        if (index >= 0) notifyItemChanged(index)
    }

    override fun getItemCount(): Int = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportedCommentsAdapter.ReportHolder =
        ReportedCommentsAdapter.ReportHolder(inflater.inflate(R.layout.item_reported_feed_post, parent, false))

    override fun onBindViewHolder(holder: ReportedCommentsAdapter.ReportHolder, position: Int) {
        val entry = entries[position]
        val comment = comments[entry.id]
        holder.message.text = comment?.message ?: ""
        holder.info.text = entry.postedAt
        holder.first.setText(R.string.feeds_user_comment_report)
        holder.first.visibility = if (comment == null) View.GONE else View.VISIBLE
        holder.first.setOnClickListener { comment?.let { listener?.onReportRequested(it) } }
        holder.second.visibility = View.GONE
        holder.block.visibility = View.GONE
    }
}
