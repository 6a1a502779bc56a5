/*
 * Shows a single header row for choosing a coaching time slot: the coach's photo, name, rating and
 * details, an offer line, and a group of chips with one chip per available slot.
 * onCreateViewHolder fills the header, calls renderSlots to build or reuse chips, then calls
 * showSelectedSlot for the slot renderSlots picked by default. A chip click changes selectedSlot
 * and, when a slot is chosen, updates the selected-time text and tells the SlotSelectionListener.
 * selectedSlot and the saved holder are the state shared between the click path and the render
 * path.
 */
package onboarding.coach

import android.content.Context
import android.content.res.ColorStateList
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding4.HeaderItemBinding
import onboarding.ChipUtils
import app.res2.CoachAnalytics
import com.obvivio.basic.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.StringUtils
import com.obvivio.onboarding_growth_flow.BaseSlot
import com.obvivio.onboarding_growth_flow.Expert
import com.obvivio.onboarding_growth_flow.VariantInfo
import java.util.Locale
import avatar.ImageOptionsFactory

class CoachSlotAdapter(
    private val context: Context,
    private val variantInfo: VariantInfo?,
    private val expert: Expert,
    private val slotList: List<BaseSlot>,
    private val slotSelectionListener: SlotSelectionListener
) : RecyclerView.Adapter<CoachSlotAdapter.SlotHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Holds the slot the user picked; renderSlots sets it to the first available slot it renders
     * while it is still null.
     */
    private var selectedSlot: BaseSlot? = null
    /**
     * Set in onCreateViewHolder so showSelectedSlot can reach the header's secondary text later;
     * while it is null, showSelectedSlot changes no text.
     */
    private var holder: SlotHolder? = null

    private val textColors: ColorStateList? by lazy { ContextCompat.getColorStateList(context, R.color.primary_content) }
    private val backgroundColors: ColorStateList? by lazy { ContextCompat.getColorStateList(context, R.color.input_field_background) }
    /**
     * 16dp converted to pixels once, on first use, for the chip group's horizontal spacing.
     */
    private val chipSpacing: Int by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
    }

    /**
     * Handles clicks on slot chips; a click on a view that is not a Chip shows the generic error
     * toast, logs the cast failure and changes nothing.
     */
    private val chipClickListener = View.OnClickListener { v ->
        val chip = v as? Chip
        if (chip == null) {
            try {
                Toast.makeText(v.context, StringResourceIds.unknown_error_toast_msg, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            CrashReporter.logException(Exception("View to Chip casting Exception"))
            return@OnClickListener
        }
        // Read after the click has toggled the chip, so true means the chip has just been checked.
        val isSelected = chip.isChecked

        // an unchecked chip clears the selection
        selectedSlot = if (isSelected) {
            // Chips carry their BaseSlot in the tag; when the tag is missing or of another type,
            // the listener shows an error and returns early, leaving selectedSlot unchanged.
            val slot = chip.tag as? BaseSlot
            if (slot != null) {
                CoachAnalytics.logSlotSelectionAction("slot_click", "onboarding_coach_flow_v2")
                // Called before selectedSlot is assigned below, so the listener is told about the
                // new slot first.
                showSelectedSlot(slot)
            } else {
                try {
                    Toast.makeText(chip.context, StringResourceIds.unknown_error_toast_msg, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.reportException(e, true)
                }
                return@OnClickListener
            }
            slot
        } else {
            // Unchecking clears only the field; the selected-time text and the listener are not
            // updated on this path.
            null
        }
    }

    private fun loadCoachImage(
        appContext: Context,
        expertNameFirst: String,
        image: ImageView
    ) {
        try {
            // The 152dp size is used for both placeholder dimensions, and half of it is passed as
            // the last placeholder argument.
            val dimension = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 152f, appContext.resources.displayMetrics
            ).toInt()
            ImageLoader2.loadImage(
                appContext,
                expert.getImageUrl(),
                image,
                ImageOptionsFactory.createPlaceholder(
                    expertNameFirst,
                    dimension,
                    dimension,
                    dimension / 2
                )
            )
        } catch (e: Exception) {
            // A failure in image loading is logged, and the ImageView keeps whatever it showed
            // before.
            CrashReporter.logException(e)
        }
    }

    /**
     * Builds the text from the slot's display date, a bullet separator and the formatted start
     * time, and passes it to the selected_time_v2 string. A null slot hides the text and does not
     * notify the listener. A formatting failure also hides the text, but the listener is still
     * notified.
     */
    private fun showSelectedSlot(slot: BaseSlot?) {
        if (null == slot) {
            holder?.binding?.headerItem?.secondaryText?.visibility = View.GONE
            return
        }
        try {
            val slotTextBuilder = StringBuilder()
            slotTextBuilder.append(slot.displayDateTimeForOnboardingSlotSelection)
            slotTextBuilder.append(" • ")
            slotTextBuilder.append(BaseSlot.CREATOR.formatStartTime(slot.startTime))
            // setting text
            holder?.binding?.headerItem?.secondaryText?.let { view ->
                view.visibility = View.VISIBLE
                view.text = context.getString(R.string.selected_time_v2, slotTextBuilder.toString())
            }
        } catch (e: Exception) {
            holder?.binding?.headerItem?.secondaryText?.visibility = View.GONE
            CrashReporter.logException(e)
        }
        // notifying slot selection
        slotSelectionListener.onSlotSelected(slot)
    }

    private fun onCoachClick(v: View) {
        slotSelectionListener.onHelpRequested()
    }

    /**
     * Renders at most slotCount available slots and skips unavailable ones. For example, with
     * initialSlotsCount 3 and six slots whose second is unavailable, chips are shown for the
     * first, third and fourth slots.
     */
    private fun renderSlots(chipGroup: ChipGroup) {
        // A count that is null, zero or negative falls back to 5.
        val slotCount = variantInfo?.initialSlotsCount?.takeIf { it > 0 } ?: 5
        CoachAnalytics.logSlotsShown(slotCount, "onboarding_coach_flow_v2")
        try {
            var addedCount = 0
            slotList.forEachIndexed { index, slot ->
                if (addedCount >= slotCount) return@forEachIndexed
                if (!slot.isAvailable) return@forEachIndexed

                val slotId = slot.slotId
                if (selectedSlot == null && slot.isAvailable) {
                    selectedSlot = slot
                }

                // Chips are looked up by the slot's position in slotList, not by how many chips
                // have been added; a new chip is created only when no Chip exists at that index.
                var chip = chipGroup.getChildAt(index) as? Chip
                if (chip == null) {
                    chip = ChipUtils.createChip(
                        context, !slot.isAvailable, textColors, backgroundColors
                    )
                    chip.setOnClickListener(chipClickListener)
                    chipGroup.setChipSpacingHorizontal(chipSpacing)
                    chipGroup.addView(chip)
                }
                chip.id = slotId
                val displayTime = slot.displayStartTime.uppercase(Locale.getDefault())
                chip.text = displayTime
                chip.tag = slot
                chip.isEnabled = slot.isAvailable
                // Exactly the chip whose id matches the selected slot's id starts out checked.
                chip.isChecked = selectedSlot != null && slotId == selectedSlot!!.slotId
                chip.visibility = View.VISIBLE
                addedCount++
            }
        } catch (e: Exception) {
            // An exception stops rendering the remaining slots, but chips added before it stay in
            // the group.
            CrashReporter.logException(e)
        }
    }

    /**
     * Implemented by the host to receive the chosen slot, the help action from the offer line, and
     * the coach image view.
     */
    interface SlotSelectionListener {
        fun onSlotSelected(slot: BaseSlot)
        fun onHelpRequested()
        fun updateCoachView(view: View)
    }

    class SlotHolder(val binding: HeaderItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Builds the only item this adapter shows. All header content is set here, and
     * onBindViewHolder does nothing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotHolder {
        val binding = HeaderItemBinding.inflate(inflater, parent, false)

        // header text for time selection
        val primaryText = variantInfo?.mainSubText
        /**
         * An empty or missing title falls back to the select_timeslot_v2 string. Both texts are
         * used as format strings that receive the coach's first name.
         */
        val secondaryText = variantInfo?.mainTitle.orEmpty().ifEmpty { context.getString(R.string.select_timeslot_v2) }

        val expertNameFirst = StringUtils.getFirstName(expert.getExpertName()).orEmpty()
        /**
         * Wraps the same binding as the holder returned at the end of this method, so the header
         * updated later by showSelectedSlot is the one on screen.
         */
        holder = SlotHolder(binding)

        try {
            binding.secondaryText.text = HtmlUtils.fromHtml(String.format(secondaryText, expertNameFirst)) ?: ""
            if (!primaryText.isNullOrEmpty()) {
                binding.primaryText.visibility = View.VISIBLE
                binding.primaryText.text = HtmlUtils.fromHtml(String.format(primaryText, expertNameFirst))
            } else {
                binding.primaryText.visibility = View.GONE
            }
        } catch (e: Exception) {
            // A bad format string or HTML failure resets the header to the default title and hides
            // the subtitle.
            CrashReporter.logException(e)
            binding.secondaryText.text = context.getString(R.string.select_timeslot_v2)
            binding.primaryText.visibility = View.GONE
        }

        // hand the coach view to the listener
        slotSelectionListener.updateCoachView(binding.headerItem.image)

        // update coach image
        loadCoachImage(context, expertNameFirst, binding.headerItem.image)

        // update coach rating
        val expertRatingValForUi = expert.getExpertRating()
        /**
         * A rating of 4.5 is shown as "4.5"; a null, zero or negative rating hides the view.
         */
        if (null != expertRatingValForUi && expertRatingValForUi > 0) {
            binding.headerItem.subtitleView.text = expertRatingValForUi.toString()
        } else {
            binding.headerItem.subtitleView.visibility = View.GONE
        }

        // update coach name
        binding.headerItem.ratingView.text = expertNameFirst

        // update coach user info
        binding.headerItem.priceView.text = expert.getExpertUserInfo().orEmpty()

        // update coach type - experience
        val title = StringBuilder()
        val type = expert.getExpertType()
        if (!type.isNullOrEmpty()) {
            title.append(type)
        }
        /**
         * With type "Coach" and experience "5 yrs" the line reads "Coach • 5 yrs"; with no type it
         * starts with the separator.
         */
        val experience = expert.getExpertExperience()
        if (!experience.isNullOrEmpty()) {
            title.append(" • ").append(experience)
        }
        binding.headerItem.descriptionView.text = title

        // update offer text
        val offerText = variantInfo?.offerText
        /**
         * Without offer text, the view keeps its layout text but still gets the help click
         * listener.
         */
        if (!offerText.isNullOrEmpty()) {
            binding.headerItem.dateView.text = offerText
        }

        // set click listener
        binding.headerItem.dateView.setOnClickListener { onCoachClick(it) }

        renderSlots(binding.headerItem.chipGroup)

        /**
         * Shows the default selection chosen by renderSlots and reports it to the listener.
         */
        showSelectedSlot(selectedSlot)

        return SlotHolder(binding)
    }

    override fun onBindViewHolder(holder: SlotHolder, position: Int) {
        /* Nothing to do */
    }

    /**
     * The adapter always shows exactly one row, the header with its slot chips.
     */
    override fun getItemCount(): Int = 1 /* Only header item */
}
