/*
 * Loads food picker items for a category screen page by page and saves the user's chosen items,
 * publishing each loaded page through LiveData. fetchItems either replays a cached list or asks
 * FaDataGroup for the page at the offset kept by StatusModels, then moves that offset forward.
 * saveLikedItems runs the save on an IO thread and reports progress through resultListener,
 * markSaved and saveState. It also logs an analytics event.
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
import usecase.FaDataGroup

class DiyObCategoryPickerViewModel(
    private val useCase: FaDataGroup,
    application: Application
) : StatusModels(application) {

    private val items = MutableLiveData<List<FoodPickerDisplayModel>>()

    override fun liveItems(): LiveData<List<FoodPickerDisplayModel>> = items

    override fun payloadFor(selectedItems: List<FoodPickerDisplayModel>?): f_2 =
        useCase.toPayload(selectedItems)

    override fun fetchItems(
        itemFeedbackApiConfig: ItemFeedbackApiConfig,
        cachedFoods: List<FoodPickerDisplayModel>?
    ) {
        // A non-empty cache skips the network: 20 cached items set the offset to 20 and are
        // published as they are.
        if (!cachedFoods.isNullOrEmpty()) {
            setOffset(cachedFoods.size)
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
                    // An empty page marks the list as exhausted. On the first page (offset 0) it
                    // reports 3333 with no error and publishes nothing. On later pages it falls
                    // through, adds 0 to the offset and publishes an empty list.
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
                        // With offset 20 and 15 new items, the next fetch starts at 35; items is
                        // replaced by this page, not appended to.
                        setOffset(offset() + t.size)
                        items.value = t
                    }

                    // The offset is left unchanged, so the next call asks for the same page again.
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
        // Nothing is saved or logged when either argument is null.
        if (itemFeedbackApiConfig == null || selectedItems == null) {
            return
        }

        // resultListener gets 2222 on subscribe, and both outcomes call markSaved(2222), so the
        // pending state closes either way; only success posts "save_complete".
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

        // This is sent right after the save starts, so it is logged whether or not the save
        // succeeds; foods_loaded is the offset at this moment.
        AnalyticsUtils.sendEventWithMap(
            "food_picker_v3",
            EventMapBuilder.of(3)
                .put("ab_version", analyticsAbVersionValue)
                .put("next_click", selectedItems.size)
                .put("foods_loaded", offset())
                .build()
        )
    }
}
