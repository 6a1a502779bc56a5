/*
 * Shows a single onboarding card that introduces an expert coach and lets the user pick one of the
 * coach's available time slots as chips. The adapter always reports one item and does all binding
 * in onCreateViewHolder. That method fills the title, subtitle, image, rating and details from the
 * VariantInfo and Expert, then builds the slot chips. bindSlotChips picks the first available slot
 * as the default, and showSelectedSlot writes that slot's date and time into the card and reports
 * it through SlotSelectionListener. Chip taps go through one shared click listener that updates
 * the selectedSlot field and repeats that report.
 */
package com.obvivio.onboarding_growth_flow.coache_guidance_v2

import android.content.Context
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.onboarding_growth_flow.BaseSlot
import com.obvivio.onboarding_growth_flow.Expert
import com.obvivio.onboarding_growth_flow.VariantInfo
import java.util.Locale
import onboarding.ChipFactory
import onboarding.OnboardingAnalytics
import databinding.OnBoardingCoachBinding

/**
 * Constructor values are read only during view holder creation and chip clicks; slotList order
 * decides which chips appear and which slot is picked by default.
 */
class OnBoardingCoachSlotAdapter(
    private val context: Context,
    private val variantInfo: VariantInfo?,
    private val expert: Expert,
    private val slotList: List<BaseSlot>,
    private val slotSelectionListener: SlotSelectionListener
) : RecyclerView.Adapter<OnBoardingCoachSlotAdapter.SlotViewHolder>() {

    /**
     * Callbacks to the host: onSlotSelected gets each slot shown through showSelectedSlot,
     * updateCoachView gets the coach ImageView before its image load starts, and onChangeCoach
     * fires when the see-all text is tapped.
     */
    interface SlotSelectionListener {
        fun onSlotSelected(slot: BaseSlot)
        fun updateCoachView(view: View)
        fun onChangeCoach()
    }

    private val inflater = LayoutInflater.from(context)
    /**
     * Current choice. It is kept across view holder creations, so a recreated card checks the same
     * chip again, and it becomes null when the user unchecks a chip.
     */
    private var selectedSlot: BaseSlot? = null
    /**
     * Last created holder, read by showSelectedSlot to reach tvSlotInfo; it wraps the same binding
     * as the holder returned from onCreateViewHolder.
     */
    private var holder: SlotViewHolder? = null
    private val chipColorStates by lazy { ContextCompat.getColorStateList(context, R.color.chipColor) }
    private val chipStrokeColorStates by lazy { ContextCompat.getColorStateList(context, R.color.chipStrokeColor) }
    /**
     * 16dp converted to pixels, used as the chip group's horizontal spacing.
     */
    private val padding16 by lazy { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, context.resources.displayMetrics).toInt() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val obBinding = OnBoardingCoachBinding.inflate(inflater, parent, false)

        val subtitleFormat = variantInfo?.subtitleFormat
        val titleFormat = variantInfo?.titleFormat

        // A null or empty titleFormat falls back to the default title string, which is then also
        // passed through String.format with the first name.
        val finalTitle = if (titleFormat.isNullOrEmpty()) {
            context.getString(R.string.defaultCoachTitle)
        } else {
            titleFormat
        }

        // Extract first name
        var coachFirstName = StringUtils.getFirstName(expert.name)
        // A null first name becomes empty, so the formatted title and the name text show nothing
        // instead of the word null.
        if (coachFirstName == null) {
            coachFirstName = ""
        }

        // Assigned before showSelectedSlot runs at the end of this method, because that method
        // reaches the slot info view through this field.
        holder = SlotViewHolder(obBinding)

        // Set title
        try {
            // The format string gets the first name as its only argument; a bad specifier, or one
            // needing more arguments, throws and lands in the catch below.
            val formatted = String.format(finalTitle, coachFirstName)
            val htmlTitle = HtmlUtils.fromHtml(formatted)
            
            obBinding.tvTitle.text = htmlTitle ?: ""

            // Set subtitle if available
            if (!subtitleFormat.isNullOrEmpty()) {
                obBinding.tvSubtitle?.visibility = View.VISIBLE
                val formatted = String.format(subtitleFormat, coachFirstName)
                obBinding.tvSubtitle.text = HtmlUtils.fromHtml(formatted)
            } else {
                obBinding.tvSubtitle?.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Any formatting failure resets the title to the default text and hides the subtitle,
            // even if the title had already been set.
            ErrorLogger.logError(e)
            obBinding.tvTitle.text = context.getString(R.string.defaultCoachTitle)
            obBinding.tvSubtitle?.visibility = View.GONE
        }

        // Set coach view
        slotSelectionListener.updateCoachView(obBinding.cardBinding.rivObCoach)

        // Load coach image
        loadCoachImage(context, coachFirstName, obBinding.cardBinding.rivObCoach)

        // Set coach details
        if (expert.rating == null || expert.rating <= 0) {
            obBinding.cardBinding.tvRating?.visibility = View.GONE
        } else {
            obBinding.cardBinding.tvRating?.text = expert.rating.toString()
        }
        obBinding.cardBinding.tvCoachName.text = coachFirstName
        obBinding.cardBinding.tvCoachTitle.text = expert.title ?: ""
        // Joins speciality and details with a bullet; with speciality "Yoga" and details "10 yrs"
        // the text is "Yoga • 10 yrs".
        val sb = StringBuilder()
        if (!expert.speciality.isNullOrEmpty()) {
            sb.append(expert.speciality)
        }

        // Add details if available
        if (!expert.details.isNullOrEmpty()) {
            sb.append(" \u2022 ")
            sb.append(expert.details)
        }
        obBinding.cardBinding.tvCoachDetails.text = sb

        // Set see all text and click listener
        if (!variantInfo?.seeAllText.isNullOrEmpty()) {
            obBinding.cardBinding.tvSeeAll.text = variantInfo?.seeAllText
        }

        obBinding.cardBinding.tvSeeAll.setOnClickListener {
            slotSelectionListener.onChangeCoach()
        }

        // Bind slots
        bindSlotChips(obBinding.cardBinding.cgSlotsParent)

        // Shows the info for the chosen slot and reports it to the listener; if no available slot
        // exists, it only hides the info view.
        showSelectedSlot(selectedSlot)
        return SlotViewHolder(obBinding)
    }

    private fun loadCoachImage(context: Context, coachFirstName: String?, imageView: ImageView) {
        try {
            val imageViewDimens = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                152F,
                context.resources.displayMetrics
            ).toInt()
            val drawable = KeyboardUtils.getRoundedTextDrawable(
                coachFirstName,
                imageViewDimens,
                imageViewDimens,
                imageViewDimens / 2
            )
            ImageUtils.loadImage(
                context,
                expert.imageUrl,
                imageView,
                drawable
            )
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    private fun bindSlotChips(slotsParentLayout: ChipGroup) {
        // A missing or non-positive maxSlots becomes 5. With maxSlots 3 and eight slots where only
        // the second is unavailable, chips are built for slots one, three and four.
        val maxSlots = variantInfo?.maxSlots ?: 0
        val finalMaxSlot = if (maxSlots <= 0) 5 else maxSlots

        // The analytics event records the cap, not the number of chips actually built.
        OnboardingAnalytics.trackSlotsShown(finalMaxSlot, "onboarding_coach_flow_v2")

        try {
            var validSlotCount = 0

            slotList.forEachIndexed { currentChildIndex, slot ->
                if (validSlotCount >= finalMaxSlot) {
                    // Returning from the lambda only skips this slot; the loop still walks the
                    // rest of the list without adding chips.
                    return@forEachIndexed
                }

                if (!slot.isAvailable) {
                    return@forEachIndexed
                }

                val slotId = slot.slotId

                // Select first available slot if none selected
                if (selectedSlot == null) {
                    if (slot.isAvailable) {
                        selectedSlot = slot
                    }
                }

                // Check if we already have a chip at this position (for recycling)
                val existingView = slotsParentLayout.getChildAt(currentChildIndex)
                var chip: Chip? = existingView as? Chip

                // Only create new chip if we don't have one to recycle
                if (chip == null) {
                    chip = ChipFactory.createChip(
                        context,
                        !slot.isAvailable,
                        chipColorStates,
                        chipStrokeColorStates
                    )
                    // All chips share one click listener that reads the slot back from the chip's
                    // tag.
                    chip.setOnClickListener(onChipClickListener)
                    slotsParentLayout.setChipSpacingHorizontal(padding16)
                    slotsParentLayout.addView(chip)
                }

                // Update chip properties (reusing existing or newly created)
                chip.id = slotId
                chip.text = slot.displayStartTime.uppercase(Locale.getDefault())
                chip.tag = slot
                chip.isEnabled = slot.isAvailable
                chip.isChecked = slotId == selectedSlot?.slotId
                chip.visibility = View.VISIBLE

                validSlotCount++
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    /**
     * Shows "date • time" for the slot through the slotInfoFormat string; a null slot hides the
     * view and returns without calling the listener.
     */
    private fun showSelectedSlot(slot: BaseSlot?) {
        val textView = holder?.binding?.cardBinding?.tvSlotInfo
        if (slot == null) {
            textView?.visibility = View.GONE
            return
        }
        try {
            val timeStr = BaseSlot.CREATOR.formatTime(slot.startTime)

            val slotInfoStr = "${slot.displayDateTimeForOnboardingSlotSelection} \u2022 $timeStr"

            textView?.visibility = View.VISIBLE
            textView?.text = context.getString(R.string.slotInfoFormat, slotInfoStr)
        } catch (e: Exception) {
            // A formatting failure hides the info view, but the listener below is still told about
            // the slot.
            holder?.binding?.cardBinding?.tvSlotInfo?.visibility = View.GONE
            ErrorLogger.logError(e)
        }
        slotSelectionListener.onSlotSelected(slot)
    }

    private val onChipClickListener = View.OnClickListener { view ->
        onChipClicked(view)
    }

    /**
     * Handles a chip toggle. A checked chip makes its tagged slot the selection and shows and
     * reports it. An unchecked chip clears selectedSlot without calling showSelectedSlot, so the
     * info text and the listener keep the previous slot.
     */
    private fun onChipClicked(view: View) {
        // A non-Chip view only produces an error toast and a logged exception, leaving the
        // selection unchanged.
        if (view !is Chip) {
            // Show an error toast; log when called off the main thread
            try {
                Toast.makeText(view.context, R.string.error, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Logger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
            ErrorLogger.logError(Exception("View to Chip casting Exception"))
            return
        }

        val selectedSlot = if (view.isChecked) {
            val slot = view.tag as? BaseSlot
            // A chip without a BaseSlot tag shows the error toast and returns before selectedSlot
            // is touched.
            if (slot == null) {
                // Show an error toast; log when called off the main thread
                try {
                    Toast.makeText(view.context, R.string.error, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Logger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e, true)
                }
                return
            }
            OnboardingAnalytics.trackSlotClick(
                "slot_click",
                "onboarding_coach_flow_v2"
            )
            showSelectedSlot(slot)
            slot
        } else {
            null
        }

        // Assigned after showSelectedSlot, so the field holds the tapped slot when the chips are
        // rebuilt later.
        this.selectedSlot = selectedSlot
    }

    /**
     * Left empty because the single item is fully bound in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {

    }

    /**
     * The adapter always has exactly one item, the coach card.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Exposes the binding so showSelectedSlot can reach the slot info view.
     */
    class SlotViewHolder(val binding: OnBoardingCoachBinding) : RecyclerView.ViewHolder(binding.root)
}
