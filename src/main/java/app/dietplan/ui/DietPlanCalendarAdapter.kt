/*
 * Drives a one-item RecyclerView header for a diet plan. The item shows a calorie title and
 * progress bar, a footer link, an optional banner, a share header and, when day switching is
 * allowed, seven round day buttons. The constructor fixes a Monday-based selected index from the
 * initial date or today, and resolveSelectedDate turns that index back into a date string from
 * datesShowingFor. The view holder's init posts DayButtonLayoutTask, which sizes, styles, tags and
 * wires the buttons once the group is measured. Clicks then go through onDayClicked and selectDay
 * to the callback, and the calorie setters rebind the item.
 */
package app.dietplan.ui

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
import app.binding3.BannerQuestionBinding
import app.constants.AvatarColors
import app.config.FeatureToggles
import app.graphics.AvatarImageRequest
import app.banner.PreferenceChecks
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import java.security.SecureRandom
import java.util.Calendar

/**
 * DietPlanCalendarAdapter shows single-week day picker (calendar) strip (mon-sun), the day of
 * [initialSelectedDate] or today is selected by default.
 * Call [setCalorieBudget] to set target calories, on selection callback
 * [DayPickerCallback.onDateSelected] is called to select another day.
 * The single item also displays the consumed and target calorie progress.
 */
class DietPlanCalendarAdapter(
    private val context: Context,
    private val callback: DayPickerCallback,
    private val datesShowingFor: List<String>,
    private val shareCount: CharSequence,
    private val shouldAllowDaySwitching: Boolean,
    private val initialSelectedDate: String?,
    private var isPaidDietPlan: Boolean,
) :
    RecyclerView.Adapter<DietPlanCalendarAdapter.DayViewHolder>() {
    /**
     * Monday-based weekday index, from 0 for Monday to 6 for Sunday. It indexes datesShowingFor
     * and is compared with each button's loop index to pick the button that starts checked.
     */
    private var selectedIndex: Int
    private val uncheckedBgColor: Int = ContextCompat.getColor(context, R.color.dayUncheckedBackground)
    private val checkedBgColor = ContextCompat.getColor(context, R.color.dayCheckedBackground)
    private val checkedTextColor: Int
    private val uncheckedTextColor: Int
    private val dayMargin =
        context.resources.getDimensionPixelSize(R.dimen.dayMargin)
    private val typeface: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    /**
     * Both calorie values start at 0 and are only changed by their setters; they feed the title
     * text and the progress bar.
     */
    private var calorieConsumed = 0
    private var calorieBudget = 0
    /**
     * The label at index i is drawn on dayButtons[i] by DayButtonLayoutTask.
     */
    private val dayLabels: Array<String> = CalendarUtils.DAYS_MON_START
    private val dayClickListener = View.OnClickListener { view -> onDayClicked(view) }
    private val selectDateClickListener = View.OnClickListener { onSelectDateClicked() }
    private val bannerClickListener = View.OnClickListener { onBannerClicked() }
    /**
     * Set by the view holder's init only when day switching is allowed. While it is null,
     * onDayClicked does not filter clicks by it.
     */
    private var dayButtons: Array<RadioButton>? = null
    private val inflater: LayoutInflater
    /**
     * Three images picked independently in init, so the same image can appear more than once. They
     * stay the same across rebinds.
     */
    private val randomImageIds: MutableList<Int>
    /**
     * Both flags are read once at construction, so later changes do not show in this adapter.
     */
    private val featureEnabled: Boolean
    private val proFeatureEnabled: Boolean

    init {
        val calendar: Calendar
        // An initial date that is valid but fails to parse still falls back to today's calendar.
        if (DpUtils.isValidDate(initialSelectedDate)) {
            calendar =
                DpUtils.parseDate(initialSelectedDate!!) ?: DateUtils2.getCalendar()
        } else {
            calendar = DateUtils2.getCalendar()
        }
        // Construction fails with IllegalStateException unless the calendar's first day of week is
        // Monday.
        if (calendar.firstDayOfWeek != Calendar.MONDAY) {
            throw IllegalStateException("Calendar week should start with monday")
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Sunday (1) maps to 6, Monday (2)
        // maps to 0 and Wednesday (4) maps to 2.
        val todayDay = calendar[Calendar.DAY_OF_WEEK]
        // mon -tue... sun
        selectedIndex = if (todayDay == 1) 6 else todayDay - 2

        checkedTextColor = ContextCompat.getColor(context, R.color.dayCheckedText)
        uncheckedTextColor = ContextCompat.getColor(context, R.color.dayUncheckedText)

        inflater = LayoutInflater.from(context)
        randomImageIds = ArrayList()
        featureEnabled = FeatureToggles().isEnabled()
        proFeatureEnabled = PreferenceChecks.isProFeatureEnabled()
        val random = SecureRandom()
        randomImageIds.add(AvatarColors.images[random.nextInt(AvatarColors.images.size)])
        randomImageIds.add(AvatarColors.images[random.nextInt(AvatarColors.images.size)])
        randomImageIds.add(AvatarColors.images[random.nextInt(AvatarColors.images.size)])
    }

    /**
     * Builds a round drawable that shows the label in the given colors, using the medium
     * sans-serif typeface and the dayTextSize dimension.
     */
    private fun buildDayDrawable(text: String, bgColor: Int, textColor: Int): AvatarImageRequest {
        val b =
            AvatarImageRequest.builder()
        b.beginConfig().textColor(textColor)
            .fontSize(
                ObvivioApp.getInstance().resources.getDimensionPixelSize(R.dimen.dayTextSize)
            )
            .useFont(typeface)
        return b.buildRound(text, bgColor)
    }

    private fun onDayClicked(v: View) {
        // Clicks from views outside the current dayButtons array are ignored. The tag set in
        // DayButtonLayoutTask carries the button's index, and a view without an Int tag does
        // nothing.
        if (dayButtons != null && !dayButtons!!.contains(v)) {
            return
        }

        val index = v.getTag(R.id.dayIndexTag)
        if (index is Int) {
            selectDay(index)
        }
    }

    /**
     * Gives the same date that callbacks receive, resolved again on each read.
     */
    val selectedDate: String
        get() {
            val resolvedSelectedDate = resolveSelectedDate()
            return resolvedSelectedDate
        }

    private fun resolveSelectedDate(): String {
        // With switching on, datesShowingFor must have an entry at selectedIndex (as high as 6),
        // or the lookup throws IndexOutOfBoundsException. With switching off, the index is ignored
        // and the initial date, or today's storage string, is used.
        if (shouldAllowDaySwitching) {
            return datesShowingFor[selectedIndex]
        }

        return initialSelectedDate ?: ObvivioUtils.getTodayStorageDateString()
    }

    /**
     * Each setter rebinds the single item through notifyDataSetChanged, so the title and progress
     * bar show the new numbers.
     */
    fun setCalorieBudget(calBudget: Int) {
        calorieBudget = calBudget
        notifyDataSetChanged()
    }

    fun setCaloriesConsumed(calorieConsumed: Int) {
        this.calorieConsumed = calorieConsumed
        notifyDataSetChanged()
    }

    private fun selectDay(index: Int) {
        selectedIndex = index
        // isFromUser is always true here, because selectDay is only reached from a day button
        // click.
        callback.onDateSelected(resolveSelectedDate(), true)
    }

    /**
     * Makes the button a square of hw pixels, with dayMargin on its left and right and no vertical
     * margin.
     */
    private fun styleDayButton(rb: RadioButton, hw: Int, text: String) {
        val lp = rb.layoutParams as RadioGroup.LayoutParams
        lp.height = hw
        lp.width = hw
        lp.setMargins(dayMargin, 0, dayMargin, 0)
        rb.layoutParams = lp

        val states = StateListDrawable()
        // The checked entry must come first, because a StateListDrawable uses the first entry that
        // matches. The empty state set added next matches every state and serves as the unchecked
        // fallback.
        states.addState(
            intArrayOf(android.R.attr.state_checked),
            buildDayDrawable(text, checkedBgColor, checkedTextColor)
        )
        states.addState(intArrayOf(), buildDayDrawable(text, uncheckedBgColor, uncheckedTextColor))
        // With the radio circle removed, the state-dependent background is the button's only
        // visual.
        rb.setButtonDrawable(null)
        rb.background = states
    }

    private fun onBannerClicked() {
        callback.onBannerClick(true)
    }

    private fun onSelectDateClicked() {
        callback.onSelectDateClick(resolveSelectedDate())
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        // The date is resolved on every bind, so a day picked since the last bind decides whether
        // the footer shows.
        val selectedDate = resolveSelectedDate()
        // if for any reason, date fails to be parsed, assume today
        val dateCal = DpUtils.parseDate(selectedDate) ?: DateUtils2.getCalendar()

        // footer text is hidden for future dates
        val footerText = holder.binding.footerText
        if (!DateUtils2.isDateInFutureFromToday(dateCal)) {
            footerText.visibility = View.VISIBLE
        } else {
            footerText.visibility = View.GONE
        }

        // banner is shown only for a paid diet plan with the pro feature enabled
        val lorriLioText = holder.binding.lorriLio
        if (isPaidDietPlan && proFeatureEnabled) {
            lorriLioText.visibility = View.VISIBLE
        } else {
            lorriLioText.visibility = View.GONE
        }

        holder.binding.titleText
            .text = HtmlUtils.fromHtml(
            context.getString(
                R.string.calorieProgress,
                calorieConsumed, calorieBudget
            )
        )

        // Max is the budget and progress is the consumed value. For example, 1500 of 2000 fills
        // three quarters of the bar; ProgressBar caps progress at max.
        holder.binding.progressBar.max = calorieBudget
        holder.binding.progressBar
            .progress = calorieConsumed

        // The header shows the fixed share count and the three avatars picked in init.
        if (featureEnabled) {
            holder.binding.sectionHeader.root.visibility = View.VISIBLE
            holder.binding.sectionHeader.shareCountText.text = shareCount
            holder.binding.sectionHeader.avatarOne
                .setImageResource(randomImageIds[0])
            holder.binding.sectionHeader.avatarTwo
                .setImageResource(randomImageIds[1])
            holder.binding.sectionHeader.avatarThree
                .setImageResource(randomImageIds[2])
        } else {
            holder.binding.sectionHeader.root.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val binding = BannerQuestionBinding.inflate(inflater, parent, false)
        return DayViewHolder(binding)
    }

    /**
     * The adapter always has exactly one item.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * onDateSelected comes from day button clicks, onSelectDateClick comes from the footer with
     * the current date, and onBannerClick comes from the header's action text with true.
     */
    interface DayPickerCallback {
        fun onDateSelected(selectedDate: String, isFromUser: Boolean)

        fun onSelectDateClick(selectedDate: String)

        fun onBannerClick(isBanner: Boolean)
    }

    inner class DayViewHolder(val binding: BannerQuestionBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            if (shouldAllowDaySwitching) {
                val buttonSet = arrayOf(
                    binding.rbSun,
                    binding.rbMon,
                    binding.rbTue,
                    binding.rbWed,
                    binding.rbThu,
                    binding.rbFri,
                    binding.rbSat
                )
                // Stores this holder's buttons on the adapter, so onDayClicked and the layout task
                // act on the buttons of the most recently created holder.
                this@DietPlanCalendarAdapter.dayButtons = buttonSet
                binding.rgDays.visibility = View.VISIBLE
                //postpone buttons from its parent to measure the width and set width & height equal
                binding.rgDays.post(DayButtonLayoutTask(this@DietPlanCalendarAdapter, this@DayViewHolder))
            } else {
                binding.rgDays.visibility = View.GONE
            }

            // The footer text and progress bar use the profile's legend color, with green passed
            // as its default.
            val legendColor = ObvivioApp.getInstance().profile.getLegendColor(
                ContextCompat.getColor(context, R.color.green)
            )
            binding.footerText.setTextColor(legendColor)
            binding.progressBar.progressTintList = ColorStateList.valueOf(legendColor)

            // The footer opens date selection with the resolved date, and the header's action text
            // reports a banner click.
            binding.footerText.setOnClickListener(selectDateClickListener)
            binding.sectionHeader.actionText.setOnClickListener(bannerClickListener)
            val greenColor = ContextCompat.getColor(context, R.color.green)
            val greenSurfaceColor = ContextCompat.getColor(context, R.color.greenSurface)
            binding.sectionHeader.actionText.setTextColor(greenColor)
            ViewUtils2.setTextViewDrawableColorInt(binding.sectionHeader.actionText, greenColor)
            binding.sectionHeader.root.setBackgroundColor(greenSurfaceColor)
        }

        /**
         * Posted to rgDays so it runs after layout, when the group width is measured. It keeps
         * explicit adapter and holder references for that work.
         */
        inner class DayButtonLayoutTask(
            adapter: DietPlanCalendarAdapter, holder: DayViewHolder
        ) :
            Runnable {
            private val adapter: DietPlanCalendarAdapter
            private val holder: DayViewHolder

            init {
                this.adapter = adapter
                this.holder = holder
            }

            override fun run() {
                try {
                    // No work is done when ObvivioUtils.isFinished is true for the adapter's
                    // context.
                    if (!ObvivioUtils.isFinished(adapter.context)) {
                        // the group width, less its padding, is shared equally by the seven days
                        val availableWidth = holder.binding.rgDays.width - adapter.context
                            .resources
                            .getDimensionPixelSize(R.dimen.daysHorizontalPadding)
                        // Integer division drops any remainder. For example, a width of 1000 less
                        // 40 of padding gives 960 / 7 = 137 px per button, leaving 1 px unused.
                        val singleWidth = availableWidth / 7
                        if (adapter.dayButtons != null) {
                            val daysCount = adapter.dayButtons!!.size
                            var i = 0
                            while (i < daysCount) {
                                val radioButton = adapter.dayButtons!![i]

                                // Button i gets label i, the shared click listener and tag i,
                                // which onDayClicked reads back.
                                adapter.styleDayButton(
                                    radioButton, singleWidth, adapter.dayLabels[i]
                                )
                                radioButton.setOnClickListener(dayClickListener)

                                radioButton.setTag(R.id.dayIndexTag, i)

                                // Only the button at selectedIndex is checked here, and RadioGroup
                                // unchecks whichever sibling was checked before.
                                if (i == adapter.selectedIndex) {
                                    radioButton.isChecked = true
                                }
                                ++i
                            }
                        }
                    }
                } catch (e: Exception) {
                    // failures while laying out the day buttons are ignored
                }
            }
        }
    }
}
