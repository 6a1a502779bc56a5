/*
 * Builds a RedeemCouponViewModel from the given application and partner name for any requested
 * class. The unchecked cast relies on callers asking only for that type.
 */
package app.coupon

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RedeemCouponViewModelFactory(private val application: Application, private val partnerName: String) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RedeemCouponViewModel(application, partnerName) as T
    }

}
