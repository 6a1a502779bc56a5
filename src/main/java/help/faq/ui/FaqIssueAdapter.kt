/*
 * Lists the issues of one FAQ main category as rows with a heading and an icon, treating a null
 * issue list as empty. Binding stores each row's heading and position as view tags, and one shared
 * click listener reads them back, logs the click and opens the issue listing screen with the issue
 * at that position. When the position tag is missing or no issue exists at it, the click shows a
 * generic error toast and records a message with the crash reporter.
 */
package help.faq.ui

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageTextRowBinding
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.models.FAQIssueData
import com.obvivio.basic.help_and_support.models.FAQIssueMainData
import com.obvivio.basic.help_and_support.utils.HelpAndSupportUtils
import com.obvivio.basic.help_and_support.views.FAQIssueSearchAndListingActivity

/**
 * Adapter listing the FAQ issues of a main category
 */
class FaqIssueAdapter(private val context: Context, faqIssueMain: FAQIssueMainData) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemClickListener = View.OnClickListener {
        onIssueClick(it)
    }

    private var inflater: LayoutInflater = LayoutInflater.from(context)
    private var issues: List<FAQIssueData> = faqIssueMain.faq ?: listOf()

    // Opens the listing of the clicked issue; shows an error toast if it cannot be resolved
    private fun onIssueClick(view: View?) {
        view ?: return

        // The tags are written in onBindViewHolder, so a view that carries no position tag yields
        // null here.
        val index: Int? = view.getTag(R.id.issuePositionTag) as Int?
        val label = view.getTag(R.id.issueHeadingTag) as String?

        if (index == null) {
            // A failure while showing the toast is recorded rather than rethrown, and a debug line
            // notes when this runs off the main looper.
            try {
                Toast.makeText(context, StringResourceIds.genericErrorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            CrashReporter.logMessage("index is null")
            // Returning here skips the click logging, so an unresolved row sends no click event.
            return
        }

        HelpAndSupportUtils.logFaqClick(label.orEmpty())

        // getOrNull sends an out-of-range index to the error branch instead of throwing.
        val faq = issues.getOrNull(index)
        if (faq != null) {
            // A missing heading is passed as an empty string.
            FAQIssueSearchAndListingActivity.launchWithData(context, label ?: "", faq, 0)
        } else {
            try {
                Toast.makeText(context, StringResourceIds.genericErrorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            CrashReporter.logMessage("faq is empty")
        }
    }

    private fun bindIssue(holder: IssueViewHolder, heading: String?, icon: String?) {
        holder.binding.labelText.text = heading

        ImageLoader2.loadImage(context, icon, holder.binding.leftIcon, R.drawable.iconPlaceholder)
    }

    override fun getItemCount(): Int = issues.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val issueHolder = holder as IssueViewHolder

        // Position 0 is checked first, so a one-item list gets the first-row background, not the
        // last-row one; with three issues, positions 0, 1 and 2 get first, middle and last.
        if (position == 0) {
            issueHolder.binding.contentLayout.background =
                ContextCompat.getDrawable(context, R.drawable.firstItemBackground)
        } else if (position == issues.size - 1) {
            issueHolder.binding.contentLayout.background =
                ContextCompat.getDrawable(context, R.drawable.lastItemBackground)
        } else {
            issueHolder.binding.contentLayout.background =
                ContextCompat.getDrawable(context, R.drawable.middleItemBackground)
        }

        // Runs on every bind before bindIssue starts the load of the item's own icon, using the
        // same placeholder drawable.
        ImageLoader2.loadImage(context, "", issueHolder.binding.leftIcon, R.drawable.iconPlaceholder)

        val data = issues[position]
        issueHolder.binding.contentLayout.setTag(R.id.issueHeadingTag, data.heading)
        bindIssue(issueHolder, data.heading, data.icon)

        // onIssueClick uses this tag as the index into issues, so it is rewritten on every bind to
        // keep recycled rows pointing at their current item.
        issueHolder.binding.contentLayout.setTag(R.id.issuePositionTag, position)
        issueHolder.binding.contentLayout.setOnClickListener(itemClickListener)
    }

    /**
     * viewType is ignored; every row gets the same binding, which the cast in onBindViewHolder
     * relies on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder =
            IssueViewHolder(ImageTextRowBinding.inflate(inflater, parent, false))
        return viewHolder
    }

    /**
     * A viewHolder representation of issue item view
     */
    inner class IssueViewHolder(val binding: ImageTextRowBinding) :
        RecyclerView.ViewHolder(binding.root)
}
