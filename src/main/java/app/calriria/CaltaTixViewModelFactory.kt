package app.calriria

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar

class CaltaTixViewModelFactory constructor(
    private val fragmentType: Int,
    private val diaryDate: Calendar,
    private val isFullList: Boolean,
    private val application: Application
) : ViewModelProvider.AndroidViewModelFactory(application) {
    /**
     * Ignores modelClass and always builds CaltaTixViewModel, so the unchecked cast fails if
     * any other class is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CaltaTixViewModel(
            fragmentType,
            diaryDate,
            isFullList,
            application
        ) as T
    }
}
