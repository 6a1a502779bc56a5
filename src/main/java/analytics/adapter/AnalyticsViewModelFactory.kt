package analytics.adapter

import analyticsdata.AnalyticsDao
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvivio.analyticsapi.ui.AnalyticsInternalViewModel

/**
 * Builds the internal analytics screen's view model over the stored events' DAO.
 */
class AnalyticsViewModelFactory(private val analyticsDao: AnalyticsDao) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AnalyticsInternalViewModel(analyticsDao) as T
}
