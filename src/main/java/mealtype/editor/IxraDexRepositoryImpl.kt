/*
 * Fetches meal options and timings from the API service and mirrors the selected and unselected
 * options into MealTimingPreference. It also posts saved or reset meal changes and clears both
 * stored lists. Both dependencies are dagger Lazy values, resolved through the getter properties
 * when a method first reads them.
 */
package mealtype.editor

import com.google.gson.JsonObject
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.mealtype.data.local.MealTimingPreference
import com.obvivio.mealtype.data.model.IxraDexResponse
import com.obvivio.mealtype.data.model.UpdatedCalDistributionResponse
import com.obvivio.mealtype.data.model.UserSelectedMealsPostBody
import com.obvivio.mealtype.data.remote.IxraDexApiService
import io.reactivex.Completable
import io.reactivex.Single

class IxraDexRepositoryImpl(
        private val apiServiceLazy: dagger.Lazy<IxraDexApiService>,
        private val mealTimingPreferenceLazy: dagger.Lazy<MealTimingPreference>
) : IxraDexRepository {

    private val apiService get() = apiServiceLazy.get()
    private val mealTimingPreference get() = mealTimingPreferenceLazy.get()

    /**
     * Runs on its own: the fetch runs on the io scheduler, and the preference writes sit before
     * observeOn, so they run there too. Errors are logged and then swallowed by the empty
     * handlers, and the returned Disposable is not kept.
     */
    override fun loadMealsAndTimings() {
        apiService.fetchMealsAndTimings()
            .doOnSuccess {
                mealTimingPreference.setSelectedMealTimings(it.selected.options)
                mealTimingPreference.setUnSelectedMealTimings(it.unselected.options)
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnError {
                ErrorLogger.logException(it)
            }
            .subscribe({ }, { })
    }

    /**
     * Unlike loadMealsAndTimings, the caller subscribes and picks threads, and the preference
     * writes happen only when that subscription succeeds.
     */
    override fun fetchMealsAndTimings(): Single<IxraDexResponse> {
       return apiService.fetchMealsAndTimings()
            .doOnSuccess {
                mealTimingPreference.setSelectedMealTimings(it.selected.options)
                mealTimingPreference.setUnSelectedMealTimings(it.unselected.options)
            }
    }

    override fun postSavedMealChanges(postBody: UserSelectedMealsPostBody): Single<UpdatedCalDistributionResponse> {
       return apiService.postSavedMealChanges(postBody)
    }

    /**
     * Sends the reset body with a fixed true flag to the empty-body endpoint.
     */
    override fun postResetMealChanges(reset: JsonObject): Completable =
        apiService.postSavedMealChangesWithEmptyBody(true, reset)

    /**
     * Stores empty lists for both the selected and unselected timings.
     */
    override fun clearCache() {
        mealTimingPreference.setSelectedMealTimings(emptyList())
        mealTimingPreference.setUnSelectedMealTimings(emptyList())
    }
}
