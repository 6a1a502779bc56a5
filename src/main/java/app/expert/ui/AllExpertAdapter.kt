/*
 * Binds a list of Expert profile cards into a RecyclerView and narrows it by coach tag and a
 * shift-filter list. The constructor copies allExperts into filteredExperts. filterExperts
 * rebuilds that working list and tells the listener whether any result remains, and
 * onBindViewHolder reads from it by position. For the premier listing, getItemCount caps the
 * visible rows at three until toggleExpanded flips the expanded flag. Experts with no available
 * plan IDs get dimmed text and a grayscale avatar, and tapping a card opens the bio screen for the
 * Expert stored in its view tag.
 */
package app.expert.ui

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.screens.ProfileCardBinding
import app.expert.adapter.ExpertViewHolder
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.PelmeTorUtils
import com.obvivio.basic.expert_selection.common.ExpertBioActivity
import com.obvivio.basic.models.CoachTag
import com.obvivio.basic.models.Expert
import nornero.ExpertDetailsBinder
import nornero.ExpertListListener

/**
 * Adapter for showing experts; for the premier listing only the first three are shown until expanded
 *
 */
class AllExpertAdapter(
    private val context: Context,
    expertType: String,
    private val allExperts: List<Expert>,
    private val source: Int,
    private val eventSource: String?,
    private val isShowingForPremierExpert: Boolean,
    private val adapterClickListener: ExpertListListener
) : RecyclerView.Adapter<ExpertViewHolder>(), View.OnClickListener {

    /**
     * Accent colour for the given expert type, resolved once here and passed to
     * ExpertDetailsBinder for every row.
     */
    private val selectedColor = ContextCompat.getColor(context, PelmeTorUtils.getExpertTypeLabelRes(expertType))
    private val highlightColor = ContextCompat.getColor(context, R.color.expert_text_enabled)
    private val dimColor = ContextCompat.getColor(context, R.color.expert_text_disabled)
    /**
     * Working list that binding and counting read; it starts as a full copy of allExperts and is
     * replaced only in filterExperts.
     */
    private var filteredExperts = ArrayList<Expert>()
    private val inflater = LayoutInflater.from(context)
    /**
     * A zero-saturation colour matrix, so this filter renders the avatar in grayscale; one
     * instance is shared by every disabled row.
     */
    private var grayscaleFilter = ColorMatrixColorFilter(ColorMatrix().apply {
        setSaturation(
            0f
        )
    })

    /**
     * Read only by getItemCount, and there only when the adapter shows the premier listing.
     */
    private var expanded = false

    init {
        filteredExperts.addAll(allExperts)
    }

    /**
     * Returns false without redrawing when no filter is set and the list already holds every
     * expert; any other call rebuilds filteredExperts, reports emptiness to the listener and
     * returns true.
     */
    @Throws(IllegalAccessException::class)
    fun filterExperts(
        coachTag: CoachTag?,
        shiftFilterApplied: Boolean,
        shiftFilteredExperts: List<Expert>
    ): Boolean {
        if (coachTag == null && !shiftFilterApplied) {
            // Equal sizes are taken to mean the list is already unfiltered, so nothing is redrawn.
            if (filteredExperts.size == allExperts.size) {
                return false
            }

            filteredExperts.clear()
            filteredExperts.addAll(allExperts)
        } else {
            filteredExperts.clear()
            if (coachTag == null) {
                filteredExperts.addAll(shiftFilteredExperts)
            } else {
                val tag = coachTag.tag
                // When a shift filter is in effect, an expert must match the tag and also be in
                // shiftFilteredExperts; e.g. a tag matching A and B with shift list [B, C] gives
                // [B]. A non-empty shift list takes this path even when the flag is false.
                if (shiftFilterApplied || !shiftFilteredExperts.isEmpty()) {
                    allExperts.forEach {
                        // Tag matching is a case-insensitive substring check on the expert's tags,
                        // and an expert with null tags never matches; coachTag.tag must be
                        // non-null here.
                        if (it.tags?.contains(tag!!, ignoreCase = true) == true
                            && shiftFilteredExperts.contains(it)
                        ) {
                            filteredExperts.add(it)
                        }
                    }
                } else {
                    allExperts.forEach {
                        if (it.tags?.contains(tag!!, ignoreCase = true) == true) {
                            filteredExperts.add(it)
                        }
                    }
                }
            }
        }
        // The listener receives which listing this adapter serves and whether the filtered list
        // has any experts.
        adapterClickListener.updateHeaderVisibility(isShowingForPremierExpert, !filteredExperts.isEmpty())
        notifyDataSetChanged()
        return true
    }

    fun toggleExpanded() {
        expanded = !expanded
        notifyDataSetChanged()
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    override fun onBindViewHolder(viewHolder: ExpertViewHolder, position: Int) {
        // position indexes filteredExperts, not allExperts, so rows follow the current filter.
        val expert = filteredExperts[position]
        viewHolder.binding.titleText.text = expert.name
        val userImage = viewHolder.binding.avatarImage
        ImageLoader2.loadImage(
            context, expert.profile_pic, userImage,
            R.drawable.expert_image_placeholder
        )
        val premierView = viewHolder.binding.bannerImage
        // An expert counts as enabled when at least one plan ID is available; this sets the text
        // colour, the avatar filter and the enabled flag passed to the binder.
        val isEnabled = expert.planIdsAvailableFor.isNotEmpty()
        val color = if (isEnabled) {
            highlightColor
        } else {
            dimColor
        }

        viewHolder.binding.titleText.setTextColor(color)
        viewHolder.binding.detailText.setTextColor(color)
        viewHolder.binding.subtitleText.setTextColor(color)
        viewHolder.binding.priceText.setTextColor(color)

        if (expert.isPremiere) {
            premierView.visibility = View.VISIBLE
        } else {
            premierView.visibility = View.GONE
        }

        // The filter is cleared explicitly for enabled rows because a recycled view may still
        // carry the grayscale filter from an earlier disabled expert.
        if (isEnabled) {
            userImage.clearColorFilter()
        } else {
            userImage.colorFilter = grayscaleFilter
        }

        ExpertDetailsBinder.bind(
            expert, isEnabled, selectedColor,
            viewHolder.binding.subtitleText, viewHolder.binding.priceText,
            viewHolder.binding.detailText
        )

        // The Expert is stored as the view tag so the one shared onClick can tell which card was
        // tapped.
        viewHolder.binding.contentLayout.apply {
            tag = expert
            setOnClickListener(this@AllExpertAdapter)
        }
    }

    override fun getItemCount(): Int {
        // For the premier listing while collapsed, at most three rows are shown; e.g. five
        // filtered experts give 3 and two give 2. In every other case the whole filtered list is
        // shown.
        if (isShowingForPremierExpert && !expanded && filteredExperts.size >= 3) {
            return 3
        }
        return filteredExperts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpertViewHolder {
        return ExpertViewHolder(
            ProfileCardBinding.inflate(
                inflater, parent,
                false
            )
        )
    }

    override fun onClick(v: View?) {
        // Only a tap on the profileContent view whose tag holds an Expert opens the bio screen,
        // which is also told whether that expert has any available plans.
        if (v?.id == R.id.profileContent) {
            val tag = v?.tag ?: return
            if (tag is Expert) {
                val planIdsAvailableFor = tag.planIdsAvailableFor
                ExpertBioActivity.startForExpert(
                    context, tag, source, eventSource,
                    planIdsAvailableFor.isNotEmpty()
                )
            }
        }
    }
}
