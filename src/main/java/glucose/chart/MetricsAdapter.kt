package glucose.chart

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cgm.CGMTagSummaryData.Food.NutritionInfo
import com.obvivio.basic.R

/**
 * The CGM food log summary's nutrition: a header row, then one row per protein/fat/carb/fibre
 * value (title and quantity). No rows without values.
 */
class MetricsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var info: NutritionInfo? = null

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(info: NutritionInfo?) {
        this.info = info
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val values = info?.pfcfInfo
        return if (values.isNullOrEmpty()) 0 else values.size + 1
    }

    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = if (viewType == 0) R.layout.cgm_metrics_header else R.layout.cgm_metrics_item
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == 0) {
            view.findViewById<TextView>(R.id.metrics_header).text = info?.header
            return
        }
        info?.pfcfInfo?.getOrNull(position - 1)?.let {
            view.tag = it.icon
            view.findViewById<TextView>(R.id.metrics_title).text = it.title
            view.findViewById<TextView>(R.id.metrics_quantity).text = it.quantity
        }
    }
}
