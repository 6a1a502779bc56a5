package lornevik

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.diy.DiyPlansApi

class LorneVikViewModelFactory(
    private val application: Application,
    private val lorneVikUseCase: DiyPlansApi,
    private val intentExperiment: String?
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored. This always builds a LorneVikViewModel with the stored experiment
     * value.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return LorneVikViewModel(application, lorneVikUseCase, intentExperiment) as T
    }
}
