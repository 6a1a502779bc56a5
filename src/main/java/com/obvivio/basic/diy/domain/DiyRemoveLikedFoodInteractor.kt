/*
 * Posts the given food ids to the DIY plans API as a LikedFoodIdsRequest and returns the response
 * stream. When the server answers with a success status, it runs LikedFoodsUpdater after the
 * observeOn step.
 */
package com.obvivio.basic.diy.domain

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.i_2
import com.obvivio.basic.diy.data.api.DiyPlansApi
import lornevik.LikedFoodsUpdater
import lornevik.RemoveLikedFoodSource
import io.reactivex.z_2
import app.schedulers.android.MainScheduler as MainThreadSchedulers
import requestbody.LikedFoodIdsRequest
import retrofit2.Response
import workers.WorkerSchedulers

/**
 * Domain layer for removing liked food from DIY plans
 */
@StabilityInferred(parameters = 1)
class DiyRemoveLikedFoodInteractor : RemoveLikedFoodSource {

    override fun onResetLike(foodIds: List<Long>): z_2<Response<i_2>> {
        return DiyPlansApi.postMealPlanData(LikedFoodIdsRequest(foodIds))
            .I(WorkerSchedulers.background())
            .observeOn(MainThreadSchedulers.main())
            .doOnSuccess { response ->
                if (response.isSuccessful) {
                    // Runs only for a successful HTTP status; an error status or a failed call
                    // skips the update.
                    LikedFoodsUpdater().update()
                }
            }
    }
}
