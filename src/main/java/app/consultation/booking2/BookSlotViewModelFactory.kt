/*
 * Lets ViewModelProvider build a BookSlotViewModel from the source string and the two use cases
 * held here.
 */
package app.consultation.booking2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvivio.consultation_call.ui.book_slot.ExpertDetailUseCase

class BookSlotViewModelFactory(
    private val source: String,
    private val expertDetailUseCase: ExpertDetailUseCase,
    private val phoneNoUseCase: PhoneNoUseCase
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Returns a BookSlotViewModel whatever modelClass asks for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BookSlotViewModel(source, expertDetailUseCase, phoneNoUseCase) as T
    }
}
