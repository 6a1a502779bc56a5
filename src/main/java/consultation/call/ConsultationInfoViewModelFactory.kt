/*
 * Returns a ConsultationInfoViewModel built from the held source, expert type and use case for any
 * requested modelClass, cast unchecked to T.
 */
package consultation.call

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvivio.consultation_call.ExpertType

internal class ConsultationInfoViewModelFactory(
    private val source: String,
    private val expertType: ExpertType,
    private val spConsultationCallUseCase: SpConsultationCallUseCase,
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ConsultationInfoViewModel(source, expertType, spConsultationCallUseCase) as T
    }
}
