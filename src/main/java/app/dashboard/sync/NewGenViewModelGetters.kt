/*
 * Wraps each of the activity's view-model getters in an extension that takes a caller label,
 * writes a debug line to the crash reporter, and then returns whatever the activity's own
 * no-argument getter of the same kind returns. Every wrapper takes the same two steps in the same
 * order: it logs first and fetches second, so the line is written even if the fetch throws. The
 * source label is copied into the message as given, along with the view model's name and the
 * current thread's name. A crash report can then show who asked for which view model, and from
 * which thread.
 */
package app.dashboard.sync

import dl.CgmLearnViewModel
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base_compose.bottom_sheet.CalendarViewBottomSheet.CalendarViewModel
import com.obvivio.basic.dashboard.new_gen.NewGenDashboardViewModel
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.freemium.ui.locking.FreemiumLockViewModel
import com.obvivio.basic.growth_triggers.GrowthTriggerViewModel
import com.obvivio.basic.unified_coach_chat.presentation.viewModel.StreamChatViewModel
import com.obvivio.healthconnect.presentation.viewModel.ActivityHealthConnectViewModel
import com.obvivio.integrations.presentation.viewmodel.VitalsHealthConnectViewModel
import com.obvivio.new_gen.active_choices.DalvaTroViewModel
import com.obvivio.new_gen.bottom_nav.presentation.BottomNavigationViewModel
import com.obvivio.new_gen.path.PathViewModel
import com.obvivio.snap.auto.DraraRoViewModel
import com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel

/**
 * Kotlin resolves the inner call to the activity's no-argument getter rather than recursing into
 * this function, because the call passes no source and this function has no default for it. Every
 * wrapper below relies on the same distinction.
 */
fun NewGenHomeActivity.getDalvaTroViewModel(
    source: String,
): DalvaTroViewModel {
    logViewModelAccess("DalvaTroViewModel", source)
    return getDalvaTroViewModel()
}

fun NewGenHomeActivity.getDraraRoViewModel(
    source: String,
): DraraRoViewModel {
    logViewModelAccess("DraraRoViewModel", source)
    return getDraraRoViewModel()
}

fun NewGenHomeActivity.getBottomNavigationViewModel(
    source: String,
): BottomNavigationViewModel {
    logViewModelAccess("BottomNavigationViewModel", source)
    return getBottomNavigationViewModel()
}

fun NewGenHomeActivity.getCalendarViewModel(
    source: String,
): CalendarViewModel {
    logViewModelAccess("CalendarViewModel", source)
    return getCalendarViewModel()
}

/**
 * The logged name is CgmApplicationExperienceViewModel, while the value comes from getCgmViewModel
 * and is typed CgmLearnViewModel. Searches of the debug log for this access must use the logged
 * name, not the type name.
 */
fun NewGenHomeActivity.getCgmApplicationExperienceViewModel(
    source: String,
): CgmLearnViewModel {
    logViewModelAccess("CgmApplicationExperienceViewModel", source)
    return getCgmViewModel()
}

fun NewGenHomeActivity.getFreemiumLockViewModel(
    source: String,
): FreemiumLockViewModel {
    logViewModelAccess("FreemiumLockViewModel", source)
    return getFreemiumLockViewModel()
}

fun NewGenHomeActivity.getGrowthTriggerViewModel(
    source: String,
): GrowthTriggerViewModel {
    logViewModelAccess("GrowthTriggerViewModel", source)
    return getGrowthTriggerViewModel()
}

fun NewGenHomeActivity.getActivityHealthConnectViewModel(
    source: String,
): ActivityHealthConnectViewModel {
    logViewModelAccess("ActivityHealthConnectViewModel", source)
    return getActivityHealthConnectViewModel()
}

fun NewGenHomeActivity.getDorvaTraSnackBarViewModel(
    source: String,
): DorvaTraSnackBarViewModel {
    logViewModelAccess("DorvaTraSnackBarViewModel", source)
    return getDorvaTraSnackBarViewModel()
}

fun NewGenHomeActivity.getNewGenDashboardViewModel(
    source: String,
): NewGenDashboardViewModel {
    logViewModelAccess("NewGenDashboardViewModel", source)
    return getNewGenDashboardViewModel()
}

fun NewGenHomeActivity.getPathViewModel(
    source: String,
): PathViewModel {
    logViewModelAccess("PathViewModel", source)
    return getPathViewModel()
}

fun NewGenHomeActivity.getStreamChatViewModel(
    source: String,
): StreamChatViewModel {
    logViewModelAccess("StreamChatViewModel", source)
    return getStreamChatViewModel()
}

fun NewGenHomeActivity.getVitalsHealthConnectViewModel(
    source: String,
): VitalsHealthConnectViewModel {
    logViewModelAccess("VitalsHealthConnectViewModel", source)
    return getVitalsHealthConnectViewModel()
}

// Records which caller fetched a view model and on which thread.
private fun logViewModelAccess(name: String, source: String) {
    // For a source of "HomeTab" fetching PathViewModel on the Android main thread, the message
    // reads "Get PathViewModel from HomeTab on main".
    CrashReporter.logDebug("Get $name from $source on ${Thread.currentThread().name}")
}
