package adapters

import android.content.Context
import android.database.Cursor
import android.view.MenuItem
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.feeds.models.FeedComment

/** The replies of a comment, one row per reply of the replies loader's cursor. */
class RepliesAdapter(private val context: Context) :
    RecyclerView.Adapter<FeedCommentsAdapter.CommentHolder>() {

    private var cursor: Cursor? = null
    private var listener: FeedCommentsAdapter.CommentActionListener? = null

    fun setReplyListener(listener: FeedCommentsAdapter.CommentActionListener) {
        this.listener = listener
    }

    /** Shows the rows of [newCursor]; the cursor it replaces is owned by the loader, which closes it. */
    fun swapCursor(newCursor: Cursor?) {
        cursor = newCursor
    }

    /** The reply rows have no context menu of their own; the screen's default handling runs. */
    fun onContextItemSelected(item: MenuItem): Boolean = false

    override fun getItemCount(): Int = cursor?.takeUnless { it.isClosed }?.count ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedCommentsAdapter.CommentHolder =
        ParentCommentAdapter.commentRow(context)

    override fun onBindViewHolder(holder: FeedCommentsAdapter.CommentHolder, position: Int) {
        val c = cursor ?: return
        if (!c.moveToPosition(position)) return
        ParentCommentAdapter.bindComment(holder, FeedComment(c), listener)
    }
}
