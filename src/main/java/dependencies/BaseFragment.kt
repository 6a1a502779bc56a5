package dependencies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import coach.api.BookingService
import com.obvivio.base.utils.BaseApiUtils

/**
 * Builds the US coach screens' view models the same way as the fragment ones: a view model whose constructor takes
 * the US coach booking service gets the signed-in user's (coach.api.BookingService over the authorized REST client).
 */
object BaseFragment {

    fun viewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.getConstructor(BookingService::class.java)
                .newInstance(BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(BookingService::class.java))
    }
}
