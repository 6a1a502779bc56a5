/*
 * Shows coaches as single-choice rows, each with a radio button, an avatar, optional info text and
 * an optional tag image. Binding stores each coach in its row view's tag, and dims and disables
 * rows for unavailable coaches. One shared click listener reads that tag back. A click checks the
 * clicked row, unchecks the previously clicked row, clears the selected flag on every coach, marks
 * the clicked coach and passes it to the callback. Those selected flags on the coach items are the
 * state that rebinding uses to restore each radio button.
 */
package com.obvivio.basic.ralritix.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import io.getstream.avatarview.AvatarView
import io.getstream.avatarview.coil.loadImage
import databinding.CoachGroupItemBinding
import coachlist.CoachListResponse

class CoachGroupRecyclerViewAdapter(
    private val context: Context,
    private val coaches: List<CoachListResponse.CoachItem>,
    private val onCoachSelected: (CoachListResponse.CoachItem) -> Unit
) : RecyclerView.Adapter<CoachGroupRecyclerViewAdapter.CoachViewHolder>() {

    /**
     * Last clicked row view, kept so its radio button can be unchecked on the next click; as a
     * recycled view it may by then show another coach.
     */
    private var selectedView: View? = null

    class CoachViewHolder(val binding: CoachGroupItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.title
        val subtitleView: TextView = binding.subtitle
        val radioButton: RadioButton = binding.rbCoach
        val avatarView: AvatarView = binding.avCoachImage
        val tagImage: ImageView = binding.tagImg
        val infoView: TextView = binding.info
    }

    // Checks the clicked coach, unchecks the previously selected one and reports the new selection
    private val _onItemClick: (View) -> Unit = {
        it.findViewById<RadioButton>(R.id.rb_coach).isChecked = true
        val view = selectedView
        if (view != null && view !== it) {
            view.findViewById<RadioButton>(R.id.rb_coach)?.isChecked = false
        }
        coaches.forEach { coach -> coach.selected = false }
        (it.tag as? CoachListResponse.CoachItem)?.let {
            // The tag is set in onBindViewHolder; a clicked row with no coach tag is still checked
            // and remembered, but no callback fires.
            it.selected = true
            onCoachSelected(it)
        }
        selectedView = it
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachViewHolder {
        val binding = CoachGroupItemBinding.inflate(LayoutInflater.from(context), parent, false)
        val holder = CoachViewHolder(binding)
        // One listener serves every holder and finds the coach through the view's tag rather than
        // the adapter position.
        holder.binding.root.setOnClickListener(_onItemClick)
        return holder
    }

    override fun getItemCount(): Int {
        return coaches.size
    }

    override fun onBindViewHolder(holder: CoachViewHolder, position: Int) {
        val coach = coaches[position]
        // Unavailable coaches are drawn at half opacity, and the lines below also disable their
        // radio button and row clicks.
        holder.itemView.alpha = if (coach.isAvailable) 1f else 0.5f
        holder.itemView.tag = coach
        holder.radioButton.isEnabled = coach.isAvailable
        // Radio state comes from the coach's selected flag, so a recycled row shows the data's
        // selection instead of a leftover check.
        holder.radioButton.isChecked = coach.selected
        holder.itemView.isClickable = coach.isAvailable
        holder.titleView.text = coach.title
        holder.subtitleView.text = coach.subtitle
        // If the image fails to load, the avatar falls back to the placeholder drawable.
        holder.avatarView.loadImage(coach.imageUrl, onError = { _, _ ->
            holder.avatarView.setImageResource(R.drawable.avatarPlaceholder)
        })
        // Empty info text collapses the view so that it takes no space in the row.
        if (coach.infoText.isEmpty()) {
            holder.infoView.visibility = View.GONE
        } else {
            holder.infoView.visibility = View.VISIBLE
            holder.infoView.text = coach.infoText
        }
        // Only shown for a non-empty URL; rows without a tag URL hide the tag image.
        if (coach.tagImageUrl.isNotEmpty()) {
            holder.tagImage.visibility = View.VISIBLE
            ImageUtils.loadImage(context, coach.tagImageUrl, holder.tagImage)
        } else {
            holder.tagImage.visibility = View.GONE
        }
    }
}
