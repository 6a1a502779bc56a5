/*
 * Wraps a horizontally scrolling carousel of DarkCardModel items in a single outer row. When the
 * row is created, the inner RecyclerView gets a horizontal linear layout and a DarkCardFeedAdapter
 * filled with the data list. It also gets a scroll listener that reports the first user drag to
 * analytics and a start-gravity snap helper. Both feedAdapter and the one-shot flag
 * swipeHintPending live on this adapter, so every holder it creates shares them.
 */
package app.testimonial

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import workoutmodel.WorkoutHistoryItem as DarkCardModel
import app.darkcard.ui.DarkCardFeedAdapter
import app.binding4.RecyclerListBinding
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.obvivio.base.utils.CrashReporter
import freetrial.analytics.FreeTrialV4Analytics

internal class StudioCardsAdapter(
        context: Context,
        private val data: MutableList<DarkCardModel>,
) : RecyclerView.Adapter<StudioCardsAdapter.StudioCardsViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Holds the most recently created inner adapter. Each call to onCreateViewHolder replaces it.
     */
    private var feedAdapter: DarkCardFeedAdapter? = null
    /**
     * Stays true until the first drag is reported. Because it lives on the adapter, the event
     * fires at most once per adapter instance, even if several holders are created.
     */
    private var swipeHintPending = true

    class StudioCardsViewHolder(val binding: RecyclerListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudioCardsViewHolder {
        val binding = RecyclerListBinding.inflate(inflater, parent, false)
        return StudioCardsViewHolder(binding).apply {
            val recyclerView: RecyclerView = binding.recyclerView
            recyclerView?.visibility = View.VISIBLE
            val context = recyclerView.context
            recyclerView.layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false,
            )
            val context1 = recyclerView.context
            // tracker callback does nothing here
            feedAdapter = DarkCardFeedAdapter(context1, true) {}
            recyclerView.adapter = feedAdapter
            // The data is pushed after the adapter is attached, so the inner list shows the cards
            // as soon as it lays out.
            feedAdapter?.updateData(data)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(rv, newState)
                    // Only SCROLL_STATE_DRAGGING counts, so a programmatic scroll, which settles
                    // without a drag, does not send the event.
                    if (swipeHintPending && RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                        FreeTrialV4Analytics.trackUserAction("studio_cards_swipe")
                        swipeHintPending = false
                    }
                }
            })
            // attachToRecyclerView throws if the list already has a fling listener. That failure
            // is logged instead of crashing, and the carousel then scrolls without snapping.
            try {
                GravitySnapHelper(Gravity.START).attachToRecyclerView(recyclerView)
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
    }

    override fun onBindViewHolder(holder: StudioCardsViewHolder, position: Int) = Unit

    override fun getItemCount(): Int {
        return 1
    }
}
