/*
 * Shows a single card that reports calories eaten against a budget with a progress bar and, when
 * day switching is allowed, a row of seven round weekday buttons for choosing a date. The adapter
 * holds the selected weekday index, the budget and the consumed calories. The view holder builds
 * and styles the buttons after layout. Clicks flow back through the listeners: a day click updates
 * the index and reports the new date through DaySelectorListener. The done footer confirms the
 * date and rebinds, and the image opens preference editing. setBudget and setConsumedCalories push
 * new numbers and trigger a rebind of the card.
 */
package app.norvotor

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.SurveyQuestionBinding
import com.amulyakhare.textdrawable.TextDrawable
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import java.util.Calendar

/**
 * When shouldAllowDaySwitching is true, datesShowingFor is indexed by the weekday index (0 for
 * Monday to 6 for Sunday), so it needs an entry at every index a button can select. themeColor
 * tints the footer text and the progress bar.
 */
class DaySelectorAdapter(
    private val context: Context,
    private val callback: DaySelectorListener,
    private val datesShowingFor: List<String>,
    private val shouldAllowDaySwitching: Boolean,
    private val initialSelectedDate: String? = null,
    private var showEditPrefCard: Boolean = false,
    private var themeColor: Int
) : RecyclerView.Adapter<DaySelectorAdapter.DayViewHolder>() {
    /**
     * Starts from the profile's rounded default budget and is later replaced only by positive
     * values from setBudget.
     */
    private var budget: Int
    private var consumedCalories: Int = 0
    private val dayNames = CalendarUtils.DAYS_MON_START
    /**
     * Weekday position where Monday is 0 and Sunday is 6. It picks the checked button and the
     * entry of datesShowingFor.
     */
    private var selectedIndex: Int
    private val unselectedBgColor: Int
    private val selectedBgColor: Int
    private val selectedTextColor: Int
    private val unselectedTextColor: Int
    private val dayButtonMargin: Int
    private val dayTypeface: Typeface? = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Set by the view holder only when day switching is allowed, and read by dayClickListener to
     * accept clicks only from these buttons.
     */
    private var dayButtons: Array<RadioButton>? = null
    private var pendingEdit = false

    init {
        // Falls back to today when the initial date is absent, invalid or fails to parse, so the
        // index always comes from a real calendar.
        val selectedDate = if (DpUtils.isValidDate(initialSelectedDate)) {
            DpUtils.parseDate(initialSelectedDate!!)
                ?: DateUtils2.getCalendar()
        } else DateUtils2.getCalendar()
        // Construction fails outright unless the calendar's week starts on Monday.
        if (selectedDate.firstDayOfWeek != Calendar.MONDAY) {
            throw IllegalStateException("Calendar week should start with monday")
        }
        val day = selectedDate[Calendar.DAY_OF_WEEK]
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Monday (2) therefore maps to 0,
        // Saturday (7) to 5, and Sunday is special-cased to 6.
        this.selectedIndex = if (day == Calendar.SUNDAY) 6
        else day - 2 // assuming week starting with monday

        this.unselectedBgColor = ContextCompat.getColor(context, R.color.day_unselected_background)
        this.selectedBgColor = ContextCompat.getColor(context, R.color.day_selected_background)
        this.selectedTextColor = ContextCompat.getColor(context, R.color.day_selected_text)
        this.unselectedTextColor = ContextCompat.getColor(context, R.color.day_unselected_text)
        this.dayButtonMargin = context.resources.getDimensionPixelSize(R.dimen.day_button_margin)
        this.budget = ObvivioApp.getInstance().getProfile().defaultBudgetKcalRounded.toInt()

    }

    interface DaySelectorListener {
        fun onDateChanged(selectedDate: String, isFromUser: Boolean)
        fun onDateConfirmed(selectedDate: String)
        fun onEditPrefs()
    }

    /**
     * Reads the index stored in the button's tag, so it depends on the tags set while the buttons
     * are styled. A view without an Int tag is ignored.
     */
    private val dayClickListener = View.OnClickListener { v ->
        if (dayButtons != null && !dayButtons!!.contains(v)) return@OnClickListener
        val index = v.getTag(R.id.day_index_tag) as? Int
        index?.let { i -> this.selectDay(i) }
    }

    /**
     * The confirmed date is reported before the rebind so the card refreshes after the listener
     * has acted.
     */
    private val doneClickListener = View.OnClickListener {
        callback.onDateConfirmed(getSelectedDate())
        pendingEdit = true
        notifyDataSetChanged()
    }

    private val editClickListener = View.OnClickListener { callback.onEditPrefs() }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        // If the selected date string fails to parse, the footer visibility is judged against
        // today.
        val selectedDate = DpUtils.parseDate(getSelectedDate()) ?: DateUtils2.getCalendar()
        holder.binding.apply {
            val isDateInFuture = DateUtils2.isDateInFutureFromToday(selectedDate)
            footer?.apply {
                // The done footer appears only for today or past dates and is hidden for future
                // ones.
                if (!isDateInFuture) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            val formattedText =
                HtmlUtils.fromHtml(context.getString(R.string.eaten_of, consumedCalories, budget))
            title.setText(formattedText)
            updateProgressBar(this, budget = budget, consumedCalorie = consumedCalories)
        }
    }

    private fun updateProgressBar(binding: SurveyQuestionBinding, budget: Int, consumedCalorie: Int) {
        binding.progressBar.run {
            max = budget
            progress = consumedCalorie
        }
    }

    private fun getSelectedDate(): String {
        // With switching enabled the date comes from datesShowingFor. Otherwise it is the initial
        // date string as given, or today's storage string when that is null.
        return if (shouldAllowDaySwitching) datesShowingFor[selectedIndex]
        else initialSelectedDate ?: ObvivioUtils.getTodayStorageDateString()
    }

    /**
     * Only updates the index and reports the date with isFromUser = true. The card is not rebound
     * here.
     */
    private fun selectDay(weekdayIndex: Int) {
        selectedIndex = weekdayIndex
        callback.onDateChanged(getSelectedDate(), true)
    }

    /**
     * Makes the radio button a square of the given size with horizontal margins, and swaps its
     * look for two round badges chosen by checked state.
     */
    private fun applyButtonStyle(rb: RadioButton, size: Int, text: String) {
        val params = rb.layoutParams as RadioGroup.LayoutParams
        params.height = size
        params.width = size
        params.setMargins(dayButtonMargin, 0, dayButtonMargin, 0)
        rb.layoutParams = params
        val drawable = StateListDrawable()
        // The checked state must be added before the empty state set, because a StateListDrawable
        // uses the first match and an empty set matches every state.
        drawable.addState(
            intArrayOf(android.R.attr.state_checked), createRoundBadge(
                text,
                selectedBgColor, selectedTextColor
            )
        )
        drawable.addState(
            intArrayOf(), createRoundBadge(
                text,
                unselectedBgColor, unselectedTextColor
            )
        )
        // Removing the button drawable hides the default radio circle, leaving the badge
        // background as the button's only visual.
        rb.buttonDrawable = null
        rb.background = drawable
    }

    private fun createRoundBadge(text: String, bgColor: Int, textColor: Int): TextDrawable {
        val builder = TextDrawable.builder()
        builder.beginConfig().textColor(textColor).fontSize(
            ObvivioApp.getInstance().resources.getDimensionPixelSize(R.dimen.day_button_text_size)
        )
            .useFont(dayTypeface)
        return builder.buildRound(text, bgColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val binding = SurveyQuestionBinding.inflate(inflater, parent, false)
        return DayViewHolder(binding)
    }

    /**
     * Non-positive budgets are ignored, so the progress bar maximum and the displayed budget keep
     * the last positive value.
     */
    fun setBudget(budget: Int) {
        if (budget <= 0) return
        this.budget = budget
        notifyDataSetChanged()
    }

    fun setConsumedCalories(calorieConsumed: Int) {
        consumedCalories = calorieConsumed
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The adapter always shows exactly one card.
        return 1
    }

    inner class DayViewHolder(val binding: SurveyQuestionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Creating a holder replaces the adapter's dayButtons with this holder's buttons.
            if (shouldAllowDaySwitching) {
                dayButtons = arrayOf(
                    binding.radioOption1,
                    binding.radioOption2,
                    binding.radioOption3,
                    binding.radioOption4,
                    binding.radioOption5,
                    binding.radioOption6,
                    binding.radioOption7
                )
                binding?.optionsGroup?.apply {
                    visibility = View.VISIBLE
                }
                // Buttons are sized once the day group has been laid out
                binding.optionsGroup.post {
                    try {
                        if (ObvivioUtils.isFinished(context)) return@post
                        val margin = context.resources.getDimensionPixelSize(R.dimen.day_selector_padding)
                        // Integer division splits the group's width minus padding into seven equal
                        // squares. For example, a width of 700 px and padding of 42 px gives 658 /
                        // 7 = 94 px.
                        val buttonSize = (binding.optionsGroup.width - margin) / 7
                        var itemIndex = 0
                        for (rb in dayButtons?: return@post) {
                            applyButtonStyle(rb, buttonSize, dayNames[itemIndex])
                            rb.setOnClickListener(dayClickListener)
                            // The tag receives the index before it is incremented, so the check
                            // below compares itemIndex - 1. For the third button the tag is 2,
                            // itemIndex becomes 3, and 3 - 1 matches a selectedIndex of 2.
                            rb.setTag(R.id.day_index_tag, itemIndex++)
                            if (itemIndex -1 == selectedIndex) rb.isChecked = true
                        }
                    } catch (ignored: Exception) {
                    }
                }
            } else {
                binding?.optionsGroup?.apply {
                    visibility = View.GONE
                }
            }
            binding?.footer?.setTextColor(themeColor)
            ColorStateList.valueOf(themeColor).run {
                binding.let { vBinding ->
                    vBinding.progressBar.progressTintList = this
                }
            }

            binding.footer.setOnClickListener(doneClickListener)
            binding.image.setOnClickListener(editClickListener)

        }
    }

}
