/*
 * Loads meal preferences from DiyPlansApi and passes the response body on as SubscriptionData.
 */
package com.obvivio.basic.diy.domain

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.diy.data.api.DiyPlansApi
import com.obvivio.basic.fenvator.data.SubscriptionData
import io.reactivex.z_2

@StabilityInferred(parameters = 1)
class ManageSubscriptionInteractor {

    fun getSubscription(): z_2<SubscriptionData> {
        return DiyPlansApi.mealPreferences
            .map { response ->
                if (response.isSuccessful && response.body() != null) {
                    response.body()!!
                } else {
                    // Thrown inside map for an error status or an empty body, so callers get an
                    // error rather than a null.
                    throw IllegalStateException("No subscription data")
                }
            }
    }
}
