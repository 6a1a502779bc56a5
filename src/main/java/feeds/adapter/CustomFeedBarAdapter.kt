/*
 * Shows a cursor of feed posts as one row that snaps to the start. The outer adapter has at most
 * one item, and that item's nested RecyclerView shows a FeedPostCursorAdapter created once in
 * init. Callers push data through swapCursor. Each snap is reported to trackScroll.
 */
package feeds.adapter

import android.content.Context
import android.database.Cursor
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

class CustomFeedBarAdapter(private val context: Context) :
    RecyclerView.Adapter<CuratedListViewHolder>() {
    private val inflater: LayoutInflater
    private val postsAdapter: FeedPostCursorAdapter
    private val onScrollListener: GravitySnapHelper.SnapListener =
        GravitySnapHelper.SnapListener { i: Int -> this.trackScroll(this, i) }

    /**
     * Set by the first snap and never reset, so the event is sent at most once per adapter
     * instance.
     */
    private var scrollTracked = false


    init {
        this.inflater = LayoutInflater.from(context)
        this.postsAdapter = FeedPostCursorAdapter(this.context, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CuratedListViewHolder {
        val viewHolder: CuratedListViewHolder = CuratedListViewHolder.Companion.create(
            this.inflater, parent
        )
        // Every created holder shares the same inner adapter, so no per-position binding is needed
        // and onBindViewHolder stays empty.
        viewHolder.recyclerView.setAdapter(this.postsAdapter)
        val snapHelper: GravitySnapHelper = GravitySnapHelper(
            Gravity.START, this.onScrollListener
        )
        snapHelper.attachToRecyclerView(viewHolder.recyclerView)
        return viewHolder
    }

    override fun onBindViewHolder(holder: CuratedListViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        // The row exists only while the inner adapter has posts: a null or empty cursor gives 0,
        // otherwise 1.
        return if (this.postsAdapter.itemCount > 0) 1 else 0
    }

    fun swapCursor(cursor: Cursor?) {
        this.postsAdapter.changeCursor(cursor)
        // Needed so that getItemCount is checked again; for example, going from an empty cursor to
        // one with posts adds the row.
        notifyDataSetChanged()
    }

    // Sends the scroll event only once
    private fun trackScroll(adapter: CustomFeedBarAdapter, i: Int) {
        if (adapter.scrollTracked) {
            return
        }
        adapter.scrollTracked = true
        CleverTapUtils.sendEventWithExtra(
            "discover_actions",
            "scroll_curated_for_you",
            "scroll"
        )
    }
}
