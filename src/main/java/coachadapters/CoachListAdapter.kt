package coachadapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coach.booking.NewCoachUIData
import coach.booking.NewEligibleExpert
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.HMeStringUtils
import mk.CoachHeaderBinding
import mk.ExpertItemBinding
import mk.SupportBinding

/**
 * One section of the coach list (recommended, other or previous coaches): a header row, one row per
 * coach, and with showSupport a card after the coaches (or alone when none matched) whose buttons
 * open support chat or the filter sheet. type is reported back with each selected coach.
 */
class CoachListAdapter(
    private val context: Context,
    private val type: String,
    private val showSupport: Boolean,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onCoachSelected(type: String, position: Int, newEligibleExpert: NewEligibleExpert)
        fun onSupportClicked(hasCoaches: Boolean)
        fun onEditFiltersClicked(hasCoaches: Boolean)
    }

    private var data: NewCoachUIData? = null
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    private val itemClickListener = View.OnClickListener { v -> onItemClick(v) }

    private fun onItemClick(v: View) {
        val expert = v.tag as? NewEligibleExpert ?: return
        val position = (v.getTag(R.id.positionTag) as? Int) ?: 0
        listener.onCoachSelected(type, position, expert)
    }

    /**
     * The whole list is redrawn, since a new section can add or drop the header and support rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(data: NewCoachUIData) {
        this.data = data
        notifyDataSetChanged()
    }

    /** Coaches in this section, without the header and support rows. */
    fun filteredCount(): Int = data?.expertList?.size ?: 0

    override fun getItemCount(): Int {
        val coachCount = filteredCount()
        val headerCount = if (coachCount == 0) 0 else 1
        val supportCount = if (showSupport && data != null) 1 else 0
        return headerCount + coachCount + supportCount
    }

    // 0: header, 1: coach, 2: support card (first when there are no coaches)
    override fun getItemViewType(position: Int): Int {
        val coachCount = filteredCount()
        return when {
            position == 0 && coachCount != 0 -> TYPE_HEADER
            position == 0 || position == coachCount + 1 -> TYPE_SUPPORT
            else -> TYPE_COACH
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(CoachHeaderBinding.inflate(inflater, parent, false))
            TYPE_SUPPORT -> SupportViewHolder(SupportBinding.inflate(inflater, parent, false), listener)
            else -> CoachViewHolder(ExpertItemBinding.inflate(inflater, parent, false), itemClickListener)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = data ?: return
        when (holder) {
            is HeaderViewHolder -> holder.binding.tvHeader.text = data.headerText
            is CoachViewHolder -> {
                // The header takes position 0, so coach rows start at 1.
                val index = position - 1
                bindCoach(holder.binding, data.expertList[index], index)
            }
            is SupportViewHolder -> bindSupport(holder.binding, filteredCount())
        }
    }

    private fun bindCoach(binding: ExpertItemBinding, expert: NewEligibleExpert, index: Int) {
        binding.root.tag = expert
        binding.root.setTag(R.id.positionTag, index)
        binding.tvName.text = HMeStringUtils.stringCapitalize(expert.expertName.trim())
        val languages = expert.languages.orEmpty()
        binding.tvLanguages.text = StringUtils.getCommaSeparatedStringFromList(languages, true)
        binding.tvLanguages.visibility = if (languages.isEmpty()) View.GONE else View.VISIBLE
        ImageUtils.loadImage(context, expert.profilePic, binding.ivProfile, R.drawable.expertPlaceholder)
        showOrHide(binding.tvNextSlot, expert.availabilityInfo)
        showOrHide(binding.tvSlotMessage, expert.shiftTime)
    }

    private fun showOrHide(view: android.widget.TextView, text: String?) {
        if (text.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = text
        }
    }

    private fun bindSupport(binding: SupportBinding, coachCount: Int) {
        // The count rides on both buttons so their clicks can tell whether any coach was shown.
        binding.first.tag = coachCount
        binding.second.tag = coachCount
        if (coachCount == 0) {
            binding.tvTitle.text = context.getString(R.string.noCoachesTitle)
            binding.tvSubtitle.text = context.getString(R.string.noCoachesSubtitle)
            binding.ivImage.setImageResource(R.drawable.noCoachesImage)
        } else {
            binding.tvTitle.text = context.getString(R.string.coachesTitle)
            binding.tvSubtitle.text = context.getString(R.string.coachesSubtitle)
            binding.ivImage.setImageResource(R.drawable.coachesImage)
        }
    }

    class HeaderViewHolder(val binding: CoachHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class CoachViewHolder(val binding: ExpertItemBinding, clickListener: View.OnClickListener) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(clickListener)
        }
    }

    class SupportViewHolder(val binding: SupportBinding, listener: Listener) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.first.setOnClickListener { listener.onSupportClicked(((it.tag as? Int) ?: 0) > 0) }
            binding.second.setOnClickListener { listener.onEditFiltersClicked(((it.tag as? Int) ?: 0) > 0) }
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_COACH = 1
        const val TYPE_SUPPORT = 2
    }
}
