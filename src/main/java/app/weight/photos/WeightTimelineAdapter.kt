/*
 * Shows a paged weight-log timeline in a RecyclerView: a header row, log rows and a trailing
 * see-more/see-less button, or a single shimmer row while loading. reset() clears the logs and
 * enters the loading state; addPage() then appends entries filtered by WeightDisplayUtils, records
 * the next-page cursor and unit, and leaves loading. The row count comes from
 * WeightDisplayUtils.getTimelineItemCount with the expanded flag, which the button toggles. Clicks
 * on log rows read the WeightLogTimelineData stored in the view's dataTag, then either open
 * ManualWeightLogEntryActivity or report a photo to the TimelineListener.
 */
package app.weight.photos

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.Shimmer
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.weight_tracker.data.WeightLogTimelineData
import com.obvivio.basic.weight_tracker.domain.WeightDisplayUtils
import com.obvivio.basic.weight_tracker.presenter.activity.ManualWeightLogEntryActivity
import com.obvivio.profile_units.WeightUnit
import app.weight.response.WeightLogTimelineResponse
import weight.tracking.WeightTrackAnalytics

class WeightTimelineAdapter(private val context: Context, private val listener: TimelineListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var weightUnit: WeightUnit? = null
    private val logs = ArrayList<WeightLogTimelineData>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * While true, getItemCount is 1, every row is a shimmer and hasTimelineData is false; reset
     * sets it and addPage clears it.
     */
    private var loading = false
    /**
     * Set only after the photo listener has been called, so during that callback it still holds
     * the previous log.
     */
    var lastClickedLog: WeightLogTimelineData? = null
        private set
    /**
     * Next-page date from the last applied response; cleared by reset.
     */
    var cursor: String? = null
        private set
    private var expanded = true

    fun addPage(timelineEntry: WeightLogTimelineResponse, unit: WeightUnit) {

        // When a page ends loading, the shimmer row is being replaced rather than added to, so a
        // full refresh is used instead of a range insert.
        val wasLoading = loading
        loading = false
        // A page whose nextDate equals the current cursor while logs exist is not appended; it
        // matches the page already applied.
        if (!(cursor == timelineEntry.nextDate && logs.size > 0)) {
            val pos = logs.size
            logs.addAll(WeightDisplayUtils.filterTimelineEntries(timelineEntry))
            // A null nextDate keeps the previous cursor.
            cursor = timelineEntry.nextDate ?: cursor
            weightUnit = unit
            // Otherwise the appended range is reported by log index; for example, 5 existing logs
            // plus 3 new ones gives notifyItemRangeInserted(5, 3).
            if (wasLoading) notifyDataSetChanged() else notifyItemRangeInserted(pos, logs.size - pos)
        } else {
            return
        }
    }

    fun reset() {
        loading = true
        logs.clear()
        cursor = null
        notifyDataSetChanged()
    }

    fun setWeightUnit(unit: WeightUnit) {
        weightUnit = unit
        notifyDataSetChanged()
    }

    /** The newest timeline entry, or null while the timeline is empty. */
    fun getLatest(): WeightLogTimelineData? = logs.firstOrNull()

    /** The timeline has entries and no page is loading. */
    fun hasTimelineData(): Boolean = logs.isNotEmpty() && !loading

    /**
     * True only when the newest log has app or coach milestone feedback and its date, parsed in
     * storage format, is today; false on an empty timeline.
     */
    fun isLatestMilestoneToday(): Boolean {

        val item = logs.firstOrNull()
        val appHasFeedback = item?.milestoneInfo?.appFeedback != null
        val coachHasFeedback = item?.milestoneInfo?.coachFeedback != null
        if (appHasFeedback || coachHasFeedback) {
            val itemCalendar = DateUtils2.getCalendarFromDateTimeString(item!!.date, DateUtils2.getStorageDateFormat())
            return DateUtils2.isToday(itemCalendar)
        }
        return false
    }

    override fun getItemCount(): Int {
        return if(loading) {
            1
        }
        else {
            WeightDisplayUtils.getTimelineItemCount(logs, expanded)
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (loading) {
            return SHIMMER
        }
        // Row 0 is the header, the last row is the button, and rows in between are logs; with
        // itemCount 1, position 0 matches the first branch and becomes TITLE.
        return when (position) {
            0 -> TITLE_VIEW_TYPE
            itemCount - 1 -> BUTTON_VIEW_TYPE
            else -> NORMAL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WeightTimelineViewHolder) {
            // Position 0 is the header row
            val log = logs[position-1]
            // Position is offset by the header, so position 1 of 8 binds logs[0].
            holder.bind(log, weightUnit, position, itemCount)
        } else if (holder is TextViewHolder) {
            // The button row is hidden for six or fewer logs; for example, 6 logs hides it and 7
            // shows it.
            if (logs.size <= 6) {
                holder.itemView.visibility = View.GONE
            } else {
                holder.itemView.visibility = View.VISIBLE
            }
        } else if (holder is ShimmerViewHolder) {
            // A new alpha shimmer with a one-second cycle is built and started on every bind.
            val shimmer = Shimmer.AlphaHighlightBuilder()
                .setDuration(1000)
                .setIntensity(0.35f)
                .build()
            holder.shimmerLayout.setShimmer(shimmer)
            holder.shimmerLayout.startShimmer()
            holder.shimmerLayout.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            TITLE_VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.timelineHeader, parent, false)
                HeaderViewHolder(view)
            }
            BUTTON_VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.timelineButton, parent, false)
                val holder = TextViewHolder(view)
                // Toggling expanded changes what getTimelineItemCount returns, so the whole list
                // is refreshed after the label is switched.
                holder.itemView.setOnClickListener {
                    WeightTrackAnalytics.trackUserAction("click_see_more_logs")
                    expanded = !expanded
                    holder.textView.text =
                        if (expanded) context.getString(R.string.seeLess) else context.getString(
                            R.string.seeMore
                        )
                    notifyDataSetChanged()
                }
                holder
            }
            SHIMMER -> {
                val view = inflater.inflate(R.layout.timelineShimmer, parent, false)
                ShimmerViewHolder(view)

            }
            else -> {
                val view = inflater.inflate(R.layout.timelineItem, parent, false)
                val holder = WeightTimelineViewHolder(view, context)
                // Listeners are attached once at creation, so they read the row's current log from
                // the view tag rather than capturing a position.
                holder.metricsContainer.setOnClickListener { v -> openLogEntry(v.getTag(R.id.dataTag) as WeightLogTimelineData?) }
                holder.feedbackCard.setOnClickListener { v -> openLogEntry(v.getTag(R.id.dataTag) as WeightLogTimelineData?) }
                holder.photoView.setOnClickListener { v -> WeightTrackAnalytics.trackUserAction("click_timeline_photo")
                    val imageUrl = v.getTag(R.id.photoTag) as String?
                    val data = v.getTag(R.id.dataTag) as WeightLogTimelineData?
                    listener.onTimelinePhotoClick(imageUrl, data?.date)
                    lastClickedLog = data
                }
                holder
            }
        }
    }

    private fun openLogEntry(data: WeightLogTimelineData?) {
        // Without a network connection, only the no-internet message is shown, with no analytics
        // event or screen launch.
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showNoInternetMessage()
            return
        }
        WeightTrackAnalytics.trackUserAction("click_timeline_log")
        val weight = data?.weightInfo?.weight
        val date = data?.date
        val source = data?.weightInfo?.source
        val sourceName = data?.weightInfo?.sourceName
        // Null data passes null date, weight, source and source name; the fourth argument is the
        // literal false.
        ManualWeightLogEntryActivity.launch(
            context,
            date,
            weight,
            false,
            source,
            sourceName
        )
    }

    /**
     * Receives photo taps with the tagged URL and the log's date, either of which may be null.
     */
    interface TimelineListener {
        fun onTimelinePhotoClick(imageUrl: String?, date: String?)
    }

    companion object {
        /**
         * onCreateViewHolder builds a log row for any type it does not name explicitly, including
         * NORMAL.
         */
        private const val NORMAL = 2
        private const val TITLE_VIEW_TYPE = 1
        private const val BUTTON_VIEW_TYPE = 3
        private const val SHIMMER = 4
    }
}
