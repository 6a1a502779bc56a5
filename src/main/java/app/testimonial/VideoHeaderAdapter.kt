/*
 * Supplies a single header row with an optional top image. Below it comes either a clickable video
 * cover or a horizontally scrolling testimonial list. All content comes from constructor arguments
 * and is set up once in onCreateViewHolder, which is why onBindViewHolder is empty. When a video
 * is available it wins over testimonials. Clicks on the cover go to the optional
 * VideoClickListener, and a drag on the list is reported to analytics through a flag kept on the
 * adapter.
 */
package app.testimonial

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageListBinding
import app.coach.ui.Testimonial2 as Testimonial
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import freetrial.analytics.FreeTrialV4Analytics

class VideoHeaderAdapter(
    private val context: Context,
    private val topImageUrl: String?,
    private val content: List<Testimonial>?,
    private val videoThumbUrl: String?,
    private val isVideoAvailable: Boolean,
    private val videoListener: VideoClickListener?
) : RecyclerView.Adapter<VideoHeaderAdapter.HeaderViewHolder>() {
    private val inflater: LayoutInflater
    // Only the first drag on the testimonial list is tracked
    private var shouldTrackSwipe: Boolean = true

    init {
        inflater = LayoutInflater.from(context)
    }

    class HeaderViewHolder(val binding: ImageListBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface VideoClickListener {
        fun onVideoClick()
    }

    /**
     * Nothing here depends on position, because the only item was fully set up when its holder was
     * created.
     */
    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val subBinding: ImageListBinding = ImageListBinding.inflate(inflater, parent, false)
        val holder = HeaderViewHolder(subBinding)
        val headerBinding: ImageListBinding = holder.binding
        // Both null and an empty string count as no image. GONE removes the view from layout, so
        // it takes no space.
        if (!topImageUrl.isNullOrEmpty()) {
            headerBinding.headerImage.setVisibility(View.VISIBLE)
            ImageLoader.loadImage(context, topImageUrl, headerBinding.headerImage, R.drawable.imagePlaceholder)
        } else {
            headerBinding.headerImage.setVisibility(View.GONE)
        }
        // When isVideoAvailable is true, the testimonial list stays hidden even if content is
        // non-empty. When there is neither a video nor content, neither branch runs, so both views
        // keep the visibility set in the layout.
        if (isVideoAvailable) {
            headerBinding.listView.setVisibility(View.GONE)
            headerBinding.contentContainer.setVisibility(View.VISIBLE)
            ImageLoader.loadImage(
                context,
                videoThumbUrl,
                headerBinding.coverImage,
                R.drawable.imagePlaceholder
            )
            // Forwards to onVideoClicked, which does nothing when no listener was supplied.
            headerBinding.contentContainer.setOnClickListener(View.OnClickListener { v: View? ->
                onVideoClicked(
                    v
                )
            })
        } else if (!content.isNullOrEmpty()) {
            headerBinding.contentContainer.setVisibility(View.GONE)
            headerBinding.listView.setVisibility(View.VISIBLE)
            val recyclerView: RecyclerView = headerBinding.listView
            recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false))
            // content is smart-cast to non-null here because isNullOrEmpty returned false.
            recyclerView.setAdapter(TestimonialAdapter(recyclerView.getContext(), content))
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // DRAGGING starts only with a user's touch drag. A fling continuing after
                    // release or a programmatic scroll moves through SETTLING instead, so those
                    // never send the event.
                    if (shouldTrackSwipe && newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                        FreeTrialV4Analytics.trackUserAction("testimonial_swipe")
                        shouldTrackSwipe = false
                    }
                }
            })
            // Any exception from attaching the snap helper is reported and swallowed, and the
            // header holder is still returned.
            try {
                // Snaps the list items to the start edge
                com.github.rubensousa.gravitysnaphelper.GravitySnapHelper(Gravity.START).attachToRecyclerView(recyclerView)
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        // Always exactly one item, the header itself, whatever the content list holds.
        return 1
    }

    private fun onVideoClicked(view: View?) {
        if (videoListener != null) {
            videoListener.onVideoClick()
        }
    }
}
