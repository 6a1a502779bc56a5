package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.basic.feeds.models.FbFeedComment
import com.obvivio.basic.feeds.models.FbReportedReply

/**
 * The feeds moderators' list of reported replies (FeedReportedRepliesFragment): one row a report, keyed by its reply
 * id, with the reply's text once it is loaded, and the moderator's actions: hide (act on the report), delete the
 * reply, block its author. A block status from [AdapterListener.getUserBlockedStatus]: 0 unknown, 1 not blocked,
 * 2 blocked.
 */
class ReportedRepliesAdapter(context: Context) : RecyclerView.Adapter<ReportedCommentsAdapter.ReportHolder>() {

    interface AdapterListener {
        fun getUserBlockedStatus(userId: Int): Int

        fun blockUser(userId: Int)

        fun onReplyAction(fbReportedReply: FbReportedReply)

        fun onReplyDelete(fbReportedReply: FbReportedReply)

        /** Loads (and keeps following) the reply; it comes back through addComment. */
        fun onViewReply(feedId: String, parentId: String, rdsId: String, replyId: String)
    }

    private val inflater = LayoutInflater.from(context)
    private val replies = ArrayList<FbReportedReply>()
    private val comments = HashMap<String, FbFeedComment>()
    private var listener: AdapterListener? = null

    fun setListener(listener: AdapterListener) {
        this.listener = listener
    }

    /** Adds the report, or updates its row when it is shown already. */
    fun addReply(reply: FbReportedReply) {
        val index = replies.indexOfFirst { it.replyId == reply.replyId }
        if (index >= 0) {
            replies[index] = reply
            notifyItemChanged(index)
            return
        }
        replies.add(reply)
        notifyItemInserted(replies.size - 1)
        val replyId = reply.replyId
        if (!replyId.isNullOrEmpty() && !comments.containsKey(replyId)) {
            listener?.onViewReply(reply.feedId ?: "", reply.parentId ?: "", reply.rdsId ?: "", replyId)
        }
    }

    /** Updates the row of a report that is shown; others are left out. */
    fun updateReply(reply: FbReportedReply) {
        val index = replies.indexOfFirst { it.replyId == reply.replyId }
        if (index >= 0) {
            replies[index] = reply
            notifyItemChanged(index)
        }
    }

    fun addComment(commentId: String, comment: FbFeedComment) {
        comments[commentId] = comment
        val index = replies.indexOfFirst { it.replyId == commentId }
        if (index >= 0) notifyItemChanged(index)
    }

    override fun getItemCount(): Int = replies.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportedCommentsAdapter.ReportHolder =
        ReportedCommentsAdapter.ReportHolder(inflater.inflate(R.layout.item_reported_feed_post, parent, false))

    override fun onBindViewHolder(holder: ReportedCommentsAdapter.ReportHolder, position: Int) {
        val reply = replies[position]
        val comment = comments[reply.replyId]
        val context = holder.itemView.context
        holder.message.text = comment?.message ?: ""
        holder.info.text = context.getString(R.string.feeds_moderation_reports, reply.reportedCount, reply.status ?: "")
        holder.first.setText(R.string.feeds_moderation_handle)
        holder.first.setOnClickListener { listener?.onReplyAction(reply) }
        holder.second.setText(R.string.feeds_moderation_delete)
        holder.second.setOnClickListener { listener?.onReplyDelete(reply) }
        val userId = comment?.userInfo?.userId ?: 0
        val blocked = userId != 0 && listener?.getUserBlockedStatus(userId) == 2
        holder.block.visibility = if (userId == 0) View.GONE else View.VISIBLE
        holder.block.setText(if (blocked) R.string.feeds_moderation_blocked else R.string.feeds_moderation_block)
        holder.block.isEnabled = !blocked
        holder.block.setOnClickListener { listener?.blockUser(userId) }
    }
}
