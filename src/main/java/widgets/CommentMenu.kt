package widgets

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.obvivio.basic.R
import com.obvivio.basic.feeds.models.FeedComment

/** The menu of a comment: copies its text. */
open class CommentMenu(private val context: Context, private val comment: FeedComment) {

    private var dialog: AlertDialog? = null

    fun show(comment: FeedComment) {
        dialog = AlertDialog.Builder(context)
            .setItems(arrayOf(context.getString(R.string.copy))) { _, _ ->
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("comment", comment.message ?: ""))
            }
            .create()
        dialog?.show()
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun dismiss() {
        dialog?.dismiss()
    }
}
