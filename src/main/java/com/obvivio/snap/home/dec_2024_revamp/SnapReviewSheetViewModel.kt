/*
 * Runs a review sheet for meal photos: an image arrives from a camera crop, a gallery pick, an
 * existing image id or a uuid, and is either uploaded or used to fetch the foods already tracked
 * for it. Uploads go through processBitmapAndUpload, which scales the bitmap, writes it to a JPEG
 * file, uploads it with a progress listener and then calls getTrackedFoodItems with the returned
 * image id. Every server response ends in applyReviewResponse, which converts images to
 * SnapMealUiModel, stores them in the review session controller and sets uiState to a result or an
 * error. Edits, deletes, meal type and quantity changes and quick AI fixes each call the
 * repository and then reloadFoodItems, which fetches the current image again in modification mode
 * so only the current meal is replaced. Work mostly runs in viewModelScope on Dispatchers.IO, and
 * failures are logged to CrashReporter and shown as ErrorState.
 */
package com.obvivio.snap.home.dec_2024_revamp

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.Toast
import androidx.annotation.WorkerThread
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.SingletonCalendarHolder
import com.obvivio.base.utils.UploadProgressListener
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.snap.SnapSource
import com.obvivio.snap.SnapUtils
import com.obvivio.snap.data.model.SnapMethod
import com.obvivio.snap.insights.presentation.TorvaViaV2Payload
import app.featureflags2.FeatureFlagPreferences
import app.cgm.settings.FoodLogDataSource
import com.obvivio.base.interfaces.BitmapLoadCallback as ImageLoadCallback
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.geo.LatLng as LatLng2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.drararo.SnapFileManager
import snap.api2.SnapApi
import app.food.api.MarkReviewedImageDonePostBody
import app.food.api.MealLogResponse
import app.food.api.QuickAIFixRequestModel
import app.food.api.SnapDeleteRequestModel
import app.food.api.SnapEditRequestModel
import app.food.api.SnapReplaceRequestModel
import app.food.api.SnapUploadImagePostBody
import diary.share.FoodLogLauncher as SnapIntentProvider
import app.snap.data.SnapPreferences
import snap.home.dec2024revamp.ImageDetails as FoodScanError
import snap.home.dec2024revamp.LoaderTimeoutData
import snap.home.dec2024revamp.SnapAnalytics
import snapui.SnapReviewSessionController
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt

/**
 * Combines Koin-injected services with lazily built ones; reviewSession is built during
 * construction anyway, because the titleText initializer reads its title state.
 */
class SnapReviewSheetViewModel : ViewModel(), KoinComponent {


    private val snapIntentProvider: SnapIntentProvider by inject()
    /**
     * SnapApi instance behind every network call here: upload, fetch, edit, replace, delete, quick
     * fix, mark reviewed, meal type lookup and notifications.
     */
    private val snapRepository by lazy { createSnapRepository() }
    private val nutritionConfig by lazy { createNutritionConfig() }
    /**
     * Holds the list of converted meals and the current position in it; the current image id, food
     * id and meal read by the click handlers all come from here.
     */
    private val reviewSession: SnapReviewSessionController by lazy { createReviewSession() }
    private val latencyAnalytics by lazy { createLatencyAnalytics() }

    private val appContext: BaseApplication = BaseApplication.getInstance()
    /**
     * Used only by the gallery path: it decides whether a picked image needs a meal type update
     * and builds the model shown in OldImageState.
     */
    private val imageFileSaver: MealTimeModelBuilder by lazy {
        MealTimeModelBuilder(appContext)
    }

    /**
     * Cleared on every applied review response; sendReviewSheetEvent asks it to fetch today's
     * meals when it has no pending sync.
     */
    private val reviewCache: FoodLogDataSource by inject()

    /**
     * Preferences that receive the polling flags set on a processing timeout and supply the loader
     * config read by buildMessageData.
     */
    private val mealTypeTracker: SnapPreferences by lazy { createMealTypeTracker() }

    /**
     * Set by setSourceAndTrack; while it stays null, a manual meal's server image URL may replace
     * imageUri in applyReviewResponse.
     */
    private var source: String? = null

    /**
     * Set by startNewMealLog; dateString2 formats this value and falls back to the shared calendar
     * while it is null.
     */
    private var timestamp: Long? = null

    /**
     * Meal type character sent with each upload; startNewMealLog and setMealType set it directly,
     * and checkForOldImage overwrites it with the user time zone value from the server, defaulting
     * to "B".
     */
    private var mealType: String? = null

    /**
     * Image timestamp and meal type character of every image in the last response, sorted by
     * timestamp in ascending order; includes images that failed conversion.
     */
    private var pendingReviewPairs: List<Pair<Long, String>> = emptyList()


    //SCAN RESULTS
    val uiState = mutableStateOf<FoodScanState>(
        FoodScanState.LoadingState(false)
    )

    //CTA STATUS
    private val screenState = mutableStateOf<ScanStatus>(ScanStatus.IdleState)
    /**
     * Read-only view for the UI; screenState holds a LoadingMessageState while a swap runs and
     * goes back to IdleState after the next fetch or a failed change.
     */
    val screenStateView: State<ScanStatus> = screenState

    //IMAGE URI
    val imageUri = mutableStateOf("")


    /**
     * Review Sheet Data
     */
    val titleText: MutableState<String> = reviewSession.getTitleState()
    /**
     * Quantity of the current meal, loaded from each result and changed by onQuantityStep;
     * quantityText always holds its formatQuantity form.
     */
    private val quantity = mutableDoubleStateOf(0.0)
    val quantityText = mutableStateOf("0")
    val showProcessing = mutableStateOf(false)
    val saveEnabled = mutableStateOf(false)
    val trackerVisible = mutableStateOf(false)
    /**
     * Set to true instead of calling the server when the user deletes the only food item left in
     * the meal.
     */
    val deleteConfirm = mutableStateOf(false)
    /**
     * Turned on for 1.5 seconds after an upload whose result loads, through showTrackerHeader.
     */
    val trackerHeader = mutableStateOf(false)
    /**
     * Quick fix messages are shown by placing text here and cleared to the empty string after 1.5
     * seconds.
     */
    val quickAIErrorText = mutableStateOf("")
    val quickAISuccessText = mutableStateOf("")
    /**
     * Switches an upload LoadingState to a LoadingState carrying the loader timeout timer, title
     * and subtitle once the truncated percentage equals 100; for example 2047 of 2048 bytes gives
     * 99.95, which truncates to 99 and changes nothing.
     */
    private val uploadCallback = object : UploadProgressListener {
        override fun onProgress(bytesUploaded: Long, totalBytes: Long) {
            val state = uiState.value
            // Progress that arrives when the state is no longer an upload LoadingState, such as an
            // error or a result, is ignored.
            if (state is FoodScanState.LoadingState && state.isUpload &&
                (bytesUploaded * 100.0f / totalBytes).toInt() == 100
            ) {
                val loaderData = buildMessageData()
                uiState.value = FoodScanState.LoadingState(
                    true,
                    true,
                    false,
                    isQuickAIEnabled(),
                    loaderData.loadingTimerInMs,
                    loaderData.title,
                    loaderData.subtitle
                )
            }
        }
    }

    /**
     * Becomes true when the review sequence has no further meal: the last meal was saved or fully
     * deleted, or moving on after a save found no meal.
     */
    private val reviewResultFlowState = MutableStateFlow(false)
    val reviewResultFlow: StateFlow<Boolean> = reviewResultFlowState.asStateFlow()

    /**
     * Set by convertApiDataToUiData when an image is marked as not custom food; while it is
     * non-null, applyReviewResponse does not overwrite uiState with its generic error codes.
     */
    private val reviewErrorState = MutableStateFlow<FoodScanError?>(null)
    val reviewErrorFlow: StateFlow<FoodScanError?> = reviewErrorState.asStateFlow()


    /**
     * English date string for the stored timestamp, or for the shared calendar before any
     * timestamp is set.
     */
    val dateString2: String
        get() {
            val calendar = if (timestamp == null) {
                SingletonCalendarHolder.getCalendar()
            } else {
                DateUtils2.getCalendar(timestamp!!)
            }
            return DateUtils2.getDateString(calendar, Locale.ENGLISH)
        }

    /**
     * Syncs today's food logs into the reviewCache unless it is already synced.
     */
    @SuppressLint("CheckResult")
    @WorkerThread
    fun sendReviewSheetEvent() {
        // The returned stream is subscribed only to start the fetch; nothing it emits is used
        // here.
        if (!reviewCache.hasPendingSync()) {
            reviewCache.fetchMealsForDate(DateUtils2.getCalendar(), "snap_new_review_sheet", true).subscribe()
        }
    }

    /**
     * Deletes the whole current image; afterwards onAllFoodDeleted either signals the end of the
     * sequence or loads all pending reviews again. Does nothing when no image is current.
     */
    fun onAllFoodDeleteClicked() {
        val imageId = reviewSession.getCurrentImageId() ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                uiState.value = FoodScanState.LoadingState(isModification = true)
                snapRepository.deleteImage(imageId)
                onAllFoodDeleted()
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_dec_2024_revamp")
                uiState.value = FoodScanState.ErrorState(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }

    /**
     * Unknown or invalid meal type characters fall back to the BREAKFAST ordinal before the food
     * log intent is built.
     */
    fun buildFoodEditIntent(
        context: Context,
        foodId: Long,
        foodName: String,
        foodMeasureId: Long,
        selectedQuantity: String,
        mealTypeChar: String,
        foodNameId: Long
    ): Intent {
        val mealTypeEnum = MealTypeInterface.MealType.getMealTypeFromCharOrNull(mealTypeChar)
        val mealTypeInt = mealTypeEnum?.ordinal ?: MealTypeInterface.MealType.BREAKFAST.ordinal
        return snapIntentProvider.createFoodLogIntent(
            context,
            foodId,
            foodName,
            mealTypeInt,
            foodMeasureId,
            selectedQuantity,
            foodNameId,
            true
        )
    }

    /**
     * Uses the current time when no timestamp is given and stores it for dateString2. The image
     * comes from imageUri, so that value must already be set; this path uploads directly and skips
     * the meal type check done in checkForOldImage.
     */
    fun startNewMealLog(timestamp: Long?, mealType: String) {
        val imageTimestamp = timestamp ?: DateUtils2.getCalendar().timeInMillis
        this.timestamp = imageTimestamp
        uiState.value = FoodScanState.LoadingState(true, false, false)
        val imageUriVal = Uri.parse(imageUri.value)
        this.mealType = mealType
        onGalleryImagePicked(imageUriVal, appContext.contentResolver, imageTimestamp)
    }

    /**
     * Stores the source for applyReviewResponse and passes it to the latency analytics.
     */
    fun setSourceAndTrack(source: String) {
        this.source = source
        latencyAnalytics.setSource(source)
    }

    /** Records the latency start time. **/
    fun trackStartTime(startTime: Long) {
        latencyAnalytics.setStartTime(startTime)
    }

    fun setDeleteConfirm(show: Boolean) {
        deleteConfirm.value = show
    }

    fun setShowProcessing(show: Boolean) {
        showProcessing.value = show
    }

    fun setTrackerVisible(show: Boolean) {
        trackerVisible.value = show
    }

    /**
     * When the current result has exactly one food item, this only raises deleteConfirm and
     * returns, so the last item is never removed through this call; otherwise it deletes that item
     * from the current food and reloads.
     */
    fun onDeleteFoodItemClicked(foodItemId: Long, foodItemNameId: Long) {
        val foodId = reviewSession.getCurrentFoodId() ?: return
        val currentState = uiState.value
        if (currentState is FoodScanState.MealResultState) {
            if (currentState.uiData.foodItems.size == 1) {
                deleteConfirm.value = true
                return
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            uiState.value = FoodScanState.LoadingState(isModification = true)
            try {
                val requestModel = SnapDeleteRequestModel(
                    foodId,
                    listOf(
                        SnapDeleteRequestModel.Update(foodItemId, foodItemNameId)
                    )
                )
                snapRepository.deleteCustomFood(requestModel)
                reloadFoodItems()
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_dec_2024_revamp")
                uiState.value = FoodScanState.ErrorState(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }

    /**
     * Marks the current image as reviewed; on success it either signals the end of the sequence or
     * shows the next meal from the session. A failure shows a toast, switched to Dispatchers.Main
     * because a Toast has to be shown from the main thread.
     */
    fun onDoneOrSaveClick(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val imageId = reviewSession.getCurrentImageId() ?: return@launch
            val isReviewed = setImageAsReviewed(imageId)

            if (isReviewed) {
                if (reviewSession.isLastItem()) {
                    reviewResultFlowState.value = true
                } else {
                    refreshFoodItemsAfterSave()
                }
                return@launch
            }

            withContext(Dispatchers.Main) {
                Toast.makeText(context, context.getString(R.string.somethingWentWrong), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Adds a food to the current meal as a single edit update carrying the meal's food id and meal
     * type, then reloads. Does nothing when no meal is current.
     */
    fun onFoodItemAdded(
        foodId: Long,
        foodNameId: Long,
        measureId: Long,
        quantity: Double
    ) {
        val model = reviewSession.getCurrentMeal() ?: return
        viewModelScope.launch(Dispatchers.IO) {
            uiState.value = FoodScanState.LoadingState(isModification = true)
            try {
                val requestModel = SnapEditRequestModel(
                    model.mealFoodId,
                    model.mealType,
                    updates = listOf(
                        SnapEditRequestModel.Update(foodId, foodNameId, quantity, measureId)
                    )
                )
                snapRepository.editSnapFood(requestModel)
                reloadFoodItems()
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_dec_2024_revamp")
                uiState.value = FoodScanState.ErrorState(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }

    /**
     * Fetches every tracked food and applies it as a fresh load, so the session's meal list is
     * replaced rather than only the current meal.
     */
    fun getAllPendingReviews() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = snapRepository.getTrackedFoods()
                applyReviewResponse(response, isModificationFlow = false)
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_dec_2024_revamp")
                uiState.value = FoodScanState.ErrorState(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }

    /**
     * Sets a full loading state before the change; onFoodItemEdit shows a loading message on
     * screenState instead.
     */
    fun onFoodItemChanged(
        foodItemId: Long,
        foodItemNameId: Long,
        measureId: Long,
        mealQuantity: Double,
        oldFoodItemId: Long,
        oldFoodNameId: Long
    ) {
        uiState.value = FoodScanState.LoadingState(isModification = true)
        onFoodItemChangedInternal(
            foodItemId,
            foodItemNameId,
            measureId,
            mealQuantity,
            oldFoodItemId,
            oldFoodNameId
        )
    }

    /**
     * Only items with a swap option can be edited here. The swap's ids are sent as the new food
     * and the item's own ids as the old one, so a swap with different food and name ids takes the
     * replace path.
     */
    fun onFoodItemEdit(foodItem: SnapMealUiModel.FoodItem2) {
        val swapFood = foodItem.swapFood ?: return
        val message = if (swapFood.isSwapped) {
            appContext.getString(R.string.swapRevertLoadingMessage)
        } else {
            appContext.getString(R.string.swapLoadingMessage)
        }
        screenState.value = ScanStatus.LoadingMessageState(message)
        onFoodItemChangedInternal(
            swapFood.foodId,
            swapFood.foodNameId,
            swapFood.measureId,
            swapFood.quantity,
            foodItem.foodId,
            foodItem.foodNameId
        )
    }

    /**
     * Sends an edit with no item updates, so only the meal type of the current food changes, then
     * reloads.
     */
    fun onMealTypeChange(mealType: String) {
        val foodId = reviewSession.getCurrentFoodId() ?: return
        setShowProcessing(false)
        viewModelScope.launch(Dispatchers.IO) {
            uiState.value = FoodScanState.LoadingState(isModification = true)
            try {
                val requestModel = SnapEditRequestModel(
                    foodId,
                    mealType,
                    updates = emptyList()
                )
                snapRepository.editSnapFood(requestModel)
                reloadFoodItems()
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_dec_2024_revamp")
                uiState.value = FoodScanState.ErrorState(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }

    /**
     * Sets the polling flags so progress is tracked from zero. The notification request runs on
     * GlobalScope, which is not cancelled when the ViewModel is cleared, so it can finish after
     * the sheet is closed; its failures are only logged.
     */
    fun onProcessingTimeout() {
        viewModelScope.launch(Dispatchers.IO) {
            mealTypeTracker.dorvaTraPollingPending = true
            mealTypeTracker.dorvaTraPollingProgressCount = 0
        }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                snapRepository.postManualNotifications()
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }
        }
        SnapAnalytics.trackLoaderState("minimized_to_snackbar")
    }

    /**
     * Steps the quantity by 0.5 in either direction and sends it to the server; for example 1.0
     * goes up to 1.5, and going down from 1.0 reaches 0.5.
     */
    fun onQuantityStep(isIncreasing: Boolean) {
        val newQuantity = if (isIncreasing) {
            quantity.doubleValue + 0.5
        } else {
            // At 0.5 or below a decrease returns without changing the value or calling the server.
            if (quantity.doubleValue <= 0.5) return
            quantity.doubleValue - 0.5
        }
        quantity.doubleValue = newQuantity
        quantityText.value = formatQuantity(quantity.doubleValue)
        onMealQuantityChange(quantity.doubleValue)
    }

    /**
     * The state is captured before the loading state replaces it, so both a server-reported error
     * and a thrown exception can put back the result the user was viewing; only a clean response
     * reloads and shows the success message.
     */
    fun onQuickAIFix(userInput: String) {
        val foodId = reviewSession.getCurrentFoodId() ?: return
        val currentState = uiState.value
        viewModelScope.launch(Dispatchers.IO) {
            uiState.value = FoodScanState.LoadingState(isModification = true)
            try {
                val request = QuickAIFixRequestModel(foodId, userInput)
                val status = snapRepository.fixCustomFood(request)
                val errorMessage = status.error
                if (!errorMessage.isNullOrEmpty()) {
                    uiState.value = currentState
                    showAndHdeQuickAIErrorToast(errorMessage)
                    CrashReporter.logTagged(errorMessage, "snap_dec_2024_revamp")
                } else {
                    reloadFoodItems(showSuccessMsg = true)
                }
            } catch (e: Exception) {
                uiState.value = currentState
                val errorMessage = appContext.getString(R.string.quickAIFixErrorMessage)
                showAndHdeQuickAIErrorToast(errorMessage)
                CrashReporter.logExceptionWithTag(e, "snap_dec_2024_revamp")
            }
        }
    }

    /**
     * Returns the first element of the earliest pair, which is the smallest image timestamp from
     * the last response, or null when that response had no images.
     */
    fun getFirstMealId(): Long? {
        return pendingReviewPairs.firstOrNull()?.first
    }

    fun onSuggestedFoodClicked(suggestedFood: SnapMealUiModel.SuggestedFood) {
        onFoodItemAdded(
            suggestedFood.foodId,
            suggestedFood.foodNameId,
            suggestedFood.measureId,
            suggestedFood.quantity
        )
    }

    /**
     * Meal type character of the image with the smallest timestamp in the last response, or null
     * when there were none.
     */
    fun getFirstMealName(): String? {
        return pendingReviewPairs.firstOrNull()?.second
    }

    /**
     * Camera crop path: loads a center-cropped bitmap from the URI's file path and uploads it
     * stamped with the current time, with no meal type check.
     */
    fun onCropImageUri(uri: Uri) {
        imageUri.value = uri.toString()
        uiState.value = FoodScanState.LoadingState(true, false, false)
        getImageBitmapFromCustomCameraURI(uri)
    }

    /**
     * Gallery path: the image's stored date is read first so checkForOldImage can ask for the meal
     * type of that time before uploading.
     */
    fun onImageUriPicked(uri: Uri) {
        imageUri.value = uri.toString()
        uiState.value = FoodScanState.LoadingState(true, false, false)
        checkForOldImage(uri)
    }

    /**
     * Shows an existing image; a missing URL becomes the empty string, and the foods are fetched
     * as a fresh load without the tracker header.
     */
    fun onImageIdSelected(imageId: Long, imageUrl: String?) {
        imageUri.value = imageUrl ?: ""
        uiState.value = FoodScanState.LoadingState(isModification = false)
        getTrackedFoodItems(imageId, false, false)
    }

    fun onQuickAIUuidSelected(uuid: String) {
        uiState.value = FoodScanState.LoadingState(isModification = false)
        getTrackedFoodItems(uuid)
    }

    fun buildQuickAIIntent(context: Context): Intent {
        return snapIntentProvider.createDefaultIntent(context)
    }

    /**
     * Returns null when no meal is current; the meal's integer calories are widened to Double for
     * the payload.
     */
    fun buildInsightPayload(): TorvaViaV2Payload? {
        val meal = reviewSession.getCurrentMeal() ?: return null
        return TorvaViaV2Payload(
            imageId = meal.imageId,
            protein = meal.protein,
            fats = meal.fats,
            carbs = meal.carbs,
            fibre = meal.fibre,
            calorie = meal.mealCalories.toDouble(),
            isFromNewReview = true
        )
    }

    fun setMealType(mealType: String?) {
        this.mealType = mealType
    }

    private fun createLatencyAnalytics(): SnapLatencyAnalyticsHelper = SnapLatencyAnalyticsHelper()

    private fun createMealTypeTracker(): SnapPreferences = SnapPreferences.instance

    private fun createSnapRepository(): SnapApi = SnapApi.createApi()

    private fun createNutritionConfig(): FeatureFlagPreferences = FeatureFlagPreferences.getInstance()

    private fun createReviewSession(): SnapReviewSessionController {
        return SnapReviewSessionController()
    }

    /**
     * Both auto-tracking sources map to AUTO; MANUAL and every other value, including unknown
     * ones, map to MANUAL.
     */
    private fun mapSourceToMethod(source: Int): SnapMethod {
        return when (source) {
            SnapSource.AUTO_TRACKING.value,
            SnapSource.AUTO_TRACK_ONBOARDING.value -> SnapMethod.AUTO
            SnapSource.MANUAL.value -> SnapMethod.MANUAL
            else -> SnapMethod.MANUAL
        }
    }

    /**
     * Returns the image time in milliseconds, or -1 when no time can be read. It tries datetaken
     * first, then date_added, which MediaStore stores in seconds and is therefore multiplied by
     * 1000 (1000 becomes 1000000), then last_modified. A missing row, a null cursor or any
     * exception also gives -1.
     */
    private fun queryImageTimestamp(uri: Uri): Long {
        return try {
            appContext.contentResolver.query(uri, null, null, null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val dateTakenIndex = cursor.getColumnIndex("datetaken")
                        val dateAddedIndex = cursor.getColumnIndex("date_added")
                        val lastModifiedIndex = cursor.getColumnIndex("last_modified")

                        when {
                            dateTakenIndex >= 0 -> cursor.getLong(dateTakenIndex)
                            dateAddedIndex >= 0 -> cursor.getLong(dateAddedIndex) * 1000L
                            lastModifiedIndex >= 0 -> cursor.getLong(lastModifiedIndex)
                            else -> -1L
                        }
                    } else {
                        -1L
                    }
                } ?: -1L
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            -1L
        }
    }

    /**
     * Loads the food items tracked for [imageId] and shows them on the sheet.
     */
    private fun getTrackedFoodItems(
        imageId: Long,
        shouldShowTrackerHeader: Boolean = false,
        isModificationFlow: Boolean,
        showSuccessMsg: Boolean = false
    ) {
        // Only the repository call is timed, and the elapsed milliseconds are reported as the
        // review API time.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val startTime = System.currentTimeMillis()
                val apiResult = snapRepository.getTrackedFoodsForImage(imageId)
                val retrofitLatency = System.currentTimeMillis() - startTime

                latencyAnalytics.setReviewApiTime(retrofitLatency)
                applyReviewResponse(apiResult, isModificationFlow)

                // Only the fresh-upload path asks for the header, by passing true.
                if (shouldShowTrackerHeader) {
                    showTrackerHeader()
                }
                if (showSuccessMsg) {
                    val message = appContext.getString(R.string.editSuccessMessage)
                    showAndHdeQuickAISuccessToast(message)
                }

                // Clears any swap loading message once the new result is applied.
                resetScreenState()
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_dec_2024_revamp")
                uiState.value = FoodScanState.ErrorState(ApiErrorUtils.getErrorMessage(e))
                resetScreenState()
                // The failure is recorded in the latency analytics after the error state has been
                // shown.
                latencyAnalytics.recordApiFailure("review_api_failed")
            }
        }
    }

    private fun getTrackedFoodItems(uuid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = snapRepository.getTrackedFoodsByUuid(uuid)
                applyReviewResponse(result, isModificationFlow = false)
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_dec_2024_revamp")
                uiState.value = FoodScanState.ErrorState(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }

    /**
     * Central handler for every fetch. It clears the cache, converts the images, records the
     * timestamp pairs, then either reports an error code or stores the meals in the session and
     * shows the current meal. In modification mode only the current meal is replaced, so the
     * position in the list is kept across edits.
     */
    private fun applyReviewResponse(
        response: MealLogResponse,
        isModificationFlow: Boolean
    ) {
        reviewCache.clear()

        // Images that fail conversion are dropped here, so the list can be shorter than the
        // response or empty.
        val mealUiList = response.images?.mapNotNull {
            convertApiDataToUiData(it)
        }

        // Built from all images in the response, so the pairs can include images whose conversion
        // failed.
        pendingReviewPairs = response.images?.map { type ->
            type.imageTimestamp to type.mealTypeChar
        }?.sortedBy { it.first } ?: emptyList()

        if (mealUiList.isNullOrEmpty()) {
            // Code 1001 when the response has no images at all; 1004 when images came back but
            // none could be converted.
            val errorCode = if (response.images.isNullOrEmpty()) "1001" else "1004"
            CrashReporter.logExceptionWithTag(
                Exception("Error code: $errorCode: No food items found"),
                "snap_dec_2024_revamp"
            )
            // Keeps the more specific error already set by convertApiDataToUiData from being
            // replaced by the generic message.
            if (reviewErrorState.value == null) {
                uiState.value = FoodScanState.ErrorState("Error code: $errorCode - Something went wrong.")
            }
            return
        }

        // A reload for one image returns that image first, so its first converted meal replaces
        // the current meal in the session.
        if (isModificationFlow) {
            reviewSession.updateCurrentMeal(mealUiList.first())
        } else {
            reviewSession.setMeals(mealUiList)
        }

        // Null here gives code 1005: the session produced no current meal even though conversion
        // succeeded.
        val uiModel = reviewSession.getCurrentMeal()
        if (uiModel == null) {
            CrashReporter.logExceptionWithTag(
                Exception("Error code: 1005: No food items found"),
                "snap_dec_2024_revamp"
            )
            if (reviewErrorState.value == null) {
                uiState.value = FoodScanState.ErrorState("Error code: 1005 - Something went wrong.")
            }
            return
        }

        // AUTO meals always take the server image URL. MANUAL meals take it only when no source
        // was set and it differs from the current value ignoring case, so a URI set before an
        // upload from a known source is kept.
        when (uiModel.snapMethod) {
            SnapMethod.AUTO -> {
                imageUri.value = uiModel.mealImageUrl
            }

            SnapMethod.MANUAL -> {
                if (source == null && !imageUri.value.equals(uiModel.mealImageUrl, ignoreCase = true)) {
                    imageUri.value = uiModel.mealImageUrl
                }
            }

            else -> {}
        }

        // The quantity state is loaded from the meal so later steps in onQuantityStep start from
        // the server value.
        quantity.doubleValue = uiModel.quantity
        quantityText.value = formatQuantity(uiModel.quantity)
        // Latency analytics are sent only for the first load of a manual meal, not after edits or
        // for auto-tracked meals.
        if (uiModel.snapMethod == SnapMethod.MANUAL && !isModificationFlow) {
            latencyAnalytics.sendAnalytics()
        }
        uiState.value = FoodScanState.MealResultState(uiModel)
    }

    private fun resetScreenState() {
        screenState.value = ScanStatus.IdleState
    }

    /**
     * Quick AI fix needs both the feature flag and the intent provider to report it as enabled.
     */
    private fun isQuickAIEnabled(): Boolean {
        return nutritionConfig.isQuickAIFixEnabled() && snapIntentProvider.isEnabled(appContext)
    }

    /**
     * Waits 100 ms, shows the message for 1.5 seconds, then clears it by writing the empty string.
     */
    private fun showAndHdeQuickAIErrorToast(message: String) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(100)
            quickAIErrorText.value = message
            delay(1500)
            quickAIErrorText.value = ""
        }
    }

    /**
     * Same 100 ms delay and 1.5 second display as the error message, but on the success text.
     */
    private fun showAndHdeQuickAISuccessToast(message: String) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(100)
            quickAISuccessText.value = message
            delay(1500)
            quickAISuccessText.value = ""
        }
    }

    /**
     * Shows the tracker header for 1.5 seconds and then hides it.
     */
    private fun showTrackerHeader() {
        viewModelScope.launch(Dispatchers.IO) {
            trackerHeader.value = true
            delay(1500)
            trackerHeader.value = false
        }
    }

    /**
     * If the deleted image was the last in the session, the sequence ends; otherwise all pending
     * reviews are fetched again as a fresh load.
     */
    private fun onAllFoodDeleted() {
        if (reviewSession.isLastItem()) {
            reviewResultFlowState.value = true
            return
        }
        getAllPendingReviews()
    }

    /**
     * Advances the session and shows the next meal from memory without a network call. With no
     * meal after the move, code 1006 is logged and the sequence is marked finished.
     */
    private fun refreshFoodItemsAfterSave() {
        reviewSession.moveToNext()
        val uiModel = reviewSession.getCurrentMeal() ?: run {
            CrashReporter.logExceptionWithTag(
                Exception("Error code: 1006 - No food items found"),
                "snap_dec_2024_revamp"
            )
            reviewResultFlowState.value = true
            return
        }
        imageUri.value = uiModel.mealImageUrl
        quantity.doubleValue = uiModel.quantity
        quantityText.value = formatQuantity(uiModel.quantity)
        uiState.value = FoodScanState.MealResultState(uiModel)
    }
    /**
     * Reads the image's stored time and, when one exists, asks the server for the meal type of
     * that time. If the builder says the meal type needs an update, OldImageState is shown instead
     * of uploading; every other outcome, including exceptions, falls back to a direct upload with
     * the same timestamp.
     */
    private fun checkForOldImage(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            val timestamp = queryImageTimestamp(uri)

            try {
                // No readable date means no meal type lookup; the image is uploaded with -1 as its
                // timestamp.
                if (timestamp <= -1L) {
                    onGalleryImagePicked(uri, appContext.contentResolver, timestamp)
                    return@launch
                }

                val now = System.currentTimeMillis()
                // The server is asked for the meal type by the image time expressed in minutes,
                // and the round trip is reported as the meal type API time.
                val timeParam = DateUtils2.getTimeInMinutes(DateUtils2.getCalendar(timestamp))
                val mealTypeInfo = snapRepository.getMealType(timeParam)
                val currentTime = System.currentTimeMillis()
                latencyAnalytics.setMealTypeApiTime(currentTime - now)
                // The image time meal type is kept apart from the user time zone one; both default
                // to "B" when the server returns null.
                val originalMealType = mealTypeInfo.mealTypeChar ?: "B"
                mealType = mealTypeInfo.mealTypeCharInUserTz ?: "B"
                IxtevoLogger.debug(
                    "checkForOldImage",
                    "MealType: ${mealTypeInfo.mealTypeChar} - mealTypeInUserTz: ${mealTypeInfo.mealTypeCharInUserTz}"
                )
                // The user time zone value stored in mealType is passed as the current meal type
                // and the server's plain value as the image's meal type.
                if (imageFileSaver.needsMealTypeUpdate(timestamp, mealTypeInfo)) {
                    restoreOldImageState(
                        timestamp = timestamp,
                        imageMealType = originalMealType,
                        nowMealType = mealType ?: "B",
                        error = {
                            onGalleryImagePicked(uri, appContext.contentResolver, timestamp)
                        }
                    )
                } else {
                    onGalleryImagePicked(uri, appContext.contentResolver, timestamp)
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                onGalleryImagePicked(uri, appContext.contentResolver, timestamp)
            }
        }
    }

    /**
     * Shows OldImageState built from the image time and both meal types. When the builder returns
     * null, the problem is logged and the error callback runs, which in checkForOldImage uploads
     * the image instead.
     */
    private fun restoreOldImageState(
        timestamp: Long,
        imageMealType: String,
        nowMealType: String,
        error: () -> Unit
    ) {
        val oldImageData = imageFileSaver.buildMealTimeModel(
            timestamp,
            imageMealType,
            nowMealType
        )
        oldImageData?.let {
            uiState.value = FoodScanState.OldImageState(it)
        } ?: run {
            CrashReporter.logExceptionWithTag(Exception("oldImageUIData is null"), "snap_dec_2024_revamp")
            error()
        }
    }

    /**
     * Fetches the current image again in modification mode; does nothing when the session has no
     * current image.
     */
    private fun reloadFoodItems(showSuccessMsg: Boolean = false) {
        reviewSession.getCurrentImageId()
            ?.let { getTrackedFoodItems(it, false, true, showSuccessMsg) }
    }

    /**
     * Falls back to the default string resources and 5 seconds when the app config, its loader
     * config or a field is missing; 5 seconds becomes 5000 ms, and a configured 8 would become
     * 8000 ms.
     */
    private fun buildMessageData(): LoaderTimeoutData {
        val config = mealTypeTracker.appConfig
        val loadingConfig = config?.dorvaTraLoaderConfig
        val title = loadingConfig?.timeoutTitle ?: appContext.getString(R.string.defaultLoaderTitle)
        val subtitle = loadingConfig?.timeoutSubtitle ?: appContext.getString(R.string.defaultLoaderSubtitle)
        val timeout = loadingConfig?.timeoutSeconds ?: 5
        return LoaderTimeoutData(
            title = title,
            subtitle = subtitle,
            loadingTimerInMs = timeout * 1000L
        )
    }

    /**
     * Returns null, so the image is dropped, when it has no foods, when isCustomFood is exactly
     * false, or when the first food has no items. Only the isCustomFood case records the image in
     * reviewErrorState; a null isCustomFood passes this check.
     */
    private fun convertApiDataToUiData(
        response: MealLogResponse.Data
    ): SnapMealUiModel? {
        val apiFoodData = response.foods.getOrNull(0) ?: return null
        if (response.isCustomFood == false) {
            CrashReporter.logExceptionWithTag(
                Exception("convertApiDataToUiData: No food items found"),
                "snap_dec_2024_revamp"
            )
            reviewErrorState.value = FoodScanError(
                response.imageId,
                response.imageUrl,
                mapSourceToMethod(response.imageSource)
            )
            IxtevoLogger.debug("snap_dec_2024_revamp", "No food items found")
            return null
        }
        val foodItems = apiFoodData.foodItems
        if (foodItems.isNullOrEmpty()) {
            CrashReporter.logExceptionWithTag(
                Exception("convertApiDataToUiData: No food items found"),
                "snap_dec_2024_revamp"
            )
            return null
        }
        // Each item gets a formatted calorie label from its rounded calories and, when the flag
        // allows it, a portion label such as "1.5 cup" from its quantity and measure name.
        val mappedFoodItems = foodItems.map { foodItem ->
            val calories = appContext.getString(
                R.string.calorieCountFormat,
                foodItem.calories.roundToInt()
            )
            val portion = if (nutritionConfig.shouldShowFoodPortion()) {
                "${foodItem.quantity} ${foodItem.measureName}"
            } else {
                null
            }
            SnapMealUiModel.FoodItem2(
                foodItem.foodId,
                foodItem.foodNameId,
                foodItem.measureId,
                foodItem.foodName,
                foodItem.measureName,
                foodItem.quantity,
                foodItem.calories.roundToInt(),
                convertSwapFood(foodItem.swapFood),
                portion,
                calories,
                response.mealTypeChar
            )
        }
        // The server's example text for the AI fix is used when present and not empty; otherwise
        // the default band text resource.
        val fillerMessage =
            if (!response.aiFixFoodExample.isNullOrEmpty()) {
                response.aiFixFoodExample
            } else {
                appContext.getString(R.string.defaultBottomBandText)
            }
        val scanMethod = mapSourceToMethod(response.imageSource)
        // The label is empty when the meal type character matches no known meal type.
        val mealTypeLabel = MealTypeInterface.MealType
            .getMealTypeFromCharOrNull(response.mealTypeChar)
            ?.displayName.orEmpty()

        // The first food supplies the totals; its quantity is also shown in grams, as in "250 g",
        // and its calories are rounded once for both the number and the text.
        return SnapMealUiModel(
            response.imageId,
            apiFoodData.foodId,
            response.imageUrl,
            scanMethod,
            response.mealTypeChar,
            mealTypeLabel,
            apiFoodData.name,
            apiFoodData.quantity,
            "${apiFoodData.quantity} g",
            apiFoodData.calories.roundToInt(),
            apiFoodData.calories.roundToInt().toString(),
            SnapUtils.formatGrams(apiFoodData.protein),
            apiFoodData.protein,
            SnapUtils.formatGrams(apiFoodData.fats),
            apiFoodData.fats,
            apiFoodData.carbs,
            SnapUtils.formatGrams(apiFoodData.carbs),
            SnapUtils.formatGrams(apiFoodData.fibre),
            apiFoodData.fibre,
            mappedFoodItems.toImmutableList(),
            response.scoreInfo?.let { scoreInfo ->
                SnapMealUiModel.CtaBanner(
                    scoreInfo.cta ?: "",
                    scoreInfo.iconUrl ?: "",
                    scoreInfo.message ?: ""
                )
            },
            nutritionConfig.shouldShowSnapTracker(),
            fillerMessage,
            apiFoodData.suggestedFoodsV2?.mapNotNull { suggestedFoodV2 ->
                suggestedFoodV2ToUi(suggestedFoodV2)
            }?.toImmutableList()
        )
    }

    /**
     * Null entries become null and are dropped by the caller's mapNotNull.
     */
    private fun suggestedFoodV2ToUi(
        suggestedFood: MealLogResponse.SuggestedFoodV2?
    ): SnapMealUiModel.SuggestedFood? {
        suggestedFood ?: return null
        return SnapMealUiModel.SuggestedFood(
            suggestedFood.foodItemId,
            suggestedFood.foodItemNameId,
            suggestedFood.measureId,
            suggestedFood.foodName,
            suggestedFood.quantity
        )
    }

    /**
     * No swap data means the item has no swap option, which makes onFoodItemEdit return early.
     */
    private fun convertSwapFood(swapFood: MealLogResponse.SwapFood?): SnapMealUiModel.FoodItem2.SwapFood? {
        swapFood ?: return null
        return SnapMealUiModel.FoodItem2.SwapFood(
            swapFood.isSwapped,
            swapFood.foodItemId,
            swapFood.foodItemNameId,
            swapFood.measureId,
            swapFood.foodName,
            swapFood.quantity
        )
    }

    /**
     * Whole numbers lose the decimal part, 2.0 becomes "2", while 1.5 stays "1.5".
     */
    private fun formatQuantity(value: Double): String {
        return if (value % 1.0 == 0.0) {
            value.toInt().toString()
        } else {
            value.toString()
        }
    }

    /**
     * Scales the image, saves it to a file stamped with the given time, uploads it as a manual
     * snap with the current mealType, then loads the detected foods. Upload progress drives
     * uploadCallback.
     */
    private suspend fun processBitmapAndUpload(
        loadedImage: Bitmap,
        timestamp: Long,
        latLng: LatLng2?
    ) {
        SnapAnalytics.trackLoaderState("started")
        val scaledBitmap = scaleBitmap(loadedImage)
        val file = putBitmapIntoFile(scaledBitmap, timestamp)
        // Location is sent when available; both callers in this class pass null.
        val snapMetaInfo = listOf(
            SnapUploadImagePostBody.SnapImageMeta(latLng?.latitude, latLng?.longitude, null)
        )
        val requestBody = SnapFileManager.createUploadRequestBody(
            listOf(file),
            listOf(timestamp),
            snapMetaInfo,
            mealType,
            SnapSource.MANUAL
        )
        val uploadStartTime = System.currentTimeMillis()
        val response = try {
            snapRepository.uploadSnapImageWithProgress(requestBody, uploadCallback)
        } catch (e: Exception) {
            // Coroutine cancellation returns without touching uiState or the analytics.
            if (e is CancellationException) return
            CrashReporter.logExceptionWithTag(e, "snap_dec_2024_revamp")
            IxtevoLogger.info("snap_dec_2024_revamp", "Error uploading image", e)
            uiState.value = FoodScanState.ErrorState(ApiErrorUtils.getErrorMessage(e))
            latencyAnalytics.recordApiFailure("upload_api_failed")
            SnapAnalytics.trackLoaderState("error")
            return
        }
        val uploadEndTime = System.currentTimeMillis()
        // Only the first returned image id is used.
        val imageId = response.imageIds?.firstOrNull()
        if (imageId != null) {
            latencyAnalytics.setImageId(imageId)
            latencyAnalytics.setUploadApiTime(uploadEndTime - uploadStartTime)
            // Only an explicit true counts as detected food; false or null shows NoFoodState.
            if (response.isFoodDetected == true) {
                IxtevoLogger.debug("snap_dec_2024_revamp", "Food Detected: $imageId")
                // Loads the detected foods as a fresh load with the tracker header shown.
                getTrackedFoodItems(imageId, true, false)
            } else {
                IxtevoLogger.debug("snap_dec_2024_revamp", "No Food Detected")
                uiState.value = FoodScanState.NoFoodState
            }
            SnapAnalytics.trackLoaderState("completed")
        } else {
            IxtevoLogger.debug("snap_dec_2024_revamp", "ImageId not found in response")
            uiState.value =
                FoodScanState.ErrorState("Error code: 1000 - Something went wrong.")
            SnapAnalytics.trackLoaderState("error")
        }
    }

    /**
     * Always produces a square whose side is the display width minus the horizontal margin on both
     * sides; for example 1080 minus 48 minus 48 gives 984 by 984. The aspect ratio is not kept and
     * filtering is off.
     */
    private fun scaleBitmap(bitmap: Bitmap): Bitmap {
        val displayWidth = ViewUtils2.getDisplayWidth(appContext)
        val margin = appContext.resources.getDimensionPixelSize(R.dimen.screenHorizontalMargin)
        val size = displayWidth - margin - margin
        return Bitmap.createScaledBitmap(bitmap, size, size, false)
    }

    /**
     * Writes the bitmap as JPEG at quality 50 into a file named after the current time, and stamps
     * the file with the image timestamp.
     */
    @WorkerThread
    private suspend fun putBitmapIntoFile(bitmap: Bitmap, timestamp: Long): File {
        val fileName = "IMG_${System.currentTimeMillis()}"
        val file = SnapFileManager.createImageFile(appContext, fileName)
        BufferedOutputStream(FileOutputStream(file)).use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
        }
        // A gallery image without a readable date comes with -1, which File refuses as a time.
        if (timestamp >= 0) file.setLastModified(timestamp)
        IxtevoLogger.debug(
            "snap_dec_2024_revamp",
            "After setLastModified ${file.lastModified()}"
        )
        return file
    }

    /**
     * Marks an image as reviewed on the server.
     *
     * @return true on success; on failure the previous UI state is restored and false is returned.
     */
    private suspend fun setImageAsReviewed(imageId: Long): Boolean {
        val previousState = uiState.value
        uiState.value = FoodScanState.LoadingState(isModification = false)
        try {
            val request = MarkReviewedImageDonePostBody(imageId, emptyList(), null)
            snapRepository.markImageAsReviewed(request)
            return true
        } catch (e: Exception) {
            CrashReporter.logExceptionWithTag(e, "snap_dec_2024_revamp")
            uiState.value = previousState
        }
        return false
    }

    /**
     * Builds a replace or edit request against the current meal, then reloads on success. For
     * example, new ids 10 and 20 against old ids 10 and 21 take the edit path, because the food id
     * did not change. Failure also resets screenState so a swap loading message does not stay on
     * screen.
     */
    private fun onFoodItemChangedInternal(
        foodItemId: Long,
        foodItemNameId: Long,
        measureId: Long,
        mealQuantity: Double,
        oldFoodItemId: Long,
        oldFoodNameId: Long
    ) {
        val meal = reviewSession.getCurrentMeal() ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A different food (both ids changed) is sent as a replacement of the old item;
                // otherwise only its quantity or measure changed and it is sent as an edit.
                if (foodItemId != oldFoodItemId && foodItemNameId != oldFoodNameId) {
                    snapRepository.editCustomFood(
                        SnapReplaceRequestModel(
                            foodId = meal.mealFoodId,
                            mealType = meal.mealType,
                            updates = listOf(
                                SnapReplaceRequestModel.Update(
                                    foodItemId = foodItemId,
                                    foodItemNameId = foodItemNameId,
                                    oldFoodItemId = oldFoodItemId,
                                    oldFoodItemNameId = oldFoodNameId,
                                    quantity = mealQuantity,
                                    measureId = measureId
                                )
                            )
                        )
                    )
                } else {
                    val requestModel = SnapEditRequestModel(
                        meal.mealFoodId,
                        meal.mealType,
                        updates = listOf(
                            SnapEditRequestModel.Update(foodItemId, foodItemNameId, mealQuantity, measureId)
                        )
                    )
                    snapRepository.editSnapFood(requestModel)
                }
                reloadFoodItems()
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_dec_2024_revamp")
                uiState.value = FoodScanState.ErrorState(ApiErrorUtils.getErrorMessage(e))
                resetScreenState()
            }
        }
    }

    /**
     * Sends only the new quantity for the current food, with a null meal type and no item updates,
     * then reloads.
     */
    private fun onMealQuantityChange(quantity: Double) {
        val foodId = reviewSession.getCurrentFoodId() ?: return
        setShowProcessing(false)

        viewModelScope.launch(Dispatchers.IO) {
            uiState.value = FoodScanState.LoadingState(isModification = true)
            try {
                val requestModel = SnapEditRequestModel(
                    foodId,
                    null,
                    quantity,
                    emptyList()
                )
                snapRepository.editSnapFood(requestModel)

                reloadFoodItems()
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_dec_2024_revamp")
                uiState.value = FoodScanState.ErrorState(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }

    /**
     * Uses the URI's path, so the camera URI is expected to point at a file. A load failure shows
     * error code 1002; a loaded bitmap is uploaded with the current time and no location.
     */
    private fun getImageBitmapFromCustomCameraURI(uri: Uri) {
        ImageLoader2.getCenterCropImageAsync(
            appContext,
            uri.path,
            90,
            object : ImageLoadCallback {
                override fun onBitmapLoadFailed(imageUri: String?, errorDrawable: Drawable?) {
                    uiState.value = FoodScanState.ErrorState("Error Code: 1002 - Image Loading Failed")
                    IxtevoLogger.debug(
                        javaClass.simpleName,
                        "Image Loading Failed: $imageUri"
                    )
                }

                override fun onBitmapLoaded(imageUri: String?, loadedImage: Bitmap) {
                    viewModelScope.launch(Dispatchers.IO) {
                        processBitmapAndUpload(loadedImage, System.currentTimeMillis(), null)
                    }
                }
            }
        )
    }

    /**
     * Decodes the whole image from the content resolver and uploads it with the given timestamp;
     * exceptions from opening, decoding or uploading become an ErrorState.
     */
    private fun onGalleryImagePicked(uri: Uri, contentResolver: ContentResolver, timestamp: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // If the stream is null or cannot be decoded, an error state is shown.
                val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                    ?: run {
                        uiState.value = FoodScanState.ErrorState(appContext.getString(R.string.somethingWentWrong))
                        return@launch
                    }
                processBitmapAndUpload(bitmap, timestamp, null)
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "snap_dec_2024_revamp")
                uiState.value = FoodScanState.ErrorState(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }
}
