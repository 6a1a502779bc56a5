package mealtype.editor

import com.google.gson.JsonObject
import com.obvivio.mealtype.data.model.IxraDexResponse
import com.obvivio.mealtype.data.model.UpdatedCalDistributionResponse
import com.obvivio.mealtype.data.model.UserSelectedMealsPostBody
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Meal selection and timing operations; loadMealsAndTimings returns nothing and runs without the
 * caller subscribing.
 */
interface IxraDexRepository {

    fun loadMealsAndTimings()

    fun fetchMealsAndTimings(): Single<IxraDexResponse>

    fun postSavedMealChanges(postBody: UserSelectedMealsPostBody): Single<UpdatedCalDistributionResponse>

    /**
     * A reset sends the given value with a fixed true flag to the empty-body endpoint.
     */
    fun postResetMealChanges(reset: JsonObject): Completable

    /**
     * Drops the stored meal timings after a save or reset, so they are read again from the server.
     */
    fun clearCache()
}
