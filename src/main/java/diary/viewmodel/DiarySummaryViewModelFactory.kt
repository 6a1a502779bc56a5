/*
 * Builds a DiarySummaryViewModel from the date and application held by the factory; modelClass is
 * not read, and the new view model is cast to the requested type T.
 */
package diary.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar

class DiarySummaryViewModelFactory(
    private val diaryDate: Calendar,
    private val application: Application
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DiarySummaryViewModel(
            diaryDate = diaryDate,
            application = application
        ) as T
    }
}
