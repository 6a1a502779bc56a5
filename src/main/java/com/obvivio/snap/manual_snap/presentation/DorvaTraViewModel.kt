/*
 * Drives a screen where the user picks or shoots a food photo, marks a region of it and chooses
 * foods for that region before they are uploaded. An image arrives from the camera, the gallery, a
 * pre-captured file or a remote URL. It is scaled to a square that fits the screen and held in
 * cropState, then uploaded and checked for several foods before a full-image or region search
 * fills uiState. Private mutable flows for uiState, selectedCategory and selectedFoods feed the
 * category tabs, the visible food list and the summary, which are exposed read-only. Dragged crops
 * are debounced, and each new crop cancels the running search. snapMode should be set before the
 * upload and multi-food steps run, since both branch on it.
 */
package com.obvivio.snap.manual_snap.presentation

import android.app.Application
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.viewModelScope
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as DebugLog
import com.obvivio.base.UiState
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.CrashReporter as CrashLogger
import com.obvivio.base.utils.DisplayUtils
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.snap.manual_snap.domain.model.DorvaTraMode
import com.obvivio.snap.manual_snap.domain.usecase.ImageSegmentationUseCase
import com.obvivio.snap.manual_snap.domain.usecase.SearchFoodsUseCase
import com.obvivio.snap.manual_snap.domain.usecase.UploadManualFoodsUseCase
import com.obvivio.snap.manual_snap.domain.usecase.UploadState
import com.obvivio.snap.review.domain.model.ReviewOnboardingData
import image.crop.CropData
import image.crop.CropImageState
import dispatchers.DispatcherProvider
import app.geo.LatLng as Coordinates
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.obvivio.base.interfaces.BitmapLoadCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.drararo.SnapAnalytics
import snap.image.SnapImageCache as DownloadBitmapUseCase
import app.food.api.RecognizedFoodsResponse
import app.snap.data.SnapPreferences
import app.sysaria.DorvaTraSelectedFood
import app.sysaria.SnapResult
import app.snap.state.DorvaTraCategoryEntity
import app.snap.state.DorvaTraFoodEntity
import app.snap.state.DorvaTraFoodState
import app.snap.state.DorvaTraUiState
import app.snap.state.DorvaTraState as SegmentationTracker
import app.snap.state.SelectedFoodsInfo as SelectedFoodsSummary
import analytics.BaseViewModel
import analytics.BaseSingleEventLiveData as EventFlow
import analytics.SingleEventLiveData
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Takes the use cases it delegates to. imageId, imageKey, imageSize and imageFile are read from
 * searchFoodsUseCase after an upload or setImageInfo, so those values live there rather than in
 * fields here.
 */
class DorvaTraViewModel(
    private val application: Application,
    private val dispatcher: DispatcherProvider,
    private val snapPreference: SnapPreferences,
    private val searchFoodsUseCase: SearchFoodsUseCase,
    private val uploadFoodsUseCase: UploadManualFoodsUseCase,
    private val downloadBitmapUseCase: DownloadBitmapUseCase,
    private val segmentationUseCase: ImageSegmentationUseCase
) : BaseViewModel() {

    /**
     * Meal type set from outside and passed unchanged to both the image upload and the final food
     * upload.
     */
    var mealType: String? = null

    /**
     * Set through setType. When it equals "ob", a successful upload publishes the image key and
     * stops instead of searching.
     */
    private var source: String? = null

    /**
     * Keeps the multi-food popup to one showing. onLogFoodsClick sets it when showing the popup
     * and both popup buttons set it too, so the next log click goes straight to upload.
     */
    private var multiFoodsPopupAcknowledged = false

    /**
     * Set by the first nudge tap that hides multi-food results. Later taps then take the plain
     * crop path, with analytics.
     */
    private var nudgeInProgress = false

    /**
     * Makes trackCropStarted fire once per view model, on the first crop that asks for an event.
     */
    private var analyticsSent = false

    /**
     * The running region search. A new crop cancels it so that a slow older search cannot
     * overwrite uiState after a newer one.
     */
    private var cropJob: Job? = null

    /**
     * Holds the tap point of the last crop, scaled to the original image in ADD_MORE_ON_IMAGE
     * mode, or null for a dragged crop. It is copied into each food the user selects.
     */
    private var lastCropSize: IntOffset? = null

    /**
     * Offset and size of the last searched region, in the coordinates sent to search.
     * onFoodItemSelected stores them with each chosen food, and a zero size means no crop has been
     * made yet.
     */
    private var cropOffset: IntOffset = IntOffset.Zero

    private var cropSize: IntSize = IntSize.Zero

    /**
     * Set by the upload callback in onLogFoodsClick. While it is false, selecting, removing or
     * manually adding foods only emits a "Please wait" message.
     */
    private var multiFoodEnabled: Boolean = true

    /**
     * Pixel size of the downloaded image in ADD_MORE_ON_IMAGE mode. It is the target of the crop
     * coordinate mapping in onCropInternal.
     */
    private var originalImageSize: IntSize = IntSize.Zero

    /**
     * Size of the square bitmap shown on screen, taken from calculateTargetSize or from the scaled
     * bitmap. Crop, tap and default-frame calculations are relative to it.
     */
    private var targetImageSize: IntSize = IntSize.Zero

    /**
     * Crop model handed to the UI inside SnapResult.Available. It holds the displayed bitmap, the
     * crop frame and whether that frame is visible.
     */
    private val cropState = CropImageState(null, false)

    // TODO(imageView_suggestionPopup): Add state for showing it on view modals
    private var multiFoodsPopupVisible: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Controls the exit confirmation dialog. onBackPressed shows it, and a second back press while
     * it is visible exits.
     */
    private var exitDialogVisible: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Screen state that every search step writes to. It starts as loading with the image animation
     * on.
     */
    private val uiState = MutableStateFlow<DorvaTraUiState>(DorvaTraUiState.Loading(true))

    /**
     * The chosen category tab. Its expanded flag decides whether the food list is cut to
     * MANUAL_SNAP_FOODS_MAX_SIZE.
     */
    private val selectedCategory = MutableStateFlow<DorvaTraCategoryEntity?>(null)

    /**
     * Multi-food detection result for the current image. It is null when nothing was found or when
     * detection threw.
     */
    private val multiFoodResult = MutableStateFlow<SnapResult.MultiFoodData?>(null)

    /**
     * Image availability for the UI: Unavailable until an image is loaded, then Available with the
     * crop state, or Failed.
     */
    private val snapResult = MutableStateFlow<SnapResult>(SnapResult.Unavailable)

    /**
     * Foods picked so far, each with the region it came from. The toggle in onFoodItemSelected
     * keeps foodIds unique.
     */
    private val selectedFoods = MutableStateFlow<List<DorvaTraSelectedFood>>(emptyList())

    /**
     * Computed on the computation dispatcher. WhileSubscribed(5000) keeps the upstream running for
     * five seconds after the last collector leaves, and the value is null until the first
     * emission.
     */
    private val selectedFoodsSummary: StateFlow<SelectedFoodsSummary?> = SelectedFoodsInfoFlow(selectedFoods)
        .flowOn(dispatcher.computation())
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Recomputes the category tabs whenever the screen state or the selection changes, marking the
     * tab whose id matches the selected category. It is null whenever the state is not Success, so
     * loading, error and nudge states show no tabs.
     */
    private val categoriesState: StateFlow<List<DorvaTraCategoryEntity>?> = combine(
        uiState,
        selectedCategory
    ) { uiState, selectedCategory ->
        if (uiState is DorvaTraUiState.Success) {
            uiState.categories
                .map {
                    DorvaTraCategoryEntity(
                        it.categoryId,
                        it.categoryName,
                        it.categoryId == selectedCategory?.categoryId
                    )
                }
        } else null
    }.flowOn(dispatcher.computation()).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)


    /**
     * Recomputes the visible food list from the Success foods, the selected category and the foods
     * already chosen. It is null in every other state.
     */
    private val foodsState: StateFlow<DorvaTraFoodState?> = combine(
        uiState,
        selectedCategory,
        selectedFoods
    ) { uiState, selectedCategory, selectedFoods ->
        if (uiState is DorvaTraUiState.Success) {
            buildFoodList(
                uiState.foods,
                selectedCategory?.categoryId,
                selectedCategory?.expanded ?: false,
                selectedFoods
            )
        } else null
    }.flowOn(dispatcher.computation()).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * An extraBufferCapacity of 1 lets tryEmit succeed without suspending. Together with the
     * debounce, a burst of crop drags leads to a single search with the last frame.
     */
    private val cropRequests = MutableSharedFlow<CropData>(extraBufferCapacity = 1)

    private val openGalleryEvent = SingleEventLiveData<Unit>()

    private val openCameraEvent = SingleEventLiveData<Unit>()

    private val exitEvent = SingleEventLiveData<Unit>()

    private val addMoreFoodsEvent = SingleEventLiveData<Unit>()

    /**
     * Has no replay or buffer, so a message emitted while nothing collects messageFlow is dropped.
     */
    private val messages = MutableSharedFlow<String>()

    /**
     * Crop requests are handled only after CROP_DEBOUNCE milliseconds pass without a newer one,
     * for as long as the view model scope lives.
     */
    init {
        cropRequests.debounce(CROP_DEBOUNCE).onEach { onCropInternal(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Runs a region search for one crop. tapOffset is the tapped point, if any; fireEvent controls
     * the one-time start event; showImageLoadingAnim is forwarded to the loading state.
     */
    private fun onCropInternal(
        cropData: CropData,
        tapOffset: IntOffset? = null,
        fireEvent: Boolean = true,
        showImageLoadingAnim: Boolean = false
    ) {
        if (!analyticsSent && fireEvent) {
            SnapAnalytics.trackCropStarted()
            analyticsSent = true
        }
        val job = cropJob
        if (job != null && job.isActive) {
            job.cancel()
        }
        // Loading is set before the coroutine starts, so the UI reacts before the background
        // search does.
        uiState.value = DorvaTraUiState.Loading(showImageLoadingAnim)
        cropJob = viewModelScope.launch(dispatcher.io()) {
            // Example for ADD_MORE_ON_IMAGE: with a 1000×1000 target and a 3000×2000 original,
            // offset (100, 200) becomes (300, 400) and size 500×500 becomes 1500×1000. Other modes
            // pass the values unchanged.
            val (size, offset, point) = if (snapMode == DorvaTraMode.ADD_MORE_ON_IMAGE) {
                // Crop values are relative to the scaled bitmap, map them onto the original image
                val scaledOffset = IntOffset(
                    (cropData.offset.x.toFloat() / targetImageSize.width * originalImageSize.width).toInt(),
                    (cropData.offset.y.toFloat() / targetImageSize.height * originalImageSize.height).toInt()
                )
                val scaledSize = IntSize(
                    (cropData.size.width.toFloat() / targetImageSize.width * originalImageSize.width).toInt(),
                    (cropData.size.height.toFloat() / targetImageSize.height * originalImageSize.height).toInt()
                )
                if (tapOffset == null) {
                    Triple(scaledSize, scaledOffset, null)
                } else {
                    val scaledTap = IntOffset(
                        (tapOffset.x.toFloat() / targetImageSize.width * originalImageSize.width).toInt(),
                        (tapOffset.y.toFloat() / targetImageSize.height * originalImageSize.height).toInt()
                    )
                    Triple(scaledSize, scaledOffset, scaledTap)
                }
            } else {
                Triple(cropData.size, cropData.offset, tapOffset)
            }
            cropOffset = offset
            cropSize = size
            lastCropSize = point
            // The tracker and the crop frame receive the unmapped crop in displayed-bitmap
            // coordinates, while the search below uses the mapped values.
            segmentationTracker.setBounds(cropData.size, cropData.offset)
            cropState.setCropData(cropData.size, cropData.offset)
            val state = searchFoodsUseCase.searchWithBounds(offset, size)
            cropState.setCropVisible(true)
            uiState.value = state
            // On success the first category, if any, replaces the selection, so the food list
            // starts from it. An empty category list clears the selection.
            if (state is DorvaTraUiState.Success) {
                val firstCategory = state.categories.getOrNull(0)
                selectedCategory.value =
                    firstCategory?.let { DorvaTraCategoryEntity(it.categoryId, it.categoryName, true) }
            }
        }
    }

    /**
     * Uploads the saved image and decides what follows. An Error result sets the error state, and
     * any other non-success result returns with uiState still at Loading.
     */
    private suspend fun uploadBitmapAndSearch(
        file: File,
        timestamp: Long?,
        size: IntSize,
        latLng: Coordinates?,
        ocrText: String?,
        mealType: String?
    ) {
        uiState.value = DorvaTraUiState.Loading()
        val result = searchFoodsUseCase.uploadImage(file, timestamp, size, latLng, ocrText, mealType)
        if (result is UiState.Error) {
            uiState.value = DorvaTraUiState.Error
            return
        }
        if (result !is UiState.Success) {
            return
        }
        val data = result.data
        // Only camera, pre-camera and gallery modes log an upload source; PRE_GALLERY and
        // ADD_MORE_ON_IMAGE log nothing.
        val uploadSource = when (snapMode) {
            DorvaTraMode.CAMERA, DorvaTraMode.PRE_CAMERA -> "photo_upload_from_camera"
            DorvaTraMode.GALLERY -> "photo_upload_from_gallery"
            else -> null
        }
        if (uploadSource != null) {
            SnapAnalytics.logNewSnapAction(uploadSource)
        }
        // For source "ob" the upload ends here with the image key published, and no search or
        // multi-food check runs.
        if (source == "ob") {
            uploadFoodsUseCase.publishSuccessWithData(searchFoodsUseCase.imageKey, getReviewOnboardingData())
            return
        }
        // When food was detected, the server result decides the outcome: with auto-log off the
        // food search runs, and with it on the foods are auto-logged, skipping multi-food
        // checks.
        if (data.isFoodDetected == true && data.isAutoLogEnabled == false) {
            checkForMultiFoodAndSearch(size)
            return
        }
        if (data.isFoodDetected == true && data.isAutoLogEnabled == true) {
            uploadFoodsUseCase.autoLogFoods(data.autoLogId)
            return
        }
        checkForMultiFoodAndSearch(size)
    }

    /**
     * Returns null in every case, so the uploads and publishes here pass null onboarding data.
     */
    private fun getReviewOnboardingData(): ReviewOnboardingData? {
        return null
    }

    /**
     * Handles an image that already exists remotely. It registers the cached file with the search
     * use case instead of uploading it, then runs detection against the on-screen square size.
     */
    private suspend fun searchUploadedImage(file: File, imageId: Long, size: IntSize) {
        uiState.value = DorvaTraUiState.Loading()
        searchFoodsUseCase.setImageInfo(file, imageId, size)
        targetImageSize = calculateTargetSize()
        checkForMultiFoodAndSearch(targetImageSize)
    }

    /**
     * Detection failures are logged and treated as no multi-food result, so the full-image search
     * still runs. The show flag is forced to false in ADD_MORE_ON_IMAGE mode.
     */
    private suspend fun checkForMultiFood(imageId: Long, frameSize: IntSize): SnapResult.MultiFoodData? {
        return try {
            segmentationUseCase.checkForMultiFood(imageId, frameSize)?.copy(
                show = snapMode != DorvaTraMode.ADD_MORE_ON_IMAGE
            )
        } catch (ex: Throwable) {
            CrashLogger.logException(ex)
            null
        }
    }

    /**
     * Chooses the next state. A multi-food result or ADD_MORE_ON_IMAGE mode hides the crop frame
     * and shows a nudge asking the user to tap a food; otherwise a full-image search runs.
     */
    private suspend fun checkForMultiFoodAndSearch(frameSize: IntSize) {
        val multiFoodData = checkForMultiFood(searchFoodsUseCase.imageId, frameSize)
        if (multiFoodData != null) {
            SnapAnalytics.trackResultType("snap_results_multi_foods")
        }

        multiFoodResult.value = multiFoodData

        if (multiFoodData != null) {
            cropState.setCropVisible(false)
            val message =
                application.getString(if (snapMode == DorvaTraMode.ADD_MORE_ON_IMAGE) R.string.addMoreFoodNudge else R.string.multiFoodNudge)
            uiState.value = DorvaTraUiState.Nudge(message)
        } else if (snapMode == DorvaTraMode.ADD_MORE_ON_IMAGE) {
            cropState.setCropVisible(false)
            uiState.value =
                DorvaTraUiState.Nudge(application.getString(R.string.addMoreFoodNudge))
        } else {
            searchFoodsForFullImage()
        }
    }

    /**
     * Searches the whole image, then places a default crop frame centered in the displayed square.
     * Example: a 1000-pixel target gives a 900-pixel frame at (50, 50), leaving 50 pixels on each
     * side.
     */
    private suspend fun searchFoodsForFullImage() {
        val data = searchFoodsUseCase.searchWithFullImage()
        val newSize =
            (targetImageSize.width * CAM_SCALE).toInt()
        val offset =
            ((targetImageSize.width * CAM_OFFSET_FACTOR).toInt() / 2)
        cropState.setCropData(IntSize(newSize, newSize), IntOffset(offset, offset))
        cropState.setCropVisible(true)
        uiState.value = data
        // Only Success and Empty produce a result-type event.
        val analyticsKey = when (data) {
            is DorvaTraUiState.Success -> "snap_results_single_food"
            is DorvaTraUiState.Empty -> "snap_results_empty"
            else -> null
        }
        analyticsKey?.let {
            SnapAnalytics.trackResultType(it)
        }
        if (data is DorvaTraUiState.Success) {
            val firstCategory = data.categories.getOrNull(0)
            selectedCategory.value =
                firstCategory?.let { DorvaTraCategoryEntity(it.categoryId, it.categoryName, true) }
        }
    }

    /**
     * Scales to the screen square regardless of the source's aspect ratio, with bitmap filtering
     * off.
     */
    private suspend fun scaleBitmap(bitmap: Bitmap): Bitmap {
        val maxSize = calculateTargetSize()

        return Bitmap.createScaledBitmap(
            bitmap, maxSize.width, maxSize.height, false
        )
    }

    /**
     * Takes the display width minus the horizontal margin on both sides and uses it for both
     * dimensions. Example: a display 1080 pixels wide with a 32-pixel margin gives 1016×1016.
     */
    private fun calculateTargetSize(): IntSize {
        val displayWidth = DisplayUtils.getDisplayWidth(application)
        val margin = application.resources.getDimensionPixelSize(R.dimen.screenHorizontalMargin)
        val side = displayWidth - margin - margin
        return IntSize(side, side)
    }

    /**
     * Filters foods by category, where null or "all" keeps every food. It then drops foods already
     * selected and cuts the list to MANUAL_SNAP_FOODS_MAX_SIZE unless the category is expanded.
     */
    private fun buildFoodList(
        originalList: List<RecognizedFoodsResponse.RecognizedFood>,
        categoryId: String?,
        expanded: Boolean,
        selectedFoods: List<DorvaTraSelectedFood>
    ): DorvaTraFoodState {
        val list = originalList.run {
            if ((categoryId == null) || (categoryId == "all")) this else filter {
                it.categoryIds.contains(categoryId)
            }
        }
        val mappedList = if (!expanded) list.mapNotNullTo(arrayListOf()) { toSelectableFood(selectedFoods, it) }
            .take(MANUAL_SNAP_FOODS_MAX_SIZE) else list.mapNotNullTo(arrayListOf()) { toSelectableFood(selectedFoods, it) }
        // The "more" flag counts the category list before selected foods are dropped. Example: 7
        // foods with 2 selected show 5 and set the flag; 6 foods with 2 selected show 4 and still
        // set it.
        return (DorvaTraFoodState(mappedList, list.size > MANUAL_SNAP_FOODS_MAX_SIZE && !expanded))
    }

    // Already selected foods are left out of the suggestions
    private fun toSelectableFood(
        selectedFoods: List<DorvaTraSelectedFood>,
        originalFood: RecognizedFoodsResponse.RecognizedFood
    ): DorvaTraFoodEntity? {
        return with(originalFood) {
            // Foods are matched by foodId only.
            val selectedFood = selectedFoods.firstOrNull { it.foodId == foodId }
            return@with if (selectedFood != null) null else DorvaTraFoodEntity(
                originalFood.foodId,
                originalFood.foodName,
                false
            )
        }
    }

    /**
     * Scales the raw bitmap, stores the on-screen size and wraps the crop state for the UI. With
     * upload left true it also starts the upload in the background, so the returned value is ready
     * before that upload finishes.
     */
    internal suspend fun onUnscaledBitmapAvailable(
        bitmap: Bitmap,
        timestamp: Long?,
        latLng: Coordinates?,
        upload: Boolean = true
    ): SnapResult.Available {
        val scaledBitmap = scaleBitmap(bitmap)
        targetImageSize = IntSize(scaledBitmap.width, scaledBitmap.height)
        val cropState = this.cropState
        cropState.setBitmap(scaledBitmap)
        val available = SnapResult.Available(cropState, targetImageSize, timestamp, latLng)
        if (upload) {
            onBitmapAvailable(available)
        }
        return available
    }

    /**
     * Writes the bitmap to a file named from the capture time, or from the current time when none
     * is known, then uploads it. The original timestamp, possibly null, is what goes with the
     * upload, and any failure is logged and shows the error state.
     */
    private fun onBitmapAvailable(
        d: SnapResult.Available
    ) {
        viewModelScope.launch(dispatcher.io()) {
            try {
                val bitmap =
                    d.cropImageState.getBitmap() ?: throw NullPointerException("CropImageState_Bitmap null")

                val timestamp = d.timestamp ?: DateUtils2.getCalendar().time.time
                val file = searchFoodsUseCase.putBitmapIntoFile(bitmap, timestamp)

                uploadBitmapAndSearch(file, d.timestamp, d.size, d.latLng, null, mealType)
            } catch (ex: Exception) {
                CrashLogger.logException(ex)
                uiState.value = DorvaTraUiState.Error
            }
        }
    }


    /**
     * Exits at once when no foods are selected. Otherwise the first press shows the confirmation
     * dialog, and a press while it is shown closes it and exits.
     */
    fun onBackPressed() {
        if (selectedFoods.value.isEmpty()) {
            exitEvent.postContent(Unit)
        } else if (exitDialogVisible.value) {
            // Back pressed again, exit without a dialog.
            exitDialogVisible.value = false
            exitEvent.postContent(Unit)
        } else {
            exitDialogVisible.value = true
        }
    }

    /**
     * Marks the popup handled, hides it and calls onLogFoodsClick again, which now skips the popup
     * and uploads.
     */
    fun onMultiFoodsContinueClicked() {
        SnapAnalytics.logNewSnapAction("multiple_foods_popup_continue_clicked")
        multiFoodsPopupAcknowledged = true
        multiFoodsPopupVisible.value = false
        onLogFoodsClick()
    }

    /**
     * Only size and offset are forwarded; the debounced collector in init runs the search.
     */
    fun onCropRequested(
        size: IntSize,
        offset: IntOffset,
        bitmap: Bitmap?
    ) {
        cropRequests.tryEmit(
            CropData(
                size, offset
            )
        )
    }

    /**
     * Segmentation turns the tap into an area in displayed-bitmap coordinates, and that area is
     * searched right away, without the debounce used for dragged crops.
     */
    fun onCropAtOffset(offset: IntOffset, fireEvent: Boolean = true, showImageLoadingAnim: Boolean = false) {
        onCropInternal(
            segmentationUseCase.findAreaAt(offset, targetImageSize),
            offset,
            fireEvent,
            showImageLoadingAnim
        )
    }

    fun onExitContinueClicked() {
        SnapAnalytics.logNewSnapAction("exit_confirmation_popup_continue_clicked")
        exitDialogVisible.value = false
    }

    fun onExitDialogShown() {
        SnapAnalytics.logNewSnapAction("exit_confirmation_popup_shown")
    }

    /**
     * Calls onBackPressed while the dialog is still visible, so it takes the exit path.
     */
    fun onExitGoBackClicked() {
        SnapAnalytics.logNewSnapAction("exit_confirmation_popup_go_back_clicked")
        onBackPressed()
    }

    /**
     * Marks the popup handled and hides it without uploading, so the user can keep adding foods.
     */
    fun onMultiFoodsAddMoreClicked() {
        SnapAnalytics.logNewSnapAction("multiple_foods_popup_add_more_clicked")
        multiFoodsPopupAcknowledged = true
        multiFoodsPopupVisible.value = false
    }

    fun onMultiFoodsPopupShown() {
        SnapAnalytics.logNewSnapAction("multiple_foods_popup_shown")
    }

    /**
     * Replaces the selection, including its expanded flag, as the UI gives it.
     */
    fun onCategorySelected(categoryInfo: DorvaTraCategoryEntity) {
        selectedCategory.value = categoryInfo
    }

    /**
     * The mode is set before the camera event is posted, so the upload that follows logs the
     * camera source.
     */
    fun onPickFromCameraClicked() {
        viewModelScope.launch {
            snapMode = DorvaTraMode.CAMERA
            openCameraEvent.postContent(Unit)
        }
    }

    fun onPickFromGalleryClicked() {
        viewModelScope.launch {
            snapMode = DorvaTraMode.GALLERY
            openGalleryEvent.postContent(Unit)
        }
    }

    /**
     * Re-runs detection and search on the current image at the current displayed size. It also
     * runs when the last selected food is removed.
     */
    fun onRetryClick() {
        uiState.value = DorvaTraUiState.Loading()
        viewModelScope.launch(dispatcher.io()) {
            try {
                checkForMultiFoodAndSearch(targetImageSize)
            } catch (ex: Exception) {
                CrashLogger.logExceptionWithTag(ex, "snap_tag")
                uiState.value = DorvaTraUiState.Error
            }
        }
    }

    /**
     * Expands only the selected category; with no selection the update leaves null.
     */
    fun onViewMoreSuggestionsClick() {
        val event = if (multiFoodResult.value != null) {
            "multiple_foods_view_more_suggestions_clicked"
        } else {
            "single_foods_view_more_suggestions_clicked"
        }
        SnapAnalytics.logNewSnapAction(event)
        selectedCategory.update { it?.copy(expanded = true) }
    }

    fun onAddMoreFoodsClicked() {
        addMoreFoodsEvent.postContent(Unit)
    }

    /**
     * Toggles a food. A food already selected is removed; otherwise it is added with the last crop
     * region and category, the crop frame is hidden and the nudge invites another tap. Failures
     * are only logged.
     */
    fun onFoodItemSelected(food: DorvaTraFoodEntity) {
        viewModelScope.launch(dispatcher.computation()) {
            if (multiFoodEnabled) {
                try {
                    val selectedFoodsList = selectedFoods.value.toMutableList()
                    val index = selectedFoodsList.indexOfFirst { it.foodId == food.foodId }

                    if (index > -1) {
                        selectedFoodsList.removeAt(index)
                        selectedFoods.value = selectedFoodsList
                    } else {
                        val offset = IntOffset(cropOffset.x, cropOffset.y)
                        // Without a crop the food covers the whole image
                        val size = if (cropSize == IntSize.Zero) searchFoodsUseCase.imageSize else cropSize
                        val categoryName = selectedCategory.value?.categoryName
                        selectedFoodsList.add(
                            DorvaTraSelectedFood(
                                food.foodId,
                                food.foodName,
                                offset,
                                size,
                                categoryName,
                                lastCropSize
                            )
                        )
                        selectedFoods.value =
                            selectedFoodsList
                        cropState.setCropVisible(false)
                        uiState.value =
                            DorvaTraUiState.Nudge(application.getString(R.string.addMoreFoodNudge))
                        SnapAnalytics.trackFoodAdded()
                    }
                } catch (ex: Throwable) {
                    CrashLogger.logException(ex)
                }
                return@launch
            }
            messages.emit("Please wait")
        }
    }

    /**
     * Removes the food by id if present and reports the remaining count to onRemoved, even when
     * nothing was removed. Once the list is empty it re-runs detection and search.
     */
    fun onFoodItemRemoved(
        food: DorvaTraSelectedFood,
        onRemoved: ((Int) -> Unit)? = null
    ) {
        viewModelScope.launch(dispatcher.computation()) {
            try {
                if (multiFoodEnabled) {
                    val selectedFoodsList = selectedFoods.value.toMutableList()

                    val index = selectedFoodsList.indexOfFirst { it.foodId == food.foodId }

                    if (index > -1) {
                        selectedFoodsList.removeAt(index)
                        SnapAnalytics.logNewSnapAction("selected_response_deleted")
                        selectedFoods.value =
                            selectedFoodsList

                    }
                    onRemoved?.invoke(selectedFoodsList.size)
                    if (selectedFoodsList.isEmpty()) {
                        onRetryClick()
                    }
                } else {
                    messages.emit("Please wait")
                }
            } catch (ex: Throwable) {
                CrashLogger.logException(ex)
            }
        }
    }

    /**
     * The first tap while a multi-food result exists hides that result and crops without the start
     * event; later taps crop with it. Both paths show the image loading animation.
     */
    fun onFoodNudgeClick(offset: IntOffset) {
        uiState.value = DorvaTraUiState.Loading(true)
        viewModelScope.launch(dispatcher.io()) {
            try {
                if (multiFoodResult.value != null && !nudgeInProgress) {
                    nudgeInProgress = true
                    multiFoodResult.update { it?.copy(show = false) }
                    onCropAtOffset(offset, false, true)
                } else {
                    onCropAtOffset(offset, true, true)
                }
            } catch (ex: Exception) {
                CrashLogger.logExceptionWithTag(ex, "snap_tag")
                uiState.value = DorvaTraUiState.Error
            }
        }
    }

    /**
     * Adds a food found by manual search through the same path as a suggestion, with its id turned
     * into a string.
     */
    fun onManualSearchFoodAdded(foodId: Long, foodName: String) {
        if (!multiFoodEnabled) {
            viewModelScope.launch {
                messages.emit("Please wait")
            }
            return
        }
        onFoodItemSelected(
            DorvaTraFoodEntity(
                foodId.toString(),
                foodName
            )
        )
    }

    /**
     * Shows the multi-food popup once, instead of uploading, when detection found several foods
     * but at most one is selected, outside ADD_MORE_ON_IMAGE mode. Otherwise it uploads the
     * selected foods, and the use case's callback sets multiFoodEnabled.
     */
    fun onLogFoodsClick() {
        if (!multiFoodsPopupAcknowledged && snapMode != DorvaTraMode.ADD_MORE_ON_IMAGE && selectedFoods.value.size <= 1 && multiFoodResultFlow.value != null) {
            multiFoodsPopupVisible.value = true
            multiFoodsPopupAcknowledged = true
            return
        }
        viewModelScope.launch {
            uploadFoodsUseCase.uploadFoods(
                searchFoodsUseCase.imageId,
                searchFoodsUseCase.imageKey,
                selectedFoods.value,
                getReviewOnboardingData(),
                mealType
            ) { multiFoodEnabled = it }
        }
    }

    /**
     * Loads a gallery image on the IO dispatcher, applies its EXIF rotation, reads location and
     * capture time, and passes the bitmap on for scaling and upload. Any exception sets Failed.
     */
    fun onGalleryImagePicked(uri: Uri?, contentResolver: ContentResolver) {
        if (uri == null) {
            // Shows failed state
            snapResult.value = SnapResult.Failed
            CrashLogger.logException(IllegalStateException("Uri is null in onGalleryImagePicked"))
            return
        }
        viewModelScope.launch(dispatcher.io()) {
            snapResult.value = try {
                contentResolver.openFileDescriptor(uri, "r").use { descriptor ->
                    val fileDescriptor = descriptor?.fileDescriptor
                    val originalBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor)
                    val exif = if (fileDescriptor != null) ExifInterface(fileDescriptor) else null
                    val latLong = exif?.latLong
                    // A missing location becomes (0.0, 0.0) rather than null, so a coordinate
                    // object is always passed on.
                    val coordinates = Coordinates(
                        latLong?.getOrNull(0) ?: 0.0,
                        latLong?.getOrNull(1) ?: 0.0
                    )
                    DebugLog.d("snap_tag", "onGalleryImagePicked LatLan: $coordinates")
                    // Apply the EXIF rotation so the bitmap is shown upright
                    val bitmap: Bitmap? = if (exif != null) {
                        val matrix = Matrix()
                        matrix.postRotate(exif.rotationDegrees.toFloat())
                        Bitmap.createBitmap(
                            originalBitmap, 0, 0,
                            originalBitmap.width, originalBitmap.height, matrix, true
                        )
                    } else {
                        originalBitmap
                    }
                    // Columns are tried in order: date taken, then date added, then last modified.
                    // The first one present wins; date added is stored in seconds and is
                    // converted to milliseconds.
                    val timestamp: Long? = contentResolver.query(uri, null, null, null, null, null)?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val dateTakenIndex = cursor.getColumnIndex("datetaken")
                            val dateAddedIndex = cursor.getColumnIndex("date_added")
                            val lastModifiedIndex = cursor.getColumnIndex("last_modified")
                            when {
                                dateTakenIndex >= 0 -> cursor.getLong(dateTakenIndex)
                                dateAddedIndex >= 0 -> TimeUnit.SECONDS.toMillis(cursor.getLong(dateAddedIndex))
                                lastModifiedIndex >= 0 -> cursor.getLong(lastModifiedIndex)
                                else -> null
                            }
                        } else {
                            null
                        }
                    }
                    DebugLog.d("sss", "Timestamp $timestamp")
                    onUnscaledBitmapAvailable(bitmap!!, timestamp, coordinates)
                }
            } catch (ex: Exception) {
                CrashLogger.logExceptionWithTag(ex, "snap_tag")
                SnapResult.Failed
            }
        }
    }

    /**
     * Picks the image source in a fixed order: camera, gallery, the pre-captured camera file, the
     * pre-picked gallery file, then a remote image with a positive id. With none of these the
     * result is Failed and snapMode becomes null.
     */
    fun onImageSourceSelected(
        contentResolver: ContentResolver,
        openCamera: Boolean,
        openGallery: Boolean,
        preCameraImageUri: Uri?,
        preGalleryImageUri: Uri?,
        imageUrl: String?,
        imageId: Long
    ) {
        val mode = when {
            openCamera -> {
                openCameraEvent.postContent(Unit)
                DorvaTraMode.CAMERA
            }

            openGallery -> {
                openGalleryEvent.postContent(Unit)
                DorvaTraMode.GALLERY
            }

            preCameraImageUri != null -> {
                doPreCamera(preCameraImageUri)
                DorvaTraMode.PRE_CAMERA
            }

            preGalleryImageUri != null -> {
                onGalleryImagePicked(preGalleryImageUri, contentResolver)
                DorvaTraMode.PRE_GALLERY
            }

            !imageUrl.isNullOrEmpty() && imageId > 0 -> {
                onAddMoreFoodOnImage(imageUrl, imageId)
                DorvaTraMode.ADD_MORE_ON_IMAGE
            }

            else -> {
                snapResult.value = SnapResult.Failed
                null
            }
        }

        // snapMode is assigned only after the chosen branch has started its work. Those branches
        // start coroutines or callbacks whose later steps read snapMode.
        snapMode = mode
    }

    /**
     * Loads a center-cropped bitmap from the file path. On failure a toast is shown; on success
     * the bitmap is scaled, uploaded and published as the snap result.
     */
    private fun doPreCamera(uri: Uri) {
        ImageUtils.getCenterCropImageAsync(application, uri.path, 90, object : BitmapLoadCallback {
            override fun onBitmapLoadFailed(url: String?, errorDrawable: Drawable?) {
                try {
                    Toast.makeText(application, R.string.errorMessage, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        DebugLog.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (ex: Exception) {
                    CrashLogger.logException(ex, true)
                }
            }

            override fun onBitmapLoaded(url: String?, loadedImage: Bitmap) {
                viewModelScope.launch(dispatcher.io()) {
                    snapResult.value = onUnscaledBitmapAvailable(loadedImage, null, null)
                }
            }
        })
    }

    /**
     * Downloads and caches the remote image, records its full size for crop mapping, and searches
     * it through setImageInfo before the displayed bitmap is built without a second upload. Any
     * failure sets Failed and shows a toast from a coroutine started on the view model scope.
     */
    private fun onAddMoreFoodOnImage(imageUrl: String, imageId: Long) {
        viewModelScope.launch(dispatcher.io()) {
            try {
                val bitmap = downloadBitmapUseCase.loadBitmap(imageUrl)
                val file = downloadBitmapUseCase.cacheBitmap(bitmap, imageId)
                originalImageSize = IntSize(bitmap.width, bitmap.height)
                searchUploadedImage(file, imageId, originalImageSize)
                snapResult.value = onUnscaledBitmapAvailable(bitmap, null, null, false)
            } catch (ex: Exception) {
                CrashLogger.logExceptionWithTag(ex, "snap_tag")
                snapResult.value = SnapResult.Failed
                viewModelScope.launch {
                    try {
                        Toast.makeText(application, R.string.errorMessage, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            DebugLog.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (toastException: Exception) {
                        CrashLogger.logException(toastException, true)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Milliseconds a crop drag must stay still before it is searched.
         */
        private const val CROP_DEBOUNCE = 500L
    }

    fun getExitEvents(): EventFlow<Unit> = exitEvent

    fun getOpenCameraEvents(): EventFlow<Unit> = openCameraEvent

    fun getOpenGalleryEvents(): EventFlow<Unit> = openGalleryEvent

    fun getAddMoreFoodsEvents(): EventFlow<Unit> = addMoreFoodsEvent

    fun getMultiFoodsPopupState(): State<Boolean> = multiFoodsPopupVisible

    fun getExitDialogState(): State<Boolean> = exitDialogVisible

    /**
     * Current image source mode. The pick methods and onImageSourceSelected set it, and the
     * upload, multi-food and crop code read it to branch.
     */
    var snapMode: DorvaTraMode? = null

    fun setType(type: String?) {
        source = type
    }

    fun getLastImageTaken(): File? = searchFoodsUseCase.imageFile

    val uiStateFlow: StateFlow<DorvaTraUiState>
        get() = uiState.asStateFlow()

    val snapResultFlow: StateFlow<SnapResult>
        get() = snapResult.asStateFlow()

    val multiFoodResultFlow: StateFlow<SnapResult.MultiFoodData?>
        get() = multiFoodResult.asStateFlow()

    val selectedFoodsFlow: StateFlow<List<DorvaTraSelectedFood>>
        get() = selectedFoods.asStateFlow()

    val foodsSummaryFlow: StateFlow<SelectedFoodsSummary?>
        get() = selectedFoodsSummary

    val messageFlow: SharedFlow<String>
        get() = messages.asSharedFlow()

    val uploadStatusFlow: StateFlow<UploadState>
        get() = uploadFoodsUseCase.state

    val categories: StateFlow<List<DorvaTraCategoryEntity>?>
        get() = categoriesState

    val foods: StateFlow<DorvaTraFoodState?>
        get() = foodsState

    /**
     * Segment store of the segmentation use case; onCropInternal writes the crop bounds to it.
     */
    val segmentationTracker: SegmentationTracker
        get() = segmentationUseCase.segmentStore
}

/**
 * Fraction of the displayed square covered by the default crop frame after a full-image search.
 */
private const val CAMERA_VP_FACTOR = 0.9f

private const val CAM_SCALE = CAMERA_VP_FACTOR

/**
 * Fraction of the square width left outside the default frame, split evenly between its two sides.
 */
private const val CAM_OFFSET_FACTOR = 0.1f

/**
 * Number of suggestions shown before the user expands the list.
 */
private const val MANUAL_SNAP_FOODS_MAX_SIZE = 5
