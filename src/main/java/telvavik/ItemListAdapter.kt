/*
 * Shows a whole list of menu entries as one RecyclerView row. Assigning items triggers a full
 * refresh. The single view holder then clears its container and asks an asynchronous inflater for
 * each entry view, plus a separator between neighbours. Clicks on entry views go to one shared
 * handler, which reads the entry back from the view's tag and opens its deeplink. If there is no
 * entry, it shows a short error toast instead. A per-holder generation counter drops inflation
 * results that belong to an earlier bind.
 */
package telvavik

import android.annotation.SuppressLint
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageLabelBinding2
import app.binding3.LinearContainerBinding
import app.glucose.data.MoreItem
import cgmcore.CgmOffsetTracker
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.utils.UrlUtils

@StabilityInferred(parameters = 0)
class ItemListAdapter : RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>() {

    /**
     * Setting a new list, including null, rebinds everything. Each bind reads this property
     * directly, so changes made inside the same list object are not shown until the list is
     * assigned again.
     */
    var items: List<MoreItem>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // All entries share one row, so the count is 1 for any non-empty list and 0 for null or
        // empty; for example, five entries still give one row.
        return if (items.isNullOrEmpty()) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LinearContainerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * The view holder refills its item views from the current items on every bind.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * One listener is shared by every entry view; the entry it acts on comes from the clicked
     * view's tag, which addItemView sets.
     */
    private val clickListener = View.OnClickListener {
        onItemClick(it)
    }

    private fun onItemClick(view: View) {
        // A view without a MoreItem tag shows an error toast and returns early, so no deeplink is
        // opened for it.
        val item = view.tag as? MoreItem
        if (item == null) {
            val context = view.context
            try {
                Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                // Logs only when the toast is requested from a thread other than the main one; the
                // toast is still attempted either way.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            return
        }
        // Entries with this identifier are also reported to CgmOffsetTracker before navigation
        // starts.
        if (item.identifier == "cgm_offset") {
            CgmOffsetTracker.trackOffset()
        }
        UrlUtils.openStackedActivities(view.context, item.deeplink, null)
    }

    inner class ItemViewHolder(private val viewBinding: LinearContainerBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        private val context = viewBinding.root.context
        /**
         * Item and separator views are inflated off the main thread and added from the callback,
         * so they appear after bind returns.
         */
        private val inflater = AsyncLayoutInflater(context)

        /**
         * Incremented by each bind; inflation callbacks compare it with the value captured when
         * their request was made.
         */
        private var bindGeneration = 0

        private fun inflateSeparator(rootLayout: LinearLayout) {
            // Captured before inflating, so a separator requested by an earlier bind is not added
            // after the container has been cleared.
            val generation = bindGeneration
            inflater.inflate(R.layout.separatorLayout, rootLayout) { view, _, parent ->
                if (generation == bindGeneration) parent?.addView(view)
            }
        }

        private fun addItemView(rootLayout: LinearLayout, data: MoreItem) {
            val generation = bindGeneration

            @SuppressLint("InflateParams")
            inflater.inflate(R.layout.itemLayout, rootLayout) { view, _, parent ->
                val binding = ImageLabelBinding2.bind(view)
                ImageLoader2.loadImage(
                    binding.ivIcon.context,
                    data.iconUrl,
                    binding.ivIcon,
                    R.drawable.iconPlaceholder
                )
                binding.label.text = data.text
                binding.root.tag = data
                binding.root.setOnClickListener(clickListener)
                // The view is fully set up even when stale, but it is added only if no newer bind
                // has started since the request. For example, a request made at generation 3 is
                // discarded if bind has since moved the counter to 4.
                if (generation == bindGeneration) parent?.addView(view)
            }
        }

        fun bind() {
            bindGeneration++
            with(viewBinding) {
                // Removes the views from the previous bind; views still being inflated for that
                // bind are filtered out by the generation check.
                llItems.removeAllViews()
                // Separators follow every entry except the last, so three entries request three
                // item views and two separators.
                val lastIndex = items?.lastIndex ?: 0
                items?.forEachIndexed { index, it ->
                    addItemView(llItems, it)

                    if (index != lastIndex) {
                        inflateSeparator(llItems)
                    }
                }
            }
        }
    }
}
