/*
 * Builds a FreeTrialViewModel2 for any requested class from the source, UI version and
 * application; the unchecked cast holds only when that class is requested.
 */
package freetrial3

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FreeTrialViewModelFactory(
    private val source: String?,
    private val application: Application,
    private val freeTrialUiVersion: String?
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FreeTrialViewModel2(source, freeTrialUiVersion, application) as T
    }
}
