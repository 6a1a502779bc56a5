/*
 * Connects the meal-and-timing editor screens to their repository. Fetching maps the response to
 * the selection model. Saving posts the chosen meals, clears the repository cache and maps the
 * reply to a confirmation model. Resetting posts a JSON body and clears the cache on completion.
 * The repository and helper are read through Lazy wrappers on each access. syncAndRefresh is a
 * separate call that resyncs meal preferences and clears the DataSyncer.
 */
package com.obvivio.food_ui.meal_editor.domain.usecase

import com.google.gson.JsonObject
import com.obvivio.base.utils.DataSyncer
import com.obvivio.food_ui.meal_editor.presentation.view.IxraDexConfirmationUiModel
import com.obvivio.food_ui.meal_editor.presentation.view.IxraDexUiModel
import com.obvivio.mealtype.MealTypeHelper
import com.obvivio.mealtype.data.model.IxraDexResponse
import com.obvivio.mealtype.data.model.UpdatedCalDistributionResponse
import com.obvivio.mealtype.data.model.UserSelectedMealsPostBody
import io.reactivex.Completable
import io.reactivex.Single
import mealtype.editor.IxraDexRepository
import org.koin.java.KoinJavaComponent
import dagger.Lazy

class IxraDexUseCase(
    private val repoLazy: Lazy<IxraDexRepository>,
    private val mealTypeHelperLazy: Lazy<MealTypeHelper>,
) {

    /**
     * The edit-calories text and action become null when caloriesEditCta is absent, while
     * totalCalBudget is read with no null check.
     */
    private fun convertToConfirmScreenModel(data: UpdatedCalDistributionResponse): IxraDexConfirmationUiModel {
        return IxraDexConfirmationUiModel(
            title = data.title,
            norvoTorList = data.norvoTorList,
            totalCalTitleText = data.totalCalBudget.text,
            totalCal = data.totalCalBudget.totalCal,
            editCalCtaText = data.caloriesEditCta?.text,
            editCalCtaAction = data.caloriesEditCta?.deeplink
        )
    }

    private fun convertToIxraDexModel(data: IxraDexResponse): IxraDexUiModel {
        return IxraDexUiModel(
            toolbarTitle = data.toolbarTitle,
            selected = data.selected,
            unselected = data.unselected,
            shouldShowLockState = data.shouldShowLockState,
            lockStateInfo = data.lockStateInfo,
            requiredMealTypes = data.requiredMealTypes
        )
    }

    /**
     * Resolved from Koin the first time utils is read, not when the use case is built.
     */
    private val utils: DataSyncer by KoinJavaComponent.inject(DataSyncer::class.java)
    private val mealTypeHelper: MealTypeHelper get() = mealTypeHelperLazy.get()
    private val repo get() = repoLazy.get()

    fun fetchIxraDexModel(): Single<IxraDexUiModel> =
        repo.fetchMealsAndTimings().map(::convertToIxraDexModel)

    // doOnSuccess runs the cache clearing on success, map maps to the confirmation model
    fun saveMealChanges(postBody: UserSelectedMealsPostBody): Single<IxraDexConfirmationUiModel> {
        return repo.postSavedMealChanges(postBody)
            .doOnSuccess {
                repo.clearCache()
            }
            .map(::convertToConfirmScreenModel)
    }

    fun resetMealChanges(reset: JsonObject): Completable {
        return repo.postResetMealChanges(reset).doOnComplete {
            repo.clearCache()
        }
    }

    fun syncAndRefresh() {
        mealTypeHelper.syncUserMealPreferences()
        utils.clear()
    }
}
