/*
 * Runs a screen where the user steps through snapped meal images one at a time, corrects the foods
 * found in each, and then submits or deletes it. getData loads the reviews into uiStateFlow. A
 * combine merges that with the pending food edit, the finished image ids and the onboarding data
 * into one ReviewOutcome: either the first unfinished review with a progress count, or an end
 * state. Changes to quantity, measurement or alternative food collect in editedFood until
 * confirmed; they are then sent to the edit use case, kept in alternativeFoods and passed along
 * when that image's review is submitted. getData reads setDataSource and setSnapMethod, so those
 * take effect only if set before init or a later reload.
 */
package com.obvivio.snap.review.presentation.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.CrashReporter
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.snap.data.model.SnapMethod
import com.obvivio.snap.freemium.domain.SnapFreemiumConfigUseCase
import com.obvivio.snap.insights.presentation.TorvaViaV2Payload
import com.obvivio.snap.review.domain.DeleteFoodUseCase
import com.obvivio.snap.review.domain.EditFoodUseCase
import com.obvivio.snap.review.domain.ImageCacheUseCase
import com.obvivio.snap.review.domain.ReviewDataUseCase
import com.obvivio.snap.review.domain.model.ReviewOnboardingData
import com.obvivio.snap.review.presentation.model.SearchMoreData
import app.consent.ConsentManager
import app.food.api.FoodId
import app.food.api.FoodLogServerId
import app.food.api.FoodNameId
import app.food.api.ImageId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.review.edit.ReviewEditData
import app.review.edit.ReviewMealTypeEditData
import app.review.edit.ReviewableLogs
import app.review.edit.ReviewableLogs.AlternativeFood
import app.review.edit.ReviewableLogs.Food as FoodItem
import app.review.edit.ReviewableLogs.MeasurementType
import app.review.edit.ReviewableLogs.ProcessedReview
import app.review.edit.ReviewableLogs.Quantity
import app.review.edit.ReviewableLogs.ReviewItem
import app.review.edit.ReviewableLogs.UnprocessedReview
import ui.info.FoodDeleteConfirmationInfo
import ui.info.ImageDeleteConfirmationInfo
import ui.info.MealTypeChangeEvent
import app.meal.sync.ImageCleanupUseCase
import app.meal.sync.MealEditSubmitter
import app.drararo.SnapAnalytics
import analytics.BaseViewModel

/**
 * The injected repo is used only to store WhatsApp consent. Every other dependency is a use case
 * that performs one step of loading, editing, caching, deleting or submitting.
 */
class SnapReviewViewModel(
    private val dataUseCase: ReviewDataUseCase,
    private val deleteFoodUseCase: DeleteFoodUseCase,
    private val deleteImageUseCase: ImageCleanupUseCase,
    private val reviewImageUseCase: MealEditSubmitter,
    private val imageCacheUseCase: ImageCacheUseCase,
    private val editFoodUseCase: EditFoodUseCase,
    private val snapFreemiumConfigUseCase: SnapFreemiumConfigUseCase,
    private val repo: ConsentManager,
) : BaseViewModel() {

    /**
     * Holds at most one pending meal-type change. Every submitReview call passes it unchanged
     * until a submit succeeds and clears it.
     */
    private var reviewMealTypeEditData: ReviewMealTypeEditData? = null

    /**
     * Read by getData to choose how reviews are fetched, and by buildCompletedState, where MANUAL
     * selects the Empty flag and the InsightsV2 branch.
     */
    private var snapMethod = SnapMethod.AUTO
    /**
     * Chosen by setDataSource and read on every getData call, so every reload queries the same
     * source.
     */
    private var dataSource: SnapIdentifier = SnapIdentifier.SnapIdentifierNone

    /**
     * getData runs again after each edit, delete and retry, so this set keeps each view event from
     * being logged more than once per ViewModel.
     */
    private val trackedEvents = mutableSetOf<String>()

    /**
     * Set to true before long-running work. It is set back to false by getData or by the catch
     * branches, so the indicator clears on success and on failure.
     */
    private val loadingState = mutableStateOf(false)
    /**
     * The raw load result. The combine below turns it into what the screen shows.
     */
    private val uiStateFlow = MutableStateFlow<ReviewLoadState>(ReviewLoadState.Loading)
    /**
     * Images that have been submitted or marked for manual tracking. The combine hides them and
     * uses their count for progress.
     */
    private val completedReviewIds = MutableStateFlow<Set<ImageId>>(emptySet())
    /**
     * Used only to count deletions against firstTimeNumberOfReviews, so the code can tell when
     * every loaded image was deleted.
     */
    private val deletedItemIds = MutableStateFlow<Set<ImageId>>(emptySet())

    /**
     * -1 until the first non-empty load, then fixed at that count. Example: 3 images load and the
     * user deletes all 3; deletedItemIds then has size 3, which equals 3, so the outcome is Empty.
     */
    private var firstTimeNumberOfReviews = -1
    /**
     * The single food edit in progress, or null when there is none. Every change to it re-runs the
     * combine, so the edit shows on the card before it is saved.
     */
    private val editedFood = MutableStateFlow<ReviewEditData?>(null)

    /**
     * Which image and food log are open for editing. Most actions reset it to null to close the
     * editor.
     */
    private val editFoodTarget = mutableStateOf<Pair<ImageId, FoodLogServerId>?>(null)

    /**
     * When this is non-null, the combine flags Success as onboarding. Setting goToEnd overrides
     * every other state.
     */
    private val onboardingData = MutableStateFlow<ReviewOnboardingData?>(null)
    /**
     * Derived from stored preferences only by loadWhatsappConsentState.
     */
    private val whatsappConsentEnabled = mutableStateOf(false)

    // ── Derived UI state ──────────────────────────────────────────────────
    private val uiState: StateFlow<ReviewOutcome> = combine(
        uiStateFlow,
        editedFood,
        completedReviewIds,
        onboardingData,
    ) { loadState, editData, completedIds, obData ->
        if (obData != null && obData.goToEnd) {
            // This wins even while data is Loading or Error.
            return@combine ReviewOutcome.ObEnd(obData.endData)
        }
        when (loadState) {
            is ReviewLoadState.Loading -> ReviewOutcome.Loading
            is ReviewLoadState.Error -> ReviewOutcome.Error
            is ReviewLoadState.Empty -> buildCompletedState(obData, null, false)
            is ReviewLoadState.Success -> {
                val data = loadState.data
                AppLogger.d("snap_tag", "Combine triggered $editData")
                // Example: with 4 reviews and 4 completed ids, the end state is shown without
                // filtering.
                if (completedIds.size == data.reviews.size) {
                    return@combine buildCompletedState(obData, data, data.insightV2Enabled)
                }
                // This runs on every combine emission that reaches this point, not once. The
                // launch separates the refresh from building the state.
                if (snapFreemiumConfigUseCase.isSnapFreemiumUser()) {
                    viewModelScope.launch {
                        snapFreemiumConfigUseCase.refreshDashboardFoodCard(true)
                    }
                }
                // Drop completed reviews and show the pending edit on the matching food
                val pendingReviews = data.reviews.mapNotNull { review ->
                    when (review) {
                        is UnprocessedReview -> if (completedIds.contains(review.imageId)) null else review
                        is ProcessedReview -> when {
                            // Only processed reviews get the pending edit applied. The image id
                            // must match first, and then the food id.
                            completedIds.contains(review.imageId) -> null
                            editData != null && review.imageId == editData.imageId -> {
                                AppLogger.d("snap_tag", "Same ImageId")
                                val foods = review.foods.map { food ->
                                    if (editData.foodId == food.foodId) {
                                        AppLogger.d("snap_tag", "Same FoodId")
                                        // All four edit fields are passed. Which of them are null
                                        // depends on which handler built editData.
                                        val updatedFood = food.update(
                                            editData.quantity,
                                            editData.measurementType,
                                            editData.alternativeFood,
                                            editData.searchedAlternativeFood,
                                        )
                                        AppLogger.d(
                                            "snap_tag",
                                            updatedFood.alternatives?.joinToString { it.foodName } ?: "",
                                        )
                                        updatedFood
                                    } else {
                                        food
                                    }
                                }
                                // Only the foods list changes; the rest of the review is copied as
                                // is.
                                review.copy(foods = foods)
                            }
                            else -> review
                        }
                    }
                }
                // Catches cases where completedIds holds ids that data.reviews no longer contains,
                // so the two counts differ but nothing is left to show.
                if (pendingReviews.isEmpty()) {
                    return@combine buildCompletedState(obData, data, data.insightV2Enabled)
                }
                // Only the last pending card gets the server's closing text, with "All Done" as
                // the fallback.
                val nextButtonText = if (pendingReviews.size == 1) {
                    data.lastCardCtaText ?: "All Done"
                } else {
                    "Review Next Image"
                }
                // The position shown is the number finished plus one. Example: with 2 of 5 done,
                // the card reads 3 of 5. The second pending review is passed along so the delete
                // and next actions know what follows.
                ReviewOutcome.Success(
                    data.title,
                    data.reviews.size,
                    completedIds.size + 1,
                    pendingReviews[0],
                    pendingReviews.getOrNull(1),
                    nextButtonText,
                    data.bottomBanner,
                    data.disclaimerUIData,
                    obData != null,
                )
            }
        }
    }.flowOn(Dispatchers.Default)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = ReviewOutcome.Loading,
        )

    // ── Event channels ────────────────────────────────────────────────────
    private val toastChannel = MutableSharedFlow<Int>()
    /**
     * Like the other MutableSharedFlow channels here, this one has no replay, so values emitted
     * while nothing is collecting are dropped. It is fed by the collector that init starts.
     */
    private val messageChannel = MutableSharedFlow<String>()
    /**
     * Carries either Init, with the image id and url for the add-more screen, or Error when there
     * is no url.
     */
    private val navigationChannel = MutableSharedFlow<ImageLoadState>()

    // ── Dialog state flows ────────────────────────────────────────────────
    private val foodDeleteDialog = mutableStateOf<FoodDeleteConfirmationInfo?>(null)
    /**
     * Keeps the next review so the delete confirmation can say what follows.
     */
    private val imageDeleteDialog = mutableStateOf<ImageDeleteConfirmationInfo?>(null)
    /**
     * Emits one request per search tap, with the cached image path already resolved.
     */
    private val searchMoreChannel = MutableSharedFlow<SearchMoreData>()
    /**
     * None means no dialog; MealTypeChange carries the review whose meal type is being changed.
     */
    private val mealTypeDialog = mutableStateOf<MealTypeChangeEvent>(MealTypeChangeEvent.None)

    /**
     * Confirmed food edits, one entry per foodId; a later edit of the same food replaces the
     * earlier one. submitReview sends the entries that match the submitted image.
     */
    private val alternativeFoods = mutableListOf<ReviewEditData>()

    /**
     * The first load runs to completion on IO before the message collector starts, so messages are
     * relayed only after data has loaded once.
     */
    fun init() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                getData()
            }
            launch {
                dataUseCase.observeMessages().collect { message -> messageChannel.emit(message) }
            }
        }
    }

    /**
     * Priority is uuid, then a positive imageId, then mealTypeChar and date together, then none.
     * Example: uuid is null, imageId is 0, and both mealTypeChar and date are set, so NonUuid is
     * used. An imageId of 0 or less counts as absent.
     */
    fun setDataSource(uuid: String?, imageId: Long, mealTypeChar: String?, date: String?) {
        dataSource = when {
            uuid != null -> SnapIdentifier.SnapIdentifierUuid(uuid)
            imageId > 0 -> SnapIdentifier.SnapIdentifierImageId(ImageId(imageId))
            mealTypeChar != null && date != null -> SnapIdentifier.SnapIdentifierNonUuid(mealTypeChar, date)
            else -> SnapIdentifier.SnapIdentifierNone
        }
    }

    fun setSnapMethod(method: SnapMethod) {
        snapMethod = method
    }

    /**
     * Calls the getReviews overload that matches dataSource and writes the result into
     * uiStateFlow, which re-runs the combine. It catches its own exceptions and turns them into
     * Error, so a caller's catch block only sees failures from the caller's own steps. It does not
     * set Loading itself; onRetry does that.
     */
    private suspend fun getData() {
        try {
            val data: ReviewableLogs = when (val source = dataSource) {
                is SnapIdentifier.SnapIdentifierNone -> dataUseCase.getReviews(snapMethod)
                is SnapIdentifier.SnapIdentifierImageId ->
                    dataUseCase.getReviews(source.imageId.id, snapMethod)
                is SnapIdentifier.SnapIdentifierUuid -> dataUseCase.getReviews(source.uuid, snapMethod)
                is SnapIdentifier.SnapIdentifierNonUuid ->
                    dataUseCase.getReviews(source.date, source.mealTypeChar, snapMethod)
            }
            // Cleared here because every caller that sets loading to true relies on this reload to
            // clear it.
            loadingState.value = false
            uiStateFlow.value = if (data.reviews.isEmpty()) {
                ReviewLoadState.Empty
            } else {
                // The event name records whether manual tracking was enabled for this load.
                val event = if (data.unprocessedImageTrackManualCtaEnabled) {
                    "view_manual_track_enabled"
                } else {
                    "view_manual_track_disabled"
                }
                if (!trackedEvents.contains(event)) {
                    SnapAnalytics.logReviewAutoNotTrackedAction(event)
                    trackedEvents.add(event)
                }
                // Only the first non-empty load sets this. Later reloads, which may return fewer
                // reviews after deletions, leave it unchanged.
                if (firstTimeNumberOfReviews == -1) firstTimeNumberOfReviews = data.reviews.size
                // The rating-popup flag travels with the data.
                ReviewLoadState.Success(data, data.shouldShowRatingPopup)
            }
        } catch (e: Exception) {
            CrashReporter.logExceptionWithTag(e, "snap_tag")
            uiStateFlow.value = ReviewLoadState.Error
            loadingState.value = false
        }
    }

    /**
     * If there is no real change, the edit is discarded. If a chosen alternative has a quantity
     * below 1, a toast is shown and the edit is kept so the user can fix it. Otherwise the edit is
     * saved, recorded in alternativeFoods and the data is reloaded. editedFood is cleared only
     * after the reload, so the card never falls back to stale values in between.
     */
    private suspend fun onFoodEditCompleteClickInternal() {
        val savedData = editedFood.value
        // hasAnyEdit false means the user opened the editor without changing anything.
        if (savedData == null || !savedData.hasAnyEdit) {
            editedFood.value = null
            return
        }
        // Example: a searched alternative set to quantity 0 is rejected here and nothing is sent.
        if (savedData.searchedAlternativeFood != null && savedData.searchedAlternativeFood.quantity.value < 1L) {
            toastChannel.emit(R.string.INVALID_FOOD_EDIT)
            return
        }
        if (savedData.alternativeFood != null && savedData.alternativeFood.quantity.value < 1L) {
            toastChannel.emit(R.string.INVALID_FOOD_EDIT)
            return
        }
        loadingState.value = true
        editFoodUseCase.editData(savedData)
        // A re-edit of the same food removes the old entry and adds the new one at the end.
        val index = alternativeFoods.indexOfFirst { it.foodId == savedData.foodId }
        if (index != -1) {
            alternativeFoods.removeAt(index)
            alternativeFoods.add(savedData)
        } else {
            alternativeFoods.add(savedData)
        }
        // getData also resets loadingState, which was set to true just above.
        getData()
        editedFood.value = null
    }

    /**
     * The checks run in order: onboarding, then all images deleted, then manual insights, then
     * Done from the data, then a default Done.
     */
    private fun buildCompletedState(
        obData: ReviewOnboardingData?,
        data: ReviewableLogs?,
        insightV2Enabled: Boolean,
    ): ReviewOutcome {
        // Only the first review is considered, and only if it is processed; otherwise the insights
        // branch is skipped.
        val processedReview = data?.reviews?.getOrNull(0) as? ProcessedReview
        AppLogger.d(
            "snap_tag",
            "getStateForCompletedReviews firstTimeNumberOfReviews($firstTimeNumberOfReviews) deletedItemIds(${deletedItemIds.value.size})",
        )
        val state = when {
            obData != null -> ReviewOutcome.ObEnd(obData.endData)
            // Example: 3 images loaded and 3 deleted gives Empty. If no non-empty load ever
            // happened, -1 never equals a set size, so this branch is skipped.
            firstTimeNumberOfReviews == deletedItemIds.value.size -> ReviewOutcome.Empty(snapMethod == SnapMethod.MANUAL)
            // The totals are summed across the image's foods. Example: foods of 200 and 150
            // calorie give 350.
            snapMethod == SnapMethod.MANUAL && processedReview != null && insightV2Enabled -> {
                ReviewOutcome.InsightsV2(
                    TorvaViaV2Payload(
                        imageId = processedReview.imageId.id,
                        calorie = processedReview.foods.sumOf { it.calorie },
                        fats = processedReview.foods.sumOf { it.fats },
                        fibre = processedReview.foods.sumOf { it.fibre },
                        protein = processedReview.foods.sumOf { it.protein },
                        carbs = processedReview.foods.sumOf { it.carbs },
                    ),
                )
            }
            // Both the rating popup and the follow-on deeplink come from the loaded data.
            data != null -> ReviewOutcome.Done(
                data.shouldShowRatingPopup,
                data.postReviewDeeplink,
                data.unprocessedImageAvailable,
            )
            else -> ReviewOutcome.Done(false, "", false)
        }
        AppLogger.d("snap_tag", "getStateForCompletedReviews data?(${data != null}) : $state")
        return state
    }

    /**
     * Only edits whose imageId matches the submitted review are sent with it.
     */
    private suspend fun submitReview(review: ProcessedReview) {
        val edits = alternativeFoods.filter { it.imageId == review.imageId }
        reviewImageUseCase.submitReview(review, edits, reviewMealTypeEditData)
    }

    // ── Public API ────────────────────────────────────────────────────────

    fun getMealTypeDialog(): androidx.compose.runtime.State<MealTypeChangeEvent> = mealTypeDialog

    fun getEditFoodTarget(): androidx.compose.runtime.State<Pair<ImageId, FoodLogServerId>?> = editFoodTarget

    fun loading(): androidx.compose.runtime.State<Boolean> = loadingState

    fun getCompletedReviewIdList(): List<Long> = completedReviewIds.value.map { it.id }

    fun getSearchMoreFlow(): SharedFlow<SearchMoreData> = searchMoreChannel.asSharedFlow()

    fun getFoodDeleteDialog(): State<FoodDeleteConfirmationInfo?> = foodDeleteDialog

    fun getImageDeleteDialog(): State<ImageDeleteConfirmationInfo?> = imageDeleteDialog

    fun getToastFlow(): SharedFlow<Int> = toastChannel.asSharedFlow()

    fun getMessageFlow(): SharedFlow<String> = messageChannel.asSharedFlow()

    fun getNavigationFlow(): SharedFlow<ImageLoadState> = navigationChannel.asSharedFlow()

    fun getUiStateFlow(): StateFlow<ReviewOutcome> = uiState

    fun getWhatsappConsentState(): androidx.compose.runtime.State<Boolean> = whatsappConsentEnabled

    /**
     * The analytics action differs by review type. Both types then go to the same add-more
     * navigation.
     */
    fun onAddMoreOnImageClick(review: ReviewItem) {
        when (review) {
            is ProcessedReview -> {
                SnapAnalytics.logReviewAutoTrackedActions("add_more_click")
            }
            is UnprocessedReview -> {
                SnapAnalytics.logReviewAutoNotTrackedAction("track_manually_click")
            }
        }
        // Closes any open food editor before leaving the screen.
        editFoodTarget.value = null
        viewModelScope.launch {
            // The add-more screen opens on the review's image; without an image url it can't.
            val imageUrl = review.imageUrl
            // Both an Error navigation event and a toast are emitted, so the screen can react
            // either way.
            if (imageUrl == null) {
                CrashReporter.logExceptionWithTag(NullPointerException("Image Url is Empty on onAddMoreOnImageClick"), "snap_tag")
                navigationChannel.emit(ImageLoadState.Error)
                toastChannel.emit(R.string.errorMessage)
            } else {
                navigationChannel.emit(ImageLoadState.Init(review.imageId, imageUrl))
            }
        }
    }

    /**
     * A processed review is submitted. An unprocessed review is only marked done, so the user can
     * track it manually.
     */
    fun onReviewSelected(review: ReviewItem, nextReview: ReviewItem?) {
        when (review) {
            is ProcessedReview -> {
                onProcessedImageNextClick(review, nextReview)
            }
            is UnprocessedReview -> {
                markManualTrackReview(review)
            }
        }
    }

    /**
     * The raw longs are wrapped into typed ids to match the target that the editor compares
     * against.
     */
    fun onEditFoodClick(imageId: Long, logId: Long) {
        editFoodTarget.value = ImageId(imageId) to FoodLogServerId(logId)
        SnapAnalytics.logReviewAutoTrackedActions("edit_food_click")
    }

    /**
     * The dialog carries the food itself, which onFoodDeleteConfirm later passes to the delete use
     * case.
     */
    fun showFoodDeleteDialog(food: FoodItem) {
        foodDeleteDialog.value = FoodDeleteConfirmationInfo(
            R.string.FOOD_DELETE_TITLE,
            R.string.FOOD_DELETE_MESSAGE,
            R.string.POSITIVE_ACTION,
            R.string.NEGATIVE_ACTION,
            food,
        )
    }

    fun hideFoodDeleteDialog() {
        foodDeleteDialog.value = null
    }

    /**
     * The delete and reload run on IO. getData clears loading on both of its own paths. The catch
     * covers failures from deleteFood and closes the dialog, drops any pending edit, and shows a
     * generic error.
     */
    fun onFoodDeleteConfirm(data: FoodDeleteConfirmationInfo) {
        editFoodTarget.value = null
        viewModelScope.launch {
            try {
                loadingState.value = true
                withContext(Dispatchers.IO) {
                    deleteFoodUseCase.deleteFood(data.food)
                    foodDeleteDialog.value = null
                    getData()
                }
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_tag")
                foodDeleteDialog.value = null
                editedFood.value = null
                loadingState.value = false
                toastChannel.emit(R.string.ERROR_GENERIC)
            }
        }
    }

    /**
     * Stores the image id to delete and the review that follows it.
     */
    fun showImageDeleteDialog(review: ReviewItem, nextReview: ReviewItem?) {
        imageDeleteDialog.value = ImageDeleteConfirmationInfo(
            R.string.IMAGE_DELETE_TITLE,
            R.string.IMAGE_DELETE_MESSAGE,
            R.string.IMAGE_DELETE_POSITIVE,
            R.string.IMAGE_DELETE_NEGATIVE,
            review.imageId,
            nextReview,
        )
    }

    fun clearImageDeleteDialog() {
        imageDeleteDialog.value = null
    }

    /**
     * Unlike the food delete, this does not raise loading first. The id is added to deletedItemIds
     * before the reload so buildCompletedState can count it when the last image goes.
     */
    fun onImageDeleteConfirm(data: ImageDeleteConfirmationInfo) {
        editFoodTarget.value = null
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    deleteImageUseCase.deleteImage(data.imageId.id)
                    // If deleteImage throws, this line is never reached, so a failed delete is not
                    // counted.
                    deletedItemIds.update { ids -> ids + data.imageId }
                    imageDeleteDialog.value = null
                    getData()
                }
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_tag")
                loadingState.value = false
                imageDeleteDialog.value = null
                toastChannel.emit(R.string.ERROR_GENERIC)
            }
        }
    }

    /**
     * Closes the editor right away, then runs the save on IO. The catch handles failures from the
     * edit use case, because getData handles its own.
     */
    fun onFoodEditCompleteClick() {
        editFoodTarget.value = null
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    onFoodEditCompleteClickInternal()
                }
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_tag")
                loadingState.value = false
                toastChannel.emit(R.string.ERROR_GENERIC)
            }
        }
    }

    /**
     * The image is cached before the search request goes out. A missing url throws here and is
     * reported as an errorMessage toast.
     */
    fun onSearchMoreClick(review: ReviewItem, food: FoodItem) {
        viewModelScope.launch {
            try {
                // The image is cached first so that the search screen gets a local file path
                // rather than the remote url.
                val url = review.imageUrl
                    ?: throw NullPointerException("Image Url is Empty on onSearchMoreClick")
                // imageCacheUseCase is invoked as a function with the image id and remote url, and
                // returns the local path.
                val cachedImagePath = imageCacheUseCase(review.imageId.id, url)
                searchMoreChannel.emit(
                    SearchMoreData(
                        imageId = review.imageId.id,
                        foodId = food.foodId.id,
                        foodNameId = food.foodNameId.id,
                        filePath = cachedImagePath,
                        serverLogId = food.serverLogId.id,
                        timestamp = food.timestamp,
                    )
                )
                // Logged only after the request was emitted without error.
                SnapAnalytics.logReviewAutoTrackedActions("edit_food_from_search_icon")
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_tag")
                toastChannel.emit(R.string.errorMessage)
            }
        }
    }

    /**
     * The foodId, foodNameId and searchedFoodName describe the food picked in search. The ids
     * inside data describe the original food and are used only when no edit exists yet.
     */
    fun onSearchMoreResult(data: SearchMoreData, foodId: Long, foodNameId: Long, searchedFoodName: String) {
        viewModelScope.launch {
            try {
                loadingState.value = true
                val searchedAlternativeFood: AlternativeFood = withContext(Dispatchers.IO) {
                    dataUseCase.createAlternativeFoodFrom(FoodId(foodId), FoodNameId(foodNameId), searchedFoodName)
                }
                // A searched food replaces any quantity, measurement or alternative already
                // chosen, so only one kind of change is pending at a time.
                editedFood.update { editData ->
                    editData?.copy(
                        quantity = null,
                        measurementType = null,
                        alternativeFood = null,
                        searchedAlternativeFood = searchedAlternativeFood,
                    ) ?: ReviewEditData(
                        ImageId(data.imageId),
                        FoodId(data.foodId),
                        FoodNameId(data.foodNameId),
                        FoodLogServerId(data.serverLogId),
                        data.timestamp,
                        searchedAlternativeFood = searchedAlternativeFood,
                    )
                }
                loadingState.value = false
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_tag")
                toastChannel.emit(R.string.ERROR_GENERIC)
                loadingState.value = false
            }
        }
    }

    /**
     * Does nothing while onboardingData is null. Otherwise, goToEnd makes the combine emit ObEnd.
     */
    fun markOnboardingSeen() {
        onboardingData.value = onboardingData.value?.copy(goToEnd = true)
    }

    fun setOnboardingData(data: ReviewOnboardingData?) {
        onboardingData.value = data
    }

    /**
     * Consent counts as enabled only when both stored flags are true.
     */
    fun loadWhatsappConsentState() {
        val pair = BaseHmePref.getInstance().getWhatsappConsent()
        whatsappConsentEnabled.value = pair.first && pair.second
    }

    /**
     * Saves consent on IO without changing whatsappConsentEnabled; that state changes only through
     * loadWhatsappConsentState. Failures are logged and not shown.
     */
    fun onWhatsappConsentGiven(enabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repo.setConsentGiven(enabled)
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_tag")
            }
        }
    }

    fun resetReviewData() {
        dataUseCase.clearCache()
    }

    /**
     * Unlike onRetry, this does not switch to Loading first, so the current screen stays until new
     * data arrives.
     */
    fun refreshData() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                getData()
            }
        }
    }

    fun refreshDashboardFoodCard() {
        viewModelScope.launch {
            snapFreemiumConfigUseCase.refreshDashboardFoodCard(true)
        }
    }

    /**
     * Setting Loading first replaces an Error screen with the loading state while the retry runs.
     */
    fun onRetry() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                uiStateFlow.value = ReviewLoadState.Loading
                getData()
            }
        }
    }

    // ── Snap review flow methods ──────────────────────────────────────────

    fun openMealTypeChangeDialog(review: ProcessedReview) {
        mealTypeDialog.value = MealTypeChangeEvent.MealTypeChange(review)
    }

    fun hideMealTypeChangeDialog() {
        mealTypeDialog.value = MealTypeChangeEvent.None
    }

    /**
     * The change is stored for this image and sent with the next submit; the dialog closes right
     * away.
     */
    fun onMealTypeClick(review: ProcessedReview, newMealType: MealTypeInterface.MealType) {
        viewModelScope.launch {
            reviewMealTypeEditData = ReviewMealTypeEditData(review.imageId, newMealType)
        }
        hideMealTypeChangeDialog()
    }

    /**
     * Opens the editor on the next image's first food, but only when that review is processed and
     * shows the full view. A review with no foods opens nothing.
     */
    fun openOnEditMode(nextReview: ReviewItem?) {
        if (nextReview is ProcessedReview && nextReview.showFullView) {
            viewModelScope.launch {
                nextReview.foods.firstOrNull()?.let { food ->
                    editFoodTarget.value = nextReview.imageId to food.serverLogId
                }
            }
        }
    }

    /**
     * The change goes to whatever is currently chosen: the picked alternative, else the searched
     * alternative, else the original food. Example: after an alternative is picked, a new
     * measurement updates that alternative and leaves the original food unchanged.
     */
    fun onMeasurementTypeChange(imageId: Long, food: FoodItem, measurementType: MeasurementType) {
        editedFood.update { editData ->
            when {
                editData == null -> ReviewEditData(
                    ImageId(imageId),
                    food.foodId,
                    food.foodNameId,
                    food.serverLogId,
                    food.timestamp,
                    measurementType = measurementType,
                )
                editData.alternativeFood != null -> editData.copy(
                    alternativeFood = editData.alternativeFood.copy(measurementType = measurementType),
                )
                editData.searchedAlternativeFood != null -> editData.copy(
                    searchedAlternativeFood = editData.searchedAlternativeFood.copy(measurementType = measurementType),
                )
                else -> editData.copy(measurementType = measurementType)
            }
        }
    }

    /**
     * Uses the same routing as measurement changes, so a quantity goes to the picked or searched
     * alternative when one exists. Example: with no pending edit, a new edit is built for this
     * food that holds only the quantity.
     */
    fun onQuantityChange(imageId: Long, food: FoodItem, quantity: Quantity) {
        editedFood.update { editData ->
            SnapAnalytics.logReviewAutoTrackedActions("edit_food_quantity_click")
            when {
                editData == null -> ReviewEditData(
                    ImageId(imageId),
                    food.foodId,
                    food.foodNameId,
                    food.serverLogId,
                    food.timestamp,
                    quantity = quantity,
                )
                editData.alternativeFood != null -> editData.copy(
                    alternativeFood = editData.alternativeFood.copy(quantity = quantity),
                )
                editData.searchedAlternativeFood != null -> editData.copy(
                    searchedAlternativeFood = editData.searchedAlternativeFood.copy(quantity = quantity),
                )
                else -> editData.copy(quantity = quantity)
            }
        }
    }

    /**
     * Picking an alternative clears any quantity, measurement or searched food, so the alternative
     * starts from its own values.
     */
    fun applyFoodAlternative(imageId: Long, food: FoodItem, alternativeFood: AlternativeFood) {
        editedFood.update { editData ->
            if (editData?.alternativeFood?.hasSameFoodNameId(alternativeFood) == true) {
                // Selecting the already chosen alternative clears the edit
                null
            } else {
                editData?.copy(
                    quantity = null,
                    measurementType = null,
                    alternativeFood = alternativeFood,
                    searchedAlternativeFood = null,
                ) ?: ReviewEditData(
                    ImageId(imageId),
                    food.foodId,
                    food.foodNameId,
                    food.serverLogId,
                    food.timestamp,
                    alternativeFood = alternativeFood,
                )
            }
        }
    }

    /**
     * Nothing is submitted. The image is only added to completedReviewIds, and the combine then
     * moves to the next card.
     */
    private fun markManualTrackReview(data: UnprocessedReview) {
        SnapAnalytics.logAutoNotTrackedNotifyClick()
        completedReviewIds.update { ids -> ids + data.imageId }
        loadingState.value = false
    }

    /**
     * The steps run in order: clear the cached image, submit with the edits and meal-type change,
     * clear the meal-type change, then mark the image done so the card advances, and finally open
     * the next review in edit mode. If any step throws, the image is not marked done and stays on
     * screen with an error toast.
     */
    private fun onProcessedImageNextClick(review: ProcessedReview, nextReview: ReviewItem?) {
        SnapAnalytics.logImageCapture(review.multiFood, review.imageSource)
        editFoodTarget.value = null
        viewModelScope.launch {
            try {
                loadingState.value = true
                withContext(Dispatchers.IO) {
                    imageCacheUseCase.clearCache(review.imageId)
                }
                submitReview(review)
                reviewMealTypeEditData = null
                SnapAnalytics.logReviewAutoTrackedActions("all_good_click")
                completedReviewIds.update { ids -> ids + review.imageId }
                loadingState.value = false
                openOnEditMode(nextReview)
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_tag")
                loadingState.value = false
                toastChannel.emit(R.string.ERROR_GENERIC)
            }
        }
    }
}
