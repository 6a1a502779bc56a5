package helpadapters

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.models.raised_resolved_issue.RaisedIssue
import com.obvivio.base.utils.CrashReporter
import help.issues.source.RaisedIssueCursorSource
import java.util.concurrent.Executors

/**
 * Lists the user's raised issues: subject, open or resolved, and the count of new messages. The
 * rows are read from [source] as [itemClass] objects (built from each cursor row) off the main
 * thread on every [refresh]; a tap hands the issue and whether it is resolved to [callbacks].
 */
class UserIssuesAdapter(
    context: Context,
    private val itemClass: Class<RaisedIssue>,
    private val source: RaisedIssueCursorSource,
    private val recyclerView: RecyclerView,
    private val callbacks: ItemCallbacks
) : RecyclerView.Adapter<UserIssuesAdapter.IssueViewHolder>() {

    interface ItemCallbacks {
        fun onItemClick(item: RaisedIssue, isIssueResolved: Boolean)
    }

    private val inflater = LayoutInflater.from(context)
    private var items: List<RaisedIssue> = emptyList()

    init {
        refresh()
    }

    /** Reads the issues again and shows them once read. */
    fun refresh() {
        LOADER.execute {
            val loaded = readItems()
            recyclerView.post {
                items = loaded
                notifyDataSetChanged()
            }
        }
    }

    private fun readItems(): List<RaisedIssue> {
        val result = ArrayList<RaisedIssue>()
        var cursor: Cursor? = null
        try {
            cursor = source.query()
            if (cursor != null && cursor.moveToFirst()) {
                val rowConstructor = itemClass.getConstructor(Cursor::class.java)
                do {
                    result.add(rowConstructor.newInstance(cursor))
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        } finally {
            cursor?.close()
        }
        return result
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueViewHolder =
        IssueViewHolder(inflater.inflate(R.layout.item_user_issue, parent, false))

    override fun onBindViewHolder(holder: IssueViewHolder, position: Int) {
        val issue = items[position]
        val context = holder.itemView.context
        holder.subjectText.text = issue.subject
        holder.statusText.text = context.getString(
            if (issue.isClosed()) R.string.issue_status_resolved else R.string.issue_status_open
        )
        if (issue.unreadMessageCount > 0) {
            holder.unreadText.visibility = View.VISIBLE
            holder.unreadText.text = context.getString(R.string.issue_unread_count, issue.unreadMessageCount)
        } else {
            holder.unreadText.visibility = View.GONE
        }
        holder.itemView.setOnClickListener { callbacks.onItemClick(issue, issue.isClosed()) }
    }

    class IssueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val subjectText: TextView = itemView.findViewById(R.id.tv_issue_subject)
        val statusText: TextView = itemView.findViewById(R.id.tv_issue_status)
        val unreadText: TextView = itemView.findViewById(R.id.tv_issue_unread)
    }

    private companion object {
        val LOADER = Executors.newSingleThreadExecutor()
    }
}
