/*
 * RecyclerView adapter showing a list of image URLs, one per item, where the item layout's root
 * view is itself the image target, loaded with a default placeholder.
 */
package app.onboarding.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.ImageOnlyBinding
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import di.module.ImagePlaceholders

class TestimonialAdapter (val context: Context,private val testimonials: List<String>) : RecyclerView.Adapter<TestimonialAdapter.TestimonialViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestimonialViewHolder {
        // Not attached to the parent, as RecyclerView attaches item views itself.
        val binding = ImageOnlyBinding.inflate(

            LayoutInflater.from(context),

            parent,

            false

        )
        return TestimonialViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TestimonialViewHolder, position: Int) {
        holder.bind(testimonials[position])
    }

    /**
     * The count follows the list given at construction.
     */
    override fun getItemCount(): Int = testimonials.size

    inner class TestimonialViewHolder(
        private val binding: ImageOnlyBinding
    ) : RecyclerView.ViewHolder(binding.root){
        fun bind(imageUrl: String){
            // Uses the adapter's context, and the binding root serves as the image view.
            ImageLoader.loadImage(
                context,
                imageUrl,
                binding.root,
                ImagePlaceholders.defaultPlaceholder
            )
        }
    }
}
