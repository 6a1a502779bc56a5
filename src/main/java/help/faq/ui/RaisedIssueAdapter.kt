package help.faq.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardStatsBinding2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.models.raised_resolved_issue.RaisedIssue
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.utils.asyncutil.AsyncAdapter
import com.obvivio.basic.utils.asyncutil.ItemSource

class RaisedIssueAdapter(
    private val context: Context,
    dataClass: Class<RaisedIssue>,
    source: ItemSource<RaisedIssue>,
    recyclerView: RecyclerView,
    private val issueClickListener: IssueClickListener
) : AsyncAdapter<RaisedIssue>(dataClass, source, recyclerView) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * mutate() gives these drawables their own state, so the color filters below do not tint other
     * uses of the same icon resources.
     */
    private var resolvedIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_issue_resolved)?.mutate()
    private var unresolvedIcon = ContextCompat.getDrawable(context, R.drawable.ic_issue_unresolved)?.mutate()

    init {
        unresolvedIcon = UIUtils.getDrawableWithColorFilterForRes(
            context,
            unresolvedIcon,
            R.color.btnBg
        )
        resolvedIcon = UIUtils.getDrawableWithColorFilterForRes(
            context,
            resolvedIcon,
            R.color.md_green_700
        )
    }

    inner class IssueViewHolder(val binding: CardStatsBinding2) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CardStatsBinding2.inflate(inflater, parent, false)
        return IssueViewHolder(binding)
    }

    /**
     * The issue and its resolved flag are read from the container's tags. Every bind rewrites
     * these tags, so a recycled view reports the issue it currently shows.
     */
    private val itemClickListener = View.OnClickListener { view ->
        val isIssueResolved = view.getTag(R.id.tagIsResolved) as Boolean
        val raisedIssue = view.getTag(R.id.tagIssue) as RaisedIssue
        issueClickListener.onIssueResolveClick(raisedIssue, isIssueResolved)
    }

    override fun onBindViewHolder(holderView: RecyclerView.ViewHolder, i: Int) {
        // When getItem yields null the bind returns early and the holder keeps its previous
        // content.
        val raisedIssue = getItem(i) ?: return
        val holder = holderView as IssueViewHolder

        // A missing status is shown as open. The icon follows isClosed() instead, so the label and
        // the icon come from separate fields.
        val status = raisedIssue.status ?: "open"
        val isResolved = raisedIssue.isClosed()

        // Any status other than the three listed gets the unknown label.
        val statusStringRes = when (status) {
            "open" -> R.string.statusOpenLabel
            "pending" -> R.string.statusPendingLabel
            "closed" -> R.string.statusClosedLabel
            else -> R.string.statusUnknownLabel
        }

        holder.binding.valueSecond.text = HtmlUtils.fromHtml(context.getString(statusStringRes))

        if (isResolved) {
            holder.binding.iconSecond.setImageDrawable(resolvedIcon)
        } else {
            holder.binding.iconSecond.setImageDrawable(unresolvedIcon)
        }
        val description = raisedIssue.description
        holder.binding.valueFirst.text = HtmlUtils.fromHtml(description)?.trim()
        holder.binding.labelFirst.text = HtmlUtils.fromHtml(raisedIssue.subject)?.trim()


        holder.binding.container.setTag(R.id.tagIsResolved, isResolved)
        holder.binding.container.setTag(R.id.tagIssue, raisedIssue)

        val unreadMessagesCount = raisedIssue.unreadMessageCount
        // Counts below 1 hide the reply label. A count of 3 fills replyCountFormat with 3.
        if (unreadMessagesCount < 1) {
            holder.binding.labelSecond.visibility = View.GONE
        } else {
            holder.binding.labelSecond.text = context.getString(
                R.string.replyCountFormat, unreadMessagesCount
            )
            holder.binding.labelSecond.visibility = View.VISIBLE
        }

        holder.binding.container.setOnClickListener(itemClickListener)
    }

    interface IssueClickListener {
        fun onIssueResolveClick(raisedIssue: RaisedIssue, isIssueResolved: Boolean)
    }
}
