/*
 * Builds a DiaryListViewModel from the date and application held by the factory; create ignores
 * modelClass and casts the new instance to the requested type.
 */
package diary.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar

class DiaryListViewModelFactory(private val diaryDate: Calendar, private val application: Application) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DiaryListViewModel(diaryDate, application) as T
    }
}
