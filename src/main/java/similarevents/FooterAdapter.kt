package similarevents

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

/**
 * The heading of the CGM log summary's similar events: their sub text and the link's text. No row
 * without either.
 */
class FooterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var subText: String? = null
    private var deeplinkText: String? = null

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(subText: String?, deeplinkText: String?) {
        this.subText = subText
        this.deeplinkText = deeplinkText
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (subText == null && deeplinkText == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.similar_events_footer, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.footer_sub_text).text = subText
        holder.itemView.findViewById<TextView>(R.id.footer_link_text).text = deeplinkText
    }
}
