package featuresections

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diy.ui2.TestimonialsAdapter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.testimonial.new_testimonial_ui.SwipeableTestimonial

/**
 * One row of the DIY plan detail list: the testimonials' header text above a horizontal list of
 * the plan's testimonial cards, drawn in the plan's colour. A blank title hides the header.
 */
class PlanInfoSection(
    private val context: Context,
    private val title: String?,
    private val testimonials: List<SwipeableTestimonial>,
    private val planColor: Int,
) : RecyclerView.Adapter<PlanInfoSection.SectionViewHolder>() {

    override fun getItemCount(): Int = if (testimonials.isEmpty()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val padding = dp(16)
        val titleView = TextView(context).apply {
            setPadding(padding, padding, padding, dp(8))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            setTextColor(ContextCompat.getColor(context, R.color.default_text))
        }
        val listView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            clipToPadding = false
            setPadding(padding, 0, padding, padding)
            // The cards open nothing of their own on this page.
            adapter = TestimonialsAdapter(context, testimonials, {}, planColor)
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            addView(titleView)
            addView(listView)
        }
        return SectionViewHolder(root, titleView)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        holder.bind(title)
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

    class SectionViewHolder(root: LinearLayout, private val titleView: TextView) : RecyclerView.ViewHolder(root) {
        fun bind(title: String?) {
            if (title.isNullOrBlank()) {
                titleView.visibility = android.view.View.GONE
            } else {
                titleView.visibility = android.view.View.VISIBLE
                titleView.text = HtmlUtils.fromHtml(title)
            }
        }
    }
}
