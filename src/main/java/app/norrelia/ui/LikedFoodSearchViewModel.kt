/*
 * Tracks which searched foods the user likes or unlikes compared with an initial liked list, runs
 * food searches, and packs the final choices into a result Intent. In single-select mode a click
 * only emits an open action. Otherwise each click updates the liked and disliked sets, and
 * buildResultIntent reads those sets. The search-initiated and results-loaded analytics events
 * each fire at most once per view model.
 */
package app.norrelia.ui

import analytics.BaseAndroidViewModel
import analytics.Event
import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import app.diet.plan.FoodImageState
import app.diet.plan.FoodSearchAction
import app.norrelia.ui.FoodItem as FoodItem2
import app.food.repo2.FoodSearchRepository
import app.food.repo2.FoodSearchRepositoryImpl
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.norrelia.data.model.LikedSearchResult
import com.obvivio.mealtype.MealTypeInterface
import food.model.NetworkSearchResult
import app.schedulers.android.MainScheduler
import schedulers.IoScheduler

class LikedFoodSearchViewModel(
    application: Application,
    private val singleSelect: Boolean,
    private val mealType: MealTypeInterface.MealType?,
    private val likedFoods: List<FoodItem2>?
) : BaseAndroidViewModel(application) {

    private val actionLiveData = MutableLiveData<Event<FoodSearchAction>>()
    private val searchRepository: FoodSearchRepository = FoodSearchRepositoryImpl()
    private val resultsLiveData = MutableLiveData<List<FoodImageState>>()
    /**
     * Foods newly marked liked in this session; whether this set is empty decides if the done
     * action is enabled.
     */
    private val likedResults = HashSet<FoodImageState>()
    /**
     * Foods from the initial liked list that the user has since unliked.
     */
    private val dislikedResults = HashSet<FoodImageState>()
    private var searchInitiated = false
    private var resultsLoaded = false

    /**
     * A food counts as initially liked only if both its id and its name match; a null list matches
     * nothing.
     */
    private fun containsFood(foods: List<FoodItem2>?, food: NetworkSearchResult): Boolean {
        foods?.forEach {
            if (food.foodId == it.foodId && food.foodName == it.foodName) {
                return true
            }
        }
        return false
    }

    fun getActionLiveData() = actionLiveData
    fun getSearchResults(): LiveData<List<FoodImageState>> = resultsLiveData

    fun isSingleSelect() = singleSelect

    /**
     * Both lists are built from hash sets, so their order does not follow the order of the clicks.
     */
    fun buildResultIntent(): Intent {
        val intent = Intent()
        val liked: ArrayList<LikedSearchResult> = ArrayList()
        likedResults.forEach {
            liked.add(LikedSearchResult(it.networkResult.foodId, it.networkResult.foodName, it.imageUrl, true))
        }
        val disliked: ArrayList<LikedSearchResult> = ArrayList()
        dislikedResults.forEach {
            disliked.add(LikedSearchResult(it.networkResult.foodId, it.networkResult.foodName, it.imageUrl, false))
        }
        intent.putParcelableArrayListExtra("liked_foods", liked)
        intent.putExtra("disliked_food_ids", disliked)
        return intent
    }

    fun onResultClicked(result: FoodImageState) {
        if (singleSelect) {
            actionLiveData.postValue(Event(FoodSearchAction("open_food_based_meals", true, result.networkResult)))
            CleverTapUtils2.sendEventWithExtra("favorites_search_screen", "user_actions", "food_click")
            return
        }

        when {
            // result.isLiked is read as the state after the click. For example, a food from
            // likedFoods toggled off arrives with isLiked false, is not in likedResults, and is
            // added to dislikedResults. A food liked and then unliked in this session falls to the
            // else branch and is only removed from likedResults.
            result.isLiked -> {
                likedResults.add(result)
                if (dislikedResults.contains(result)) {
                    dislikedResults.remove(result)
                }
            }
            !likedResults.contains(result) -> {
                if (containsFood(likedFoods, result.networkResult)) {
                    dislikedResults.add(result)
                }
            }
            else -> likedResults.remove(result)
        }
        // The done action is enabled only while at least one food is newly liked; unliking foods
        // alone leaves it false.
        actionLiveData.postValue(Event(FoodSearchAction("show_search_done", likedResults.size > 0)))
    }

    fun search(query: String) {
        // Blank or whitespace-only queries are ignored, with no analytics event and no network
        // call.
        if (query.isBlank()) {
            return
        }

        if (!searchInitiated) {
            CleverTapUtils2.sendEventWithExtra("favorites_search_screen", "user_actions", "search_initiated")
            searchInitiated = true
        }

        // Liked food ids are deduplicated into a LongArray, or passed as null when no initial list
        // was given.
        searchRepository.searchFoods(query, mealType, likedFoods?.map { it.foodId }?.distinct()?.toLongArray()).subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread()).subscribe(object : ErrorAwareObserver<List<FoodImageState>>() {
                override fun onSuccess(results: List<FoodImageState>) {
                    super.onSuccess(results)
                    resultsLiveData.postValue(results)

                    if (!resultsLoaded) {
                        CleverTapUtils2.sendEventWithExtra("favorites_search_screen", "user_actions", "results_loaded")
                        resultsLoaded = true
                    }
                }
            })
    }
}
