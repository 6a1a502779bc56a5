package payment.link

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the [PaymentLinkViewModel] that the in-app purchase deep link asks for its payment link, with the
 * application it needs.
 */
class DeeplinkViewModelFactory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PaymentLinkViewModel(application) as T
}
