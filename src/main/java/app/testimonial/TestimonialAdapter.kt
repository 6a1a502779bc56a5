/*
 * Shows testimonials as rows. Each row loads the item's full image into an avatar view and sets
 * its display text as the title. onCreateViewHolder inflates a row binding and keeps it in the
 * holder. onBindViewHolder then looks up the item by position and writes only the image and text.
 * The item count is the size of the list passed in.
 */
package app.testimonial

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RoundedAvatarBinding6 as RoundedAvatarBinding
import app.coach.ui.Testimonial2 as Testimonial
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R

class TestimonialAdapter(private val context: Context, private val content: List<Testimonial>) :
    RecyclerView.Adapter<TestimonialAdapter.TestimonialViewHolder>() {
    private val inflater: LayoutInflater

    init {
        // Created once from the adapter's context and reused for every row.
        inflater = LayoutInflater.from(context)
    }

    class TestimonialViewHolder(val binding: RoundedAvatarBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: TestimonialViewHolder, position: Int) {
        val testimonial: Testimonial = content.get(position)
        val subBinding: RoundedAvatarBinding = holder.binding
        /**
         * Loaded on every bind because a recycled holder may still show the previous item's image.
         */
        ImageLoader.loadImage(context, testimonial.fullImage, subBinding.avatarImage, R.drawable.imagePlaceholder)
        subBinding.titleText.setText(testimonial.displayText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestimonialViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val subBinding: RoundedAvatarBinding = RoundedAvatarBinding.inflate(inflater, parent, false)
        return TestimonialViewHolder(subBinding)
    }

    override fun getItemCount(): Int {
        return content.size
    }
}
