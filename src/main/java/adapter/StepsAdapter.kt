package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.cgm_application_experience.data.model.StepsData

/** The CGM "in the box" steps: each step's image and text. */
class StepsAdapter(
    private val context: Context,
    private val steps: List<StepsData>
) : RecyclerView.Adapter<StepsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_solution_image)
        val text: TextView = view.findViewById(R.id.tv_solution_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_cgm_solution_link, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val step = steps[position]
        holder.text.text = HtmlUtils.fromHtml(step.text.orEmpty())
        holder.image.visibility = if (step.imgUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!step.imgUrl.isNullOrEmpty()) BaseImageLoader.loadImage(context, step.imgUrl, holder.image)
    }

    override fun getItemCount() = steps.size
}
