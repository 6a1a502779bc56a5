/*
 * Shows paged analytics events in a RecyclerView, one row per event, with a summary line, a
 * collapsible detail block, the event time and the gap since a last-event timestamp.
 * onCreateViewHolder inflates the row binding and makes the holder its own click listener, so
 * tapping a row toggles the detail text. onBindViewHolder passes each loaded event to bind, which
 * fills the views from the event and its payload through the private text builders. The diff
 * callback matches rows by id and rebinds a row when the two events are not equal.
 */
package analytics.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.analytics5.AppEventTracker
import com.obvivio.base.utils.DateUtils2
import analyticsmodel.AnalyticsEvent
import java.util.regex.Pattern
import json.GsonProvider
import ui.binding2.StatsTextBinding

class AnalyticsAdapter(private val context: Context) : PagingDataAdapter<AnalyticsEvent, AnalyticsAdapter.AnalyticsViewHolder>(AnalyticsAdapter.AnalyticsDiffCallback()) {

    class AnalyticsViewHolder(binding: StatsTextBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private val analyticsInfoView: TextView = binding.firstText
        private val expandedInfoView: TextView = binding.secondText
        private val timeChipView: TextView = binding.thirdText
        private val timePrevView: TextView = binding.fourthText
        private val backgroundView: View = binding.divider

        /**
         * Runs on taps anywhere on the row, since onCreateViewHolder registers the holder on
         * itemView. bind never sets this visibility, so whatever state a tap leaves stays with the
         * holder when it is reused for another event.
         */
        override fun onClick(v: View) {
            if (expandedInfoView.visibility == View.VISIBLE) {
                expandedInfoView.visibility = View.GONE
            } else {
                expandedInfoView.visibility = View.VISIBLE
            }
        }

        /**
         * One builder per holder, reused by buildAnalyticsText and cleared at the start of each
         * call; the other builders make a fresh instance every time.
         */
        private val spannable by lazy {
            SpannableStringBuilder()
        }

        private val separator = "   |   "
        private val keyValueSeparator = " : "

        /**
         * Picks one label from the event type and payload keys, and the first matching branch of
         * the when wins. A payload with an "nt" key is shown as a Clevertap notification even when
         * its type is "fcm" or it also has action "db_card". With a null payload or no matching
         * branch the text is empty.
         */
        private fun buildNotificationText(analyticsEvent: AnalyticsEvent): CharSequence {
            val spannable = SpannableStringBuilder().apply {
                val payload = analyticsEvent.payload
                if (payload != null) {
                    val isHmeNotification = payload.data.orEmpty().keys.contains("action")
                            && payload.data?.get("action") == "db_card"
                    val isFcm = analyticsEvent.type == "fcm"
                    val isClevertapNotification = payload.data.orEmpty().keys.contains("nt")
                    val isDashboardPopup = analyticsEvent.type == "db_popup"
                            && payload.data.orEmpty().keys.contains("deeplink")
                    val isClevertapTap = analyticsEvent.type == "c_tap"
                    when {
                        isClevertapNotification -> {
                            append("Clevertap Notification\n")
                            append("Title : ${payload.data?.get("nt")}\n")
                            append("Message : ${payload.data?.get("nm")}\n")
                        }
                        isHmeNotification -> {
                            append("Hme Notification\n")
                            // The data value is a JSON string scanned with regexes instead of
                            // being parsed. The lazy groups stop at the first closing quote.
                            val data: String = payload.data?.get("data") as? String ?: ""
                            // Example: for data {"header":"Hi","content":"Bye"} this captures Hi,
                            // giving the line "Title : Hi".
                            val pattern = "\\\"header\\\".*?:\\\"(.*?)\\\""
                            var p = Pattern.compile(pattern)
                            var m = p.matcher(data)
                            // find() scans the whole string, so the header may sit anywhere in
                            // the JSON.
                            if (m.find()) {
                                append("Title : ${m.group(1)}\n")
                            }

                            // Same scan for the message; with the example data above it captures
                            // Bye. When a key is not found, its line is simply left out.
                            val pattern2 = "\\\"content\\\".*?:\\\"(.*?)\\\""
                            p = Pattern.compile(pattern2)
                            m = p.matcher(data)
                            if (m.find()) {
                                append("Message : ${m.group(1)}\n")
                            }
                        }
                        isDashboardPopup -> {
                            append("Dashboard Popup : ${payload.data?.get("deeplink")}")
                        }
                        isClevertapTap -> {
                            // Removes every occurrence of the timestamp's digits from the unique
                            // id. For uniqueId "tap_home 42" and timestamp 42 the text is
                            // "tap_home".
                            append(payload.uniqueId.replace(payload.timestamp.toString(), "").trim())
                        }
                        isFcm -> {
                            append("Notification : ${payload.data?.get("action")}")
                        }
                    }
                }
            }

            return spannable
        }

        /**
         * Builds the detail block: event name, sync flag, a blank line, then each payload data
         * entry as key : JSON value, with the separator between entries. For data {a=1, b="x"} the
         * tail reads a : 1 | b : "x", because Gson quotes strings.
         */
        private fun buildAnalyticsText(analyticsEvent: AnalyticsEvent): CharSequence {
            spannable.clear()
            spannable.apply {
                append(analyticsEvent.payload?.eventName.orEmpty())
                append(separator)
                // Only the value 1 counts as synced; any other number prints false.
                append("synced=${analyticsEvent.synced == 1}\n\n")
                analyticsEvent.payload?.data?.entries?.forEachIndexed { index, entry ->
                    if (index > 0) {
                        append(separator)
                    }
                    append(entry.key)
                    append(keyValueSeparator)
                    append(GsonProvider.getGson().toJson(entry.value))
                }
            }
            return spannable
        }

        /**
         * Puts the day-month string on its own line only when the event is not from today, then
         * the time. A null payload gives an empty string.
         */
        private fun buildTimeText(analyticsEvent: AnalyticsEvent): CharSequence {
            val spannable = SpannableStringBuilder()
            val payload = analyticsEvent.payload
            if (payload != null) {
                val calendar = DateUtils2.getCalendar(payload.timestamp)
                if (!DateUtils2.isToday(calendar)) {
                    spannable.append(DateUtils2.getDateMonthString(calendar))
                    spannable.append("\n")
                }
                spannable.append(DateUtils2.getDateInCallSlotDisplayFormat(calendar))
            } else {
                return ""
            }
            return spannable
        }

        fun bind(analyticsEvent: AnalyticsEvent) {
            expandedInfoView.text = buildAnalyticsText(analyticsEvent)
            analyticsInfoView.text = buildNotificationText(analyticsEvent)
            backgroundView.setBackgroundColor(AppEventTracker.getEventColor(analyticsInfoView.context, analyticsEvent))
            timeChipView.text = buildTimeText(analyticsEvent)
            // The gap row shows only when a positive last-event timestamp is set. Elapsed time is
            // that timestamp minus the event's own, using 0 when there is no payload.
            if (analyticsEvent.lastEventTimestamp > 0L) {
                val timeElapsed: Long = analyticsEvent.lastEventTimestamp - (analyticsEvent.payload?.timestamp ?: 0L)
                val timeElapsedMap = DateUtils2.getDiffInHourMinSecondFromMilliSecond(timeElapsed)
                val sp = SpannableStringBuilder()
                sp.append("|\n")
                val d = timeElapsedMap["days_remaining"] ?: 0
                val h = timeElapsedMap["hours_remaining"] ?: 0
                val m = timeElapsedMap["minutes_remaining"] ?: 0
                val s = timeElapsedMap["seconds_remaining"] ?: 0
                // Each unit prints only when it is positive, so a split of 1 h, 0 min, 5 s reads
                // "1h 5s". The text is framed by pipe lines above and below.
                if (d > 0) sp.append("${d}d ")
                if (h > 0) sp.append("${h}h ")
                if (m > 0) sp.append("${m}m ")
                if (s > 0) sp.append("${s}s ")
                // When every unit is zero or absent, the raw milliseconds are shown instead, for
                // example "350ms".
                if (d == 0 && h == 0 && m == 0 && s == 0) {
                    sp.append("${timeElapsed}ms ")
                }
                sp.append("\n|")
                timePrevView.text = sp
                timePrevView?.visibility = View.VISIBLE
            } else {
                timePrevView?.visibility = View.GONE
            }
        }
    }

    /**
     * Created on first use from the adapter's context and shared by every onCreateViewHolder call.
     */
    val inflater by lazy {
        LayoutInflater.from(context)
    }

    override fun onBindViewHolder(holder: AnalyticsViewHolder, position: Int) {
        // getItem returns null for a placeholder slot that is not loaded yet; such a holder is
        // left as it was.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnalyticsViewHolder {
        val binding = StatsTextBinding.inflate(inflater, parent, false)
        val holder = AnalyticsViewHolder(binding)
        holder.itemView.setOnClickListener(holder)
        return holder
    }

    /**
     * areItemsTheSame ties a row to an event by id. areContentsTheSame then uses equals to decide
     * whether that row must be rebound.
     */
    class AnalyticsDiffCallback : DiffUtil.ItemCallback<AnalyticsEvent>() {
        override fun areContentsTheSame(oldItem: AnalyticsEvent, newItem: AnalyticsEvent): Boolean =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: AnalyticsEvent, newItem: AnalyticsEvent): Boolean =
            oldItem.id == newItem.id
    }
}
