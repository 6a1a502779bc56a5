/*
 * Loads the user's liked foods for display and queues removals that go to the server later as one
 * batch. getLikedFoodsList fetches the list, tidies and sorts the names, and posts the result to
 * likedFoods. onRemoveLike and onUndoRemove only add ids to pendingRemovalIds or drop them.
 * removePendingLikes sends the queued ids. refresh chains the two calls so that a reload comes
 * after any removals still queued.
 */
package com.obvivio.basic.diy.view.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.i_2
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.diy.domain.DiyRemoveLikedFoodInteractor
import com.obvivio.basic.norrelia.domain.LikedFoodsInteractor
import diydomain.ItemCallbacks
import likedfoodmodel.LikedFood
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import viewmodelbase.BaseViewModel
import yoga.plan.Event
import viewmodelbase.report
import app.ui.events.ActionEvent
import likedfoodui.LikedFoodActions
import retrofit2.Response

class DiyRemoveLikedFoodsViewModel(
    application: Application,
) : BaseViewModel(application), LikedFoodActions {
    private val likedFoodsInteractor = LikedFoodsInteractor()
    private val removeLikedFoodInteractor: ItemCallbacks = DiyRemoveLikedFoodInteractor()

    private val likedFoodsData = MutableLiveData<List<LikedFood>>()
    val likedFoods: LiveData<List<LikedFood>> get() = likedFoodsData

    /**
     * Set to true by refresh and by a successful removal; only this class can write it, and the
     * shown code never sets it back to false.
     */
    var shouldRefresh = false
        private set

    private val eventData = MutableLiveData<Event<ActionEvent>>()
    val events: LiveData<Event<ActionEvent>> get() = eventData
    /**
     * Holds the ids of foods removed on screen but not yet sent; because it is a set, removing the
     * same food twice queues its id once.
     */
    private val pendingRemovalIds = mutableSetOf<Long>()

    /**
     * Each trimmed name from StringUtils.wordCapitalize is written back into the same LikedFood
     * object. The list is then sorted with String.compareTo, which is case-sensitive, so any name
     * still starting with a lower-case letter sorts after all upper-case ones. On failure the
     * screen gets an empty list instead of keeping the old one.
     */
    fun getLikedFoodsList() {
        likedFoodsInteractor
            .getLikedFoods(null, true)
            .toFlowable()
            .flatMapIterable { likedFoods ->
                likedFoods
                    .map {
                        val name =
                            StringUtils.wordCapitalize(
                                it.name.trim(),
                                ' ',
                            )
                        it.name = name
                        it
                    }.toList()
            }.toSortedList { o1, o2 ->
                o1.name.compareTo(o2.name)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                progress().show(RELOAD_LIKED_FOODS_ACTION)
            }.doFinally {
                progress().hide()
            }.subscribe(
                object : ApiObserver<List<LikedFood>>() {
                    override fun onSuccess(response: List<LikedFood>) {
                        super.onSuccess(response)
                        likedFoodsData.value = response
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        progress().hide()
                        likedFoodsData.value = emptyList()
                    }
                },
            )
    }

    fun refresh() {
        shouldRefresh = true
        // With removals queued, the list is loaded once the removal request ends.
        if (pendingRemovalIds.isEmpty()) getLikedFoodsList() else removePendingLikes(reloadAfter = true)
    }

    /**
     * The ids are copied and the set is cleared before the request starts, so removals queued
     * while it runs go into a later batch. The cleared ids are not queued again, whatever the
     * result. A non-2xx status is logged and reported without throwing. In both outcomes
     * reloadAfter still triggers the reload.
     */
    fun removePendingLikes(reloadAfter: Boolean = false) {
        if (pendingRemovalIds.isEmpty()) return
        val listToRemove: List<Long> = pendingRemovalIds.toList()
        pendingRemovalIds.clear()
        removeLikedFoodInteractor
            .removeLikedFoods(listToRemove)
            .doOnSubscribe {
                progress().show(RESET_LIKE_ACTION)
            }.subscribe(
                object : ApiObserver<Response<i_2>>() {
                    override fun onSuccess(response: Response<i_2>) {
                        super.onSuccess(response)
                        progress().hide()
                        // Only a 2xx response sets shouldRefresh; a failed status leaves it as it
                        // was.
                        if (response.isSuccessful) {
                            shouldRefresh = true
                        } else {
                            ErrorLogger.logException(Throwable("Reset like API failure"))
                            screenName().report(RESET_LIKE_ACTION, null, "")
                        }
                        if (reloadAfter) getLikedFoodsList()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        progress().hide()
                        screenName().report(
                            RESET_LIKE_ACTION,
                            e,
                            ResponseErrorUtils.getErrorMessage(e),
                        )
                        if (reloadAfter) getLikedFoodsList()
                    }
                },
            )
    }

    /**
     * Only queues the id and emits a one-shot event; nothing reaches the server until
     * removePendingLikes runs.
     */
    override fun onRemoveLike(likedFood: LikedFood) {
        pendingRemovalIds.add(likedFood.id)
        eventData.value = Event(ActionEvent("action_food_removed"))
        AnalyticsUtils.sendEventWithExtra(
            "diy_preferences_screen",
            "liked_food_actions",
            "remove_food",
        )
    }

    /**
     * If removePendingLikes has already sent this id, dropping it here does not change that
     * request.
     */
    override fun onUndoRemove(likedFood: LikedFood) {
        pendingRemovalIds.remove(likedFood.id)
        AnalyticsUtils.sendEventWithExtra(
            "diy_preferences_screen",
            "liked_food_actions",
            "undo_removal",
        )
    }

    override fun onSpotifyClick() {
        eventData.value = Event(ActionEvent("open_spotify_ui", null))
    }

    companion object {
        private const val RELOAD_LIKED_FOODS_ACTION = 2000
        private const val RESET_LIKE_ACTION = 2222
    }
}
