/*
 * Hosts the Compose review screen for a snapped meal photo. It reads its launch extras, hands one
 * image source to SnapReviewSheetViewModel, renders that view model's state, and turns each user
 * action into an analytics event plus a view model call or a navigation step. Food edits and
 * additions go out through two activity-result launchers, and the SnapPickerResult they return is
 * fed back into the view model. Overlays are drawn above the main content and shown or hidden by
 * view model flags such as showProcessing, trackerVisible, saveEnabled and deleteConfirm. The back
 * key closes those layers in a fixed order before it may leave the screen, and the companion
 * builds the launch intents whose extra keys extractArguments reads back.
 */
package com.obvivio.snap.home.dec_2024_revamp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ListItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.compose.material.TextButton
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ProgressLoader
import com.obvivio.mealtype.MealTypeInterface.MealType
import com.obvivio.snap.data.model.SnapMethod
import com.obvivio.snap.data.model.SnapPickerResult
import com.obvivio.snap.insights.presentation.TorvaViaV2Activity
import app.analytics4.buildElsaLorSummaryDeeplink as buildDeepLink
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import app.resources2.DrawableIds
import kotlinx.coroutines.launch
import snap.home.dec2024revamp.SnapAnalytics
import com.obvivio.basic.R

/**
 * The fields below are filled from launch extras in extractArguments, and loadInitialImage reads
 * them to choose what to review, so they must hold their values before onCreate calls it.
 */
class SnapReviewSheetActivity : BaseComposeActivity() {

    /**
     * Obtained with viewModels(), so the same instance survives configuration changes of this
     * activity; Content and the overlays read screen state only from here.
     */
    internal val viewModel: SnapReviewSheetViewModel by viewModels()

    private var snapMethod: SnapMethod? = null
    /**
     * When both URIs are present the camera one wins, because loadInitialImage checks it first.
     */
    private var cameraImageUri: Uri? = null
    private var galleryImageUri: Uri? = null
    private var uuid: String? = null
    private var imageUrl: String? = null
    /**
     * Holds -1 when the image_id extra is absent, because extractArguments reads it with that
     * default; loadInitialImage treats -1 as no image.
     */
    internal var imageId: Long? = null
    private var mealTypeChar: String? = null
    internal var source: String? = null
    /**
     * Epoch millis stamped by launchWithImages; it stays 0 when the activity was started through
     * start or startFromUuid, which put no start_time extra.
     */
    private var startTime: Long? = null

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED, and a later call throws. The callback acts only on RESULT_OK
     * with data, so a cancelled edit leaves the review unchanged.
     */
    private val editFoodLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The typed getParcelableExtra exists only from API 33, and older devices use the
            // untyped overload; a missing or wrong-typed extra gives null, and then nothing is
            // forwarded.
            result.data?.let { data ->
                val result = if (Build.VERSION.SDK_INT >= 33) data.getParcelableExtra("snap_picker_result", SnapPickerResult::class.java)
                else data.getParcelableExtra<SnapPickerResult?>("snap_picker_result")
                result?.let {
                    // Forwards the picked replacement together with the old food and name ids
                    // carried back in the same result; only launchEditFood starts this launcher,
                    // so every result here answers an edit.
                    viewModel.onFoodItemChanged(
                        result.foodId,
                        result.foodItemNameId,
                        result.measureId,
                        result.quantity,
                        result.oldFoodId,
                        result.oldFoodNameId
                    )
                }
            }
        }
    }

    /**
     * Same result handling as editFoodLauncher, but for new items: only launchQuickAI starts it,
     * and no old ids are sent because nothing is replaced.
     */
    private val addFoodLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val result = if (Build.VERSION.SDK_INT >= 33) data.getParcelableExtra("snap_picker_result", SnapPickerResult::class.java)
                else data.getParcelableExtra<SnapPickerResult?>("snap_picker_result")
                result?.let {
                    viewModel.onFoodItemAdded(result.foodId, result.foodItemNameId, result.measureId, result.quantity)
                }
            }
        }
    }

    /**
     * Each key read here must match the one written by buildIntent, launchWithImages, start or
     * startFromUuid. Keys a given builder does not write come back as null or as the default
     * passed here.
     */
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        source = arguments.getString("source")
        mealTypeChar = arguments.getString("meal_type_char")
        cameraImageUri = if (Build.VERSION.SDK_INT >= 33) arguments.getParcelable("custom_camera_image_uri", Uri::class.java)
        else arguments.getParcelable("custom_camera_image_uri")
        galleryImageUri = if (Build.VERSION.SDK_INT >= 33) arguments.getParcelable("phone_gallery_image_uri", Uri::class.java)
        else arguments.getParcelable("phone_gallery_image_uri")
        // The default -1 marks an absent image id; loadInitialImage skips that branch on it.
        imageId = arguments.getLong("image_id", -1L)
        uuid = arguments.getString("uuid")
        imageUrl = arguments.getString("image_url")
        startTime = arguments.getLong("start_time", 0L)
        viewModel.trackStartTime(startTime ?: -1L)

        // getSerializable with a class argument is API 33+; below that, the as? cast yields null
        // instead of throwing when the stored value is not a SnapMethod.
        snapMethod = if (Build.VERSION.SDK_INT >= 33) arguments.getSerializable("snap_method", SnapMethod::class.java)
        else arguments.getSerializable("snap_method") as? SnapMethod
    }

    /**
     * Back closes the topmost layer first: the meal type sheet (showProcessing), then the quick
     * fix panel. It is swallowed with a toast while the scan is loading, and only otherwise does
     * the activity close. Reordering these branches changes which layer a back press dismisses.
     */
    override fun onBackPressed() {
        if (viewModel.showProcessing.value) {
            viewModel.setShowProcessing(false)
        } else if (viewModel.trackerVisible.value) {
            // Logs the same back_click as the panel's own dismiss callback in OtherComponents, so
            // both exit paths are counted alike.
            SnapAnalytics.trackAiFixAction("back_click")
            viewModel.setTrackerVisible(false)
        } else if (viewModel.uiState.value is FoodScanState.LoadingState) {
            // Back is blocked while the image is still being processed
            val message = getString(R.string.loadingBackPressMessage)
            // Toast creation is wrapped so that a failure is reported as a handled exception
            // instead of crashing; the Looper check only logs when this runs off the main thread.
            try {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logHandledException(e, true)
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * setupWindow runs before any content draws. The result and error collectors are launched
     * before loadInitialImage requests the first load, and setMealType receives the meal_type_char
     * extra read in extractArguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        initObservers()
        viewModel.setMealType(mealTypeChar)
        loadInitialImage()
    }


    /**
     * Chooses one source in priority order: camera URI, gallery URI, a stored image id other than
     * -1, a quick AI uuid, and otherwise all pending reviews. Each ?: step runs only when the
     * previous let yields null, that is when its value is null or its block returns null. Example:
     * launchWithImages with only a gallery URI skips the camera branch and calls onImageUriPicked.
     * The error retry callback also calls this, so it must stay repeatable with the same fields.
     */
    private fun loadInitialImage() {
        cameraImageUri?.let {
            // Only the two URI branches set a source tag; the id, uuid and pending branches do not
            // call setSourceAndTrack.
            viewModel.setSourceAndTrack("is_camera")
            viewModel.onCropImageUri(it)
        } ?: galleryImageUri?.let {
            viewModel.setSourceAndTrack("is_gallery")
            viewModel.onImageUriPicked(it)
        } ?: imageId?.takeIf { it != -1L }?.let {
            viewModel.onImageIdSelected(it, imageUrl)
        } ?: uuid?.let {
            viewModel.onQuickAIUuidSelected(it)
        } ?: viewModel.getAllPendingReviews()
    }

    /**
     * Both collectors run in lifecycleScope, so they are cancelled when the activity is destroyed;
     * each collector object is given this activity to act on.
     */
    private fun initObservers() {
        lifecycleScope.launch {
            viewModel.reviewResultFlow.collect(FinishSignalCollector(this@SnapReviewSheetActivity))
        }
        lifecycleScope.launch {
            viewModel.reviewErrorFlow.collect(ReviewResultCollector(this@SnapReviewSheetActivity))
        }
    }


    /**
     * The picked item comes back through addFoodLauncher as a SnapPickerResult.
     */
    private fun launchQuickAI() {
        val intent = viewModel.buildQuickAIIntent(this)
        addFoodLauncher.launch(intent)
    }

    /**
     * The quantity is sent as its Double toString form, so 1.5 becomes "1.5" and 2.0 becomes
     * "2.0"; the reply arrives in editFoodLauncher.
     */
    private fun launchEditFood(
        foodId: Long,
        foodNameId: Long,
        foodName: String,
        measureId: Long,
        foodQuantity: Double,
        mealTypeChar: String
    ) {
        val intent: Intent = viewModel.buildFoodEditIntent(
            this,
            foodId,
            foodName,
            measureId,
            foodQuantity.toString(),
            mealTypeChar,
            foodNameId,
        )
        editFoodLauncher.launch(intent)
    }

    /**
     * Lets content draw behind the system bars, and Content adds status, navigation and IME
     * padding to make up for it. Status bar icons get the non-light appearance, while navigation
     * bar icons get the light-bar (dark icon) appearance.
     */
    private fun setupWindow() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val insetsController: WindowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = false
        insetsController.isAppearanceLightNavigationBars = true
    }



    /**
     * Used when loading times out. It opens a summary deep link built from the view model's
     * dateString2 and the resolved meal type, then finishAffinity closes this activity and the
     * activities below it in the task that share its affinity.
     */
    private fun finishAffinityWithDeeplink() {
        val mealType = MealType.getMealTypeFromChar(mealTypeChar)
        val deepLinkUri = buildDeepLink(viewModel.dateString2, "snap_new_review_sheet", mealType.mealTypeChar)
        BaseApplication.getInstance().openDeepLink(this, deepLinkUri, "snap_new_review_sheet")
        finishAffinity()
    }

    companion object {

        /**
         * Always tags the launch as SnapMethod.MANUAL. Either URI may be null, in which case
         * loadInitialImage uses the other one.
         */
        private fun buildIntent(context: Context, galleryImageUri: Uri?, customCameraUri: Uri?, mealTypeChar: String?) =
            Intent(context, SnapReviewSheetActivity::class.java).apply {
                putExtra("phone_gallery_image_uri", galleryImageUri)
                putExtra("custom_camera_image_uri", customCameraUri)
                putExtra("meal_type_char", mealTypeChar)
                putExtra("snap_method", SnapMethod.MANUAL)
            }

        /**
         * Starts through the caller's launcher so the caller receives this activity's result, and
         * it is the only builder that stamps start_time.
         */
        fun launchWithImages(context: Context, galleryImageUri: Uri?, customCameraUri: Uri?, mealTypeChar: String?, launcher: ActivityResultLauncher<Intent>) {
            val intent = buildIntent(context, galleryImageUri, customCameraUri, mealTypeChar)
            intent.putExtra("start_time", System.currentTimeMillis())
            launcher.launch(intent)
        }

        /**
         * Starts with an existing image id and an optional URL. There is no result path back to
         * the caller and no start_time, so the start time read later is 0.
         */
        fun start(context: Context, source: String, imageId: Long, imageUrl: String?, mealTypeChar: String?, snapMethod: SnapMethod) {
            val intent = Intent(context, SnapReviewSheetActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("image_id", imageId)
            intent.putExtra("image_url", imageUrl)
            intent.putExtra("meal_type_char", mealTypeChar)
            intent.putExtra("snap_method", snapMethod)
            context.startActivity(intent)
        }

        /**
         * With no URI or image_id extra present, loadInitialImage passes over those branches and
         * reaches onQuickAIUuidSelected with this uuid.
         */
        fun startFromUuid(context: Context, uuid: String, mealTypeChar: String?, snapMethod: SnapMethod) {
            val intent = Intent(context, SnapReviewSheetActivity::class.java)
            intent.putExtra("uuid", uuid)
            intent.putExtra("meal_type_char", mealTypeChar)
            intent.putExtra("snap_method", snapMethod)
            context.startActivity(intent)
        }
    }

    /**
     * Reads each view model holder once and passes its current value into the tree. Every callback
     * pairs an analytics event with a view model call, a launcher or a finish.
     */
    @Composable
    override fun Content() {
        val uiState = viewModel.uiState
        val imageUri = viewModel.imageUri
        val quantityText = viewModel.quantityText
        val trackerHeaderIcon = viewModel.trackerHeader
        val titleText = viewModel.titleText
        val quickAIFailedData = viewModel.quickAIErrorText
        val quickAISuccessData = viewModel.quickAISuccessText
        val screenStateView = viewModel.screenStateView

        AppScaffold {
            // Children stack in order inside this Box: main content, then the overlays from
            // OtherComponents, then the loader, so later ones draw on top. The insets padding here
            // offsets the edge-to-edge setup in setupWindow.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .imePadding()
                    .navigationBarsPadding(),
                contentAlignment = Alignment.TopStart,
            ) {
                // In onQuantityChange, true is logged as an increase and false as a decrease, and
                // the same flag goes to onQuantityStep.
                SnapReviewSheetMainContent(
                    uiState.value,
                    imageUri.value,
                    titleText.value,
                    quantityText.value,
                    trackerHeaderIcon.value,
                    quickAIFailedData.value,
                    quickAISuccessData.value,
                    onQuantityChange = {
                        if (it) SnapAnalytics.trackReviewAction("increase_meal_quantity")
                        else SnapAnalytics.trackReviewAction("decrease_meal_quantity")
                        viewModel.onQuantityStep(it)
                    },
                    onEditOrDeleteClick = { isDeleted, details ->
                        if (isDeleted) {
                            // When isDeleted is true the item is removed through the view model;
                            // otherwise its details open the edit screen, whose reply is handled
                            // in editFoodLauncher.
                            SnapAnalytics.trackReviewAction("remove_food_click")
                            viewModel.onDeleteFoodItemClicked(details.foodId, details.foodNameId)
                        } else {
                            SnapAnalytics.trackReviewAction("edit_food_click")
                            launchEditFood(
                                details.foodId,
                                details.foodNameId,
                                details.foodName,
                                details.measureId,
                                details.foodQuantity,
                                details.mealTypeChar
                            )
                        }
                    },
                    onDeleteImageClick = {
                        SnapAnalytics.trackReviewAction("delete_image")
                        viewModel.onAllFoodDeleteClicked()
                    },
                    onDoneOrSaveClick = {
                        SnapAnalytics.trackReviewAction("done_click")
                        viewModel.onDoneOrSaveClick(this@SnapReviewSheetActivity)
                    },
                    onMealChangeClick = {
                        viewModel.setShowProcessing(true)
                    },
                    onQuickAIFixClick = {
                        SnapAnalytics.trackReviewAction("ai_fix_click")
                        viewModel.setTrackerVisible(true)
                    },
                    onMealScoreClick = {
                        SnapAnalytics.trackReviewAction("meal_score_click")
                        val insightsInput = viewModel.buildInsightPayload()
                        val activity = this@SnapReviewSheetActivity
                        if (insightsInput != null) TorvaViaV2Activity.start(activity, insightsInput)
                        else {
                            // A null payload leaves nothing to open, so the failure is recorded
                            // and the user sees a generic error toast instead.
                            CrashReporter.logException(Exception("Insight payload is null"))
                            try {
                                Toast.makeText(activity, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                                }
                            } catch (e: Exception) {
                                CrashReporter.logHandledException(e, true)
                            }
                        }
                    },
                    onSheetDismiss = {
                        finish()
                    },
                    onToastDismiss = {
                        if (uiState.value is FoodScanState.LoadingState) {
                            // Acts only if the scan is still loading when the toast is dismissed;
                            // the timeout is reported to the view model before the deep link
                            // replaces this screen.
                            viewModel.onProcessingTimeout()
                            finishAffinityWithDeeplink()
                        }
                    },
                    onErrorRetryClick = {
                        loadInitialImage()
                    },
                    onNoFoodClick = {
                        finish()
                    },
                    onAddMoreClick = {
                        SnapAnalytics.trackReviewAction("add_food_item_click")
                        launchQuickAI()
                    },
                    onSwapFoodClick = { foodItem ->
                        foodItem.swapFood?.let {
                            // The label follows the current swap state: an already swapped item
                            // reports change_back_click, otherwise swap_food_click. Items without
                            // swapFood skip analytics but still reach onFoodItemEdit.
                            val action = if (it.isSwapped) "change_back_click" else "swap_food_click"
                            SnapAnalytics.trackFoodSimilarity(action, it.foodName)
                        }
                        viewModel.onFoodItemEdit(foodItem)
                    },
                    onSuggestionClick = { foodItem ->
                        SnapAnalytics.trackFoodSimilarity("add_similar_food_click", foodItem.foodName)
                        viewModel.onSuggestedFoodClicked(foodItem)
                    },
                    onDateAndMealPicked = { timestamp, mealType ->
                        viewModel.startNewMealLog(timestamp, mealType)
                    },
                    onDateAndMealPickerClick = {
                        viewModel.saveEnabled.value = true
                    }
                )
                OtherComponents(uiState.value)
                screenStateView.value.let {
                    // The full-screen loader appears only for LoadingMessageState, and a null
                    // message is shown as an empty string.
                    if (it is ScanStatus.LoadingMessageState) {
                        FullScreenLoader(it.message.orEmpty())
                    }
                }
            }
        }
    }


    /**
     * Drawn above the main content; each overlay decides its own visibility from the passed state
     * and the view model flags.
     */
    @Composable
    fun OtherComponents(uiState: FoodScanState) {
        MealAndTimePickerBottomSheet(uiState)
        MealSelectionBottomSheet(uiState)
        // The quick fix panel exists only while a meal result is shown, since its tips come from
        // that state's uiData.
        if (uiState is FoodScanState.MealResultState) {
            AIQuickFixMainContent(
                modifier = Modifier,
                visible = viewModel.trackerVisible.value,
                tipsText = uiState.uiData.aiFixTips,
                onQuickFixClick = {
                    SnapAnalytics.trackAiFixAction("update_result_click")
                    viewModel.onQuickAIFix(it)
                    viewModel.setTrackerVisible(false)
                },
                onQuickFixDismiss = {
                    SnapAnalytics.trackAiFixAction("back_click")
                    viewModel.setTrackerVisible(false)
                }
            )
        }

        // Confirming deletes every food item and then clears the flag; cancelling only clears it.
        DeletePopupView( viewModel.deleteConfirm.value,
            onConfirm = {
                viewModel.onAllFoodDeleteClicked()
                viewModel.setDeleteConfirm(false)
            },
            onCancel = {
                viewModel.setDeleteConfirm(false)
            })
    }

    @Composable
    fun MealAndTimePickerBottomSheet(
        uiState: FoodScanState
    ) {
        // Shown only after onDateAndMealPickerClick has set saveEnabled, and only for an old image
        // state; a null pickerData draws nothing.
        if (viewModel.saveEnabled.value && uiState is FoodScanState.OldImageState) {
            val timeAndMealData = uiState.data.pickerData
            if (timeAndMealData == null) return
            // Both lists must be non-empty, because first() throws on an empty list. remember has
            // no key, so the default choice is seeded only when the sheet first enters composition
            // and then keeps the user's picks across recompositions.
            val selectedMealTypes = remember { mutableStateOf(timeAndMealData.meal.first()) }
            val selectedDateTime = remember { mutableStateOf(timeAndMealData.date.first()) }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(BrewColorPalette.palette31.copy(alpha = 0.8f)),
                contentAlignment = Alignment.TopStart
            ) {
                // Selections stay local until Track: back only hides the sheet, while Track starts
                // a new meal log with the chosen timestamp and meal type and then hides it.
                MealAndTimePickerMainContent(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                        .background(
                            BrewTheme.colors.sheetBackground,
                            RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                        )
                        .padding(GapSizes.size16),
                    data = timeAndMealData,
                    onMealSelected = { mealType -> selectedMealTypes.value = mealType },
                    onTimeSelected = { dateTime -> selectedDateTime.value = dateTime },
                    selectedMeal = selectedMealTypes.value,
                    selectedTime = selectedDateTime.value,
                    onBackClick = {
                        viewModel.saveEnabled.value = false
                    },
                    onTrackClick = {
                        viewModel.startNewMealLog(selectedDateTime.value.timestamp, selectedMealTypes.value.mealType)
                        viewModel.saveEnabled.value = false
                    }
                )
            }
        }
    }

    @Composable
    private fun MealSelectionBottomSheet(
        uiState: FoodScanState
    ) {
        // True only while showProcessing is set and a meal result is shown; onMealChangeClick sets
        // the flag, and back or the close icon clears it.
        val sheetState = viewModel.showProcessing.value && uiState is FoodScanState.MealResultState
        if (sheetState) {
            // The scrim sits outside AnimatedVisibility, so it appears and vanishes at once while
            // the sheet slides.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(BrewColorPalette.palette31.copy(alpha = 0.8f))
                    .clickable(enabled = false) { },
            )
        }

        // Slides in and out by half its own height; for example, a 600 px tall sheet starts 300 px
        // lower and moves up.
        AnimatedVisibility(
            visible = sheetState,
            enter = slideInVertically(initialOffsetY = { it / 2 }),
            exit = slideOutVertically(targetOffsetY = { it / 2 }),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(enabled = false) { },
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Icon(
                        painter = painterResource(DrawableIds.closeIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .size(LayoutSizes.size32)
                            .clip(CircleShape)
                            .background(BrewColorPalette.palette20, CircleShape)
                            .clickable {
                                viewModel.setShowProcessing(false)
                            }
                            .padding(GapSizes.size6),
                        tint = BrewColorPalette.palette31
                    )
                    Spacer(modifier = Modifier.height(GapSizes.size24))
                    AppSurface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
                        content = {
                            MealTypePickerSheet {
                                SnapAnalytics.trackReviewAction("edit_meal_type")
                                // This callback does not clear showProcessing itself; the sheet
                                // stays up until that flag turns false.
                                viewModel.onMealTypeChange(it)
                            }
                        }
                    )
                }
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun MealTypePickerSheet(onSelect: (String) -> Unit) {
        // Lists every MealType entry in declaration order, and each row passes its mealTypeChar to
        // onSelect.
        val mealTypes = remember { MealType.entries }

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(GapSizes.size16))
            Text(
                text = stringResource(R.string.mealTypeSheetTitle),
                modifier = Modifier
                    .heightIn(min = ImageSizes.size48)
                    .padding(horizontal = GapSizes.size16, vertical = GapSizes.size8)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeight.titleWeight,
                style = BrewTheme.typography.title
            )

            mealTypes.forEach { mealType ->
                ListItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onSelect(mealType.mealTypeChar)
                        },
                    text = {
                        Text(
                            text = mealType.displayName,
                            color = BrewTheme.colors.textPrimary,
                            fontWeight = BrewTheme.fontWeight.medium,
                            style = BrewTheme.typography.body
                        )
                    },
                    trailing = {
                        Icon(
                            painter = painterResource(R.drawable.trailingArrow),
                            contentDescription = null
                        )
                    }
                )
            }
            Spacer(modifier = Modifier.height(GapSizes.size16))
        }
    }

    /**
     * Dims the whole screen and centres a spinner above the message.
     */
    @Composable
    private fun FullScreenLoader(message: String) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(BrewColorPalette.palette31.copy(alpha = 0.8f))
                .clickable(enabled = false) {},
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(BrewColorPalette.palette30.copy(alpha = 0.95f), RoundedCornerShape(8.dp))
                    .padding(GapSizes.size24),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    ProgressLoader()
                    Spacer(modifier = Modifier.height(GapSizes.size8))
                    Text(
                        text = message,
                        color = BrewColorPalette.palette20,
                        fontWeight = BrewTheme.fontWeight.titleWeight,
                        style = BrewTheme.typography.body
                    )
                }
            }
        }
    }

    @Composable
    private fun DeletePopupView(show: Boolean, onConfirm: () -> Unit, onCancel: () -> Unit) {
        if (show) {
            Box(
                modifier = Modifier
                    .clickable(enabled = false) { }
                    .fillMaxSize()
                    .background(BrewColorPalette.palette31.copy(alpha = 0.8f)),
            )
        }
        AnimatedVisibility(
            visible = show,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(GapSizes.size42),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            BrewColorPalette.palette20,
                            RoundedCornerShape(8.dp)
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(modifier = Modifier.height(GapSizes.size16))
                    Icon(painter = painterResource(id = R.drawable.deleteWarningIcon), contentDescription = null, tint = BrewColorPalette.palette48)
                    Spacer(modifier = Modifier.height(GapSizes.size16))
                    Text(
                        text = stringResource(R.string.deleteConfirmMessage),
                        modifier = Modifier
                            .padding(horizontal = GapSizes.size24),
                        fontWeight = BrewTheme.fontWeight.medium,
                        textAlign = TextAlign.Center,
                        style = BrewTheme.typography.body
                    )
                    Spacer(modifier = Modifier.height(GapSizes.size16))

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(BrewColorPalette.palette60)
                    )

                    TextButton(
                        onClick = onConfirm,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(ImageSizes.size48),
                    ) {
                        Text(
                            text = stringResource(R.string.deleteAction),
                            color = BrewColorPalette.palette48,
                            fontWeight = BrewTheme.fontWeight.medium,
                            style = BrewTheme.typography.body
                        )
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(BrewColorPalette.palette60)
                    )

                    TextButton(
                        onClick = onCancel,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(ImageSizes.size48),
                    ) {
                        Text(
                            text = stringResource(R.string.cancel),
                            color = BrewTheme.colors.textSecondary,
                            fontWeight = BrewTheme.fontWeight.medium,
                            style = BrewTheme.typography.body
                        )
                    }
                }
            }
        }
    }


}
