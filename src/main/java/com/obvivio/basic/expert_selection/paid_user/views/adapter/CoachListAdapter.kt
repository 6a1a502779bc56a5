/*
 * Shows coach items from a CoachDataSource in a RecyclerView through AsyncAdapter. The source
 * decides each position's view type, and onCreateViewHolder turns that type into a header, empty,
 * support or expert holder. Only header and expert rows get data in onBindViewHolder. An expert
 * row stores its Expert in the root view's tag, so one shared click listener can pass it to
 * RalreRiaListener, or show an error toast when the tag is empty. updateCoachData gives new data
 * to the source before it forces a refresh.
 */
package com.obvivio.basic.expert_selection.paid_user.views.adapter

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.basic.expert_selection.paid_user.data.CoachDataSource
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.asyncutil.AsyncAdapter
import gn.CoachListItem
import coach.booking.RalreRiaData
import mk.EmptyItemBinding
import mk.ExpertItemBinding
import mk.HeaderItemBinding
import mk.SupportItemBinding
import xd.IntercomSessions
import java.util.Date

/**
 * itemSource goes to the superclass and is also kept here, so row data and view types come from
 * the same object.
 */
class CoachListAdapter(
    private val context: Context,
    dataClass: Class<CoachListItem>,
    private val itemSource: CoachDataSource,
    recyclerView: RecyclerView,
    @StringRes private val recommendedHeaderText: Int,
    private val listener: RalreRiaListener
) : AsyncAdapter<CoachListItem>(dataClass, itemSource, recyclerView) {

    /**
     * onExpertClick is called from expert rows; onChatRequested is called after the support button
     * has opened its chat or deep link.
     */
    interface RalreRiaListener {
        fun onExpertClick(expert: Expert)
        fun onChatRequested()
    }

    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    /**
     * The formatter is made once, on first use, and then reused on every bind.
     */
    private val weekdayFormatter by lazy { CalendarProvider.getFullWeekdayFormatter() }

    /**
     * One listener instance is shared by all expert holders; it finds the row's expert through the
     * view tag, not the adapter position.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { onItemClick(it) }

    /**
     * Example: a date for today puts the today string into dateLabelFormat, and any date that is
     * neither today nor tomorrow puts in its full weekday name. isToday takes the Date itself,
     * while isTomorrow takes its epoch milliseconds.
     */
    private fun formatDateLabel(date: Date): String {
        val dayStr = when {
            CalendarProvider.isToday(date) -> context.getString(R.string.today)
            CalendarProvider.isTomorrow(date.time) -> context.getString(R.string.tomorrow)
            else -> weekdayFormatter.format(date)
        }
        return context.getString(R.string.dateLabelFormat, dayStr)
    }

    private fun onItemClick(view: View) {
        val tag = view.tag
        // A null tag, which the bind step sets for rows without an expert, or any non-Expert tag,
        // leads to the toast branch.
        val expert = tag as? Expert
        expert?.let {
            listener.onExpertClick(it)
        } ?: run {
            // Any exception thrown while showing the toast is reported to ErrorLogger rather than
            // thrown from the click.
            try {
                Toast.makeText(context, R.string.errorMessage, Toast.LENGTH_SHORT).show()
                // The toast is still attempted on any thread; this check only adds a debug log
                // line.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Logger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
        }
    }

    fun updateCoachData(ralreRiaData: RalreRiaData) {
        // The source must hold the new data before forceRefresh, or the refresh would rebind the
        // old items.
        itemSource.setRalreRiaData(ralreRiaData)
        forceRefresh()
    }

    override fun getItemViewType(position: Int): Int = itemSource.getItemViewType(position)

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Header rows only get the fixed text from the constructor; empty and support rows have
        // nothing to bind and never reach getItem.
        if (holder is HeaderViewHolder) {
            holder.binding.tvHeader.setText(recommendedHeaderText)
            return
        } else if (holder is EmptyViewHolder || holder is SupportViewHolder) {
            return
        }

        // If no item is available, the row keeps whatever a recycled holder showed before.
        val item = getItem(position) ?: return
        // The cast relies on onCreateViewHolder's else branch: every view type other than 0, 1 and
        // 3 gets an ExpertViewHolder.
        val binding = (holder as ExpertViewHolder).binding

        val expert = item.expert
        // Holders are recycled, so every field is reset here. The tag is cleared so that a click
        // shows the error toast instead of opening a stale expert.
        if (expert == null) {
            binding.tvName.text = context.getString(R.string.noExpert)
            binding.tvLanguages.text = ""
            binding.ivProfile.setImageResource(R.drawable.expertPlaceholder)
            binding.tvNextSlot.text = ""
            binding.tvSlotMessage.visibility = View.GONE
            binding.root.tag = null
            return
        } else {
            binding.root.tag = expert
        }

        // The name is trimmed before it is capitalized.
        binding.tvName.text = HMeStringUtils.stringCapitalize(expert.name.trim())
        binding.tvLanguages.text = expert.getLanguagesFormatted()

        ImageUtils.loadImage(context, expert.profile_pic, binding.ivProfile, R.drawable.expertPlaceholder)

        val date = item.schedule?.date
        // Visibility is set in both branches so a recycled row never keeps the previous expert's
        // slot label.
        if (date != null) {
            binding.tvNextSlot.visibility = View.VISIBLE
            binding.tvNextSlot.text = formatDateLabel(date)
        } else {
            binding.tvNextSlot.visibility = View.GONE
        }

        val description = item.schedule?.description
        // A null or empty description hides the message; anything else is parsed as HTML.
        if (description.isNullOrEmpty()) {
            binding.tvSlotMessage.visibility = View.GONE
        } else {
            binding.tvSlotMessage.visibility = View.VISIBLE
            binding.tvSlotMessage.text = HtmlUtils.fromHtml(description)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Types 0, 1 and 3 map to the header, empty and support holders; any other value, 2
        // included, builds an expert row.
        return when (viewType) {
            0 -> HeaderViewHolder.create(inflater, parent)
            1 -> EmptyViewHolder.create(inflater, parent)
            3 -> SupportViewHolder.create(
                context,
                inflater,
                parent,
                listener
            )
            else -> ExpertViewHolder.create(inflater, parent, clickListener)
        }
    }

    /**
     * The shared click listener is attached once, at creation. binding is public so the adapter
     * can fill it on each bind.
     */
    class ExpertViewHolder private constructor(
        val binding: ExpertItemBinding,
        private val clickListener: View.OnClickListener
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(clickListener)
        }

        companion object {
            fun create(
                inflater: LayoutInflater, parent: ViewGroup, clickListener: View.OnClickListener
            ): ExpertViewHolder {
                val binding = ExpertItemBinding.inflate(inflater, parent, false)
                return ExpertViewHolder(binding, clickListener)
            }
        }
    }

    class SupportViewHolder private constructor(
        private val context: Context,
        private val binding: SupportItemBinding,
        private val listener: RalreRiaListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The method reference gives the click handler the holder's stored context and
            // listener.
            binding.btnChat.setOnClickListener(::onSupportClick)
        }

        // Opens the session deep link when present, otherwise falls back to the Intercom chat.
        private fun onSupportClick(view: View) {
            val iSession = IntercomSessions.current()
            val deepLink = iSession?.deepLink
            if (!deepLink.isNullOrEmpty()) {
                BaseApplication.getBaseInstance().handleDeepLink(context, deepLink, null)
            } else {
                ExpertConnectUtils.startIntercomChat(view.context)
            }
            // The listener is told after either path, and nothing is told when no listener was
            // given.
            listener?.onChatRequested()
        }

        companion object {
            fun create(
                context: Context,
                inflater: LayoutInflater,
                parent: ViewGroup,
                listener: RalreRiaListener?
            ): SupportViewHolder {
                val binding = SupportItemBinding.inflate(inflater, parent, false)
                return SupportViewHolder(context, binding, listener)
            }
        }
    }

    /**
     * Only inflates its layout; the adapter never binds data to it.
     */
    class EmptyViewHolder private constructor(private val binding: EmptyItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object Factory {
            fun create(inflater: LayoutInflater, parent: ViewGroup): EmptyViewHolder {
                val binding = EmptyItemBinding.inflate(inflater, parent, false)
                return EmptyViewHolder(binding)
            }
        }
    }

    /**
     * binding is public so onBindViewHolder can set the header text.
     */
    class HeaderViewHolder private constructor(val binding: HeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object Factory {
            fun create(inflater: LayoutInflater, parent: ViewGroup): HeaderViewHolder {
                val binding = HeaderItemBinding.inflate(inflater, parent, false)
                return HeaderViewHolder(binding)
            }
        }
    }
}
