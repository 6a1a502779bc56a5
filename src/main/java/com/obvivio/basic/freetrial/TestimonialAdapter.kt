/*
 * Binds a list of testimonials into RecyclerView cards and opens the linked story when a card is
 * tapped. Binding stores each card's TestimonialDisplayProperties in the content view's tag and
 * sets the adapter as its click listener. onClick reads that tag back, checks the network, derives
 * a story id from the blog link, logs an event and then starts the story screen.
 */
package com.obvivio.basic.freetrial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.GuidelineCardBinding2
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.health_read.HealthReadFullStoryActivity
import com.obvivio.basic.health_read.HealthReadUtils

internal class TestimonialAdapter(
    private val context: Context,
    private val testimonials: List<Testimonial>
) : RecyclerView.Adapter<TestimonialViewHolder>(), View.OnClickListener {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: TestimonialViewHolder, position: Int) {
        // Items without display properties get a cleared row, so a recycled view does not show the
        // previous item's content.
        val displayProperties = testimonials[position].displayProperties
        val binding = holder.binding
        if (displayProperties == null) {
            binding.image.setImageResource(R.drawable.profilePlaceholder)
            // The click listener from an earlier bind may still be attached, but onClick returns
            // early when the tag is null.
            binding.content.tag = null
            binding.label.text = null
            binding.caption.text = null
            binding.value.text = null
            return
        }

        ImageLoader2.loadImage(context, displayProperties.profileUrl, binding.image, R.drawable.profilePlaceholder)
        binding.content.tag = displayProperties
        // A single listener, the adapter, serves every row, so the tag alone tells which item was
        // tapped.
        binding.content.setOnClickListener(this)
        binding.label.text = displayProperties.displayName
        binding.caption.text = displayProperties.weightLossStatus
        // The header is put into a format string resource and then parsed as HTML, so any markup
        // is shown as styled text.
        val header = context.getString(R.string.testimonialHeaderFormat, displayProperties.header)
        binding.value.text = HtmlUtils.fromHtml(header)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestimonialViewHolder {
        val binding = GuidelineCardBinding2.inflate(inflater,parent, false)
        return TestimonialViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return testimonials.size
    }

    override fun onClick(v: View?) {
        // When this returns true, the click stops before any tag lookup, event or navigation.
        if (ApiErrorUtils.showNoNetworkToast()) {
            return
        }

        val displayProperties = v?.tag as? TestimonialDisplayProperties

        if (displayProperties == null) return

        // If no story id can be taken from the blog link, the click ends silently and no analytics
        // event is sent.
        val storyId = HealthReadUtils.getStoryId(displayProperties.blogLink) ?: return

        CleverTapUtils2.sendEventWithExtra(
            "view_plans_v2",
            "user_actions",
            "testimonial_click"
        )

        context.startActivity(HealthReadFullStoryActivity.createIntent(context, storyId, true, true))
    }

}
