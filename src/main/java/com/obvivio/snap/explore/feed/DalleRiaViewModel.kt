/*
 * Holds Compose state for an explore feed and its filter chips, and loads both from a remote
 * service on the IO dispatcher. loadFilters builds the chip list with a leading "All" chip
 * selected. loadFeed first marks chips selected by label, then fetches either the plain or the
 * filtered feed and maps each response item into a display model. A shared counter lets only the
 * latest feed request publish its loading, success or error state.
 */
package com.obvivio.snap.explore.feed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.basic.R
import app.dalleria.LazyServiceHolder
import app.dalleria.DalleRia as DalleRiaResponse
import com.obvivio.snap.explore.feed.DalleRiaUIModel as DalleRiaUiModel
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import snap.explore.ui.DalleRiaFilterItemUiModel as FilterItemUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

class DalleRiaViewModel : ViewModel() {

    private val api: LazyServiceHolder by lazy { LazyServiceHolder() }

    /**
     * Incremented once per loadFeed call. Each coroutine keeps its own number and compares it with
     * the current value before writing feed state, so replies from older requests are dropped.
     */
    private val feedRequest = AtomicInteger()

    private val mutableFeedState: MutableState<FeedUiState> =
        mutableStateOf(FeedUiState.FeedLoadingState)
    val feedState: State<FeedUiState> = mutableFeedState

    private val mutableFilterState: MutableState<FilterUiState> =
        mutableStateOf(FilterUiState.FilterLoadingState)
    val filterState: State<FilterUiState> = mutableFilterState

    sealed class FeedUiState {
        data class Success(val uiData: DalleRiaUiModel) : FeedUiState()
        data class Error(val error: String) : FeedUiState()
        object FeedLoadingState : FeedUiState()
    }

    sealed class FilterUiState {
        object FilterLoadingState : FilterUiState()
        data class Error(val error: String) : FilterUiState()
        data class Success(
            val uiData: ImmutableList<FilterItemUiModel>
        ) : FilterUiState()
    }

    /**
     * Null filter types become an empty list and a null meal tag becomes an empty string. Calories
     * pass through toInt before they are formatted into the localized string.
     */
    private fun toUiData(data: List<DalleRiaResponse.DalleRiaData>): DalleRiaUiModel {
        val exploreItems = data.map { data ->
            DalleRiaUiModel.DalleRia(
                id = data.id,
                filterTypes = data.filterTypes?.map {
                    DalleRiaUiModel.DalleRia.FilterType(
                        id = it.id,
                        name = it.name,
                    )
                }?.toImmutableList() ?: persistentListOf(),
                mealName = data.mealName,
                calories = BaseApplication.getContext().getString(
                    R.string.snap_cal_with_value, data.calories.toInt()
                ),
                timeLocation = "${data.time}  •  ${data.location}",
                mealTag = data.mealTag ?: "",
                imageUrl = data.imageUrl,
                nutritionalInfo = DalleRiaUiModel.DalleRia.NutritionalInfo(
                    protein = data.nutritionalInfo.protein,
                    fat = data.nutritionalInfo.fat,
                    carbs = data.nutritionalInfo.carbs,
                    fibre = data.nutritionalInfo.fibre
                ),
                ctaText = data.ctaText
            )
        }
        return DalleRiaUiModel(exploreItems.toImmutableList())
    }

    /**
     * Changes nothing unless the filters are already in Success, so a selection made while chips
     * are loading or failed is not kept. A chip is selected exactly when its label is in filters,
     * so passing ["All"] leaves only the All chip selected.
     */
    private fun applyFilters(filters: List<String>) {
        (mutableFilterState.value as? FilterUiState.Success)?.run {
            mutableFilterState.value = copy(
                uiData = uiData.map { it.copy(isSelected = it.label in filters) }.toImmutableList()
            )
        }
    }

    fun loadFeed(filters: List<String>? = null) {
        // Runs on the caller's thread, before the request number is taken.
        filters?.let(::applyFilters)

        // For example, two quick calls get 1 and 2. If the reply to call 1 arrives after call 2
        // has started, its check fails and it writes nothing.
        val request = feedRequest.incrementAndGet()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Loading is set inside the coroutine, so earlier results stay visible until this
                // launch runs. Overlapping calls are not cancelled, but only the most recent call
                // sets the feed state.
                if (request == feedRequest.get()) mutableFeedState.value = FeedUiState.FeedLoadingState

                // No filter or the "All" chip loads the unfiltered feed
                val data = if (filters.isNullOrEmpty() || filters.contains("All")) {
                    api.service.getFeed(0).data
                } else {
                    api.service.getFilteredFeed(0, filterTypes = filters).data
                }
                val uiData = toUiData(data)
                if (request == feedRequest.get()) mutableFeedState.value = FeedUiState.Success(uiData)
            } catch (e: Exception) {
                // Every failure is logged, even for a stale request. Only the latest request turns
                // its failure into an Error state with a message from ApiErrorUtils.
                CrashReporter.logException(e)
                if (request == feedRequest.get()) mutableFeedState.value =
                    FeedUiState.Error(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }

    /**
     * There is no request counter here, so overlapping calls overwrite each other in the order
     * they finish.
     */
    fun loadFilters() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                mutableFilterState.value = FilterUiState.FilterLoadingState
                val data = api.service.getFilters()
                // The selected "All" chip comes first, followed by the service's filter names,
                // unselected and in the service's order.
                val filters = (listOf(FilterItemUiModel(true, "All")) + data.filterTypes.map {
                    FilterItemUiModel(false, it.name)
                }).toImmutableList()

                mutableFilterState.value = FilterUiState.Success(filters)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                // Uses a fixed message, unlike feed errors, which come from ApiErrorUtils.
                mutableFilterState.value = FilterUiState.Error("Something went wrong")
            }
        }
    }
}
