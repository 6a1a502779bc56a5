package explaineradapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.plan.model.OnboardingExplain
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R

/** A row of the explainer list: an optional image and a text, from the layout item_explainer_row. */
class ExplainerRowHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.iv_explainer_row)
    val text: TextView = view.findViewById(R.id.tv_explainer_row)

    fun bind(context: Context, imageUrl: String?, html: String?) {
        text.text = HtmlUtils.fromHtml(html.orEmpty())
        image.visibility = if (imageUrl.isNullOrBlank()) View.GONE else View.VISIBLE
        if (!imageUrl.isNullOrBlank()) BaseImageLoader.loadImage(context, imageUrl, image)
    }
}

/** The rows of one section of the explainer; each section's adapter gives its rows' image and text. */
abstract class ExplainerSectionAdapter<T>(private val context: Context) : RecyclerView.Adapter<ExplainerRowHolder>() {
    protected var rows: List<T> = emptyList()

    abstract fun imageOf(row: T): String?

    abstract fun textOf(row: T): String?

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExplainerRowHolder =
        ExplainerRowHolder(LayoutInflater.from(context).inflate(R.layout.item_explainer_row, parent, false))

    override fun onBindViewHolder(holder: ExplainerRowHolder, position: Int) =
        holder.bind(context, imageOf(rows[position]), textOf(rows[position]))

    override fun getItemCount(): Int = rows.size
}

/** The explainer's header: its image, title and subtitle. */
class HeaderAdapter(context: Context) : ExplainerSectionAdapter<OnboardingExplain.Header>(context) {
    fun setData(header: OnboardingExplain.Header?) {
        rows = listOfNotNull(header)
    }

    override fun imageOf(row: OnboardingExplain.Header) = row.imageUrl

    override fun textOf(row: OnboardingExplain.Header) =
        listOfNotNull(row.title?.let { "<b>$it</b>" }, row.subtitle).joinToString("<br/>")
}

/** The chips under the header, one a row. */
class ChipAdapter(context: Context) : ExplainerSectionAdapter<String>(context) {
    fun setData(chips: List<String>?) {
        rows = chips.orEmpty()
    }

    override fun imageOf(row: String): String? = null

    override fun textOf(row: String) = row
}

/** The plan's benefits, each with its icon. */
class BenefitsAdapter(context: Context) : ExplainerSectionAdapter<OnboardingExplain.Benefit>(context) {
    fun setData(benefits: List<OnboardingExplain.Benefit>?) {
        rows = benefits.orEmpty()
    }

    override fun imageOf(row: OnboardingExplain.Benefit) = row.iconUrl

    override fun textOf(row: OnboardingExplain.Benefit) = row.text
}

/** The footer note under the benefits. */
class FooterAdapter(context: Context) : ExplainerSectionAdapter<String>(context) {
    fun setData(footer: String?) {
        rows = listOfNotNull(footer)
    }

    override fun imageOf(row: String): String? = null

    override fun textOf(row: String) = row
}
