/*
 * Adapter for a list made of a header row followed by either one empty-message row or one card per
 * sleep log. getItemCount and getItemViewType split positions into view types 0, 1 and 2, and
 * onCreateViewHolder inflates a different binding for each. Only log cards get data, with each
 * adapter position shifted back by one to skip the header. A tap on a card's edit button reads the
 * log back from the button's tag and, for manual logs, opens a popup menu whose items go to the
 * edit or delete callback.
 */
package sleep.track.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardHeaderBinding
import app.binding.LinearDividerBinding
import app.binding.SimpleTextBinding
import com.obvivio.trackers.sleep.data.SleepTrackerSource
import com.obvivio.trackers.sleep.data.model.SleepLog
import com.obvivio.trackers.sleep.domain.SleepStages
import com.obvivio.basic.R

internal class SleepLogAdapter2(
    private val context: Context,
    private val onEditLog: (sleepLog: SleepLog) -> Unit,
    private val onDeleteLog: (sleepLog: SleepLog) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * An empty list makes the adapter show the empty-message row in place of cards.
     */
    private var logs: List<SleepLog> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setLogs(data: List<SleepLog>, notify: Boolean) {
        logs = data
        if (notify) {
            notifyDataSetChanged()
        }
    }

    /**
     * One listener is shared by every card, so the log comes from the view tag written in
     * onBindViewHolder and not from a captured variable.
     */
    private val itemClickListener = View.OnClickListener { view ->
        val sleepLog = view.tag as SleepLog
        // Logs from any source other than manual get no menu; bindLogItem also hides the button
        // for them.
        if (sleepLog.source != SleepTrackerSource.MANUAL.type) {
            return@OnClickListener
        }

        val popupMenu = PopupMenu(context, view, Gravity.END, 0, R.style.popupStyle)
        popupMenu.inflate(R.menu.sleepLogMenu)
        popupMenu.setOnMenuItemClickListener(SleepLogMenuListener(sleepLog))
        popupMenu.show()
    }

    // Inner Class
    inner class SleepLogMenuListener(
        private val sleepLog: SleepLog
    ) : PopupMenu.OnMenuItemClickListener {
        /**
         * Returns true for every item, so the click is consumed even when the id matches neither
         * branch.
         */
        override fun onMenuItemClick(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.deleteMenuItem -> {
                    onDeleteLog.invoke(sleepLog)
                }
                R.id.editMenuItem -> {
                    onEditLog.invoke(sleepLog)
                }
            }
            return true
        }
    }

    /**
     * For example, 0 logs gives 2 rows and 3 logs gives 4 rows.
     */
    override fun getItemCount(): Int {
        return if (logs.isEmpty()) {
            2 // 1. header, 2. Empty Message
        } else {
            1 + logs.size // 1. header, 2,3...N. Body Items
        }
    }

    /**
     * For example, with no logs position 1 is type 1 (empty message); with logs, positions 1 to N
     * are all type 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else if (logs.isEmpty() && position == 1) {
            1
        } else {
            2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and empty-message rows show no per-log data, so they are left as inflated.
        if (holder !is SleepLogViewHolder) {
            return
        }

        val binding = holder.binding

        // Subtracting one skips the header, so position 1 binds logs[0].
        val sleepLog = logs[position - 1]
        holder.editButton.setOnClickListener(itemClickListener)
        // The tag is rewritten on every bind because holders are recycled and the shared listener
        // reads it on click.
        holder.editButton.tag = sleepLog
        bindLogItem(binding, sleepLog)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = LinearDividerBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            1 -> {
                val binding = SimpleTextBinding.inflate(inflater, parent, false)
                EmptyLogViewHolder(binding)
            }
            else -> {
                val binding = CardHeaderBinding.inflate(inflater, parent, false)
                SleepLogViewHolder(binding)
            }
        }
    }

    private fun bindLogItem(binding: CardHeaderBinding, log: SleepLog) {
        val context = binding.root.context
        // The stage label is looked up from the log id converted to Int; a null id leaves the
        // status text empty.
        val stageType = log.id?.toInt()
        val stageText = stageType?.let { SleepStages.stageLabel(context, it) } ?: ""
        val (hour, minute) = log.durationPair

        binding.countText.setText(
            context.getString(
                R.string.sleepDurationFormat,
                hour, minute
            )
        )

        binding.statusText.text = stageText

        val showEditButton = log.source == SleepTrackerSource.MANUAL.type
        // closeButton is nullable, so a binding without it is skipped; visibility follows the same
        // manual-source check as the click listener.
        binding.closeButton?.visibility = if (showEditButton) View.VISIBLE else View.GONE

        val titleLabel =
            if (log.source == SleepTrackerSource.HEALTH_CONNECT.type)
                R.string.sourceHealthConnectTitle else R.string.sourceOtherTitle
        binding.titleText.setText(titleLabel)

        val bodyLabel =
            if (log.source == SleepTrackerSource.HEALTH_CONNECT.type)
                R.string.sourceHealthConnectBody else R.string.sourceOtherBody
        binding.bodyText.setText(bodyLabel)

        binding.subtitleText.text = log.startDateText
        binding.timeText.text = log.endDateText
    }

    // ViewHolders
    inner class HeaderViewHolder(
        private val binding: LinearDividerBinding
    ) : RecyclerView.ViewHolder(binding.root)

    inner class EmptyLogViewHolder(
        private val binding: SimpleTextBinding
    ) : RecyclerView.ViewHolder(binding.root)

    inner class SleepLogViewHolder(
        val binding: CardHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The card's closeButton acts as this row's edit button.
         */
        val editButton = binding.closeButton
    }

}
