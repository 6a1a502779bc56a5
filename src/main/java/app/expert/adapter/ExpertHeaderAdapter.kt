/*
 * Supplies one header row above an expert list, showing a title, an optional badge and a heading
 * for the expert type. The two flags given at construction fix the text and the badge for the
 * adapter's whole life. Only setVisible changes what is shown, by switching the item count between
 * one and zero and then refreshing.
 */
package app.expert.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TwoTextBinding
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.PelmeTorUtils

class ExpertHeaderAdapter(private val context: Context,
                          private val expertType: String,
                          private val isShowingForPremier: Boolean)
	: RecyclerView.Adapter<ExpertHeaderAdapter.HeaderViewHolder>() {

	private val inflater by lazy {
		LayoutInflater.from(context)
	}

	private var visible: Boolean = true
	override fun getItemCount(): Int {
		return if (visible) 1 else 0
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
		return TwoTextBinding.inflate(inflater, parent, false).run {
			HeaderViewHolder(this)
		}
	}

	override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
		val binding = holder.binding
		binding.primaryText.text = if (isShowingForPremier)
			context.getString(R.string.premierHeaderTitle)
		else
			context.getString(R.string.expertHeaderTitle)
		// A resource id of 0 means no drawable, so the non-premier branch clears the start badge
		// instead of leaving an earlier one in place.
		binding.primaryText.setCompoundDrawablesRelativeWithIntrinsicBounds(
			if (isShowingForPremier) R.drawable.premierBadge else 0, 0, 0, 0)
		// The padding is reset to 0 in the other branch, so no gap is left where the badge would
		// be.
		binding.primaryText.compoundDrawablePadding = if (isShowingForPremier)
				context.resources.getDimensionPixelSize(R.dimen.premierBadgePadding) else 0
		binding.secondaryText.text = PelmeTorUtils.getExpertTypeHeading(context, isShowingForPremier, expertType)
	}

	inner class HeaderViewHolder(val binding: TwoTextBinding)
		: RecyclerView.ViewHolder(binding.root)

	/**
	 * Hiding makes the item count zero, so the header row is removed rather than left blank.
	 */
	fun setVisible(shouldShow: Boolean) {
		visible = shouldShow
		notifyDataSetChanged()
	}
}
