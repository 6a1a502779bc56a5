/*
 * Queues food-detail requests without duplicates, then sends them one at a time when the base
 * handler runs executeApiCall. The queue is the state shared between the two steps: requestApiCall
 * adds to it before handing off to the base class, and executeApiCall empties it, ignoring the set
 * it is given. A failed fetch is reported and the loop moves on to the next item.
 */
package lanletor

import app.placeholder.FoodLogUtils2
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.rx.RxApiCallHandler
import com.obvivio.base.utils.CrashReporter
import java.util.concurrent.LinkedBlockingQueue
import org.koin.java.KoinJavaComponent

class FoodDetailBatcher : RxApiCallHandler<Set<FoodDetailBatcher.FoodDetailParam>, Boolean>(500) {

    private val apiService: FoodLogUtils2 by lazy {
        KoinJavaComponent.get(FoodLogUtils2::class.java)
    }

    /**
     * Unbounded, so a burst of distinct pending items is never rejected in requestApiCall.
     */
    private val pendingQueue: LinkedBlockingQueue<FoodDetailParam> by lazy {
        LinkedBlockingQueue<FoodDetailParam>()
    }

    override fun executeApiCall(param: Set<FoodDetailParam>): ApiResult<Boolean> {
        while(!pendingQueue.isEmpty()) {
            // Another thread may empty the queue between the isEmpty check and this poll; continue
            // goes back to the check.
            val foodDetail = pendingQueue.poll() ?: continue
            try {
                apiService.fetchFoodDetails(foodDetail.foodId, foodDetail.foodNameId, foodDetail.foodName)
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
        // Success is reported even when a single fetch threw.
        return ApiResult(true, null)
    }

    override fun requestApiCall(param: Set<FoodDetailParam>) {
        param.forEach {
            // Data class equality applies, so an item is a duplicate only when all three fields
            // match. An item already taken by poll can be queued again.
            if (!pendingQueue.contains(it)) {
                pendingQueue.add(it)
            }
        }
        super.requestApiCall(param)
    }

    fun requestFoodDetail(foodDetail: FoodDetailParam) {
        requestApiCall(setOf(foodDetail))
    }

    data class FoodDetailParam(
        val foodId: Long,
        val foodNameId: Long?,
        val foodName: String
    )

    companion object {
        val instance: FoodDetailBatcher by lazy { FoodDetailBatcher() }
    }
}
