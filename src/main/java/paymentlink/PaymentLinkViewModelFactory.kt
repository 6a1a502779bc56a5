package paymentlink

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import payment.link.PaymentLinkViewModel

/**
 * Makes the payment link view model of a web view screen with the application it runs in.
 */
class PaymentLinkViewModelFactory(
    private val application: Application,
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PaymentLinkViewModel(application) as T
    }
}
