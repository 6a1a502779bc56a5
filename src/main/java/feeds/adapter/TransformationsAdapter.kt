/*
 * Shows at most one row, holding a horizontal list that joins two cursor-backed
 * FeedsCursorAdapters through a ConcatAdapter, with the second cursor's items placed first.
 * Callers assign firstCursor and secondCursor. Each setter swaps the cursor into its own inner
 * adapter and refreshes both the nested list and the outer row count, and the row exists only
 * while the two cursors together hold at least one item. The nested list snaps to its start edge,
 * and its first snap sends a tracking event. The "view all" text opens FeedSourceActivity.
 */
package feeds.adapter

import android.content.Context
import android.database.Cursor
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TransformationListBinding
import app.feed.adapter.FeedItemClickListeners
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.R
import com.obvivio.basic.feeds.activity.FeedSourceActivity
import itemdecoration.SpacingItemDecoration
import feeds.FeedEventListener
import androidx.recyclerview.widget.ConcatAdapter
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

class TransformationsAdapter(private val context: Context) : RecyclerView.Adapter<TransformationsAdapter.TransformationsViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Backs firstCursor and starts without a cursor.
     */
    private val firstAdapter = FeedsCursorAdapter(context, null)
    /**
     * Backs secondCursor, and its setter also calls setUserOwnStory(true) on it.
     */
    private val secondAdapter = FeedsCursorAdapter(context, null)
    private val concatAdapter = ConcatAdapter()
    private val viewAllClickListener = View.OnClickListener { v -> onViewAllClick(context, v) }
    private val snapListener = GravitySnapHelper.SnapListener { pos -> onTransformationsScrolled(pos) }
    /**
     * Lets onTransformationsScrolled send its event at most once for the life of this adapter.
     */
    private var hasScrolled = false

    class TransformationsViewHolder private constructor(binding: TransformationListBinding) : RecyclerView.ViewHolder(binding.root) {
        val recyclerView: RecyclerView = binding.rvTransformList
        val viewAllView: TextView = binding.viewAllTransformation

        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup?): TransformationsViewHolder {
                val binding = TransformationListBinding.inflate(inflater, parent, false)
                return TransformationsViewHolder(binding)
            }
        }
    }

    private fun onViewAllClick(context: Context, v: View) {
        // 17 is the feed source shown by the "view all" screen
        FeedSourceActivity.startBySourceId(context, 17)
        CleverTapUtils.sendEventWithExtra("discover_actions",
                "user_actions",
                "view_all_transformation_home_screen")
    }

    /**
     * Called on each snap, but once hasScrolled is true it returns at once, so only the first snap
     * is tracked.
     */
    private fun onTransformationsScrolled(pos: Int) {
        if (hasScrolled) return
        hasScrolled = true
        CleverTapUtils.sendEventWithExtra("discover_actions",
                "scroll_transformations",
                "scroll")
    }

    /**
     * Nothing to bind, because the inner adapters get their data through the cursor setters.
     */
    override fun onBindViewHolder(holder: TransformationsViewHolder, position: Int) {
        //No-op
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransformationsViewHolder {
        val holder = TransformationsViewHolder.create(inflater, parent)
        holder.recyclerView.addItemDecoration(SpacingItemDecoration(context.resources.getDimensionPixelSize(R.dimen.itemSpacing)))
        // Adding secondAdapter before firstAdapter puts the secondCursor items ahead of the
        // firstCursor items in the nested list.
        concatAdapter.addAdapter(secondAdapter)
        concatAdapter.addAdapter(firstAdapter)
        holder.recyclerView.adapter = concatAdapter
        holder.viewAllView.setOnClickListener(viewAllClickListener)
        // Makes each scroll settle with an item's start edge at the list's start, and reports the
        // snapped position to snapListener.
        GravitySnapHelper(Gravity.START, snapListener).attachToRecyclerView(holder.recyclerView)
        return holder
    }

    /**
     * Both inner adapters get the same pair of listeners, so items from either cursor report to
     * the same handlers.
     */
    fun setListener(adapterListener: FeedEventListener, feedsListenerHelper: FeedItemClickListeners) {
        firstAdapter.setListeners(adapterListener, feedsListenerHelper)
        secondAdapter.setListeners(adapterListener, feedsListenerHelper)
    }

    var firstCursor: Cursor? = null
        set(cursorAdapter) {
            field = cursorAdapter
            // Hands the new cursor, or null, to firstAdapter, and then refreshes the nested list.
            firstAdapter.changeCursor(cursorAdapter)
            concatAdapter.notifyDataSetChanged()
            // The outer refresh makes getItemCount run again, so the row appears or disappears as
            // the total count changes.
            notifyDataSetChanged()
        }

    var secondCursor: Cursor? = null
        set(cursorAdapter) {
            field = cursorAdapter
            secondAdapter.changeCursor(cursorAdapter)
            // Called on every assignment, including null.
            secondAdapter.setUserOwnStory(true)
            concatAdapter.notifyDataSetChanged()
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // A null cursor counts as 0. For example, 0 items in the first cursor and 3 in the second
        // give 1 row, while two empty or null cursors give 0 rows.
        return if ((firstCursor?.count ?: 0) + (secondCursor?.count ?: 0) > 0) 1 else 0
    }
}
