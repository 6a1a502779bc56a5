/*
 * Shows a date-picking bottom sheet whose state lives in an activity-scoped view model. The
 * companion's show method does three things: it replaces any sheet already added under the
 * class-name tag, seeds the shared state with the given calendar, and adds a fresh sheet. Pressing
 * done calls submitSelection and then dismisses the sheet. The date is published on the dates flow
 * only when the state's date-change callback fired since the last submit.
 */
package com.obvivio.base_compose.bottom_sheet

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvivio.base.utils.CrashReporter
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.BookingDetails
import app.compose.demo.BaseBottomSheetFragment
import com.obvivio.basic.livedata.BaseViewModel
import app.compose.demo.ErrorResourceIds
import java.time.LocalDate
import java.util.Calendar
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@Deprecated("This class is now KMP class. Shift to KMP class for access")
class CalendarViewBottomSheet : BaseBottomSheetFragment() {

    private val viewModel by activityViewModels<CalendarViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, ErrorResourceIds.errorRes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.apply {
            // Skipping the collapsed state moves the sheet straight between expanded and hidden.
            behavior.apply {
                skipCollapsed = true
                isHideable = false
            }
            isCancelable = true
        }
    }

    @Composable
    override fun ComposableContent() {

        val bookingDetails = viewModel.sheetState
        val view = this

        AppScaffold {
            CalendarSheetContent(
                onBackAction = { view.dismissSafely() },
                onDone = view::onDoneClick,
                bookingDetails = bookingDetails
            )
        }
    }

    private fun onDoneClick() {
        // Submitting first means the date is queued even if dismissal fails.
        viewModel.submitSelection()
        dismissSafely()
    }

    private fun dismissSafely() {
        runCatching {
            // dismiss throws when the fragment is not added, so detached sheets are skipped and
            // other failures are logged.
            if (isAdded) {
                dismiss()
            }
        }.onFailure(CrashReporter::logException)
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            calendarViewModel: CalendarViewModel,
            selectedDate: Calendar
        ) {
            val tag = CalendarViewBottomSheet::class.java.simpleName
            runCatching {
                // Removing an existing sheet under the tag keeps at most one in the manager.
                fragmentManager.findFragmentByTag(tag)?.run {
                    fragmentManager.beginTransaction()
                        .remove(this)
                        .commitAllowingStateLoss()
                }
            }.onFailure(CrashReporter::logException)
            calendarViewModel.sheetState.onCalendarSelected(calendar = selectedDate)
            fragmentManager.beginTransaction()
                .add(CalendarViewBottomSheet(), tag)
                .commitAllowingStateLoss()
        }
    }

    class CalendarViewModel(application: Application) : BaseViewModel(application) {
        /**
         * The callback marks a pending submit on each date change it reports.
         */
        val sheetState: BookingDetails by lazy { BookingDetails(visible = true, onDateChanged = { onDoneRequested = true }) }

        private var onDoneRequested: Boolean = false

        /**
         * replay = 1 lets a late collector still receive the last submitted date.
         */
        private val mutableDates = MutableSharedFlow<LocalDate>(replay = 1)
        val dates: SharedFlow<LocalDate>
            get() = mutableDates

        // Emits the selected date only if a date was picked since the last submit.
        fun submitSelection() {
            if (onDoneRequested) {
                viewModelScope.launch {
                    mutableDates.emit(sheetState.selectedDateState.value)
                }
                // Cleared at once, so a second submit without a new date change emits nothing.
                onDoneRequested = false
            }
        }
    }
}
