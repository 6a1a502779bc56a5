/*
 * Lists coaches as rows with a radio button and lets the user pick one. Each bound row carries its
 * Coach model in the view tag. One listener, attached when the holder is created, reads that tag
 * on click. A click checks the tapped radio and unchecks the previously clicked row. It also
 * clears isChecked on every model, sets it on the tapped coach and reports that coach. Binding
 * shows each coach's enabled and checked state, its avatar, and an optional badge and tag icon.
 */
package app.booking.call

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ContactRowBinding
import ralreria.RalreRiaUIModel
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import io.getstream.avatarview.AvatarView
import io.getstream.avatarview.coil.loadImage

internal class RalreRiaAdapter(
	private val context: Context,
	private val coaches: List<RalreRiaUIModel.Coach>,
	private val onCoachSelected: (RalreRiaUIModel.Coach) -> Unit
) : RecyclerView.Adapter<RalreRiaAdapter.CoachViewHolder>() {

    /**
     * Holds the row view clicked last, so its radio can be unchecked when another row is clicked.
     */
    private var selectedView: View? = null

	private fun onCoachClicked(v: View) {
		val coachRb = v.findViewById<RadioButton>(R.id.selectBox)
        coachRb.isChecked = true
		if (selectedView != null && selectedView != v) {
			selectedView?.findViewById<RadioButton>(R.id.selectBox)?.isChecked = false
		}
		// Clears every model first, so after the next bind only the tapped coach shows as checked.
		coaches.forEach { it.isChecked = false }
		// If the view has no Coach tag, the radio stays checked but nothing is marked or reported.
		val coachModel = v.tag as? RalreRiaUIModel.Coach
		coachModel?.run {
			isChecked = true
			onCoachSelected(this)
		}
		selectedView = v
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachViewHolder {
		val binding = ContactRowBinding.inflate(LayoutInflater.from(context), parent, false)
		return CoachViewHolder(binding).also {
			// The listener is attached once per holder, and which coach it acts on comes from the
			// tag set at each bind.
			it.binding.root.setOnClickListener(::onCoachClicked)
        }
    }

	override fun onBindViewHolder(holder: CoachViewHolder, position: Int) {
		// A disabled coach is drawn at half alpha, and both its radio and its row are made
		// non-clickable.
		holder.itemView.alpha = if (coaches[position].enabled) 1.0f else 0.5f
		holder.itemView.tag = coaches[position]
		holder.rbCoach.isEnabled = coaches[position].enabled
		holder.rbCoach.isChecked = coaches[position].isChecked
		holder.itemView.isClickable = coaches[position].enabled
		holder.title.text = coaches[position].title
		holder.subtitle.text = coaches[position].subtitle

		// If the images fail to load, the avatar falls back to the oval placeholder drawable.
		holder.avatarImage.loadImage(
			coaches[position].images,
			onError = { _, _ -> holder.avatarImage.setImageResource(R.drawable.placeholder_oval_circle) },
		)

		// An empty info string hides the badge; otherwise the badge shows the text.
		if (coaches[position].info.isEmpty()) {
			holder.info.visibility = View.GONE
		} else {
			holder.info.visibility = View.VISIBLE
			holder.info.text = coaches[position].info
		}

		val iconUrl = coaches[position].tagImage
		// The tag icon is loaded only when a URL is present; otherwise it is hidden.
		if (iconUrl.isNotEmpty()) {
			holder.tagImage.visibility = View.VISIBLE
			ImageLoader2.loadImage(context, iconUrl, holder.tagImage)
		} else {
			holder.tagImage.visibility = View.GONE
		}

	}

    override fun getItemCount(): Int = coaches.size

	/**
	 * Caches the row's views so that binding does not look them up again.
	 */
	class CoachViewHolder(val binding: ContactRowBinding) : RecyclerView.ViewHolder(binding.root) {
		val title: TextView = binding.name
		val subtitle: TextView = binding.subtitle
		val rbCoach: RadioButton = binding.selectBox
		var avatarImage: AvatarView = binding.avatar
		var tagImage: ImageView = binding.icon
		var info: TextView = binding.badge
	}
}
