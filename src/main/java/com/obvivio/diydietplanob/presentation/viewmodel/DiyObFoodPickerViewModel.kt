/*
 * Pages and saves food picker items the same way as the category picker, and also tracks which
 * foods the user has liked. Two insertion-ordered sets are kept side by side: likedFoods holds
 * model objects and likedIds holds ids. Both are fed by selected items in cached or fetched pages
 * and by restoreLiked. updateLiked changes them as the user toggles a food, and deselectMissing
 * unselects liked foods absent from a given list.
 */
package com.obvivio.diydietplanob.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.f_2
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import common.ItemCallbacks
import common.report
import app.onboarding6.ItemFeedbackApiConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import usecase.FoodPickerUseCase

class DiyObFoodPickerViewModel(
    private val useCase: FoodPickerUseCase,
    application: Application
) : StatusModels(application) {

    /**
     * May keep models whose isSelected is false, since updateLiked never removes a model;
     * selectedLikedFoods filters those out.
     */
    private val likedFoods = LinkedHashSet<FoodPickerDisplayModel>()
    private val likedIds = LinkedHashSet<Long>()
    private val items = MutableLiveData<List<FoodPickerDisplayModel>>()

    fun likedFoodList(): List<FoodPickerDisplayModel> = likedFoods.toList()

    override fun liveItems(): LiveData<List<FoodPickerDisplayModel>> = items

    /**
     * Counts ids, not models: a deselected food loses its id but keeps its model, so this can be
     * smaller than likedFoodList().size.
     */
    fun likedCount(): Int = likedIds.size

    /**
     * Returns a fresh mutable copy on each call.
     */
    fun selectedLikedFoods(): ArrayList<FoodPickerDisplayModel> =
        ArrayList(likedFoods.filter { it.isSelected })

    override fun payloadFor(selectedItems: List<FoodPickerDisplayModel>?): f_2 =
        useCase.toPayload(selectedItems)

    override fun fetchItems(
        itemFeedbackApiConfig: ItemFeedbackApiConfig,
        cachedFoods: List<FoodPickerDisplayModel>?
    ) {
        if (!cachedFoods.isNullOrEmpty()) {
            setOffset(cachedFoods.size)
            // Pre-selected cached items are merged into both sets; items already present are not
            // added twice.
            val selectedItems = cachedFoods.filter { it.isSelected }
            likedFoods.addAll(selectedItems)
            likedIds.addAll(selectedItems.map { it.id })
            items.value = cachedFoods
            return
        }

        useCase
            .fetch(itemFeedbackApiConfig, offset())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(true) }
            .subscribe(
                object : RxSingleObserver<List<FoodPickerDisplayModel>>() {
                    override fun onSuccess(t: List<FoodPickerDisplayModel>) {
                        super.onSuccess(t)
                        setLoading(false)
                        if (t.isEmpty()) {
                            setHasMore(false)
                            if (offset() == 0) {
                                analyticsContext().report(3333, null)
                                return
                            }
                        }
                        // Liked sets are updated before items is set, so likedCount is current
                        // when observers receive the page.
                        val selectedItems = t.filter { it.isSelected }
                        likedFoods.addAll(selectedItems)
                        likedIds.addAll(selectedItems.map { it.id })
                        setOffset(offset() + t.size)
                        items.value = t
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        setLoading(false)
                        analyticsContext().report(3333, e)
                    }
                }
            )
    }

    override fun saveLikedItems(
        itemFeedbackApiConfig: ItemFeedbackApiConfig?,
        selectedItems: List<FoodPickerDisplayModel>?,
        analyticsAbVersionValue: String
    ) {
        // Nothing is saved or logged when either argument is null; the save and event flow
        // otherwise matches the category picker.
        if (itemFeedbackApiConfig == null || selectedItems == null) {
            return
        }

        useCase
            .save(itemFeedbackApiConfig, selectedItems)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { resultListener().onResult(2222) }
            .subscribe(
                object : CompletableCallback() {
                    override fun onComplete() {
                        super.onComplete()
                        markSaved(2222)
                        saveState().value = ItemCallbacks("save_complete")
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        markSaved(2222)
                        analyticsContext().report(2222, e)
                    }
                }
            )

        AnalyticsUtils.sendEventWithMap(
            "food_picker_v3",
            EventMapBuilder.of(3)
                .put("ab_version", analyticsAbVersionValue)
                .put("next_click", selectedItems.size)
                .put("foods_loaded", offset())
                .build()
        )
    }

    /**
     * Adds every given model and its id whatever its isSelected flag, so unselected models here
     * still count in likedCount.
     */
    fun restoreLiked(likedData: ArrayList<FoodPickerDisplayModel>) {
        likedFoods.addAll(likedData)
        likedIds.addAll(likedData.map { it.id })
    }

    /**
     * filterNot builds a new list first, so updateLiked can change likedFoods during the loop.
     * With liked {A, B, C} and likedData [A], B and C are unselected and their ids removed.
     */
    fun deselectMissing(likedData: ArrayList<FoodPickerDisplayModel>) {
        likedFoods.filterNot(likedData::contains).forEach { model ->
            model.isSelected = false
            updateLiked(model)
        }
    }

    fun updateLiked(foodPickerModel: FoodPickerDisplayModel) {
        // contains uses equals, then the stored copy with the same id takes the new isSelected
        // flag; an unknown model is added.
        if (likedFoods.contains(foodPickerModel)) {
            likedFoods.firstOrNull { it.id == foodPickerModel.id }
                ?.isSelected = foodPickerModel.isSelected
        } else {
            likedFoods.add(foodPickerModel)
        }

        // likedIds follows isSelected: toggling food 7 off removes 7 here but leaves its model in
        // likedFoods.
        if (foodPickerModel.isSelected) {
            likedIds.add(foodPickerModel.id)
        } else {
            likedIds.remove(foodPickerModel.id)
        }
    }
}
