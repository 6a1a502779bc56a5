/*
 * Implements the calorie budget repository by returning the API service's Single and Completable
 * unchanged. It adds no caching, scheduling or error handling, so callers choose the threads and
 * subscribe themselves.
 */
package mealtype.editor

import com.obvivio.mealtype.data.model.CalorieBudgetEditorResponse
import com.obvivio.mealtype.data.model.PostCalorieBudgetItems
import com.obvivio.mealtype.data.remote.CalorieBudgetEditorApiService
import io.reactivex.Completable
import io.reactivex.Single

class CalorieBudgetRepositoryImpl(
    private val apiService: CalorieBudgetEditorApiService
): CalorieBudgetRepository {

    override fun fetchCalorieBudgets(): Single<CalorieBudgetEditorResponse> {
        return apiService.fetchCalorieBudgets()
    }

    override fun postSavedCalBudgetChanges(postBody: PostCalorieBudgetItems): Completable {
        return apiService.postSavedCalBudgetChanges(postBody)
    }
}
