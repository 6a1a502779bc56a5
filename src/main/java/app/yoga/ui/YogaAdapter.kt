/*
 * Renders a mixed list of section headers and yoga items. Each wrapper's viewType and the
 * adapter's adapterType together choose the row layout. Item rows forward clicks to
 * ZenveTecViewModel: both row styles select an item, and the check-row style can also track or
 * untrack it. The item list and the set of selected yoga IDs are held separately and replaced
 * through their own setters, and each setter rebinds every row. Clicks find their item through
 * view tags set during bind, so listeners are created once per holder yet act on the item
 * currently shown.
 */
package app.yoga.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ActionBarBinding
import app.binding3.DividerLabelBinding
import app.binding3.RoundedImageTextBinding5
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.zenvetec.data.models.YogaInfoItem
import com.obvivio.basic.zenvetec.presentation.viewmodels.ZenveTecViewModel
import yoga.plan.YogaInfoItemWrapper
import zenvetec.ZenveTecHelper

/**
 * adapterType picks the layout for rows that are not headers. A value of 1 gives image cards, and
 * any other value, including the default 2, gives check rows with track and untrack buttons.
 */
class YogaAdapter(
    context: Context,
    private val adapterType: Int = 2,
    private val viewModel: ZenveTecViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    private val inflater = LayoutInflater.from(context)
    private var items = listOf<YogaInfoItemWrapper>()
    /**
     * Yoga IDs that count as tracked; only check rows read this set, and only when they are bound.
     */
    private var selectedIds: Set<Int> = emptySet()

    init {
        setHasStableIds(true)
    }

    // Shown when a clicked view carries no yoga item in its tag
    private fun showErrorToast(context: Context) {
        // Any exception from creating or showing the toast goes to CrashReporter and does not
        // propagate out of the click handler.
        try {
            Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
            // Off the main thread the toast is still attempted, and the case is only logged.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<YogaInfoItemWrapper>) {
        this.items = items
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedIds(yogaIds: Set<Int>) {
        // Every row is rebound, so each check row works out its tracked state again from the new
        // set.
        selectedIds = yogaIds
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * The wrapper's viewType feeds onCreateViewHolder, where only the value 1 means a section
     * header.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SectionViewHolder) {
            holder.bind(position)
        } else if (holder is YogaCardViewHolder) {
            holder.bind(position)
        } else if (holder is YogaCheckViewHolder) {
            holder.bind(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Example: with adapterType 1, a wrapper of viewType 1 gets a DividerLabel header and any
        // other viewType gets an image card. With adapterType 2 that other viewType gets a check
        // row instead.
        return if (viewType == 1) {
            val binding = DividerLabelBinding.inflate(inflater, parent, false)
            SectionViewHolder(binding)
        } else {
            if (adapterType == 1) {
                val binding = RoundedImageTextBinding5.inflate(inflater, parent, false)
                YogaCardViewHolder(binding)
            } else {
                val binding = ActionBarBinding.inflate(inflater, parent, false)
                YogaCheckViewHolder(binding)
            }
        }
    }

    inner class SectionViewHolder(private val binding: DividerLabelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = items[position]
            val section = item.sectionName
            // The row at position 0 hides its divider, so a header at the top has no line above
            // it, while later headers show one.
            val showDivider = position != 0
            binding.run {
                labelView.text = section
                dividerView.visibility = if (showDivider) View.VISIBLE else View.GONE
            }
        }
    }

    inner class YogaCardViewHolder(private val binding: RoundedImageTextBinding5) :
        RecyclerView.ViewHolder(binding.root) {
        private val context = binding.root.context

        /**
         * Built once per holder, the listener reads the item from the clicked view's tag, which
         * bind sets again on every rebind.
         */
        private val rowClickListener = View.OnClickListener {
            val yogaInfoItem = it.tag as? YogaInfoItem
            if (yogaInfoItem == null) {
                showErrorToast(it.context)
                return@OnClickListener
            }
            viewModel.selectYogaItem(yogaInfoItem)
        }

        init {
            binding.root.setOnClickListener(rowClickListener)
        }

        fun bind(position: Int) {
            // A wrapper with no yogaInfoItem returns before anything in the row is updated.
            val item = items[position].yogaInfoItem ?: return
            binding.root.tag = item
            binding.firstText.text = item.name
            binding.secondText.text = ZenveTecHelper.getYogaInfoText(item)
            // The placeholder is a rectangle drawable of the item's name, or empty text when the
            // name is null. It is sized to the avatar's maximum width and height and passed to the
            // image loader along with the thumbnail URL.
            ImageLoader2.loadImage(
                context,
                item.thumbnailUrl,
                binding.avatar,
                UIUtils.getRectTextDrawable(
                    item.name ?: "",
                    binding.avatar.maxWidth,
                    binding.avatar.maxHeight,
                    context.resources.getDimension(R.dimen.placeholderTextSize).toInt(),
                )
            )
        }
    }

    inner class YogaCheckViewHolder(private val binding: ActionBarBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val rowClickListener = View.OnClickListener {
            val yogaInfoItem = it.tag as? YogaInfoItem
            if (yogaInfoItem == null) {
                showErrorToast(it.context)
                return@OnClickListener
            }
            viewModel.selectYogaItem(yogaInfoItem)
        }

        private val trackClickListener = View.OnClickListener {
            val yogaInfoItem = it.tag as? YogaInfoItem
            if (yogaInfoItem == null) {
                showErrorToast(it.context)
                return@OnClickListener
            }
            viewModel.trackYogaItem(yogaInfoItem)
        }

        private val untrackClickListener = View.OnClickListener {
            val yogaInfoItem = it.tag as? YogaInfoItem
            if (yogaInfoItem == null) {
                showErrorToast(it.context)
                return@OnClickListener
            }
            viewModel.untrackYogaItem(yogaInfoItem)
        }

        init {
            binding.root.setOnClickListener(rowClickListener)
            binding.backButton.setOnClickListener(trackClickListener)
            binding.endButton.setOnClickListener(untrackClickListener)
        }

        fun bind(position: Int) {
            val item = items[position].yogaInfoItem ?: return
            // Tracked state is written onto the item itself from selectedIds, replacing any
            // earlier value. For example, with selectedIds {3, 7}, an item with yogaId 7 becomes
            // tracked and one with yogaId 4 becomes untracked.
            item.yogaTracked = selectedIds.contains(item.yogaId)
            // All three clickable views carry the same item, since each listener finds its item
            // through the tag of the view that was clicked.
            binding.root.tag = item
            binding.backButton.tag = item
            binding.endButton.tag = item
            ProfileUtils.setRoundedUserImage(binding.iconView, item.name, item.thumbnailUrl)
            binding.titleView.text = item.name
            binding.subtitleView.text = item.yogaDetails
            // The badge container depends only on trackEnabled, whatever the tracked state is.
            binding.badgeContainer.visibility = if (item.trackEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // backButton triggers tracking and endButton untracking, and their visibility is
            // always opposite. Exactly one of them shows: track for an untracked item, untrack for
            // a tracked one.
            binding.backButton.visibility = if (!item.yogaTracked) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.endButton.visibility = if (item.yogaTracked) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
