/*
 * Shows each plan testimonial as an image with a caption, one row per item in content. Each holder
 * gets the shared click listener once, when it is created, so tapping any row reports the same
 * testimonials click whatever item it shows. bind then loads the image and sets the caption.
 */
package app.plandetail.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.ImageCaptionBinding
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.ixvatia.plan_detail.data.model.PlanTestimonial
import plan.details.PlanDetailsAnalytics

class TestimonialsAdapter(
    private val context: Context,
    private val isPitchedPlan: Boolean,
    private val isPitchedPlanTab: Boolean,
    private val content: List<PlanTestimonial>
) : RecyclerView.Adapter<TestimonialsAdapter.TestimonialViewHolder>() {

    /**
     * Built from the constructor context, which bind also uses for image loading instead of each
     * row view's own context.
     */
    private val inflater = LayoutInflater.from(context)

    private val itemClickListener: View.OnClickListener = View.OnClickListener {
        PlanDetailsAnalytics.trackClick(isPitchedPlan, isPitchedPlanTab, "testimonials")
    }

    override fun onBindViewHolder(holder: TestimonialViewHolder, position: Int) {
        // The position indexes content directly, because the item count equals content size and
        // there are no extra rows.
        holder.bind(content[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestimonialViewHolder {
        val binding = ImageCaptionBinding.inflate(inflater, parent, false)
        return TestimonialViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return content.size
    }

    inner class TestimonialViewHolder(private val binding: ImageCaptionBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Set in init rather than bind, so the listener is attached once and survives
            // recycling.
            binding.root.setOnClickListener(itemClickListener)
        }

        fun bind(transformationData: PlanTestimonial) {
            ImageLoader2.loadImage(context, transformationData.image, binding.photo)
            binding.caption.text = transformationData.description
        }
    }
}
