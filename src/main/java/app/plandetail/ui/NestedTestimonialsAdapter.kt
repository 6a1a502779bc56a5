/*
 * Hosts the testimonials list inside one row. The row's holder builds a nested RecyclerView with a
 * TestimonialsAdapter, a start-gravity snap helper and a scroll listener, then posts a task that
 * reports a "view" event. The two pending flags belong to the outer adapter, so every holder it
 * creates shares them. Once an event fires, its flag is cleared and this adapter does not send
 * that event again.
 */
package app.plandetail.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.ContentBinding
import com.obvivio.base.utils.CrashReporter
import com.ixvatia.plan_detail.data.model.PlanTestimonial
import plan.details.PlanDetailsAnalytics
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

class NestedTestimonialsAdapter(
    private val isPitchedPlan: Boolean,
    private val isPitchedPlanTab: Boolean,
    private val content: List<PlanTestimonial>,
) : RecyclerView.Adapter<NestedTestimonialsAdapter.ContentViewHolder>() {

    // Each analytics event is sent at most once per adapter
    private var viewTrackPending = true
    private var swipeTrackPending = true

    override fun getItemCount(): Int {
        // One row; the testimonials themselves are items of the nested list.
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val binding = ContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
    }

    inner class ContentViewHolder(binding: ContentBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.recyclerView.apply {
                adapter = TestimonialsAdapter(context, isPitchedPlan, isPitchedPlanTab, content)
                addOnScrollListener(TestimonialsScrollListener())
                try {
                    // If attaching the snap helper throws, the exception is logged and the view
                    // task below is never posted, because both calls sit in the same try block.
                    GravitySnapHelper(Gravity.START).attachToRecyclerView(this)
                    // Posted to the view's message queue, so the view event runs after the current
                    // work finishes rather than during holder construction.
                    post(ViewTrackTask())
                } catch (throwable: Throwable) {
                    CrashReporter.logException(throwable)
                }
            }
        }

        inner class TestimonialsScrollListener : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the first drag sends a swipe event; later drags and other scroll states
                // send nothing.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && swipeTrackPending) {
                    PlanDetailsAnalytics.trackTestimonialAction(isPitchedPlan, isPitchedPlanTab, "swipe")
                    swipeTrackPending = false
                }
            }
        }

        inner class ViewTrackTask : Runnable {
            override fun run() {
                // An exception from the analytics call is swallowed before the flag is cleared.
                // The flag then stays set, so a task posted by a later holder would try again.
                try {
                    if (viewTrackPending) {
                        PlanDetailsAnalytics.trackTestimonialAction(isPitchedPlan, isPitchedPlanTab, "view")
                        viewTrackPending = false
                    }
                } catch (ignore: Exception) {
                }
            }
        }
    }
}
