package zenvelor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import coach.api.BookingService
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.unified_coach_chat.us_coach_tab.call_summary.USCoachCallSummaryViewModel
import expert.appointment.repository.BookingApi

/**
 * The call summary screen's view model factory: a USCoachCallSummaryViewModel over the booking API of the signed-in
 * user's REST client.
 */
fun provideCallSummaryViewModelFactory(): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            USCoachCallSummaryViewModel(
                BookingApi(BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(BookingService::class.java))
            ) as T
    }
