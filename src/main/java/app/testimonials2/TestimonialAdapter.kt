/*
 * Backs a RecyclerView with a mixed list: Testimonial elements become image-and-text rows, and
 * every other element is treated as a String header. getItemViewType picks the type from each
 * element's runtime class, and onCreateViewHolder inflates the matching binding. onBindViewHolder
 * then casts the element by holder type. Each testimonial row stores its blog link in the row
 * view's tag. A shared click listener reads that tag back. It shows a toast when the tag is
 * missing; otherwise it sends an analytics event and opens the link.
 */
package app.testimonials2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.freetrial.Testimonial
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.common_ui.CommonTypes
import app.binding3.ImageTextItemBinding3 as ImageTextItemBinding
import databinding.LinearTextBinding

class TestimonialAdapter(
    val context: Context,
    testimonialList: List<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One listener instance serves every row, so it finds the link to open only through the tag
     * that bind set on the clicked view.
     */
    private val onItemClickListener = View.OnClickListener {
        onStoryClicked("testimonials", "user_actions", "story_click", it)
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val testimonials: List<Any> = testimonialList
    /**
     * Read once, in pixels, and reused for every row's image.
     */
    private val imageCornerRadius: Int = context.resources.getDimensionPixelSize(
        R.dimen.imageCornerRadius
    )

    private fun onStoryClicked(
        teaEventName: String,
        eventName: String,
        actionType: String,
        view: View
    ) {
        // The safe cast yields null both for a missing tag and for a non-String tag, and both
        // cases take the missing-link path.
        val link = view.tag as? String
        if (link == null) {
            ToastUtils.showMessage(R.string.missingLinkMessage)
            return
        }

        CleverTapUtils.sendEventWithExtra(
            teaEventName,
            eventName,
            actionType
        )

        UrlUtils.openStackedActivitiesOrWebView(
            context,
            link,
            null
        )
    }

    override fun getItemViewType(position: Int): Int {
        // Every element that is not a Testimonial is reported as HEADER, not only Strings, and
        // onBindViewHolder later casts it to String.
        return if (testimonials[position] is Testimonial)
            CommonTypes.ITEM.ordinal
        else
            CommonTypes.HEADER.ordinal
    }

    override fun getItemCount() = testimonials.size

    /**
     * The holder's class, not the element, decides which cast is applied to the element at
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when (holder) {
            is TestimonialViewHolder -> {
                (testimonials[position] as Testimonial).let {
                    holder.bind(it)
                }
            }
            is HeaderViewHolder -> {
                (testimonials[position] as String).let {
                    holder.bind(it)
                }
            }
            else -> Unit
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than ITEM inflates a header row, so only two kinds of holder are
        // ever created.
        return if (viewType == CommonTypes.ITEM.ordinal)
            TestimonialViewHolder(ImageTextItemBinding.inflate(inflater, parent, false))
        else
            HeaderViewHolder(LinearTextBinding.inflate(inflater, parent, false))
    }

    inner class TestimonialViewHolder(private val binding: ImageTextItemBinding)
        : RecyclerView.ViewHolder(binding.root) {
            fun bind(testimonial: Testimonial) {
                with(binding) {
                    titleText.text = testimonial.displayProperties?.header ?: ""
                    subtitleText.text =
                        testimonial.displayProperties?.subHeader ?: ""
                    // The tag is rewritten on every bind, even with null, so a recycled row cannot
                    // keep the link of the testimonial it showed before.
                    itemView.tag =
                        testimonial.displayProperties?.blogLink

                    // The profile URL may be null; the placeholder drawable and the precomputed
                    // corner radius are handed to the loader along with it.
                    ImageLoader.loadRoundedCornerImage(
                        context,
                        testimonial.displayProperties?.profileUrl,
                        image,
                        R.drawable.profilePlaceholder,
                        imageCornerRadius
                    )
                }

                itemView.setOnClickListener(onItemClickListener)
            }
        }

    inner class HeaderViewHolder(private val binding: LinearTextBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(header: String) {
            binding.titleText.text = header
        }
    }
}
