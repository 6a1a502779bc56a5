package app.onboarding.coaches

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding4.CarouselBinding
import com.obvivio.base.utils.CrashReporter
import com.obvivio.onboarding_growth_flow.Expert

/**
 * RecyclerView.Adapter that hosts a horizontally scrolling carousel of coaches. It owns an inner
 * [ExpertAdapter] and exposes a public method for injecting the list of coaches.
 *
 * @param context Android [Context] backing the adapter.
 * @param ralreRiaListener Callback notified when a coach tile is tapped.
 */
class CoachCarouselAdapter(
    private val context: Context,
    private val ralreRiaListener: ExpertAdapter.OnCoachSelectedListener
) : RecyclerView.Adapter<CoachCarouselAdapter.CarouselViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * A single inner adapter serves every carousel view. Experts set before any view exists are
     * kept and shown once the view is created.
     */
    private val innerAdapter: ExpertAdapter by lazy {
        ExpertAdapter(context, ralreRiaListener)
    }
    /**
     * This holds the most recently created carousel. It stays null until onCreateViewHolder runs,
     * so scrollToStart does nothing before then.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * There is always exactly one row, which hosts the whole carousel.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val binding = CarouselBinding.inflate(inflater, parent, false)
        return CarouselViewHolder(binding).also { holder ->
            val recyclerView = holder.binding.rvCoachCarousel
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = innerAdapter
            this.recyclerView = recyclerView
        }
    }

    /**
     * There is nothing to bind. The inner adapter is attached when the view is created and updates
     * itself through setExperts.
     */
    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) = Unit

    /**
     * Updates the carousel with a fresh list of experts.
     *
     * @param experts Coaches to render horizontally.
     */
    fun setExperts(experts: List<Expert>) {
        innerAdapter.setExperts(experts)
    }

    /** Scrolls the carousel back to the first coach tile. */
    fun scrollToStart() {
        try {
            // Any exception from scrolling is logged and not rethrown.
            recyclerView?.smoothScrollToPosition(0)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * ViewHolder wrapping the carousel container. It keeps a typed reference to the inflated
     * [CarouselBinding] so bindings remain accessible in one place.
     *
     * @param binding View binder for the carousel layout.
     */
    class CarouselViewHolder(val binding: CarouselBinding) : RecyclerView.ViewHolder(binding.root)
}
