package bl

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R

/** The CGM user confidence screen's top features, one line each. */
class LearnItemsAdapter(
    private val context: Context,
    private val features: List<String>
) : RecyclerView.Adapter<LearnItemsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_cgm_solution_header, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = HtmlUtils.fromHtml(features[position])
    }

    override fun getItemCount() = features.size
}
