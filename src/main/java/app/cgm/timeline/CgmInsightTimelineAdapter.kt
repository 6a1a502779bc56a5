/*
 * Feeds a RecyclerView timeline of CGM insights, picking a row layout for each item from its event
 * type and handing two shared click listeners to the view holders that need them. Its state is a
 * placeholder flag and the current list. clearTimeline, setTimelineData and showPlaceholders
 * replace both and then redraw every row. While the flag is set, or the list is empty, the adapter
 * reports a single row, which is a shimmer or a heading. Clicked views carry their
 * TimelineInsightParameter in their tag, and the listeners read it to open a bottom sheet, a
 * deeplink or the summary screen.
 */
package app.cgm.timeline

import android.annotation.SuppressLint
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.cgm.data.TimelineInsightParameter
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.cgm.domain.tracking.model.CgmInsightEventType
import com.obvivio.basic.cgm.domain.tracking.model.CgmLogSource
import com.obvivio.basic.cgm.presentation.tracking.CgmInsightSummaryActivity

@SuppressLint("NotifyDataSetChanged")
class CgmInsightTimelineAdapter(
    private val addImageClickListener: View.OnClickListener?,
    private val openBottomSheet: ((cgmLogId: String, timestampMs: Long?, cgmSource: String?, cgmLog: String?, action: Boolean) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reads the item from the view tag set during binding. ACTIVITY_DETECTED items open the sheet
     * with the QUESTION_MARK source and action true; every other type uses the APP source and
     * action false.
     */
    private val bottomSheetClickListener = View.OnClickListener { view ->
        val timelineData = view?.tag as? TimelineInsightParameter
        // A view without a TimelineInsightParameter tag shows a generic error toast instead of
        // opening anything. A failure while showing the toast goes to CrashReporter, and a toast
        // raised off the main looper is also logged.
        if (timelineData == null) {
            val context = view.context
            try {
                Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            return@OnClickListener
        }
        val isActivity = timelineData.eventType == CgmInsightEventType.ACTIVITY_DETECTED.type
        val source = if (isActivity) {
            CgmLogSource.QUESTION_MARK.source
        } else {
            CgmLogSource.APP.source
        }
        openBottomSheet?.invoke(
            timelineData.cgmLogId,
            timelineData.cgmTimestamp,
            source,
            timelineData.timelineInsight?.msg,
            isActivity
        )
    }

    /**
     * Uses the same tag lookup as the bottom-sheet listener, but a non-null deeplink takes
     * precedence: it is opened and the summary screen is not started for that item.
     */
    private val summaryClickListener = View.OnClickListener { view ->
        val timelineData = view?.tag as? TimelineInsightParameter
        if (timelineData == null) {
            val context = view.context
            try {
                Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            return@OnClickListener
        }

        val deeplink = timelineData.deeplink
        if (deeplink != null) {
            BaseApplication.getInstance().openDeeplink(view.context, deeplink, null)
            return@OnClickListener
        }

        val source = if (timelineData.eventType == CgmInsightEventType.ACTIVITY_DETECTED.type) {
            CgmLogSource.QUESTION_MARK.source
        } else {
            CgmLogSource.APP.source
        }
        CgmInsightSummaryActivity.start(
            context = view.context,
            cgmLogId = timelineData.cgmLogId,
            timestampMs = timelineData.cgmTimestamp,
            source = source
        )
    }

    /**
     * Starts true, so the list shows the shimmer row until data or a clear arrives.
     */
    private var showPlaceholder = true

    private var timelineData = listOf<TimelineInsightParameter>()

    fun clearTimeline() {
        showPlaceholder = false
        timelineData = emptyList()
        notifyDataSetChanged()
    }

    /**
     * An empty list here gives the heading row, not the shimmer, because the flag is cleared
     * first.
     */
    fun setTimelineData(timelineDataList: List<TimelineInsightParameter>) {
        showPlaceholder = false
        timelineData = timelineDataList
        notifyDataSetChanged()
    }

    /**
     * The order matters here. clearTimeline notifies while showPlaceholder is false, so the flag
     * is set afterwards and notified again, which makes the shimmer appear at once.
     */
    fun showPlaceholders() {
        clearTimeline()
        showPlaceholder = true
        notifyDataSetChanged()
    }

    /**
     * Example: three items with the flag false give 3 rows, while the same three items with the
     * flag true give 1.
     */
    override fun getItemCount(): Int {
        return if (showPlaceholder || timelineData.isEmpty()) {
            1
        } else {
            timelineData.size
        }
    }

    /**
     * Type 1 is the shimmer and 0 is the heading for an empty list. The other types map event
     * types, and unknown types fall back to 7. These numbers must stay in step with
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        if (showPlaceholder) {
            return 1
        }
        if (timelineData.isEmpty()) {
            return 0
        }
        return when (CgmInsightEventType.fromType(timelineData[position].eventType)) {
            CgmInsightEventType.ACTIVITY_DETECTED -> 3
            CgmInsightEventType.ACTIVITY_TRACKED -> 4
            CgmInsightEventType.COACH_MESSAGE -> 5
            CgmInsightEventType.COACH_FEEDBACK -> 6
            CgmInsightEventType.ACTIVITY_TRACKED_COMBINED -> 8
            else -> 7
        }
    }

    /**
     * Heading and shimmer rows are handled before the list is indexed, because in those states
     * position 0 may have no item behind it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeadingViewHolder) {
            return
        }
        if (holder is ShimmerViewHolder) {
            holder.startShimmer()
            return
        }
        // Reached only with the flag false and a non-empty list, where the item count equals the
        // list size, so position is in range.
        val timelineData = timelineData[position]
        when (holder) {
            is TimelineItemViewHolder -> holder.bind(timelineData)
            is ActivityDetailViewHolder -> holder.bind(timelineData)
            is SummaryViewHolder -> holder.bind(timelineData)
            is AddLogViewHolder -> holder.bind(timelineData)
            is TimelineViewHolder -> holder.bind(timelineData)
            is CgmInsightViewHolder -> holder.bind(timelineData)
        }
    }

    /**
     * Type 3 rows get the bottom-sheet listener and types 4 and 8 get the summary listener. Any
     * other number renders as a plain timeline item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> HeadingViewHolder.create(parent)
            1 -> ShimmerViewHolder.create(parent)
            3 -> AddLogViewHolder.create(parent, bottomSheetClickListener)
            4 -> TimelineViewHolder.create(parent, addImageClickListener, summaryClickListener)
            5 -> ActivityDetailViewHolder.create(parent)
            6 -> SummaryViewHolder.create(parent)
            7 -> TimelineItemViewHolder.create(parent)
            8 -> CgmInsightViewHolder.create(parent, summaryClickListener)
            else -> TimelineItemViewHolder.create(parent)
        }
    }
}
