package adapters

import android.content.Context
import android.database.Cursor
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.feeds.models.FeedComment
import com.obvivio.basic.feeds.models.FeedCommentAndFeatureReply

/**
 * The comments of a feed post, one row per comment of the comments loader's cursor: its author,
 * its text, its likes (a tap likes or unlikes) and its replies (a tap opens them); a long press
 * opens the comment's menu.
 */
class FeedCommentsAdapter(private val context: Context) : RecyclerView.Adapter<FeedCommentsAdapter.CommentHolder>() {

    interface CommentActionListener {
        fun onReportClicked(feedComment: FeedComment)

        fun onLikeClicked(feedComment: FeedComment, liked: Boolean)

        fun onReplyMenuClicked(feedComment: FeedComment)

        fun onCommentMenuClicked(feedComment: FeedComment)

        fun onDeleteClicked(feedComment: FeedComment)

        fun onCopyClicked(feedComment: FeedComment)

        fun onViewRepliesClicked(feedComment: FeedComment, shouldOpenKeyboard: Boolean)
    }

    private var cursor: Cursor? = null
    private var listener: CommentActionListener? = null

    fun setCommentActionListener(listener: CommentActionListener) {
        this.listener = listener
    }

    /** Shows the rows of [newCursor]; the cursor it replaces is owned by the loader, which closes it. */
    fun swapCursor(newCursor: Cursor?) {
        cursor = newCursor
    }

    /** The comment rows have no context menu of their own; the screen's default handling runs. */
    fun onContextItemSelected(item: MenuItem): Boolean = false

    fun release() {
        cursor = null
        listener = null
    }

    override fun getItemCount(): Int = cursor?.takeUnless { it.isClosed }?.count ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentHolder {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val holder = CommentHolder(row, TextView(context), TextView(context), TextView(context), TextView(context))
        listOf(holder.userName, holder.message, holder.likes, holder.replies).forEach { row.addView(it) }
        return holder
    }

    override fun onBindViewHolder(holder: CommentHolder, position: Int) {
        val c = cursor ?: return
        if (!c.moveToPosition(position)) return
        val comment = FeedCommentAndFeatureReply(c)
        holder.userName.text = comment.userInfo?.name
        holder.message.text = comment.message
        holder.likes.text = comment.likes.toString()
        holder.likes.isSelected = comment.liked
        holder.replies.text = comment.replies.toString()
        holder.likes.setOnClickListener { listener?.onLikeClicked(comment, !comment.liked) }
        holder.replies.setOnClickListener { listener?.onViewRepliesClicked(comment, false) }
        holder.itemView.setOnLongClickListener {
            listener?.onCommentMenuClicked(comment)
            true
        }
    }

    class CommentHolder(
        view: View,
        val userName: TextView,
        val message: TextView,
        val likes: TextView,
        val replies: TextView
    ) : RecyclerView.ViewHolder(view)
}
