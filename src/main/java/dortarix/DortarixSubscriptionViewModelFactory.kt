package dortarix

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dortarix.network.DortarixRepository as DortarixDataSource
import com.obvivio.base.utils.DataSyncer

/**
 * Ignores modelClass and always returns DortarixSubscriptionViewModel, so it must only be requested
 * for that class or the cast fails at the call site.
 */
class DortarixSubscriptionViewModelFactory(
    private val application: Application,
    private val repo: DortarixDataSource,
    private val featureAvailabilityUtils: DataSyncer
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DortarixSubscriptionViewModel(
            application,
            repo,
            featureAvailabilityUtils
        ) as T
    }
}
