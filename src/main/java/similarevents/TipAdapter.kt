package similarevents

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R

/**
 * The link below the CGM log summary's similar events: its title, opening its deeplink. Shown only
 * while there are similar events.
 */
class TipAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var show = false
    private var deeplink: String? = null
    private var title: String? = null

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(show: Boolean, deeplink: String?, title: String?) {
        this.show = show
        this.deeplink = deeplink
        this.title = title
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (show) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.similar_events_tip, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val text = holder.itemView.findViewById<TextView>(R.id.tip_title)
        text.text = title
        val link = deeplink
        text.setOnClickListener(
            link?.let { url -> { v: android.view.View -> BaseApplication.getInstance().handleDeepLink(v.context, url, null) } }
        )
    }
}
