/*
 * Shows a form with five meal reminder rows (breakfast, morning snack, lunch, evening snack,
 * dinner) and a one-off "once" radio row, and turns the user's choice into a RecurrenceDetails.
 * Stored details arrive through newInstance and readArguments. setupViews then tags the rows and
 * attaches listeners, and bindRecurrenceDetails checks the rows and fills the hour and minute
 * fields. Those per-meal fields are the shared state: bindRecurrenceDetails and the time picker
 * write them, and collectSelectedTimes reads them back as HH:mm:ss strings whenever
 * recurrenceDetails or isRecurring is queried. Meal times are limited to windows in minutes since
 * midnight, which are checked both when stored times are matched to meals and when the picker
 * reports a new time.
 */
package app.recurrence

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.FragmentActivity
import app.binding3.RadioRowBinding
import app.binding3.ScrollFormBinding2 as ScrollFormBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.basic.R
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder_v2.getDateTimeFormat
import com.obvivio.basic.reminder_v2.getTimeFormat
import com.obvivio.basic.reminder_v2.ReminderRecurrence
import com.obvivio.basic.reminder_v2.models.RecurrenceDetails
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.mealtype.MealTypeInterface
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The host reads the user's choice through the ReminderRecurrence members recurrenceDetails and
 * isRecurring. When the once radio is checked, collectSelectedTimes ignores every meal checkbox.
 */
class MealReminderFragment : BaseBindingFragment<ScrollFormBinding>(), ReminderRecurrence {

  /**
   * Hour (0 to 23) and minute of each meal row. They are written by bindRecurrenceDetails and by
   * TimePickerListener once a time passes its window check. They are read by collectSelectedTimes
   * and by the click handlers that seed the picker. All start at 0 until bindRecurrenceDetails
   * runs.
   */
  private var breakfastHour = 0
  private var breakfastMinute = 0
  private var morningSnackHour = 0
  private var morningSnackMinute = 0
  private var lunchHour = 0
  private var lunchMinute = 0
  private var eveningSnackHour = 0
  private var eveningSnackMinute = 0
  private var dinnerHour = 0
  private var dinnerMinute = 0
  /**
   * Time of the one-off reminder; the picker stores it without any window check.
   */
  private var onceHour = 0
  private var onceMinute = 0
  /**
   * Details passed in through the arguments bundle; setupViews replaces a null value with a
   * default of three meal times.
   */
  private var argRecurrenceDetails: RecurrenceDetails? = null

  /**
   * Built fresh on each read from the rows as they are now checked. Only the third argument
   * depends on the form; the others are REPEAT_DAYS and empty lists.
   */
  override val recurrenceDetails: RecurrenceDetails get() {
    val form = binding
    return RecurrenceDetails(
      REPEAT_DAYS,
      emptyTimeList(),
      collectSelectedTimes(form),
      emptyList(),
      emptyList()
    )
  }

  /**
   * Returns true when at least one time is selected, and shows a toast asking for one when none
   * is. It recomputes the list the same way recurrenceDetails does.
   */
  override fun isRecurring(): Boolean {
    val form = binding
    return collectSelectedTimes(form).isNotEmpty().also { hasTimes ->
      if (!hasTimes) {
        ToastUtils.showMessage(R.string.selectAtLeastOneTime)
      }
    }
  }

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): ScrollFormBinding {
    // attachToParent is false because the fragment framework adds the returned root view to the
    // container itself.
    return ScrollFormBinding.inflate(inflater, container, false)
  }

  override fun readArguments(extras: Bundle) {
    // Android 13 (TIRAMISU) and later use the typed getParcelable overload; earlier versions only
    // have the untyped, deprecated one. Either returns null when newInstance stored null or the
    // key is absent.
    argRecurrenceDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      extras.getParcelable(KEY_RECURRENCE_DETAILS, RecurrenceDetails::class.java)
    } else {
      @Suppress("DEPRECATION")
      extras.getParcelable(KEY_RECURRENCE_DETAILS)
    }
  }

  /**
   * Order matters. Tags must exist before any click or picker callback casts view.tag to Int.
   * Listeners are attached before bindRecurrenceDetails, so the checkbox changes it makes run the
   * toggle listeners, which style the rows and set the icons to match.
   */
  override fun setupViews() {
    val form = binding
    assignRowTags(form)
    attachListeners(form)
    strings(form)
    // With no stored details the default holds 8:30, 12:30 and 20:30. These are 510, 750 and 1230
    // minutes, which fall in the breakfast, lunch and dinner windows, so the two snack rows match
    // nothing.
    if (argRecurrenceDetails == null) {
      argRecurrenceDetails =
        RecurrenceDetails(REPEAT_DAYS, emptyList(), defaultRemindTimes(), emptyList(), emptyList())
    }
    bindRecurrenceDetails(binding)
  }

  /**
   * Sets the static texts. The second radio row is hidden, so only the first radio row acts as the
   * once row.
   */
  private fun strings(form: ScrollFormBinding) {
    form.twoTextRow.firstText.text = getString(R.string.headerTitle)
    form.twoTextRow.secondText.text = getString(R.string.headerSubtitle)

    form.secondRadioRow.root?.visibility = View.GONE
    form.firstItem.titleText.text = MealTypeInterface.MealType.BREAKFAST.displayName
    form.firstItem.icon?.visibility = View.VISIBLE

    form.secondItem.titleText.text = MealTypeInterface.MealType.MORNING_SNACK.displayName
    form.secondItem.icon?.visibility = View.VISIBLE

    form.thirdItem.titleText.text = MealTypeInterface.MealType.LUNCH.displayName
    form.thirdItem.icon?.visibility = View.VISIBLE

    form.fourthItem.titleText.text = MealTypeInterface.MealType.EVENING_SNACK.displayName
    form.fourthItem.icon?.visibility = View.VISIBLE

    form.fifthItem.titleText.text = MealTypeInterface.MealType.DINNER.displayName
    form.fifthItem.icon?.visibility = View.VISIBLE
    form.firstRadioRow.firstText.text = getString(R.string.onceRowLabel)
  }

  /**
   * Titles and subtitles carry the meal id as their tag. resetMealRow reads a title's tag and
   * TimePickerListener reads a subtitle's tag, both with "as Int", which throws if the tag was
   * never set.
   */
  private fun assignRowTags(form: ScrollFormBinding) {
    form.firstItem.checkBox.tag = BREAKFAST_ID
    form.secondItem.checkBox.tag = MORNING_SNACK_ID
    form.thirdItem.checkBox.tag = LUNCH_ID
    form.fourthItem.checkBox.tag = EVENING_SNACK_ID
    form.fifthItem.checkBox.tag = DINNER_ID

    form.firstItem.titleText.tag = BREAKFAST_ID
    form.secondItem.titleText.tag = MORNING_SNACK_ID
    form.thirdItem.titleText.tag = LUNCH_ID
    form.fourthItem.titleText.tag = EVENING_SNACK_ID
    form.fifthItem.titleText.tag = DINNER_ID

    form.firstItem.subtitleText.tag = BREAKFAST_ID
    form.secondItem.subtitleText.tag = MORNING_SNACK_ID
    form.thirdItem.subtitleText.tag = LUNCH_ID
    form.fourthItem.subtitleText.tag = EVENING_SNACK_ID
    form.fifthItem.subtitleText.tag = DINNER_ID
  }

  /**
   * Clears every meal checkbox first, then restores the once row from remindOn and each meal row
   * from repeatOn.
   */
  private fun bindRecurrenceDetails(form: ScrollFormBinding) {
    setMealRowsChecked(form, false)
    // The once row counts as chosen only when remindOn holds exactly one entry; null or any other
    // size leaves it unchecked.
    val repeatsOnce = argRecurrenceDetails?.remindOn?.size == 1
    form.firstRadioRow.radioButton.isChecked = repeatsOnce

    // The once time shows the stored remindOn time when one-off, otherwise 8:30 (510 minutes).
    val displayMinutes = if (repeatsOnce) {
      // remindOn entries carry a full date and time, unlike the time-only repeatOn entries.
      val onceCalendar = parseCalendar(argRecurrenceDetails?.remindOn?.firstOrNull().orEmpty(), getDateTimeFormat())
      DateUtils.getTotalMinutesInInteger(
        onceCalendar.get(Calendar.HOUR_OF_DAY),
        onceCalendar.get(Calendar.MINUTE)
      )
    } else {
      DEFAULT_TIME_BREAKFAST
    }
    // The once fields are read back from this calendar. If the parse in the branch above fails,
    // they take whatever time parseCalendar's fallback calendar holds.
    val defaultCalendar = DateUtils.convertTotalMinuteToCalendar(displayMinutes)
    onceHour = defaultCalendar.get(Calendar.HOUR_OF_DAY)
    onceMinute = defaultCalendar.get(Calendar.MINUTE)
    form.firstRadioRow.secondText.text = DateUtils.getTimeFormattedStringAMPM(defaultCalendar)

    // With no repeatOn the method stops here. The meal boxes stay unchecked and the meal hour and
    // minute fields keep their earlier values.
    val repeatOn = argRecurrenceDetails?.repeatOn ?: return

    // All five meals follow the same pattern: the first repeatOn entry inside the meal's window
    // checks the box and supplies the time. Without one, the box stays unchecked and the row shows
    // the meal's default. For example, an entry parsing to 13:15 is 795 minutes, inside lunch's
    // 720 to 929, so lunch is checked and shows 13:15, while breakfast falls back to 8:30.
    val breakfastIndex = findMealIndex(MealTypeInterface.MealType.BREAKFAST, repeatOn)
    form.firstItem.checkBox.isChecked = breakfastIndex > -1
    val breakfastCalendar = if (breakfastIndex > -1 && breakfastIndex < repeatOn.size) {
      parseCalendar(repeatOn[breakfastIndex])
    } else {
      DateUtils.convertTotalMinuteToCalendar(DEFAULT_TIME_BREAKFAST)
    }
    breakfastHour = breakfastCalendar.get(Calendar.HOUR_OF_DAY)
    breakfastMinute = breakfastCalendar.get(Calendar.MINUTE)
    form.firstItem.subtitleText.text = DateUtils.getTimeFormattedStringAMPM(breakfastCalendar)

    val morningSnackIndex = findMealIndex(MealTypeInterface.MealType.MORNING_SNACK, repeatOn)
    form.secondItem.checkBox.isChecked = morningSnackIndex > -1
    val morningSnackCalendar = if (morningSnackIndex > -1 && morningSnackIndex < repeatOn.size) {
      parseCalendar(repeatOn[morningSnackIndex])
    } else {
      DateUtils.convertTotalMinuteToCalendar(DEFAULT_TIME_MORNING_SNACK)
    }
    morningSnackHour = morningSnackCalendar.get(Calendar.HOUR_OF_DAY)
    morningSnackMinute = morningSnackCalendar.get(Calendar.MINUTE)
    form.secondItem.subtitleText.text = DateUtils.getTimeFormattedStringAMPM(morningSnackCalendar)

    val lunchIndex = findMealIndex(MealTypeInterface.MealType.LUNCH, repeatOn)
    form.thirdItem.checkBox.isChecked = lunchIndex > -1
    val lunchCalendar = if (lunchIndex > -1 && lunchIndex < repeatOn.size) {
      parseCalendar(repeatOn[lunchIndex])
    } else {
      DateUtils.convertTotalMinuteToCalendar(DEFAULT_TIME_LUNCH)
    }
    lunchHour = lunchCalendar.get(Calendar.HOUR_OF_DAY)
    lunchMinute = lunchCalendar.get(Calendar.MINUTE)
    form.thirdItem.subtitleText.text = DateUtils.getTimeFormattedStringAMPM(lunchCalendar)

    val eveningSnackIndex = findMealIndex(MealTypeInterface.MealType.EVENING_SNACK, repeatOn)
    form.fourthItem.checkBox.isChecked = eveningSnackIndex > -1
    val eveningSnackCalendar = if (eveningSnackIndex > -1 && eveningSnackIndex < repeatOn.size) {
      parseCalendar(repeatOn[eveningSnackIndex])
    } else {
      DateUtils.convertTotalMinuteToCalendar(DEFAULT_TIME_EVENING_SNACK)
    }
    eveningSnackHour = eveningSnackCalendar.get(Calendar.HOUR_OF_DAY)
    eveningSnackMinute = eveningSnackCalendar.get(Calendar.MINUTE)
    form.fourthItem.subtitleText.text = DateUtils.getTimeFormattedStringAMPM(eveningSnackCalendar)

    val dinnerIndex = findMealIndex(MealTypeInterface.MealType.DINNER, repeatOn)
    form.fifthItem.checkBox.isChecked = dinnerIndex > -1
    val dinnerCalendar = if (dinnerIndex > -1 && dinnerIndex < repeatOn.size) {
      parseCalendar(repeatOn[dinnerIndex])
    } else {
      DateUtils.convertTotalMinuteToCalendar(DEFAULT_TIME_DINNER)
    }
    dinnerHour = dinnerCalendar.get(Calendar.HOUR_OF_DAY)
    dinnerMinute = dinnerCalendar.get(Calendar.MINUTE)
    form.fifthItem.subtitleText.text = DateUtils.getTimeFormattedStringAMPM(dinnerCalendar)
  }

  /**
   * Parses with the given format, by default the time-only getTimeFormat(). On a ParseException
   * the error is logged and the calendar from DateUtils.getCalendar() is returned unchanged, so
   * callers always get a Calendar.
   */
  private fun parseCalendar(dateString: String, format: SimpleDateFormat = getTimeFormat()): Calendar {
    val calendar = DateUtils.getCalendar()
    val date = try {
      format.parse(dateString)
    } catch (error: ParseException) {
      ErrorLogger.logError(error)
      null
    }
    date?.let { calendar.time = it }
    return calendar
  }

  /**
   * Turns an hour and minute into the stored string through minutes since midnight. For example,
   * 13 and 5 give 785, which is then written with the HH:mm:ss pattern.
   */
  private fun formatTime(hourOfDay: Int, minute: Int): String {
    val totalMinutes = DateUtils.getTotalMinutesInInteger(hourOfDay, minute)
    return formatMinutes(totalMinutes)
  }

  private fun formatMinutes(timeInMinutes: Int): String {
    val calendar = DateUtils.convertTotalMinuteToCalendar(timeInMinutes)
    // HH is the 24-hour field, so afternoon times are stored without an AM/PM marker.
    return CalendarUtils.getDateStringBasedOnPattern(calendar, "HH:mm:ss")
  }

  /**
   * Mutable list of the three default times as HH:mm:ss strings, in breakfast, lunch, dinner
   * order.
   */
  private fun defaultRemindTimes(): MutableList<String> {
    return mutableListOf(
      formatMinutes(DEFAULT_TIME_BREAKFAST),
      formatMinutes(DEFAULT_TIME_LUNCH),
      formatMinutes(DEFAULT_TIME_DINNER)
    )
  }

  private fun emptyTimeList(): List<String> = emptyList()

  /**
   * The once radio takes precedence: when it is checked, only its time is returned. Otherwise the
   * checked meals are added in fixed order from breakfast to dinner, so the list holds 0 to 5
   * entries. An empty list makes isRecurring return false.
   */
  private fun collectSelectedTimes(form: ScrollFormBinding): MutableList<String> {
    val selectedTimes = mutableListOf<String>()
    if (form.firstRadioRow.radioButton.isChecked) {
      selectedTimes += formatTime(onceHour, onceMinute)
    } else {
      if (form.firstItem.checkBox.isChecked) {
        selectedTimes += formatTime(breakfastHour, breakfastMinute)
      }
      if (form.secondItem.checkBox.isChecked) {
        selectedTimes += formatTime(morningSnackHour, morningSnackMinute)
      }
      if (form.thirdItem.checkBox.isChecked) {
        selectedTimes += formatTime(lunchHour, lunchMinute)
      }
      if (form.fourthItem.checkBox.isChecked) {
        selectedTimes += formatTime(eveningSnackHour, eveningSnackMinute)
      }
      if (form.fifthItem.checkBox.isChecked) {
        selectedTimes += formatTime(dinnerHour, dinnerMinute)
      }
    }
    return selectedTimes
  }

  // Allowed window for each meal, in minutes since midnight.
  private fun mealTimeRange(mealType: MealTypeInterface.MealType): Pair<Int, Int> {
    // Each window ends where the next one starts, and the picker tests with inclusive ranges. A
    // boundary minute such as 600 (10:00) therefore fits both breakfast and morning snack.
    return when (mealType) {
      // Times from 1410 (23:30) to midnight and before 240 (4:00) lie in no window, so a stored
      // entry at such a time checks no row.
      MealTypeInterface.MealType.BREAKFAST -> BREAKFAST_START_TIME to MORNING_SNACK_START_TIME
      MealTypeInterface.MealType.MORNING_SNACK -> MORNING_SNACK_START_TIME to LUNCH_START_TIME
      MealTypeInterface.MealType.LUNCH -> LUNCH_START_TIME to EVENING_SNACK_START_TIME
      MealTypeInterface.MealType.EVENING_SNACK -> EVENING_SNACK_START_TIME to DINNER_START_TIME
      MealTypeInterface.MealType.DINNER -> DINNER_START_TIME to END_TIME
    }
  }

  /**
   * Returns the index of the first entry whose time falls in the meal's window, or -1 when none
   * does. Entries that fail to parse are logged and skipped. If two entries fall in one window,
   * only the first is bound to the row.
   */
  private fun findMealIndex(
    mealType: MealTypeInterface.MealType,
    remindOnList: List<String>
  ): Int {
    remindOnList.forEachIndexed { index, value ->
      val calendar = DateUtils.getCalendar()
      val parsedDate = try {
        // Meal entries use the time-only format, whereas bindRecurrenceDetails parses the once
        // entry with the date-and-time format.
        getTimeFormat().parse(value)
      } catch (error: ParseException) {
        ErrorLogger.logError(error)
        null
      }
      if (parsedDate != null) {
        calendar.time = parsedDate
        val timeInMinutes = DateUtils.getTimeInMinutes(calendar)
        val (start, end) = mealTimeRange(mealType)
        // The end is exclusive, except for dinner, so a boundary time belongs to the later meal.
        // For example, lunch accepts 720 up to but not including 930, i.e. 12:00 to 15:29.
        if (timeInMinutes >= start &&
          (timeInMinutes < end ||
            (mealType == MealTypeInterface.MealType.DINNER && timeInMinutes <= end))
        ) {
          return index
        }
      }
    }
    return -1
  }

  /**
   * A row's title and subtitle share one click listener, which tells them apart by view id; both
   * once texts share onceTimeClickListener.
   */
  private fun attachListeners(form: ScrollFormBinding) {
    form.firstRadioRow.radioButton.setOnCheckedChangeListener(onceToggleListener)
    form.firstItem.checkBox.setOnCheckedChangeListener(breakfastToggleListener)
    form.secondItem.checkBox.setOnCheckedChangeListener(morningSnackToggleListener)
    form.thirdItem.checkBox.setOnCheckedChangeListener(lunchToggleListener)
    form.fourthItem.checkBox.setOnCheckedChangeListener(eveningSnackToggleListener)
    form.fifthItem.checkBox.setOnCheckedChangeListener(dinnerToggleListener)

    form.firstRadioRow.secondText.setOnClickListener(onceTimeClickListener)
    form.firstRadioRow.firstText.setOnClickListener(onceTimeClickListener)

    form.firstItem.titleText.setOnClickListener(breakfastClickListener)
    form.secondItem.titleText.setOnClickListener(morningSnackClickListener)
    form.thirdItem.titleText.setOnClickListener(lunchClickListener)
    form.fourthItem.titleText.setOnClickListener(eveningSnackClickListener)
    form.fifthItem.titleText.setOnClickListener(dinnerClickListener)

    form.firstItem.subtitleText.setOnClickListener(breakfastClickListener)
    form.secondItem.subtitleText.setOnClickListener(morningSnackClickListener)
    form.thirdItem.subtitleText.setOnClickListener(lunchClickListener)
    form.fourthItem.subtitleText.setOnClickListener(eveningSnackClickListener)
    form.fifthItem.subtitleText.setOnClickListener(dinnerClickListener)
  }

  /**
   * The listener objects are created when the fragment is constructed, so they already exist
   * whenever attachListeners runs.
   */
  private val onceToggleListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
    onOnceToggled(buttonView, isChecked)
  }

  private val breakfastToggleListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
    onBreakfastToggled(buttonView, isChecked)
  }

  private val morningSnackToggleListener =
    CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
      onMorningSnackToggled(buttonView, isChecked)
    }

  private val lunchToggleListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
    onLunchToggled(buttonView, isChecked)
  }

  private val eveningSnackToggleListener =
    CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
      onEveningSnackToggled(buttonView, isChecked)
    }

  private val dinnerToggleListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
    onDinnerToggled(buttonView, isChecked)
  }

  private val onceTimeClickListener = View.OnClickListener { view -> handleOnceClick(view) }

  private val breakfastClickListener = View.OnClickListener { view -> handleBreakfastClick(view) }

  private val morningSnackClickListener = View.OnClickListener { view -> handleMorningSnackClick(view) }

  private val lunchClickListener = View.OnClickListener { view -> handleLunchClick(view) }

  private val eveningSnackClickListener = View.OnClickListener { view -> handleEveningSnackClick(view) }

  private val dinnerClickListener = View.OnClickListener { view -> handleDinnerClick(view) }

  /**
   * The id check makes the listener act only for the first radio button. Checking it clears the
   * meal rows and also resets the hidden second row; unchecking only restyles.
   */
  private fun onOnceToggled(buttonView: CompoundButton, isChecked: Boolean) {
    val form = binding
    if (buttonView.id == form.firstRadioRow.radioButton.id) {
      updateOnceRow(form.firstRadioRow, isChecked)
      if (isChecked) {
        updateOnceRow(form.secondRadioRow, false)
      }
    }
  }

  /**
   * Each meal toggle first restyles the once row through resetOnceReminder, then styles this row's
   * texts and sets its icon for the new state. The other meal toggles below do the same for their
   * own rows.
   */
  private fun onBreakfastToggled(buttonView: CompoundButton, isChecked: Boolean) {
    val form = binding
    if (buttonView.id == form.firstItem.checkBox.id) {
      resetOnceReminder(form)
      updateMealReminders(form, isChecked, form.firstItem.titleText, form.firstItem.subtitleText)
      updateRowIcon(form.firstItem.icon, isChecked)
    }
  }

  private fun onLunchToggled(buttonView: CompoundButton, isChecked: Boolean) {
    val form = binding
    if (buttonView.id == form.thirdItem.checkBox.id) {
      resetOnceReminder(form)
      updateMealReminders(form, isChecked, form.thirdItem.titleText, form.thirdItem.subtitleText)
      updateRowIcon(form.thirdItem.icon, isChecked)
    }
  }

  private fun onMorningSnackToggled(buttonView: CompoundButton, isChecked: Boolean) {
    val form = binding
    if (buttonView.id == form.secondItem.checkBox.id) {
      resetOnceReminder(form)
      updateMealReminders(form, isChecked, form.secondItem.titleText, form.secondItem.subtitleText)
      updateRowIcon(form.secondItem.icon, isChecked)
    }
  }

  private fun onEveningSnackToggled(buttonView: CompoundButton, isChecked: Boolean) {
    val form = binding
    if (buttonView.id == form.fourthItem.checkBox.id) {
      resetOnceReminder(form)
      updateMealReminders(form, isChecked, form.fourthItem.titleText, form.fourthItem.subtitleText)
      updateRowIcon(form.fourthItem.icon, isChecked)
    }
  }

  private fun onDinnerToggled(buttonView: CompoundButton, isChecked: Boolean) {
    val form = binding
    if (buttonView.id == form.fifthItem.checkBox.id) {
      resetOnceReminder(form)
      updateMealReminders(form, isChecked, form.fifthItem.titleText, form.fifthItem.subtitleText)
      updateRowIcon(form.fifthItem.icon, isChecked)
    }
  }

  /**
   * With true it clears every meal checkbox, which runs the toggle listener of each box that was
   * checked, and then marks this row active. With false it leaves the boxes alone and only resets
   * the styles.
   */
  private fun updateOnceRow(parent: RadioRowBinding, isChecked: Boolean) {
    if (isChecked) {
      setMealRowsChecked(binding, false)
      parent.radioButton.isEnabled = true
      parent.radioButton.isChecked = true
      ReminderUtils.applyActiveStyles(activity, parent.firstText, parent.secondText)
    } else {
      setMealRowsChecked(binding, true)
      ReminderUtils.resetRadioStyles(
        activity,
        parent.radioButton,
        parent.firstText,
        parent.secondText
      )
    }
  }

  /**
   * Only false changes the checkboxes. Both values reset all ten meal texts to the unselected
   * style, so a toggle listener that runs afterwards has to reapply the selected styles.
   */
  private fun setMealRowsChecked(form: ScrollFormBinding, checked: Boolean) {
    if (!checked) {
      form.firstItem.checkBox.isChecked = false
      form.secondItem.checkBox.isChecked = false
      form.thirdItem.checkBox.isChecked = false
      form.fourthItem.checkBox.isChecked = false
      form.fifthItem.checkBox.isChecked = false
    }
    val style = R.style.unselectedText
    ReminderUtils.setTextStyle(activity, form.firstItem.titleText, style)
    ReminderUtils.setTextStyle(activity, form.firstItem.subtitleText, style)
    ReminderUtils.setTextStyle(activity, form.secondItem.titleText, style)
    ReminderUtils.setTextStyle(activity, form.secondItem.subtitleText, style)
    ReminderUtils.setTextStyle(activity, form.thirdItem.titleText, style)
    ReminderUtils.setTextStyle(activity, form.thirdItem.subtitleText, style)
    ReminderUtils.setTextStyle(activity, form.fourthItem.titleText, style)
    ReminderUtils.setTextStyle(activity, form.fourthItem.subtitleText, style)
    ReminderUtils.setTextStyle(activity, form.fifthItem.titleText, style)
    ReminderUtils.setTextStyle(activity, form.fifthItem.subtitleText, style)
  }

  private fun resetOnceReminder(form: ScrollFormBinding) {
    ReminderUtils.applyRadioStyles(
      activity,
      form.firstRadioRow.radioButton,
      form.firstRadioRow.firstText,
      form.firstRadioRow.secondText
    )
  }

  /**
   * Tapping the time checks the radio, which runs onOnceToggled and clears the meal rows, and then
   * opens the picker at the stored once time. Tapping the label only checks the radio.
   */
  private fun handleOnceClick(view: View) {
    val form = binding
    when (view.id) {
      form.firstRadioRow.secondText.id -> {
        form.firstRadioRow.radioButton.isChecked = true
        val calendar = DateUtils.getCalendar()
        calendar.set(Calendar.HOUR_OF_DAY, onceHour)
        calendar.set(Calendar.MINUTE, onceMinute)
        showTimePicker(form.firstRadioRow.secondText, calendar, form.firstRadioRow.secondText.text.toString().trim { it <= ' ' })
      }

      form.firstRadioRow.firstText.id -> form.firstRadioRow.radioButton.isChecked = true
    }
  }

  /**
   * Tapping the time checks the box first, so opening the picker also selects the meal. Tapping
   * the title toggles the box through resetMealRow, using the title's tag. The other meal handlers
   * below repeat this for their rows.
   */
  private fun handleBreakfastClick(view: View) {
    val form = binding
    when (view.id) {
      form.firstItem.subtitleText.id -> {
        form.firstItem.checkBox.isChecked = true
        // The picker is seeded with the stored breakfast hour and minute; the other calendar
        // fields come from DateUtils.getCalendar().
        val calendar = DateUtils.getCalendar()
        calendar.set(Calendar.HOUR_OF_DAY, breakfastHour)
        calendar.set(Calendar.MINUTE, breakfastMinute)
        // The current text, trimmed of leading and trailing spaces and control characters, is
        // handed to the picker listener as the value to put back if the picked time falls outside
        // breakfast's window.
        showTimePicker(form.firstItem.subtitleText, calendar, form.firstItem.subtitleText.text.toString().trim { it <= ' ' })
      }

      form.firstItem.titleText.id -> resetMealRow(view.tag as Int)
    }
  }

  private fun handleMorningSnackClick(view: View) {
    val form = binding
    when (view.id) {
      form.secondItem.subtitleText.id -> {
        form.secondItem.checkBox.isChecked = true
        val calendar = DateUtils.getCalendar()
        calendar.set(Calendar.HOUR_OF_DAY, morningSnackHour)
        calendar.set(Calendar.MINUTE, morningSnackMinute)
        showTimePicker(
          form.secondItem.subtitleText,
          calendar,
          form.secondItem.subtitleText.text.toString().trim { it <= ' ' }
        )
      }

      form.secondItem.titleText.id -> resetMealRow(view.tag as Int)
    }
  }

  private fun handleLunchClick(view: View) {
    val form = binding
    when (view.id) {
      form.thirdItem.subtitleText.id -> {
        form.thirdItem.checkBox.isChecked = true
        val calendar = DateUtils.getCalendar()
        calendar.set(Calendar.HOUR_OF_DAY, lunchHour)
        calendar.set(Calendar.MINUTE, lunchMinute)
        showTimePicker(
          form.thirdItem.subtitleText,
          calendar,
          form.thirdItem.subtitleText.text.toString().trim { it <= ' ' }
        )
      }

      form.thirdItem.titleText.id -> resetMealRow(view.tag as Int)
    }
  }

  private fun handleEveningSnackClick(view: View) {
    val form = binding
    when (view.id) {
      form.fourthItem.subtitleText.id -> {
        form.fourthItem.checkBox.isChecked = true
        val calendar = DateUtils.getCalendar()
        calendar.set(Calendar.HOUR_OF_DAY, eveningSnackHour)
        calendar.set(Calendar.MINUTE, eveningSnackMinute)
        showTimePicker(
          form.fourthItem.subtitleText,
          calendar,
          form.fourthItem.subtitleText.text.toString().trim { it <= ' ' }
        )
      }

      form.fourthItem.titleText.id -> resetMealRow(view.tag as Int)
    }
  }

  private fun handleDinnerClick(view: View) {
    val form = binding
    when (view.id) {
      form.fifthItem.subtitleText.id -> {
        form.fifthItem.checkBox.isChecked = true
        val calendar = DateUtils.getCalendar()
        calendar.set(Calendar.HOUR_OF_DAY, dinnerHour)
        calendar.set(Calendar.MINUTE, dinnerMinute)
        showTimePicker(
          form.fifthItem.subtitleText,
          calendar,
          form.fifthItem.subtitleText.text.toString().trim { it <= ' ' }
        )
      }

      form.fifthItem.titleText.id -> resetMealRow(view.tag as Int)
    }
  }

  /**
   * Maps a tag from assignRowTags to its checkbox; an unknown tag does nothing.
   */
  private fun resetMealRow(tag: Int) {
    val form = binding
    val target = when (tag) {
      BREAKFAST_ID -> form.firstItem.checkBox
      MORNING_SNACK_ID -> form.secondItem.checkBox
      LUNCH_ID -> form.thirdItem.checkBox
      EVENING_SNACK_ID -> form.fourthItem.checkBox
      DINNER_ID -> form.fifthItem.checkBox
      else -> null
    }
    target?.let { checkbox ->
      ReminderUtils.setCheckBoxInverse(checkbox, checkbox.isChecked)
    }
  }

  /**
   * A new listener is made on each opening and captures the text shown before the change, so a
   * rejection restores the value from that same opening.
   */
  private fun showTimePicker(textView: TextView?, calendar: Calendar, textValue: String) {
    TimePickerListener(textView, textValue, activity)
      .showTimePickerForView(textView, calendar)
  }

  /**
   * For example, a breakfast pick outside 240 to 600 puts the breakfast name and the formatted
   * texts for 240 and 600 minutes into rangeToastFormat.
   */
  private fun showRangeToast(argId: Int, startTime: Int, endTime: Int) {
    val startTimeText = DateUtils.getTimeFormattedStringAMPM(startTime)
    val endTimeText = DateUtils.getTimeFormattedStringAMPM(endTime)
    val message = String.format(
      getString(R.string.rangeToastFormat),
      getString(argId),
      startTimeText,
      endTimeText
    )
    ToastUtils.showMessageLong(message)
  }

  /**
   * Does nothing when the icon view is null.
   */
  private fun updateRowIcon(imageView: ImageView?, isChecked: Boolean) {
    imageView?.setImageResource(if (isChecked) R.drawable.iconMealChecked else R.drawable.iconMealUnchecked)
  }

  /**
   * When checked, the once row gets its reset styles and this row gets the selected label and time
   * styles. When unchecked, both texts go to the unselected style, and the once row gets
   * applyRadioStyles if nothing at all is checked, otherwise resetRadioSelection.
   */
  private fun updateMealReminders(
    form: ScrollFormBinding,
    isChecked: Boolean,
    textView: TextView,
    tvTime: TextView?
  ) {
    if (isChecked) {
      ReminderUtils.resetRadioStyles(
        requireActivity(),
        form.firstRadioRow.radioButton,
        form.firstRadioRow.firstText,
        form.firstRadioRow.secondText
      )
      ReminderUtils.setTextStyle(requireActivity(), textView, R.style.selectedLabel)
      ReminderUtils.setTextStyle(requireActivity(), tvTime, R.style.selectedTime)
    } else {
      if (isNoMealChecked(binding)) {
        ReminderUtils.applyRadioStyles(
          requireActivity(),
          form.firstRadioRow.radioButton,
          form.firstRadioRow.firstText,
          form.firstRadioRow.secondText
        )
        ReminderUtils.setTextStyle(requireActivity(), textView, R.style.unselectedText)
        ReminderUtils.setTextStyle(requireActivity(), tvTime, R.style.unselectedText)
      } else {
        ReminderUtils.resetRadioSelection(
          requireActivity(),
          form.firstRadioRow.radioButton,
          form.firstRadioRow.firstText,
          form.firstRadioRow.secondText
        )
        ReminderUtils.setTextStyle(requireActivity(), textView, R.style.unselectedText)
        ReminderUtils.setTextStyle(requireActivity(), tvTime, R.style.unselectedText)
      }
    }
  }

  /**
   * True only when neither the once radio nor any meal box is checked. It runs after the toggled
   * box has already changed state, so that box counts as unchecked.
   */
  private fun isNoMealChecked(form: ScrollFormBinding): Boolean {
    return !form.firstRadioRow.radioButton.isChecked &&
        !form.firstItem.checkBox.isChecked &&
        !form.secondItem.checkBox.isChecked &&
        !form.thirdItem.checkBox.isChecked &&
        !form.fourthItem.checkBox.isChecked &&
        !form.fifthItem.checkBox.isChecked
  }

  /**
   * Inner, so it can read binding and write the fragment's time fields. textView decides which
   * field a picked time goes to, and textValue is the text to restore on rejection.
   */
  inner class TimePickerListener(
    private val textView: TextView?,
    private val textValue: String,
    activity: FragmentActivity?
  ) : TimePickerHelper(activity) {

    // A meal time outside its allowed window is rejected and the previous text is restored.
    override fun onTimeChanged(timePicker: TimePicker, hourOfDay: Int, minute: Int) {
      // Dispatches on the view id: the once text, or the shared meal time id, where the tag then
      // picks the meal. A view with neither id, or a null textView, is ignored.
      when (textView?.id) {
        R.id.onceTimeText -> {
          setOnceHour(hourOfDay)
          setOnceMinute(minute)
        }

        R.id.mealTimeText -> {
          val mealId = textView?.tag as Int
          // Ranges here are inclusive. For example, 15:30 is 930, which is accepted for lunch
          // here; when reloaded, findMealIndex files 930 under evening snack instead.
          val totalMinutes = DateUtils.getTotalMinutes(hourOfDay, minute).toInt()
          when (mealId) {
            BREAKFAST_ID -> {
              val (mealStart, mealEnd) = mealTimeRange(MealTypeInterface.MealType.BREAKFAST)
              if (totalMinutes in mealStart..mealEnd) {
                setBreakfastHour(hourOfDay)
                setBreakfastMinute(minute)
              } else {
                // On rejection the fields stay untouched, so collectSelectedTimes still returns
                // the previous breakfast time.
                showRangeToast(R.string.breakfast, mealStart, mealEnd)
                binding.firstItem.subtitleText.text = textValue
              }
            }

            MORNING_SNACK_ID -> {
              val (mealStart, mealEnd) = mealTimeRange(MealTypeInterface.MealType.MORNING_SNACK)
              if (totalMinutes in mealStart..mealEnd) {
                setMorningSnackHour(hourOfDay)
                setMorningSnackMinute(minute)
              } else {
                showRangeToast(R.string.morningSnack, mealStart, mealEnd)
                binding.secondItem.subtitleText.text = textValue
              }
            }

            LUNCH_ID -> {
              val (mealStart, mealEnd) = mealTimeRange(MealTypeInterface.MealType.LUNCH)
              if (totalMinutes in mealStart..mealEnd) {
                setLunchHour(hourOfDay)
                setLunchMinute(minute)
              } else {
                showRangeToast(R.string.lunch, mealStart, mealEnd)
                binding.thirdItem.subtitleText.text = textValue
              }
            }

            EVENING_SNACK_ID -> {
              val (mealStart, mealEnd) = mealTimeRange(MealTypeInterface.MealType.EVENING_SNACK)
              if (totalMinutes in mealStart..mealEnd) {
                setEveningSnackHour(hourOfDay)
                setEveningSnackMinute(minute)
              } else {
                showRangeToast(R.string.eveningSnack, mealStart, mealEnd)
                binding.fourthItem.subtitleText.text = textValue
              }
            }

            DINNER_ID -> {
              val (mealStart, mealEnd) = mealTimeRange(MealTypeInterface.MealType.DINNER)
              if (totalMinutes in mealStart..mealEnd) {
                setDinnerHour(hourOfDay)
                setDinnerMinute(minute)
              } else {
                showRangeToast(R.string.dinner, mealStart, mealEnd)
                binding.fifthItem.subtitleText.text = textValue
              }
            }
          }
        }
      }
    }
  }

  /**
   * Setters used by TimePickerListener; each one only assigns its field and does no range check of
   * its own.
   */
  private fun setBreakfastHour(value: Int) {
    breakfastHour = value
  }

  private fun setBreakfastMinute(value: Int) {
    breakfastMinute = value
  }

  private fun setMorningSnackHour(value: Int) {
    morningSnackHour = value
  }

  private fun setMorningSnackMinute(value: Int) {
    morningSnackMinute = value
  }

  private fun setLunchHour(value: Int) {
    lunchHour = value
  }

  private fun setLunchMinute(value: Int) {
    lunchMinute = value
  }

  private fun setEveningSnackHour(value: Int) {
    eveningSnackHour = value
  }

  private fun setEveningSnackMinute(value: Int) {
    eveningSnackMinute = value
  }

  private fun setDinnerHour(value: Int) {
    dinnerHour = value
  }

  private fun setDinnerMinute(value: Int) {
    dinnerMinute = value
  }

  private fun setOnceHour(value: Int) {
    onceHour = value
  }

  private fun setOnceMinute(value: Int) {
    onceMinute = value
  }

  companion object {
    /**
     * Meal ids used as view tags and matched in resetMealRow and TimePickerListener, so they must
     * stay distinct.
     */
    private const val BREAKFAST_ID = 0
    private const val MORNING_SNACK_ID = 1
    private const val LUNCH_ID = 2
    private const val EVENING_SNACK_ID = 3
    private const val DINNER_ID = 4

    /**
     * Window bounds in minutes since midnight: 240 is 4:00, 600 is 10:00, 720 is 12:00, 930 is
     * 15:30, 1170 is 19:30 and 1410 is 23:30.
     */
    private const val BREAKFAST_START_TIME = 240
    private const val MORNING_SNACK_START_TIME = 600
    private const val LUNCH_START_TIME = 720
    private const val EVENING_SNACK_START_TIME = 930
    private const val DINNER_START_TIME = 1170
    private const val END_TIME = 1410

    /**
     * The defaults are half past the hour: 510, 630, 750, 930 and 1230 minutes. The evening snack
     * default equals its window start.
     */
    private const val DEFAULT_TIME_BREAKFAST = 8 * 60 + 30
    private const val DEFAULT_TIME_MORNING_SNACK = 10 * 60 + 30
    private const val DEFAULT_TIME_LUNCH = 12 * 60 + 30
    private const val DEFAULT_TIME_EVENING_SNACK = 15 * 60 + 30
    private const val DEFAULT_TIME_DINNER = 20 * 60 + 30

    /**
     * REPEAT_DAYS is the first argument of every RecurrenceDetails built here, and
     * KEY_RECURRENCE_DETAILS links newInstance to readArguments.
     */
    private const val REPEAT_DAYS = "repeat_days"
    private const val KEY_RECURRENCE_DETAILS = "recurrence_detail"

    /**
     * A null recurrenceDetails is stored as null, and setupViews then falls back to the default
     * times.
     */
    fun newInstance(recurrenceDetails: RecurrenceDetails?): MealReminderFragment {
      return MealReminderFragment().apply {
        val arguments = Bundle()
        arguments.putParcelable(KEY_RECURRENCE_DETAILS, recurrenceDetails)
        this.arguments = arguments
      }
    }
  }
}
