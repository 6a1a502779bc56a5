/*
 * Shows one row with a focus-area header and a container holding one icon-and-label view per focus
 * area. On each bind, child views already in the container are reused: extra ones are hidden,
 * missing ones are inflated, and then each area's name, image and click listener are bound by
 * index. updateFocusAreas replaces the list, capped at four, along with the selected name that is
 * appended to the header. Clicks on an area only send an event through CleverTapUtils2.
 */
package workout.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.FocusAreasBinding
import app.layout.binding.IconTextBinding
import com.obvivio.basic.R
import app.dranerix.FocusArea
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import kotlin.math.abs

internal class SummaryItem(
    private val context: Context,
    private var focusAreas: List<FocusArea>
) :
    RecyclerView.Adapter<SummaryItem.FocusAreaViewHolder>() {
    private var headerText: String = context.getString(R.string.focusAreaHeader)
    private var selectedFocusArea: String? = null

    override fun onBindViewHolder(holder: FocusAreaViewHolder, position: Int) {
        val value =
            if (selectedFocusArea.isNullOrEmpty()) headerText else "$headerText - $selectedFocusArea"
        holder.headerView.text = value

        val container = holder.focusAreasContainer

        // For example, 5 children and 3 areas give a diff of 2, so the first 3 stay visible and
        // the last 2 are hidden; 2 children and 4 areas give a diff of -2, so both are shown and 2
        // more are inflated.
        val diff = container.childCount - focusAreas.size
        if (diff > 0) {
            // Repurpose already inflated views
            container.children.forEachIndexed { index, view ->
                if (index < focusAreas.size) {
                    view?.isVisible = true
                } else {
                    view?.isVisible = false
                }
            }
        } else if (diff < 0) {
            // Make all the views visible
            container.children.forEach { view ->
                view?.isVisible = true
            }

            // Keep on inflating new views and attach to container
            repeat(abs(diff)) {
                // Passing the container as root attaches each inflated view to it, so childCount
                // grows to match the list size before binding.
                View.inflate(
                    container.context,
                    R.layout.iconText,
                    container
                )
            }
        } else {
            // Make all the views visible
            container.children.forEach { view ->
                view?.isVisible = true
            }
        }

        // Views past the list size keep their old content but stay hidden.
        focusAreas.forEachIndexed { index, focusArea ->
            container.getChildAt(index)?.let { view ->
                val itemBinding = IconTextBinding.bind(view)
                itemBinding.label.text = HtmlUtils.stringCapitalize(focusArea.name)
                ImageLoader2.loadImage(view.context, focusArea.imageUrl, itemBinding.thumbnail)
                view.setOnClickListener(itemClickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FocusAreaViewHolder {
        val binding = FocusAreasBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return FocusAreaViewHolder(binding)
    }

    fun updateFocusAreas(focusAreaName: String?, focusAreas: List<FocusArea>?) {
        // A null list is ignored entirely, including the selected name.
        if (focusAreas == null) return
        this.selectedFocusArea = focusAreaName
        this.focusAreas =
            focusAreas.subList(0, focusAreas.size.coerceAtMost(4))
    }

    /**
     * One row only when there is at least one focus area.
     */
    override fun getItemCount() = if (focusAreas.isNotEmpty()) 1 else 0

    private val itemClickListener = View.OnClickListener {
        this.onFocusAreaClick(it)
    }

    private fun onFocusAreaClick(view: View) {
        CleverTapUtils2.sendEventWithExtra(
            "diy_workout_sets_plan_view",
            "user_actions",
            "focus_area_click"
        )
        // No other action as of now
    }

    class FocusAreaViewHolder(private val binding: FocusAreasBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val focusAreasContainer: LinearLayout = binding.llFocusAreas
        val headerView: TextView = binding.tvFocusAreaHeader
    }
}
