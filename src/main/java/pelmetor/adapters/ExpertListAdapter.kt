/*
 * Fills a RecyclerView with experts from a NewCoachUIData, with a header text row in front when
 * the list is non-empty and a support footer after it when showSupport is set. getItemCount and
 * getItemViewType work out the row layout from the expert count alone, and onBindViewHolder
 * subtracts the header offset to find each expert. Expert rows share one click listener, which
 * reads the expert and its index back from view tags set during binding and forwards them, with
 * the adapter's type, to ExpertActionListener. The footer's two buttons report to the same
 * listener. No rows exist until setData is called.
 */
package pelmetor.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ButtonPairCardBinding
import app.binding3.ProfileCardBinding4
import app.binding3.TextViewBinding8
import coach.booking.NewCoachUIData
import coach.booking.NewEligibleExpert
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.HMeStringUtils

/**
 * type is passed unchanged to onExpertSelected; showSupport only decides whether the footer row
 * exists.
 */
class ExpertListAdapter(
    private val context: Context,
    private val type: String,
    private val showSupport: Boolean,
    private val listener: ExpertActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives row events: onExpertSelected comes from expert rows, and the two coaches-changed
     * calls come from the footer buttons, each with whether the bound list had any experts.
     */
    interface ExpertActionListener {
        fun onSecondaryCoachesChanged(hasCoaches: Boolean)
        fun onExpertSelected(type: String, position: Int, newEligibleExpert: NewEligibleExpert)
        fun onPrimaryCoachesChanged(hasCoaches: Boolean)
    }

    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    /**
     * One instance is shared by every expert row, so per-row data must come from the clicked
     * view's tags rather than from captured state.
     */
    private val itemClickListener = View.OnClickListener { onItemClicked(it) }

    /**
     * Null until setData; every count treats null as no experts and no footer.
     */
    private var data: NewCoachUIData? = null

    private fun onItemClicked(view: View) {
        // This is the index into expertList stored by onBindViewHolder, not the adapter position;
        // it falls back to 0 if the tag is absent.
        val position = view.getTag(R.id.position) as? Int ?: 0
        val expert = view.tag as? NewEligibleExpert
        // A view without an expert tag shows a generic error toast instead of calling the
        // listener; a toast raised off the main thread is logged, and any exception from showing
        // it is recorded rather than thrown.
        if (expert == null) {
            try {
                Toast.makeText(context, StringResourceIds.genericErrorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            return
        }
        listener.onExpertSelected(type, position, expert)
    }

    /**
     * Returns the size of the 'actual' list and ignoring any headers or footers
     */
    val expertCount: Int
        get() {
            // Zero both before setData and for an empty list.
            return data?.expertList?.size ?: 0
        }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: NewCoachUIData) {
        this.data = data
        // Every row is rebound because whether the header and footer exist depends on the new
        // count.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val expertsCount = data?.expertList?.size ?: 0
        val headerAdded = if (expertsCount == 0) 0 else 1
        val footerAdded = if (showSupport && data != null) 1 else 0
        // With 3 experts and showSupport true this gives 1 + 3 + 1 = 5 rows; with 0 experts it
        // gives 0 + 0 + 1 = 1, the footer alone.
        return headerAdded + expertsCount + footerAdded
    }

    override fun getItemViewType(position: Int): Int {
        val expertsCount = data?.expertList?.size ?: 0
        // Without experts there is no header, so position 0 is the footer; otherwise the footer
        // sits right after the last expert, e.g. at position 4 for 3 experts.
        if (position == 0) {
            return if (expertsCount == 0) {
                TYPE_FOOTER
            } else {
                TYPE_HEADER
            }
        } else if (position == expertsCount + 1) {
            return TYPE_FOOTER
        }
        return TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Nothing is bound before setData.
        val data = this.data ?: return
        if (holder is ExpertViewHolder) {
            val expertsCount = data.expertList.size
            val headerAdded = if (expertsCount == 0) 0 else 1
            // This removes the header offset: with a header, adapter position 1 is expertList[0].
            // It relies on getItemViewType marking only positions 1..expertsCount as items.
            val expertPosition = position - headerAdded
            val expertAt = data.expertList[expertPosition]

            val binding = holder.binding
            // onItemClicked reads these tags back; setting them on every bind keeps a recycled
            // view pointing at its current expert.
            binding.root.tag = expertAt
            binding.root.setTag(R.id.position, expertPosition)
            binding.valueText.text = HMeStringUtils.stringCapitalize(expertAt.expertName.trim())
            val truncatedList = expertAt.languages ?: emptyList()
            // More than three languages show the first three plus a count of the rest: five
            // languages give three names and an "others" count of 2.
            binding.subtitleText.text = if (truncatedList.size > 3) StringUtils.getCommaSeparatedStringFromList(truncatedList.subList(0, 3), true) + context.getString(R.string.hme_n_others_lang, truncatedList.size - 3) else StringUtils.getCommaSeparatedStringFromList(truncatedList, true)
            ImageLoader2.loadImage(context, expertAt.profilePic, binding.avatarImage, R.drawable.img_expert_placeholder)
            binding.captionText.text = expertAt.shiftTime
            binding.nameText.text = expertAt.availabilityInfo

            val isAvailabilityTextEmpty = expertAt.availabilityInfo.isNullOrEmpty()
            // The availability group is hidden when availabilityInfo is null or empty; the ?. call
            // does nothing when the binding's group is null.
            binding.group?.isVisible = !isAvailabilityTextEmpty
        } else if (holder is HeaderViewHolder) {
            holder.binding.textView.text = data.headerText ?: ""
        } else if (holder is FooterViewHolder) {
            val expertCount = data.expertList?.size ?: 0
            val binding = holder.binding
            // Both buttons carry the expert count so their click handlers can report whether
            // experts were listed.
            binding.firstButton.setTag(expertCount)
            binding.secondButton.setTag(expertCount)
            // With no experts the footer shows the expert-selection texts and image, otherwise the
            // coach-selection ones.
            val showPrimary = expertCount == 0
            if (showPrimary) {
                binding.subtitleText.text = context.getString(R.string.hme_other_expert_selection_headline)
                binding.titleText.text = context.getString(R.string.hme_other_expert_selection_headline_highlighted)
                binding.image.setImageResource(R.drawable.img_other_expert_selection)
            } else {
                binding.subtitleText.text = context.getString(R.string.hme_other_coach_selection_headline)
                binding.titleText.text = context.getString(R.string.hme_other_coach_selection_headline_highlighted)
                binding.image.setImageResource(R.drawable.img_other_coach_selection)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than header or footer gets an expert row.
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder.create(inflater, parent)
            TYPE_FOOTER -> FooterViewHolder.create(inflater, parent, listener)
            else -> ExpertViewHolder.create(inflater, parent, itemClickListener)
        }
    }

    /**
     * The click listener is attached once at creation; the expert it acts on comes from the tags
     * set at each bind.
     */
    class ExpertViewHolder private constructor(
        val binding: ProfileCardBinding4,
        private val clickListener: View.OnClickListener
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup, clickListener: View.OnClickListener): ExpertViewHolder {
                val binding = ProfileCardBinding4.inflate(inflater, parent, false)
                return ExpertViewHolder(binding, clickListener)
            }
        }

        init {
            binding.root.setOnClickListener(clickListener)
        }
    }

    class HeaderViewHolder private constructor(val binding: TextViewBinding8) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup): HeaderViewHolder {
                val binding = TextViewBinding8.inflate(inflater, parent, false)
                return HeaderViewHolder(binding)
            }
        }
    }

    /**
     * listener may be null, in which case button clicks do nothing.
     */
    class FooterViewHolder private constructor(
        val binding: ButtonPairCardBinding,
        private val listener: ExpertActionListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup, listener: ExpertActionListener?): FooterViewHolder {
                val binding = ButtonPairCardBinding.inflate(inflater, parent, false)
                return FooterViewHolder(binding, listener)
            }
        }

        init {
            binding.firstButton.setOnClickListener(::onPrimaryClick)
            binding.secondButton.setOnClickListener(::onSecondaryClick)
        }

        private fun onPrimaryClick(view: View?) {
            // A missing tag counts as zero experts; the first button reports through
            // onSecondaryCoachesChanged whether the count is above zero.
            val expertCount = view?.tag as? Int ?: 0
            listener?.onSecondaryCoachesChanged(expertCount > 0)
        }

        private fun onSecondaryClick(view: View?) {
            // The second button reports the same test through onPrimaryCoachesChanged.
            val expertCount = view?.tag as? Int ?: 0
            listener?.onPrimaryCoachesChanged(expertCount > 0)
        }
    }

    companion object {

        /**
         * These are the view type ids returned by getItemViewType and matched in
         * onCreateViewHolder.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_FOOTER = 2
    }
}
