/*
 * Loads an expert's available call times, groups them by local date and month, and drives a
 * booking screen through the CallBookingUiState values Loading, Error, TimeSlotPicker,
 * SlotConfirmation and SlotBooked. getSlotsData fetches the slots, and buildSlots fills the
 * per-month caches that buildPickerUi, loadMonth and selectDate read from. selectDate,
 * changeMonth, onTimeSlotSelected and confirmSelection only act while the picker is shown,
 * onSlotBooking only acts in the confirmation state, and addToCalendar only acts after a booking.
 * setAppointmentId switches the flow between a new reservation and a reschedule, so it has to be
 * called before the fetch and the booking.
 */
package com.obvivio.basic.unified_coach_chat.us_coach_tab.call_booking

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.CoachAnalytics
import bookingcalendar.CalendarEventHelper
import app.calendar.buildDateParts
import app.calendar.formatTriple
import app.calendar.getTimeZoneName
import app.calendar.parseApiDateTime
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.ApiWrapperHolder
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import zenrovia.ui.AvailabilityPickerUI as AvailabilityPickerUi
import zenrovia.BookAppointmentUIData as BookAppointmentUiData
import zenrovia.ui.BookingUiState
import zenrovia.ui.CoachAppointmentCard
import java.text.SimpleDateFormat
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import coach.api.BookingService
import expert.appointment.repository.BookingApi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class USRalriTixViewModel : ViewModel() {
    /**
     * Created on first use, which happens inside the try blocks of getSlotsData and onSlotBooking,
     * so a missing cached service throws there and ends in an Error state.
     */
    private val api: BookingApi by lazy { BookingApi(ApiWrapperHolder.getCachedService(BookingService::class.java)!!) }

    /**
     * Locale and time zone are read once, when the view model is built. Every formatter and parse
     * below uses these values even if the device settings change later.
     */
    private val locale = Locale.getDefault()
    private val timeZone = TimeZone.getDefault()
    private val app = BaseApplication.AppComponentHolder.getInstance()

    /**
     * The month name plus year is both the header text and the key of every month map below, so it
     * has to stay unique for each YearMonth.
     */
    private val monthFormatter = DateTimeFormatter.ofPattern("MMMM yyyy", locale)
    private val dayNameFormatter = DateTimeFormatter.ofPattern("EEE", locale)
    private val dayNumberFormatter = DateTimeFormatter.ofPattern("d", locale)
    private val isoDateFormatter = DateTimeFormatter.ISO_LOCAL_DATE
    /**
     * Two-digit 12-hour time used for the picker slots. The confirmation text uses timeFormat
     * further down instead.
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("hh:mm a", locale)

    /**
     * Null means a new booking and a value means a reschedule of that appointment. It picks the
     * API call in onSlotBooking and the analytics event in confirmSelection.
     */
    private var appointmentId: Long? = null

    /**
     * Index into monthKeys for the month on screen. buildSlots resets it to 0 and changeMonth
     * moves it one step at a time inside the list bounds.
     */
    private var selectedIndex = 0
    private val mutableUiState = mutableStateOf<CallBookingUiState>(CallBookingUiState.Loading())
    val uiState: State<CallBookingUiState> = mutableUiState

    /**
     * Month keys in calendar order, filled from a sorted map in buildSlots.
     */
    private val monthKeys = mutableListOf<String>()

    /**
     * daysByMonth holds the date chips of each month, with isSelected marking the chosen day, and
     * selectDate rewrites it so the choice survives month switches. dayKeysByMonth (below) holds
     * ISO date keys in the same order, so the same index finds a day's slots.
     */
    private val daysByMonth = mutableMapOf<String, ImmutableList<AvailabilityPickerUi.DateItem>>()
    /**
     * Working copy of one month's date-to-slots map, swapped in from timeSlotsByMonthAndDay
     * whenever the shown month or day is rebuilt. buildPickerUi reads it directly.
     */
    private val timeSlotsForDay = mutableMapOf<String, ImmutableList<AvailabilityPickerUi.TimeSlot>>()
    private val timeSlotsByMonthAndDay = mutableMapOf<String, Map<String, ImmutableList<AvailabilityPickerUi.TimeSlot>>>()
    private val dayKeysByMonth = mutableMapOf<String, List<String>>()

    /**
     * Arrow states are copied into each AvailabilityPickerUi as it is built. They start with only
     * the right arrow enabled, and buildSlots and changeMonth recompute them.
     */
    private val isLeftEnabled = mutableStateOf(false)
    private val isRightEnabled = mutableStateOf(true)

//
//   Prepare Final State Data
//

    private fun buildAppointmentCard(
        coachCard: BookingUiState.CoachCard,
        selectedSlot: AvailabilityPickerUi.TimeSlot
    ): CoachAppointmentCard {
        // Copies the coach fields of the confirmation card and attaches the chosen slot for the
        // SlotBooked state.
        return CoachAppointmentCard(
            id = coachCard.id,
            fullName = coachCard.fullName,
            photoUrl = coachCard.photoUrl,
            subText = coachCard.subText,
            appointmentDetail = coachCard.appointmentDetail,
            slotDetail = coachCard.slotDetails,
            selectedSlot = selectedSlot
        )
    }

    /**
     * Returns null when buildSlots produced no months, which getSlotsData turns into an error.
     * Otherwise it builds the picker for the current month, the day marked selected in it, and
     * that day's slots.
     */
    private fun buildPickerUi(slotDuration: Int?): AvailabilityPickerUi? {
        if (monthKeys.isEmpty()) return null

        // Clamps a stale index. lastIndex is at least 0 here because the list is not empty.
        val monthIndex = selectedIndex.coerceIn(0, monthKeys.lastIndex)
        val selectedMonth = monthKeys[monthIndex]
        val selectedDays = daysByMonth[selectedMonth] ?: persistentListOf()
        // When no chip is marked, indexOfFirst gives -1, takeIf turns it into null, and the first
        // day (index 0) is used instead.
        val currentSelectedIdx = selectedDays.indexOfFirst { it.isSelected }.takeIf { it >= 0 } ?: 0
        val selectedDayKey = dayKeysByMonth[selectedMonth]?.getOrNull(currentSelectedIdx)
        val slots = if (selectedDayKey != null) timeSlotsForDay[selectedDayKey] ?: persistentListOf() else persistentListOf()

        return AvailabilityPickerUi(
            displayMonth = selectedMonth,
            consultationDetail = app.getString(R.string.call_booking_slot_duration, slotDuration),
            timezoneInfo = getTimeZoneName(timeZone, locale)?.takeIf { it.isNotBlank() }
                ?.let { app.getString(R.string.call_booking_timezone_info, it) }
                ?: app.getString(R.string.call_booking_timezone_default),
            dateAndSlots = selectedDays,
            timeSlots = slots,
            isLeftEnable = isLeftEnabled.value,
            isRightEnable = isRightEnabled.value
        )
    }

//
//   Build Slots Datasource
//

    private data class TempData(
        val apiTimeStamp: String,
        val uniqueMillis: Long
    )

    /**
     * Matches slots by epoch millis. The matching slot becomes selected, any previously selected
     * one is cleared, and the rest are kept as they are. Example: slots 1000, 2000 and 3000 with
     * 1000 selected, picking 3000, gives only 3000 selected.
     */
    private fun markSelectedSlot(
        timeSlots: ImmutableList<AvailabilityPickerUi.TimeSlot>,
        selectedSlot: AvailabilityPickerUi.TimeSlot
    ): ImmutableList<AvailabilityPickerUi.TimeSlot> {
        return timeSlots.map { slot ->
            when {
                slot.timestamp == selectedSlot.timestamp -> slot.copy(isSelected = true)
                slot.isSelected -> slot.copy(isSelected = false)
                else -> slot
            }
        }.toImmutableList()
    }

    /**
     * Rebuilds the picker for the given month while keeping the coach card, policy, consultation
     * and timezone text from the current state. It does nothing outside the picker state. The
     * cached slot lists never carry a selection, so no time is shown as picked after a month
     * switch.
     */
    private fun loadMonth(month: String) {
        val state = mutableUiState.value

        if (state is CallBookingUiState.TimeSlotPicker) {

            // If the month has no cached entry, timeSlotsForDay keeps its previous contents.
            timeSlotsByMonthAndDay[month]?.let {
                timeSlotsForDay.clear()
                timeSlotsForDay.putAll(it)
            }

            val days = daysByMonth[month] ?: persistentListOf()

            // This local copy shadows the field of the same name. It is the chosen day within the
            // month, not the month index.
            val selectedIndex = days.indexOfFirst { it.isSelected }.takeIf { it >= 0 } ?: 0

            val selectedDayKey = dayKeysByMonth[month]?.getOrNull(selectedIndex)

            val slots = if (selectedDayKey != null) timeSlotsForDay[selectedDayKey] ?: persistentListOf()
            else persistentListOf()

            val data = state.data

            val slotsUI = AvailabilityPickerUi(
                displayMonth = month,
                consultationDetail = data.slotsData.consultationDetail,
                timezoneInfo = data.slotsData.timezoneInfo,
                dateAndSlots = days,
                timeSlots = slots,
                isLeftEnable = isLeftEnabled.value,
                isRightEnable = isRightEnabled.value
            )

            val slotData = BookAppointmentUiData(
                coachCardData = data.coachCardData,
                policyDetail = data.policyDetail,
                slotsData = slotsUI,
                isRescheduleFlow = data.isRescheduleFlow
            )

            mutableUiState.value = CallBookingUiState.TimeSlotPicker(slotData)
        }
    }

    /**
     * Replaces all caches with data built from the raw API strings. Both early returns log and
     * leave the earlier caches untouched, because clearing only happens once at least one string
     * has parsed.
     */
    private fun buildSlots(dateTimeStrings: List<String>) {
        if (dateTimeStrings.isNullOrEmpty()) {
            CrashReporter.logException(Exception("dateTimeStrings is null/empty"))
            return
        }

        val zoneId = ZoneId.systemDefault()

        // Strings that fail to parse are dropped. Duplicates are removed by instant, keeping the
        // first string, and the rest are sorted by time. Example: two strings for the same instant
        // in different formats become one slot carrying the first string.
        val slots = dateTimeStrings.mapNotNull { apiTimeStamp ->
            parseApiDateTime(apiTimeStamp, timeZone)?.timeInMillis?.let {
                TempData(apiTimeStamp, it)
            }
        }.distinctBy { it.uniqueMillis }
            .sortedBy { it.uniqueMillis }

        if (slots.isEmpty()) {
            CrashReporter.logException(Exception("parsed is empty"))
            return
        }

        // Each fresh build starts on the first month.
        selectedIndex = 0

        monthKeys.clear()
        daysByMonth.clear()
        timeSlotsForDay.clear()
        timeSlotsByMonthAndDay.clear()
        dayKeysByMonth.clear()

        // Parsing used the timeZone captured at construction, while grouping by calendar day uses
        // the zone read at this call. The sorted map keeps days in date order.
        val slotsByDate = slots.groupBy { slot ->
            java.time.Instant.ofEpochMilli(slot.uniqueMillis)
                .atZone(zoneId)
                .toLocalDate()
        }.toSortedMap()

        if (slotsByDate.isEmpty()) {
            CrashReporter.logException(Exception("slotsByDate is empty"))
            return
        }

        // Groups the dates by calendar month, sorted so the months come out in order.
        val slotsByMonth = slotsByDate.keys.groupBy { date ->
            YearMonth.from(date)
        }.toSortedMap()

        monthKeys.addAll(slotsByMonth.keys.map { it.atDay(1).format(monthFormatter) })
        isLeftEnabled.value = false
        // Example: slots spread over three months give the right arrow enabled and the left
        // disabled. A single month disables both arrows.
        isRightEnabled.value = monthKeys.size > 1

        slotsByMonth.forEach { (yearMonth, datesInMonth) ->

            val monthKey = yearMonth.atDay(1).format(monthFormatter)
            val sortedDates = datesInMonth.sorted()

            // The ISO keys come from the same sorted list as the chips below, so index i in both
            // lists names the same day.
            dayKeysByMonth[monthKey] = sortedDates.map {
                it.format(isoDateFormatter)
            }

            // -------- Days UI --------
            daysByMonth[monthKey] = sortedDates.mapIndexed { index, date ->

                val count = slotsByDate[date]?.size ?: 0

                // The count is passed to both resources. The singular string is only used for
                // exactly one slot.
                val slotText = if (count == 1)
                    app.getString(R.string.call_booking_one_slot, count)
                else
                    app.getString(R.string.call_booking_slots_count, count)

                // The first character of the short day name is uppercased. The first day of every
                // month starts out selected, which matches the index-0 fallback elsewhere.
                AvailabilityPickerUi.DateItem(
                    day = date.format(dayNameFormatter)
                        .replaceFirstChar { if (it.isLowerCase()) it.uppercase(java.util.Locale.US) else it.toString() },
                    date = date.format(dayNumberFormatter),
                    slots = slotText,
                    isSelected = index == 0
                )
            }.toImmutableList()

            // -------- Time Slots --------
            val daySlotsMap = linkedMapOf<String, ImmutableList<AvailabilityPickerUi.TimeSlot>>()

            sortedDates.forEach { date ->

                val dateKey = date.format(isoDateFormatter)

                // Each slot keeps its millis, used for matching and the confirmation text, and its
                // original API string, which is sent back when booking or rescheduling.
                daySlotsMap[dateKey] = slotsByDate[date]
                    ?.sortedBy { it.uniqueMillis }
                    ?.map { slot ->
                        AvailabilityPickerUi.TimeSlot(
                            displayTime = java.time.Instant.ofEpochMilli(slot.uniqueMillis)
                                .atZone(zoneId)
                                .toLocalTime()
                                .format(timeFormatter),
                            isSelected = false,
                            timestamp = slot.uniqueMillis,
                            apiTimestamp = slot.apiTimeStamp
                        )
                    }
                    ?.toImmutableList()
                    ?: persistentListOf()
            }

            // Stores a plain copy of the day map, so later clears of timeSlotsForDay do not touch
            // it.
            timeSlotsByMonthAndDay[monthKey] = daySlotsMap.toMap()

            // Load first month for initial UI state
            if (monthKey == monthKeys.firstOrNull()) {
                // Preloads the first month, which matches selectedIndex being reset to 0 above.
                timeSlotsForDay.clear()
                timeSlotsForDay.putAll(daySlotsMap)
            }
        }
    }

//
//   Event Handlers
//

    fun getSlotsData(expertId: Int) {
        viewModelScope.launch(Dispatchers.IO) {

            try {

                // The loader is shown before the network call.
                mutableUiState.value = CallBookingUiState.Loading()

                val availabilityResponse = api.getExpertSchedule(expertId)
                val availableSlots = availabilityResponse.availableSlots

                // A null or empty list records an analytics screen name and shows the no-slots
                // message.
                if (availableSlots.isNullOrEmpty()) {
                    CrashReporter.logException(Exception("availableSlots is null/empty"))
                    CoachAnalytics.trackScreenName("slot_error_screen")

                    mutableUiState.value =
                        CallBookingUiState.Error(app.getString(R.string.call_booking_no_slots))
                    return@launch
                }

                // Null entries are removed first. If buildSlots rejects every string and no months
                // were built earlier, monthKeys stays empty and the next step returns null.
                buildSlots(availableSlots.filterNotNull())

                val slotsUiData = buildPickerUi(availabilityResponse.slotsDuration)

                if (slotsUiData == null) {
                    CrashReporter.logException(Exception("slotsUIData is null"))
                    mutableUiState.value =
                        CallBookingUiState.Error(app.getString(R.string.call_booking_slots_error))
                    return@launch
                }

                val expert = availabilityResponse.expertInfo

                // Missing expert fields become 0 or empty text. Qualifications are joined with the
                // default comma separator.
                val cardData = BookAppointmentUiData.CoachCard(
                    id = expert?.expertId ?: 0,
                    photoUrl = expert?.profilePic ?: "",
                    fullName = expert?.expertName ?: "",
                    subText = expert?.qualifications?.joinToString() ?: "",
                    insuranceInfo = availabilityResponse.insuranceInfo
                )

                val policyData = availabilityResponse.policyDetails

                val policyDetail = BookingUiState.PolicyDetails(
                    title = policyData?.title ?: "",
                    description = policyData?.desc ?: "",
                    icon = policyData?.iconUrl
                )

                // The reschedule flag depends on setAppointmentId having been called before this
                // fetch.
                val isReschedule = appointmentId != null

                val slotData = BookAppointmentUiData(
                    coachCardData = cardData,
                    policyDetail = policyDetail,
                    slotsData = slotsUiData,
                    isRescheduleFlow = isReschedule
                )

                mutableUiState.value = CallBookingUiState.TimeSlotPicker(slotData)

            } catch (e: Exception) {
                // Any failure, including parse or service lookup errors, ends in an Error state
                // whose message comes from ApiErrorUtils.
                CoachAnalytics.trackScreenName("api_error_screen")
                CrashReporter.logException(e)

                mutableUiState.value =
                    CallBookingUiState.Error(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }

    fun addToCalendar(context: Context) {
        val s = mutableUiState.value
        if (s is CallBookingUiState.SlotBooked) {
            // Calls made in any other state do nothing.
            CalendarEventHelper.addToCalendar(context, s.bookingDetails)
        }
    }

    /**
     * Time pattern without a leading zero, set to the captured time zone. It is passed to
     * buildDateParts for the confirmation text.
     */
    private val timeFormat = SimpleDateFormat("h:mm a", locale).apply {
        timeZone = this@USRalriTixViewModel.timeZone
    }

    /**
     * Finds the tapped chip by its day-name and day-number text and marks only that chip, then
     * shows that day's slots. With no match the index is -1, no chip is marked, and the slot list
     * is empty.
     */
    fun selectDate(date: AvailabilityPickerUi.DateItem) {
        val state = mutableUiState.value

        if (state is CallBookingUiState.TimeSlotPicker) {

            // Leaves the state unchanged when selectedIndex does not point at a built month.
            val currentMonth = monthKeys.getOrNull(selectedIndex) ?: return

            val days = daysByMonth[currentMonth] ?: persistentListOf()

            val newIndex = days.indexOfFirst { it.day == date.day && it.date == date.date }

            daysByMonth[currentMonth] =
                days.mapIndexed { idx, d ->
                    AvailabilityPickerUi.DateItem(d.day, d.date, d.slots, idx == newIndex)
                }.toImmutableList()

            val updatedDays = daysByMonth[currentMonth]

            // Reloads the cached lists, so any time picked on the previous day is dropped.
            timeSlotsByMonthAndDay[currentMonth]?.let {
                timeSlotsForDay.clear()
                timeSlotsForDay.putAll(it)
            }

            val selectedDayKey = dayKeysByMonth[currentMonth]?.getOrNull(newIndex)
            val slots = if (selectedDayKey != null) timeSlotsForDay[selectedDayKey] ?: persistentListOf() else persistentListOf()

            val slotsUI = AvailabilityPickerUi(
                displayMonth = currentMonth,
                consultationDetail = state.data.slotsData.consultationDetail,
                timezoneInfo = state.data.slotsData.timezoneInfo,
                dateAndSlots = updatedDays ?: persistentListOf(),
                timeSlots = slots,
                isLeftEnable = isLeftEnabled.value,
                isRightEnable = isRightEnabled.value
            )

            val updatedData = BookAppointmentUiData(
                coachCardData = state.data.coachCardData,
                policyDetail = state.data.policyDetail,
                slotsData = slotsUI,
                isRescheduleFlow = state.data.isRescheduleFlow
            )

            mutableUiState.value = CallBookingUiState.TimeSlotPicker(updatedData)
        }
    }

    /**
     * Moves one month left or right and refreshes the arrows before loadMonth rebuilds the picker.
     * Example: with three months and index 2, a right click returns at the bound check and nothing
     * changes.
     */
    fun changeMonth(isLeftClicked: Boolean) {

        val state = mutableUiState.value
        if (state !is CallBookingUiState.TimeSlotPicker) return

        if (isLeftClicked) {
            if (selectedIndex == 0) return
            selectedIndex--
        } else {
            if (selectedIndex >= monthKeys.size - 1) return
            selectedIndex++
        }

        val month = monthKeys[selectedIndex]

        isLeftEnabled.value = selectedIndex > 0
        isRightEnabled.value = selectedIndex < monthKeys.size - 1

        loadMonth(month)
    }

    /**
     * Only runs from the confirmation state. Loading is set before the coroutine starts, so a
     * second tap returns at this check instead of booking twice.
     */
    fun onSlotBooking() {
        val state = mutableUiState.value

        if (state !is CallBookingUiState.SlotConfirmation) {
            return
        }

        // Show Loading State
        mutableUiState.value = CallBookingUiState.Loading(true)

        // Coroutine On Background Thread
        viewModelScope.launch(Dispatchers.IO) {

            try {
                val bookingState = state.data
                val selectedSlot = bookingState.selectedSlot

                // A local copy of the mutable field, so the null check below holds for the whole
                // branch.
                val appointmentId = appointmentId
                val coachId = bookingState.coachCardData.id

                // A new booking reserves the slot and a reschedule moves the stored appointment.
                // Both send the slot's original API string.
                if (appointmentId == null) {
                    api.reserveSlot(coachId, selectedSlot.apiTimestamp)
                } else {
                    api.rescheduleAppointment(coachId, appointmentId, selectedSlot.apiTimestamp)
                }

                // The API result is not read, so the booking counts as successful whenever no
                // exception is thrown.
                mutableUiState.value = CallBookingUiState.SlotBooked(buildAppointmentCard(bookingState.coachCardData, bookingState.selectedSlot))

            } catch (e: Exception) {
                CrashReporter.logException(e)
                mutableUiState.value = CallBookingUiState.Error(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }

    /**
     * Turns the picker's chosen day and time into the confirmation state. If either is missing,
     * the screen goes to an Error state instead.
     */
    fun confirmSelection() {

        val state = mutableUiState.value
        if (state !is CallBookingUiState.TimeSlotPicker) {
            return
        }

        val currentData = state.data

        val pickedDate = currentData.slotsData.dateAndSlots.find { it.isSelected }
        val pickedSlot = currentData.slotsData.timeSlots.find { it.isSelected }
        val consultationDuration = currentData.slotsData.consultationDetail

        if (pickedDate == null || pickedSlot == null) {
            CrashReporter.logException(Exception("userPickedDate or userPickedSlot is null"))
            val errorMsg = app.getString(R.string.call_booking_selection_error)
            mutableUiState.value = CallBookingUiState.Error(errorMsg)
            return
        }

        val timeStamp = pickedSlot.timestamp

        // Date parts come from the slot's epoch millis in the captured zone and locale.
        val consultationTime = buildDateParts(timeStamp, timeZone, locale, timeFormat)

        val appointmentId = appointmentId
        if (appointmentId == null) {
            CoachAnalytics.trackNewAppointmentContinue(pickedSlot.apiTimestamp)
        } else {
            CoachAnalytics.trackRescheduleContinue(appointmentId, pickedSlot.apiTimestamp)
        }

        val previousCoachCard = currentData.coachCardData

        // The consultation duration text from the picker becomes the slot detail on the
        // confirmation card.
        val newCoachCard = BookingUiState.CoachCard(
            id = previousCoachCard.id,
            photoUrl = previousCoachCard.photoUrl,
            fullName = previousCoachCard.fullName,
            subText = previousCoachCard.subText,
            appointmentDetail = formatTriple(consultationTime),
            slotDetails = consultationDuration,
            insuranceDetails = previousCoachCard.insuranceInfo
        )

        val bookingUiState = BookingUiState(
            coachCardData = newCoachCard,
            policyDetail = currentData.policyDetail,
            selectedDate = pickedDate,
            selectedSlot = pickedSlot
        )

        mutableUiState.value = CallBookingUiState.SlotConfirmation(bookingUiState)
    }

    /**
     * Marks the tapped time only in the current UI state. The cached slot lists stay unselected,
     * so a later day or month change clears the choice.
     */
    fun onTimeSlotSelected(slot: AvailabilityPickerUi.TimeSlot) {

        val state = mutableUiState.value

        if (state !is CallBookingUiState.TimeSlotPicker) {
            return
        }

        val currentData = state.data

        val newSlotsData = AvailabilityPickerUi(
            displayMonth = currentData.slotsData.displayMonth,
            consultationDetail = currentData.slotsData.consultationDetail,
            timezoneInfo = currentData.slotsData.timezoneInfo,
            dateAndSlots = currentData.slotsData.dateAndSlots,
            timeSlots = markSelectedSlot(currentData.slotsData.timeSlots, slot),
            isLeftEnable = currentData.slotsData.isLeftEnable,
            isRightEnable = currentData.slotsData.isRightEnable
        )

        val newData = BookAppointmentUiData(
            coachCardData = currentData.coachCardData,
            policyDetail = currentData.policyDetail,
            slotsData = newSlotsData,
            isRescheduleFlow = currentData.isRescheduleFlow
        )

        mutableUiState.value = CallBookingUiState.TimeSlotPicker(newData)
    }

    /**
     * Should be called before getSlotsData and onSlotBooking, which read this value to choose
     * between the new-booking and reschedule paths.
     */
    fun setAppointmentId(appointmentId: Long?) {
        this.appointmentId = appointmentId
    }

    /**
     * True only while the confirmation state is shown.
     */
    fun isConfirmationState(): Boolean {
        return mutableUiState.value is CallBookingUiState.SlotConfirmation
    }
}
