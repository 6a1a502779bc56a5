package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvivio.food_ui.settings.domain.usecase.ElsaLorSettingsUseCase
import com.obvivio.food_ui.settings.presentation.viewmodel.ElsaLorSettingsViewModel

/** Makes the food tracker settings screen's view model over the given use case. */
class FoodTrackSettingsViewModelFactory(
    private val useCase: ElsaLorSettingsUseCase
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(ElsaLorSettingsViewModel::class.java)) {
            "Unknown view model class: ${modelClass.name}"
        }
        return ElsaLorSettingsViewModel(useCase) as T
    }
}
