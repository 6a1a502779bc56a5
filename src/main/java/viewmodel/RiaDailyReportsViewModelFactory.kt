package viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar

/**
 * Builds [RiaDailyReportsViewModel] with the screen's first day and the application, which the
 * default factory cannot supply.
 */
class RiaDailyReportsViewModelFactory(
    private val diaryDate: Calendar,
    private val application: Application
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return RiaDailyReportsViewModel(diaryDate, application) as T
    }
}
