package dl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cgm.repo.CgmRepository
import com.obvivio.basic.cgm_application_experience.data.CgmApplicationExperienceRepoImpl

/**
 * Builds the CGM application experience screens' [CgmLearnViewModel] on the given experience
 * config repository (the screens also hand over the app's CGM repository).
 */
class CgmViewModelFactory(
    private val cgmRepository: CgmRepository,
    private val experienceRepository: CgmApplicationExperienceRepoImpl
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CgmLearnViewModel::class.java)) {
            return CgmLearnViewModel(experienceRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
