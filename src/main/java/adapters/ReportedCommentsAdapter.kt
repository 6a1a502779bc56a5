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
import com.obvivio.basic.feeds.models.FbReportedComment

/**
 * The feeds moderators' list of reported comments (FeedReportedCommentsFragment): one row a report, keyed by its
 * comment id, with the comment's text once the listener has loaded it, and the moderator's actions: hide (handle the
 * report), ignore it, block the comment's author. A block status from [Listener.getUserBlockedStatus]: 0 unknown,
 * 1 not blocked, 2 blocked.
 */
class ReportedCommentsAdapter(context: Context) : RecyclerView.Adapter<ReportedCommentsAdapter.ReportHolder>() {

    interface Listener {
        /** Loads (and keeps following) the comment [commentId] of feed post [feedId]; it comes back through updateComment. */
        fun removeComment(feedId: String, commentId: String)

        fun getUserBlockedStatus(userId: Int): Int

        fun blockUser(userId: Int)

        fun handleReport(fbReportedComment: FbReportedComment)

        fun ignoreReport(fbReportedComment: FbReportedComment)
    }

    private val inflater = LayoutInflater.from(context)
    private val reports = ArrayList<FbReportedComment>()
    private val comments = HashMap<String, FbFeedComment>()
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun addOrUpdateReport(report: FbReportedComment) {
        val index = reports.indexOfFirst { it.commentId == report.commentId }
        if (index >= 0) {
            reports[index] = report
            notifyItemChanged(index)
        } else {
            reports.add(report)
            notifyItemInserted(reports.size - 1)
            // The comment itself is asked for once, when its report first shows.
            val feedId = report.feedId
            if (!feedId.isNullOrEmpty() && !comments.containsKey(report.commentId)) {
                listener?.removeComment(feedId, report.commentId)
            }
        }
    }

    fun removeReport(report: FbReportedComment) {
        val index = reports.indexOfFirst { it.commentId == report.commentId }
        if (index >= 0) {
            reports.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun updateComment(commentId: String, comment: FbFeedComment) {
        comments[commentId] = comment
        val index = reports.indexOfFirst { it.commentId == commentId }
        if (index >= 0) notifyItemChanged(index)
    }

    override fun getItemCount(): Int = reports.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportHolder =
        ReportHolder(inflater.inflate(R.layout.item_reported_feed_post, parent, false))

    override fun onBindViewHolder(holder: ReportHolder, position: Int) {
        val report = reports[position]
        val comment = comments[report.commentId]
        val context = holder.itemView.context
        holder.message.text = comment?.message ?: ""
        holder.info.text = context.getString(R.string.feeds_moderation_reports, report.reportedCount, report.status ?: "")
        holder.first.setText(R.string.feeds_moderation_handle)
        holder.first.setOnClickListener { listener?.handleReport(report) }
        holder.second.setText(R.string.feeds_moderation_ignore)
        holder.second.setOnClickListener { listener?.ignoreReport(report) }
        val userId = comment?.userInfo?.userId ?: 0
        val blocked = userId != 0 && listener?.getUserBlockedStatus(userId) == 2
        holder.block.visibility = if (userId == 0) View.GONE else View.VISIBLE
        holder.block.setText(if (blocked) R.string.feeds_moderation_blocked else R.string.feeds_moderation_block)
        holder.block.isEnabled = !blocked
        holder.block.setOnClickListener { listener?.blockUser(userId) }
    }

    class ReportHolder(view: View) : RecyclerView.ViewHolder(view) {
        val message: TextView = view.findViewById(R.id.tv_reported_message)
        val info: TextView = view.findViewById(R.id.tv_reported_info)
        val first: Button = view.findViewById(R.id.btn_reported_first)
        val second: Button = view.findViewById(R.id.btn_reported_second)
        val block: Button = view.findViewById(R.id.btn_reported_block)
    }
}
