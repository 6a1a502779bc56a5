/*
 * Builds a BookingInfoApi client by calling create on the shared authorized Retrofit adapter each
 * time it is requested.
 */
package app.weighttracker.api

import com.obvivio.base.utils.BaseApiUtils
import booking.BookingInfoApi

class WeightTrackerApiProvider {

    fun getWeightTrackerApi(): BookingInfoApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(BookingInfoApi::class.java)
    }

}
