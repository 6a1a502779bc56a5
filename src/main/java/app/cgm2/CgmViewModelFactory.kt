package app.cgm2

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cgm.repo.CgmLogService

/**
 * Builds the CGM log screens' CgmTrackingViewModel on the given log service.
 */
class CgmViewModelFactory(
    private val application: Application,
    private val cgmLogService: CgmLogService
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CgmTrackingViewModel::class.java)) {
            return CgmTrackingViewModel(application, cgmLogService) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
