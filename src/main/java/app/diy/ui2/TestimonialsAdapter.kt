/*
 * Binds SwipeableTestimonial cards into a RecyclerView, one card per testimonial and no header.
 * Each card is sized from the screen width and filled with the user's photo, name and age,
 * HTML-rendered texts, and colors. Those colors are parsed from the testimonial, with the shared
 * planColor and a default text color as the other inputs. Tapping a card hands its testimonial to
 * the onClick callback.
 */
package app.diy.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.testimonial.new_testimonial_ui.SwipeableTestimonial
import databinding.CardItemBinding
import com.obvivio.basic.R

internal class TestimonialsAdapter(
    private val context: Context,
    private val testimonials: List<SwipeableTestimonial>,
    private val onClick: (testimonial: SwipeableTestimonial) -> Unit,
    private val planColor: Int
) : RecyclerView.Adapter<TestimonialsAdapter.TestimonialViewHolder>() {

    private val displayMetrics = context.resources.displayMetrics

    override fun getItemCount(): Int = testimonials.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestimonialViewHolder {
        val itemBinding = CardItemBinding.inflate(LayoutInflater.from(context), parent, false)
        // Cards take 80% of the screen width, so a 1080-pixel-wide screen gives 864-pixel cards.
        itemBinding.root.layoutParams.width = (displayMetrics.widthPixels * 0.8).toInt()
        return TestimonialViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: TestimonialViewHolder, position: Int) {
        holder.bind(testimonials[position], planColor)
    }

    inner class TestimonialViewHolder(
        private val binding: CardItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(testimonial: SwipeableTestimonial, planColor: Int) {
            binding.root.setOnClickListener { v -> onItemClick(this@TestimonialsAdapter, testimonial, v) }
            ImageLoader.loadImage(context, testimonial.userImageUrl, binding.imageIcon)
            // A user aged 32 reads as the name followed by ", 32 yrs".
            binding.textValue.text = "${testimonial.userName}, ${testimonial.userAge} yrs"
            binding.textTitle.text = HtmlUtils.fromHtml(testimonial.weightLossText)
            // The subtitle shows only for non-blank text. Null or blank text sets it to GONE, so a
            // recycled card never keeps an earlier subtitle.
            testimonial.text?.takeIf { it.isNotBlank() }?.run {
                binding.textSubtitle?.visibility = View.VISIBLE
                binding.textSubtitle.text = HtmlUtils.fromHtml(this)
            } ?: kotlin.run {
                binding.textSubtitle?.visibility = View.GONE
            }
            // The footer color is parsed from bgColor with planColor as the second argument. Title
            // and value share one text color, built the same way from textColour and the default
            // text color.
            val footerColor = ViewUtils.getParsedColor(testimonial.bgColor, planColor)
            binding.viewFooter.setBackgroundColor(footerColor)
            val textColor = ViewUtils.getParsedColor(testimonial.textColour, ContextCompat.getColor(context, R.color.default_text))
            binding.textValue.setTextColor(textColor)
            binding.textTitle.setTextColor(textColor)
        }
    }

    /**
     * The clicked view and adapter are not used; only the testimonial is forwarded.
     */
    private fun onItemClick(adapter: TestimonialsAdapter, testimonial: SwipeableTestimonial, v: View) {
        adapter.onClick.invoke(testimonial)
    }
}
