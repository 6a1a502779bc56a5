package glucose.chart

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cgm.CgmCombinedEvent
import com.obvivio.basic.R

/**
 * The CGM log summary's combined events (several logs at one time): a header row that opens the
 * score info (its info config key as the tag, for [scoreClickListener]), then one row per event;
 * an event with a deeplink carries it under the `url` tag for [linkClickListener].
 * (The CGM summary's two-listener section adapter; `SectionAdapter.kt` in this folder is another
 * version's nutrition section.)
 */
class SectionAdapter(
    private val scoreClickListener: View.OnClickListener,
    private val linkClickListener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var item: CgmCombinedEvent? = null

    @SuppressLint("NotifyDataSetChanged")
    fun submitItem(item: CgmCombinedEvent?) {
        this.item = item
        notifyDataSetChanged()
    }

    private val events get() = item?.events ?: emptyList()

    override fun getItemCount(): Int = if (item == null) 0 else events.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_HEADER else TYPE_EVENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            object : RecyclerView.ViewHolder(
                inflater.inflate(R.layout.cgm_section_header, parent, false)
            ) {}
        } else {
            EventViewHolder(inflater.inflate(R.layout.cgm_section_event, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EventViewHolder) {
            events.getOrNull(position - 1)?.let { holder.bind(it) }
        } else {
            val header = holder.itemView.findViewById<TextView>(R.id.section_header)
            header.text = item?.header
            header.tag = item?.infoAppConfigKey
            header.setOnClickListener(scoreClickListener)
        }
    }

    inner class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.section_event_title)
        private val message: TextView = view.findViewById(R.id.section_event_message)
        private val date: TextView = view.findViewById(R.id.section_event_date)

        fun bind(event: CgmCombinedEvent.Event) {
            title.text = event.title
            message.text = event.message
            date.text = event.displayDate
            itemView.setTag(R.id.url, event.deeplink)
            itemView.setOnClickListener(if (event.deeplink != null) linkClickListener else null)
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_EVENT = 1
    }
}
