/*
 * Displays a paged list of stored analytics entries, each row showing a short description, a
 * colored background, a time chip and, when the entry has a recorded time, the gap from the event
 * timestamp. Paging hands items to onBindViewHolder, which passes them to the holder's bind, and
 * bind builds each text from the entry's info through the three build helpers. Tapping a row
 * toggles a second text with the full summary, sync flag and parameters, which every bind hides
 * again.
 */
package com.obvivio.analyticsapi.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import common.AnalyticsColors
import databinding.AnalyticsLogItemBinding
import entity.AnalyticsEntry
import java.util.regex.Pattern
import json.JsonMapper

/**
 * The context is used only to obtain the inflater, which is created lazily on the first view
 * creation.
 */
class AnalyticsLogAdapter(val context: Context)
    : PagingDataAdapter<AnalyticsEntry, AnalyticsLogAdapter.LayoutInfoViewHolder>(DiffCallback()) {

    val layoutInflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    override fun onBindViewHolder(holder: LayoutInfoViewHolder, position: Int) {
        // Paging may return null for a position not yet loaded; then bind is skipped and the
        // holder keeps whatever it last showed.
        getItem(position)?.let(holder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutInfoViewHolder {
        val binding = AnalyticsLogItemBinding.inflate(layoutInflater, parent, false)
        // The holder is its own click listener, so taps anywhere on the row toggle its expanded
        // details.
        return LayoutInfoViewHolder(binding).apply { itemView.setOnClickListener(this) }
    }

    /**
     * Rows are matched by id, and a matched row is rebound only when the two entries differ by
     * equals.
     */
    class DiffCallback : DiffUtil.ItemCallback<AnalyticsEntry>() {
        override fun areContentsTheSame(
            oldItem: AnalyticsEntry, newItem: AnalyticsEntry
        ): Boolean = oldItem == newItem

        override fun areItemsTheSame(
            oldItem: AnalyticsEntry, newItem: AnalyticsEntry
        ): Boolean = oldItem.id == newItem.id
    }

    class LayoutInfoViewHolder(binding: AnalyticsLogItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private val analyticsInfo: TextView = binding.tvAnalyticsInfo

        private val analyticsInfoExpanded: TextView = binding.tvAnalyticsInfoExpanded

        private val timeChip: TextView = binding.chipAnalyticsInfoTime

        private val timePrev: TextView = binding.tvTimePrev

        private val background: View = binding.vBg

        /**
         * Checks run in a fixed order and only the first match writes text: an entry whose params
         * contain nt is shown as a Clevertap notification even if its source is fcm, and an fcm
         * entry with action db_card is shown as an Hme notification. With no info, or when no case
         * matches, the result is empty.
         */
        private fun buildInfoText(analytics: AnalyticsEntry): CharSequence {
            val spannableBuilder = SpannableStringBuilder()
            analytics.info?.apply {
                val hmeNotification = params.keys.contains("action") && params["action"] == "db_card"

                val fcmNotification = analytics.source == "fcm"

                val clevertapNotification = params.keys.contains("nt")

                val dashboardPopup = analytics.source == "db_popup" && params.keys.contains("deeplink")

                val clevertapDisplay = analytics.source == "c_tap"

                if (clevertapNotification) {
                    spannableBuilder.append("Clevertap Notification\n")
                    spannableBuilder.append("Title : ${params["nt"]}\n")
                    spannableBuilder.append("Message : ${params["nm"]}\n")
                } else if (hmeNotification) {
                    spannableBuilder.append("Hme Notification\n")
                    val eventData = (params["data"] as? String).orEmpty()
                    // find() scans the whole string, so the header may sit anywhere in the JSON,
                    // and the lazy groups stop at the first closing quote.
                    val headPattern = Pattern.compile("\\\"header\\\".*?:\\\"(.*?)\\\"")
                    // A missing or non-string "data" param is treated as empty, so nothing
                    // matches.
                    val matcher = headPattern.matcher(eventData)
                    if (matcher.find()) {
                        spannableBuilder.append("Title : ${matcher.group(1)}\n")
                    }
                    val contentPattern = Pattern.compile("\\\"content\\\".*?:\\\"(.*?)\\\"")
                    val contentMatcher = contentPattern.matcher(eventData)
                    if (contentMatcher.find()) {
                        spannableBuilder.append("Message : ${contentMatcher.group(1)}\n")
                    }
                } else if (dashboardPopup) {
                    spannableBuilder.append("Dashboard Popup : ${params["deeplink"]}")
                } else if (clevertapDisplay) {
                    // Every occurrence of the timestamp's digits is removed from the text,
                    // matching case, then surrounding whitespace is trimmed; for example text
                    // "shown 12345" with timestamp 12345 becomes "shown".
                    spannableBuilder.append(
                        text.replace(timestamp.toString(), "", false).trim()
                    )
                } else if (fcmNotification) {
                    spannableBuilder.append("Notification : ${params["action"]}")
                }
            }
            return spannableBuilder
        }

        /**
         * One builder per holder, reused by buildDetails on every bind rather than allocated per
         * row.
         */
        private val builder: SpannableStringBuilder by lazy {
            SpannableStringBuilder()
        }

        /**
         * Separates the summary from the synced flag and each parameter from the next.
         */
        private val separator = "   |   "

        private val keyValueSeparator = " : "

        private fun buildDetails(analytics: AnalyticsEntry): CharSequence {
            builder.clear()
            // With no info or summary this appends an empty string, leaving the row with just the
            // synced flag.
            builder.append(analytics.info?.summary.orEmpty())
            builder.append(separator)
            builder.append("synced=${analytics.synced == 1}\n\n")
            analytics.info?.apply {
                // Values go through Gson, so a string parameter shows quoted, e.g. action :
                // "db_card"; entries are joined by the separator with none before the first.
                params.entries.forEachIndexed { index, entry ->
                    if (index > 0) builder.append(separator)
                    builder.apply {
                        append(entry.key)
                        append(keyValueSeparator)
                        append(JsonMapper.getGson().toJson(entry.value))
                    }
                }
            }
            return builder
        }

        /**
         * Returns an empty string when the entry has no info; otherwise the time line, preceded by
         * a date-month line only when the timestamp is not today.
         */
        private fun buildDateText(analytics: AnalyticsEntry): CharSequence {
            val spannableBuilder = SpannableStringBuilder()
            analytics.info?.apply {
                val calendar = CalendarProvider.getCalendar(timestamp)
                val isToday = CalendarProvider.isToday(calendar)
                if (!isToday) {
                    spannableBuilder.append(CalendarProvider.getDateMonthString(calendar)).append("\n")
                }
                spannableBuilder.append(CalendarProvider.getDateInCallSlotDisplayFormat(calendar))
            } ?: return ""
            return spannableBuilder
        }

        fun bind(analytics: AnalyticsEntry) {

            analyticsInfoExpanded.text = buildDetails(analytics)
            analyticsInfoExpanded.visibility = View.GONE
            analyticsInfo.text = buildInfoText(analytics)

            // The color is chosen per entry and set on every bind, so a recycled row does not keep
            // a previous color.
            this.background.setBackgroundColor(
                AnalyticsColors.colorFor(analyticsInfo.context, analytics)
            )

            timeChip.text = buildDateText(analytics)

            // The gap line is shown only for a positive entry time; otherwise the view is hidden
            // so a recycled holder does not keep an old value.
            if (analytics.time > 0) {
                // Time between the event and the entry time, shown as d/h/m/s or ms
                val diff = analytics.time - (analytics.info?.timestamp ?: 0L)
                val diffMap = CalendarProvider.getDiffInHourMinSecondFromMilliSecond(diff)

                val spannableStringBuilder = SpannableStringBuilder().apply {
                    append("|\n")
                    val days = diffMap["days_remaining"] ?: 0
                    if (days > 0) {
                        append("${days}d ")
                    }
                    val hours = diffMap["hours_remaining"] ?: 0
                    if (hours > 0) {
                        append("${hours}h ")
                    }
                    val minutes = diffMap["minutes_remaining"] ?: 0
                    if (minutes > 0) {
                        append("${minutes}m ")
                    }
                    val seconds = diffMap["seconds_remaining"] ?: 0
                    if (seconds > 0) {
                        append("${seconds}s ")
                    }
                    // Each unit appears only when nonzero, e.g. days 0, hours 1, minutes 0,
                    // seconds 5 gives "1h 5s "; if the helper reports all four as zero, the raw
                    // millisecond diff is shown instead.
                    if (days == 0 && hours == 0 && minutes == 0 && seconds == 0) {
                        append("${diff}ms ")
                    }
                    append("\n|")
                }

                timePrev.apply {
                    text = spannableStringBuilder
                    visibility = View.VISIBLE
                }
            } else {
                timePrev.visibility = View.GONE
            }
        }

        override fun onClick(v: View) {
            // Each bind collapses the details, so a recycled holder starts collapsed.
            analyticsInfoExpanded.apply {
                // Any state other than VISIBLE, including INVISIBLE, switches to VISIBLE.
                if (visibility == View.VISIBLE) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
            }
        }
    }
}
