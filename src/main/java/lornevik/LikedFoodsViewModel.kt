/*
 * Shows the user's liked foods and batches unlikes until they are posted. Unliking adds a food id
 * to a pending set, and liking it again removes the id as an undo. resetLikes posts the pending
 * ids in one request. reloadLikedFoods marks the list as changed, then either loads it at once or
 * loads it after that request ends. The list arrives with capitalized names, sorted by name.
 */
package lornevik

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.Event
import app.base.rx.ErrorAwareObserver
import app.diet.plan.LikedFood
import app.diy.FoodIdsApi
import app.diy.FoodIdsRepository
import app.food.repo2.DiyLikedFoodsRepository
import app.food.repo2.DiyLikedFoodsRepositoryImpl
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringUtils
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import retrofit2.Response

class LikedFoodsViewModel(application: Application) : BaseAndroidViewModel(application),
    LikedFoodListener {

    private val likeRepository: DiyLikedFoodsRepository = DiyLikedFoodsRepositoryImpl()
    private val foodRepository: FoodIdsApi = FoodIdsRepository()

    private val likedFoods = MutableLiveData<List<LikedFood>>()
    private val actions = MutableLiveData<Event<ActionEvent>>()

    /**
     * Set to true by reloadLikedFoods or a successful reset, and never set back to false in this
     * class.
     */
    private var likeSaved = false
    /**
     * Ids unliked but not yet posted. Because it is a set, unliking the same food twice stores one
     * id.
     */
    private val pendingRemovals = mutableSetOf<Long>()
    /**
     * Set only while a reset started by reloadLikedFoods is in flight.
     */
    private var reloadAfterReset = false

    fun getLikedFoods(): LiveData<List<LikedFood>> {
        return likedFoods
    }

    fun getActions(): LiveData<Event<ActionEvent>> {
        return actions
    }

    fun reloadLikedFoods() {
        // Coming back from the add screen counts as a change, whether or not the reset succeeds.
        likeSaved = true
        if (pendingRemovals.isEmpty()) {
            loadLikedFoods()
            return
        }
        // With pending removals, the list is loaded once the reset request ends.
        reloadAfterReset = true
        resetLikes()
    }

    private fun loadIfReloadPending() {
        if (reloadAfterReset) {
            reloadAfterReset = false
            loadLikedFoods()
        }
    }

    fun resetLikes() {
        // With nothing pending, no request is sent and the loader is not shown.
        if (pendingRemovals.isEmpty()) return

        val foodIds = pendingRemovals.toList()
        // The set is emptied before the request, so removals made during the request go into the
        // next batch. Ids from a failed request are not put back.
        pendingRemovals.clear()
        foodRepository.postFoodIds(foodIds)
            .doOnSubscribe {
                loading.show(2222)
            }
            .subscribe(object : ErrorAwareObserver<Response<com.google.gson.JsonElement>>() {

                override fun onSuccess(response: Response<com.google.gson.JsonElement>) {
                    super.onSuccess(response)
                    // The loader is hidden on a response here and on an error in onError.
                    loading.hide()
                    if (response.isSuccessful) {
                        likeSaved = true
                    } else {
                        CrashReporter.logException(Throwable("Reset like API failure"))
                        errors.setError(2222, null, "")
                    }
                    // The pending reload runs after both success and failure, so the list always
                    // refreshes when reloadLikedFoods asked for it.
                    loadIfReloadPending()
                }

                override fun onError(error: Throwable) {
                    super.onError(error)
                    loading.hide()
                    errors.setError(
                        2222,
                        error,
                        ApiErrorUtils.getErrorMessage(error)
                    )
                    loadIfReloadPending()
                }
            })
    }

    fun isLikeSaved(): Boolean {
        return likeSaved
    }

    override fun onFoodLiked(likedFood: LikedFood) {
        // Undoes a removal only while it is still pending. Once posted, the id is no longer in the
        // set.
        pendingRemovals.remove(likedFood.foodId)
        CleverTapUtils2.sendEventWithExtra(
            "diy_preferences_screen",
            "liked_food_actions",
            "undo_removal"
        )
    }

    override fun onClearLikes() {
        // Only emits the action, and pendingRemovals is left as it is.
        actions.value = Event(ActionEvent("open_spotify_ui"))
    }

    override fun onFoodUnliked(likedFood: LikedFood) {
        pendingRemovals.add(likedFood.foodId)

        actions.value = Event(ActionEvent("action_food_removed"))
        CleverTapUtils2.sendEventWithExtra(
            "diy_preferences_screen",
            "liked_food_actions",
            "remove_food"
        )
    }

    fun loadLikedFoods() {
        likeRepository.getLikedFoods(null, true)
            .toObservable()
            .flatMapIterable { foods -> capitalizeFoodNames(foods) }
            .toSortedList { o1, o2 -> o1.foodName.compareTo(o2.foodName) }
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainScheduler.scheduler())
            .doOnSubscribe { loading.show(2000) }
            .doFinally { loading.hide() }
            .subscribe(object : ErrorAwareObserver<List<LikedFood>>() {

                override fun onSuccess(result: List<LikedFood>) {
                    super.onSuccess(result)
                    likedFoods.value = result
                }

                override fun onError(error: Throwable) {
                    super.onError(error)
                    loading.hide()
                    // On failure the screen gets an empty list rather than keeping the old one.
                    likedFoods.value = emptyList()
                }
            })
    }

    private fun capitalizeFoodNames(likedFoods: List<LikedFood>)
            : Iterable<LikedFood> {
        // Each item is changed in place with its trimmed name passed to wordCapitalize with a
        // space delimiter. The mapped list is discarded, and the original list, now holding the
        // updated names, is returned.
        likedFoods.map { food ->
            val name = StringUtils.wordCapitalize(food.foodName.trim(), ' ')
            food.foodName = name
            food
        }.toList()
        return likedFoods
    }
}
