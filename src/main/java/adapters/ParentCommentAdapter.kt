package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.feeds.models.FeedComment

/**
 * The first row of a reply thread: the comment the replies answer, with its author, text and
 * likes (a tap likes or unlikes); a long press opens its menu. No row until the comment is set.
 */
class ParentCommentAdapter(private val context: Context) :
    RecyclerView.Adapter<FeedCommentsAdapter.CommentHolder>() {

    private var comment: FeedComment? = null
    private var listener: FeedCommentsAdapter.CommentActionListener? = null

    fun setCommentListener(listener: FeedCommentsAdapter.CommentActionListener) {
        this.listener = listener
    }

    fun setComment(comment: FeedComment) {
        this.comment = comment
    }

    override fun getItemCount(): Int = if (comment == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedCommentsAdapter.CommentHolder =
        commentRow(context)

    override fun onBindViewHolder(holder: FeedCommentsAdapter.CommentHolder, position: Int) {
        bindComment(holder, comment ?: return, listener)
    }

    companion object {
        /** A comment's row: author, text, like count and reply count, one under another. */
        fun commentRow(context: Context): FeedCommentsAdapter.CommentHolder {
            val row = LinearLayout(context)
            row.orientation = LinearLayout.VERTICAL
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val holder = FeedCommentsAdapter.CommentHolder(row, TextView(context), TextView(context), TextView(context), TextView(context))
            listOf(holder.userName, holder.message, holder.likes, holder.replies).forEach { row.addView(it) }
            return holder
        }

        fun bindComment(holder: FeedCommentsAdapter.CommentHolder, comment: FeedComment, listener: FeedCommentsAdapter.CommentActionListener?) {
            holder.userName.text = comment.userInfo?.name
            holder.message.text = comment.message
            holder.likes.text = comment.likes.toString()
            holder.likes.isSelected = comment.liked
            holder.replies.text = comment.replies.toString()
            holder.likes.setOnClickListener { listener?.onLikeClicked(comment, !comment.liked) }
            holder.replies.setOnClickListener { listener?.onReplyMenuClicked(comment) }
            holder.itemView.setOnLongClickListener {
                listener?.onReplyMenuClicked(comment)
                true
            }
        }
    }
}
