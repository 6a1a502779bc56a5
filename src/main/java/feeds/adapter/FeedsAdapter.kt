/*
 * Wraps the filter row into an adapter of at most one banner row, whose nested RecyclerView is
 * given the single FeedFilterAdapter created here. feedSources passes straight through to that
 * inner adapter, and totalPostCount together with the stored source id decides whether the banner
 * appears at all.
 */
package feeds.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.recycler2.FilterBannerViewHolder
import com.obvivio.basic.R
import com.obvivio.basic.feeds.models.FeedSource
import itemdecoration.SpacingItemDecoration
import belrevio.FeedsPreferenceStore

class FeedsAdapter(private val context: Context, private val feedsPreference: FeedsPreferenceStore,
                   private val listener: FeedFilterAdapter.OnFilterListener) : RecyclerView.Adapter<FilterBannerViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Created once and given to every banner holder, so the selected filter and the source list
     * survive when a holder is recreated.
     */
    private val feedsAdapter = FeedFilterAdapter(context, listener)
    var feedSources: List<FeedSource>
        get() = feedsAdapter.feedSources
        set(data) {
            feedsAdapter.feedSources = data
        }

    /**
     * Setting this refreshes the outer list, so getItemCount is evaluated again and the banner can
     * appear or disappear.
     */
    var totalPostCount: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Nothing to bind, because the inner adapter fills and refreshes its own rows.
     */
    override fun onBindViewHolder(holder: FilterBannerViewHolder, position: Int) {
        //No-op
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterBannerViewHolder {
        val holder = FilterBannerViewHolder.create(inflater, parent)
        holder.filterRecyclerView.addItemDecoration(SpacingItemDecoration(context.resources.getDimensionPixelSize(R.dimen.filterSpacing)))
        holder.filterRecyclerView.adapter = feedsAdapter
        return holder
    }

    override fun getItemCount(): Int {
        // Example: with totalPostCount 0 and a stored source id of -1, there are 0 rows. A
        // positive count, or a stored id of 0 or more, shows the single banner.
        return if (totalPostCount > 0 || feedsPreference.getSourceId() >= 0) 1 else 0
    }

}
