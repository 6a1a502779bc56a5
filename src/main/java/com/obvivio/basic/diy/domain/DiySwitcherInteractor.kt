/*
 * Implements DiySwitcherRepository by returning the shared DiySwitcherApi call, wrapped in a
 * Response so callers can inspect the HTTP status.
 */
package com.obvivio.basic.diy.domain

import com.obvivio.basic.diy.data.api.DiySwitcherApi
import com.obvivio.basic.diy.data.model.DiySwitcherStatus
import io.reactivex.Single
import retrofit2.Response

class DiySwitcherInteractor : DiySwitcherRepository {

    override fun fetchSwitcherStatus(): Single<Response<DiySwitcherStatus>> =
        DiySwitcherApi.api.getSwitcherStatus()

}
