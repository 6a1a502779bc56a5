/*
 * Shows each testimonial as a card sized to part of the screen width, with an image, a
 * name-and-age line, an HTML title and an optional subtitle. Tapping a card passes its testimonial
 * to onClick. Footer and name colours come from each testimonial, with planColor and a theme
 * colour used as fallbacks.
 */
package adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MaterialCardItemBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.testimonial.new_testimonial_ui.SwipeableTestimonial

internal class TestimonialAdapter(
    private val context: Context,
    private val testimonials: List<SwipeableTestimonial>,
    private val onClick: (SwipeableTestimonial)->Unit,
    private val planColor: Int
) : RecyclerView.Adapter<TestimonialAdapter.TestimonialViewHolder>() {

    private val displayMetrics = context.resources.displayMetrics

    inner class TestimonialViewHolder(private val binding: MaterialCardItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(testimonial: SwipeableTestimonial, planColor: Int) {
            binding.root.setOnClickListener {
                onClick(testimonial)
            }
            ImageLoader.loadImage(context, testimonial.imageUrl, binding.icon)
            // For a user aged 32 this ends in ", 32 yrs" after the name.
            binding.valueText.text = testimonial.userName + ", " + testimonial.userAge + " yrs"
            binding.titleText.text = HtmlUtils.fromHtml(testimonial.weightLossText)
            // The subtitle is hidden when its text is null or blank. Setting visibility in both
            // branches keeps a recycled card from showing an earlier subtitle.
            if (testimonial.text.isNullOrBlank()) {
                binding.subtitleText?.visibility = View.GONE
            } else {
                binding.subtitleText?.visibility = View.VISIBLE
                binding.subtitleText.text = HtmlUtils.fromHtml(testimonial.text!!)
            }
            // planColor is the fallback passed to getParsedColor for the footer, and
            // R.color.default_text plays the same role for the name text below.
            val footerColor = ViewUtils.getParsedColor(
                testimonial.bgColour,
                planColor
            )
            binding.footer.setBackgroundColor(footerColor)
            val valueColor = ViewUtils.getParsedColor(
                testimonial.textColour,
                ContextCompat.getColor(context, R.color.default_text)
            )
            binding.valueText.setTextColor(valueColor)
        }
    }



    override fun onBindViewHolder(holder: TestimonialViewHolder, position: Int) {
        holder.bind(testimonials[position], planColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestimonialViewHolder {
        val binding = MaterialCardItemBinding.inflate(LayoutInflater.from(context), parent, false)
        // Each card is 80% of the screen width, for example 864 px on a screen 1080 px wide.
        // Inflating with the parent and attachToRoot false gives the root layout params, so the
        // width can be set on them directly.
        val width = (displayMetrics.widthPixels * 0.8).toInt()
        binding.root.layoutParams.width = width
        return TestimonialViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return testimonials.size
    }
}
