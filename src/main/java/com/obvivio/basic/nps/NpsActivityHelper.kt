package com.obvivio.basic.nps

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Completable

/**
 * Records a user's activity in a plan (the NPS flow's "plan_name"/"activity_name" body) through
 * [NpsApiService.updateActivity] on the authorized API.
 */
object NpsActivityHelper {

    @JvmStatic
    fun updateActivity(request: PlanActivityRequest): Completable {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(NpsApiService::class.java)
            .updateActivity(request)
    }
}
