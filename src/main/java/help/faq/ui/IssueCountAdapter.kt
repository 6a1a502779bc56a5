/*
 * Shows at most one tappable row that summarises how many issues were raised and resolved, and
 * opens the issue listing when tapped. setCounts replaces both counts and refreshes the list. The
 * row disappears when neither count is positive.
 */
package help.faq.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageTextBinding3
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.views.UserIssuesListingActivity

class IssueCountAdapter(
    private val context: Context,
    private var raised: Int,
    private var resolved: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var inflater: LayoutInflater = LayoutInflater.from(this.context)

    /**
     * A full refresh is needed because new counts can switch the row count between 0 and 1.
     */
    fun setCounts(raised: Int, resolved: Int) {
        this.raised = raised
        this.resolved = resolved
        notifyDataSetChanged()
    }

    inner class CountViewHolder(val binding: ImageTextBinding3) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The click listener is set once per holder and does not depend on the bound counts.
            binding.root.setOnClickListener { onItemClick(it) }
        }

        private fun onItemClick(view: View) {
            UserIssuesListingActivity.start(context)
        }
    }

    override fun getItemCount(): Int {
        // The row exists only if at least one count is positive. For example, raised 0 and
        // resolved 0 give no row, while raised 0 and resolved 2 give one. Negative counts are
        // treated the same as zero.
        return if (raised < 1 && resolved < 1) 0 else 1
    }

    override fun onBindViewHolder(holderView: RecyclerView.ViewHolder, i: Int) {
        val holder = holderView as CountViewHolder
        // This applies the same condition as getItemCount, so the container is hidden whenever
        // neither count is positive.
        if (raised < 1 && resolved < 1) {
            holder.binding.container.visibility = View.GONE
        } else {
            holder.binding.container.visibility = View.VISIBLE
            // Both counts are placed into the format string from resources, and the result is
            // parsed as HTML so that markup in the string is rendered.
            holder.binding.text.text = HtmlUtils.fromHtml(
                context.getString(
                    R.string.issueCountsFormat,
                    raised,
                    resolved
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ImageTextBinding3.inflate(inflater, parent, false)
        return CountViewHolder(binding)
    }
}
