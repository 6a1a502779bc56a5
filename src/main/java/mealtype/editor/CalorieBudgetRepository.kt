/*
 * Declares calorie budget editor data access: an Rx Single fetch of the editor response and a
 * Completable post of saved budget items.
 */
package mealtype.editor

import com.obvivio.mealtype.data.model.CalorieBudgetEditorResponse
import com.obvivio.mealtype.data.model.PostCalorieBudgetItems
import io.reactivex.Completable
import io.reactivex.Single

interface CalorieBudgetRepository {

    fun fetchCalorieBudgets(): Single<CalorieBudgetEditorResponse>

    fun postSavedCalBudgetChanges(postBody: PostCalorieBudgetItems): Completable
}
