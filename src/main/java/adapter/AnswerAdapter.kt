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
import com.obvivio.basic.cgm_application_experience.data.model.AnswerConfigData

/** The answers to one CGM tutorial step's question: each answer's image and text. */
class AnswerAdapter(
    private val context: Context,
    private val answers: List<AnswerConfigData>
) : RecyclerView.Adapter<AnswerAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_solution_image)
        val text: TextView = view.findViewById(R.id.tv_solution_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_cgm_solution_link, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val answer = answers[position]
        holder.text.text = HtmlUtils.fromHtml(answer.text.orEmpty())
        holder.image.visibility = if (answer.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!answer.imageUrl.isNullOrEmpty()) BaseImageLoader.loadImage(context, answer.imageUrl, holder.image)
    }

    override fun getItemCount() = answers.size
}
