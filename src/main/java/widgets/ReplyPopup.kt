package widgets

import android.content.Context
import com.obvivio.basic.feeds.models.FeedComment

/** The menu of a reply: the same actions as a comment's. */
class ReplyPopup(context: Context, reply: FeedComment) : CommentMenu(context, reply)
