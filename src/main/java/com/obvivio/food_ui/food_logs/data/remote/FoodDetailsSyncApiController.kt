/*
 * Collects food-detail requests in one shared queue that drops duplicates, and fetches details for
 * the queued items when the batcher calls executeApiCall. requestApiCall adds each new item and
 * then passes the set to the base batcher. The drain ignores its argument and polls the queue
 * until it is empty. Each fetch failure is logged, and the call still returns success.
 */
package com.obvivio.food_ui.food_logs.data.remote

import com.obvivio.base.rx.ApiRequestBatcher
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.utils.FoodLogUtils
import org.koin.java.KoinJavaComponent
import java.util.concurrent.LinkedBlockingQueue

class FoodDetailsSyncApiController : ApiRequestBatcher<Set<FoodDetailsSyncApiController.FoodDetailParam>>(500L) {

    private val foodLogUtils by lazy { KoinJavaComponent.getKoin().get<FoodLogUtils>() }
    /**
     * Unbounded, so a burst of distinct pending items is never rejected in requestApiCall.
     */
    private val queue by lazy { LinkedBlockingQueue<FoodDetailParam>() }

    override fun executeApiCall(param: Set<FoodDetailParam>): ApiResult<Boolean> {
        // Reads the shared queue rather than param, so one run handles every item added since the
        // last drain.
        while (queue.isNotEmpty()) {
            queue.poll()?.let { foodDetail ->
                try {
                    foodLogUtils.fetchFoodDetails(foodDetail.foodId, foodDetail.foodNameId, foodDetail.foodName)
                } catch (t: Throwable) {
                    ErrorLogger.logError(t)
                }
            }
        }
        // Success is reported whatever the individual fetches did.
        return ApiResult(true, null)
    }

    fun enqueueFoodDetail(foodDetail: FoodDetailParam) {
        requestApiCall(setOf(foodDetail))
    }

    override fun requestApiCall(param: Set<FoodDetailParam>) {
        param.forEach { foodDetail ->
            if (!queue.contains(foodDetail)) {
                queue.add(foodDetail)
            }
        }

        super.requestApiCall(param)
    }

    data class FoodDetailParam(val foodId: Long, val foodNameId: Long?, val foodName: String)

    companion object {
        val instance by lazy { FoodDetailsSyncApiController() }
    }
}
