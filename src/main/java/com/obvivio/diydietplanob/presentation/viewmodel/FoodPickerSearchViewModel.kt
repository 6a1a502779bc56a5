/*
 * Runs food searches for a picker screen and keeps the user's picks across searches. searchFoods
 * sends the trimmed query to the use case off the main thread, marks results the user already
 * picked, and publishes them through results. A blank query publishes an empty list instead.
 * updateSelection records each pick in an insertion-ordered set, which feeds the summary and the
 * copied list, and in a stack that undoLastSelection pops newest first.
 */
package com.obvivio.diydietplanob.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import core.BaseViewModel
import core.postError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Stack
import usecase.WorkoutEntry

class FoodPickerSearchViewModel(application: Application, private val useCase: WorkoutEntry) :
    BaseViewModel(application) {

    private val results = MutableLiveData<List<FoodPickerDisplayModel>>()
    /**
     * Insertion-ordered, so first() in the summary is the earliest pick still selected, and copies
     * keep pick order.
     */
    private val selectedFoods = LinkedHashSet<FoodPickerDisplayModel>()
    /**
     * Pick history for undo, newest on top.
     */
    private val selectionStack = Stack<FoodPickerDisplayModel>()
    /**
     * Latest query. The success callback reads it so that a result arriving after the search was
     * cleared is dropped.
     */
    private var searchQuery: String? = null

    fun resetSearch() {
        clearTasks()
    }

    fun copySelectedFoods(): ArrayList<FoodPickerDisplayModel> {
        // A new list, so callers can change it without touching the selection set.
        val copy = ArrayList<FoodPickerDisplayModel>(selectedFoods.size)
        copy.addAll(selectedFoods)
        return copy
    }

    fun getResults(): LiveData<List<FoodPickerDisplayModel>> = results

    /**
     * With picks Apple, Rice, Milk this returns (3, "Apple + 2 foods added"). A single pick gives
     * (1, "Apple Added").
     */
    fun getSelectionSummary(): Pair<Int, String> {
        if (selectedFoods.isEmpty()) {
            return Pair(0, "")
        }
        val firstFoodSummary = selectedFoods.first().name
        return if (selectedFoods.size == 1) {
            Pair(1, "$firstFoodSummary Added")
        } else {
            Pair(
                selectedFoods.size,
                "$firstFoodSummary + ${selectedFoods.size - 1} foods added"
            )
        }
    }

    fun searchFoods(query: String?, foodSearchConfig: String?) {
        searchQuery = query
        // The same id 2021 is used for cancelling, loading, task tracking and errors of every
        // search.
        cancelTask(2021)
        if (query.isNullOrBlank()) {
            finishTask(2021)
            results.value = emptyList()
        } else {
            useCase.searchFoods(query.trim(),foodSearchConfig)
                .subscribeOn(
                    Schedulers.io()
                ).observeOn(AndroidSchedulers.mainThread())
                .map {
                    // Runs on the main thread after observeOn. A food the source flags as selected
                    // stays selected, and one equal to an earlier pick in this session is flagged
                    // too.
                    for (food in it) {
                        // keep foods already selected in this session marked as selected
                        food.isSelected = food.isSelected || selectedFoods.contains(food)
                    }
                    it
                }
                .doOnSubscribe({
                    loadingState().start(2021)
                }).subscribe(object : RxSingleObserver<List<FoodPickerDisplayModel>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)

                        addTask(2021, d)
                    }

                    override fun onSuccess(t: List<FoodPickerDisplayModel>) {
                        super.onSuccess(t)
                        finishTask(2021)

                        // Ignore the results if the search was cleared meanwhile
                        if (searchQuery.isNullOrBlank()) {
                            return
                        }
                        results.value = t
                        AnalyticsUtils.sendEventWithExtra("food_picker_v3","food_searched",query)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        finishTask(2021)
                        errorState().postError(2021, e)
                        AnalyticsUtils.sendEventWithExtra("food_picker_v3","food_searched",query)
                    }
                })
        }
    }

    fun undoLastSelection(): FoodPickerDisplayModel? {
        val lastItem = if (selectionStack.isNotEmpty()) {
            // With an empty stack lastItem is null, so removing it from the set changes nothing
            // and null is returned.
            selectionStack.pop()
        } else {
            null
        }
        selectedFoods.remove(lastItem)
        return lastItem
    }

    fun updateSelection(foodItem: FoodPickerDisplayModel) {
        if (foodItem.isSelected) {
            selectedFoods.add(foodItem)
            selectionStack.push(foodItem)
        } else {
            // Deselecting drops the item from the set and its earliest entry from the undo
            // history.
            selectedFoods.remove(foodItem)
            selectionStack.remove(foodItem)
        }
    }
}
