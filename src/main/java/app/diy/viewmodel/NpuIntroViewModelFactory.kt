/*
 * Lets ViewModelProvider build NpuIntroViewModel with an Application and repo, which the default
 * no-argument factory cannot supply.
 */
package app.diy.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.npu.data.NpuIntroService as NpuIntroRepo

class NpuIntroViewModelFactory(private val application: Application, private val npuIntroRepo: NpuIntroRepo) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not consulted; every call builds a new NpuIntroViewModel and casts it to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = NpuIntroViewModel(application, npuIntroRepo)
        return viewModel as T
    }
}
