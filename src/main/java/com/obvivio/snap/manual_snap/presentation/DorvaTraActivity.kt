/*
 * Runs the manual food-logging screen. Launch arguments are read into DorvaTraViewModel, the
 * Compose screen draws its state, and the activity answers the view model's one-shot events and
 * upload status by opening the gallery, finishing, or going back to the snap home screen. The
 * search and can't-find-food buttons start a text search for the last captured image, and a food
 * picked there is handed back to the view model. A successful upload finishes with RESULT_OK,
 * either bare in add-more mode or carrying a review intent for the caller. extractArguments
 * registers every observer before it hands the image source to the view model.
 */
package com.obvivio.snap.manual_snap.presentation

import android.os.Parcelable
import com.obvivio.snap.manual_snap.presentation.BaseDorvaTraTextSearchActivity as FoodSearchActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.snap.data.model.SnapMethod
import com.obvivio.snap.home.presentation.SnapHomeActivity
import com.obvivio.snap.manual_snap.domain.model.DorvaTraMode
import com.obvivio.snap.manual_snap.domain.usecase.UploadState as UploadManualFoodState
import com.obvivio.snap.review.domain.model.ReviewOnboardingData
import com.obvivio.snap.review.presentation.ui.SnapReviewActivity
import app.drararo.SnapAnalytics
import com.obvivio.basic.R
import theme2.SnapBlackTheme
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Activity for logging a snap manually from a camera, gallery or remote image.
 */
class DorvaTraActivity : DorvaTraBaseActivity2() {
    /**
     * Scoped to this activity by viewModels, so one instance outlives configuration changes and is
     * shared by Content and every callback below.
     */
    private val viewModel: DorvaTraViewModel by viewModels<DorvaTraViewModel>()

    /**
     * Launchers are registered when the activity is constructed, because registerForActivityResult
     * has to be called before the activity starts; GetContent delivers a null uri when the picker
     * is cancelled.
     */
    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent(), ::onImagePicked)

    /**
     * Starts the search intent built in launchCameraForAction, and its result goes to
     * onFoodSelected.
     */
    private val cameraLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onFoodSelected
        )

    @Composable
    override fun Content() {
        SnapBlackTheme {
            DorvaTraScreen(
                viewModel = viewModel,
                onSearchClick = ::onSearchClick,
                onCantFindFoodClick = ::onCantFindFoodClick
            )
        }
    }

    private fun onSearchClick() {
        // Any non-null multi-food result picks the multiple_foods label, and null picks
        // single_foods.
        val analyticsActionName =
            if (viewModel.multiFoodResultFlow.value != null) {
                "multiple_foods_search_clicked"
            } else {
                "single_foods_search_clicked"
            }
        launchCameraForAction(analyticsActionName)
    }

    private fun onCantFindFoodClick() {
        val analyticsActionName =
            if (viewModel.multiFoodResultFlow.value != null) {
                "multiple_foods_cant_find_food_clicked"
            } else {
                "single_foods_cant_find_food_clicked"
            }
        // Both buttons lead to the same search flow; only the logged action name differs.
        launchCameraForAction(analyticsActionName)
    }

    override fun extractArguments(arguments: Bundle) {
        observeEvents()
        // The open flags go through DeepLinkUtils with a default of false, so a missing key leaves
        // that source closed.
        val openCamera: Boolean = DeepLinkUtils.getBooleanFromDeepLink(arguments, "open_camera", false)
        val openGallery: Boolean = DeepLinkUtils.getBooleanFromDeepLink(arguments, "open_gallery", false)
        val imageUrl: String? = arguments.getString("image_url", null)
        // -1 means no image id; createIntent never sets image_id, so plain launches read -1 here.
        val imageId: Long = arguments.getLong("image_id", -1L)
        // The typed getParcelable overload exists only from API 33, so older devices use the
        // deprecated untyped call, which is why the warning is suppressed.
        val preCameraUri: Uri? = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable("pre_camera_image_uri", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("pre_camera_image_uri")
        }
        val preGalleryUri: Uri? = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable("pre_gallery_image_uri", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("pre_gallery_image_uri")
        }
        // Meal type and type are set before onImageSourceSelected, so they are already in place
        // when that call runs.
        viewModel.mealType = arguments.getString("meal_type", null)
        viewModel.setType(arguments.getString("type", null))
        // Every possible source is passed in one call, and the view model chooses among the camera
        // flag, the gallery flag, the pre-picked uris and the remote url.
        viewModel.onImageSourceSelected(
            contentResolver = contentResolver,
            openCamera = openCamera,
            openGallery = openGallery,
            preCameraImageUri = preCameraUri,
            preGalleryImageUri = preGalleryUri,
            imageUrl = imageUrl,
            imageId = imageId,
        )
    }

    private fun observeEvents() {
        viewModel.getOpenGalleryEvents().observeEvents(this) {
            // The picker shows only image MIME types, and its result comes back through
            // onImagePicked.
            imagePickerLauncher.launch("image/*")
        }
        viewModel.getOpenCameraEvents().observeEvents(this) {
        }
        viewModel.getExitEvents().observeEvents(this) {
            finish()
        }
        // flowWithLifecycle collects only while the activity is at least STARTED, and launchIn
        // ties the job to lifecycleScope, so upload states are handled only in the foreground and
        // collection ends when the activity is destroyed.
        viewModel.uploadStatusFlow.onEach { data ->
            onUploadFoodLogs(data)
        }.flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel.messageFlow.onEach {
        }.flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel.getAddMoreFoodsEvents().observeEvents(this) {
            // Opening the home screen and then finishing takes this activity off the back stack.
            SnapHomeActivity.start(this, "")
            finish()
        }
    }

    private fun onImagePicked(uri: Uri?) {
        if (uri == null) {
            finish()
        }
        viewModel.onGalleryImagePicked(contentResolver = contentResolver, uri = uri)
    }

    /**
     * The search intent is built from the absolute path of the last image the view model took;
     * with no such image there is nothing to search against, so an error toast is shown instead.
     */
    private fun launchCameraForAction(analyticsActionName: String) {
        val intent = viewModel.getLastImageTaken()?.let { file ->
            FoodSearchActivity.createIntent<Parcelable>(this, file.absolutePath, null)
        }
        if (intent != null) {
            cameraLauncher.launch(intent)
            // Logged only after a launch, so the no-image path records no action.
            SnapAnalytics.logNewSnapAction(analyticsActionName)
            return
        }
        // A failure while showing the toast is reported to CrashReporter instead of crashing; the
        // Looper check only writes a debug note when this runs off the main thread.
        try {
            Toast.makeText(this, StringResourceIds.errorToastRes, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e, true)
        }
    }

    private fun onUploadFoodLogs(data: UploadManualFoodState) {
        // Only Error and Success are acted on; every other upload state falls through to the empty
        // else branch.
        when (data) {
            is UploadManualFoodState.Error -> {
                try {
                    Toast.makeText(
                        this@DorvaTraActivity,
                        R.string.uploadErrorMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, true)
                }
            }

            is UploadManualFoodState.Success -> {
                IxtevoLogger.debug(
                    "snap_tag",
                    "Manual snap log track success. UUID - ${data.uuid}"
                )
                val mode = viewModel.snapMode
                // ADD_MORE_ON_IMAGE returns RESULT_OK with no data, and every other mode returns a
                // review intent through finishWithReview.
                if (mode == DorvaTraMode.ADD_MORE_ON_IMAGE) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    finishWithReview(data.uuid, data.obData)
                }
            }

            else -> {}
        }
    }

    /**
     * The review screen is not started here; its intent becomes the result data for the caller to
     * launch, tagged manual_flow and SnapMethod.MANUAL, with the view model's meal type.
     */
    private fun finishWithReview(uuid: String, obData: ReviewOnboardingData?) {
        setResult(
            Activity.RESULT_OK,
            SnapReviewActivity.createIntent(
                this,
                "manual_flow",
                SnapMethod.MANUAL,
                uuid,
                null,
                viewModel.mealType,
                obData,
            )
        )
        // setResult has to come before finish, because the result is delivered when the activity
        // finishes.
        finish()
    }

    /**
     * Cancelled results and results with no data are ignored. A food is accepted only when
     * food_name is present and food_id differs from the -1 default; for example, id 42 with a name
     * is added, while a missing id reads as -1 and shows the error toast.
     */
    private fun onFoodSelected(result: ActivityResult) {
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            val foodId = data.getLongExtra("food_id", -1L)
            val foodName = data.getStringExtra("food_name")
            if (foodName != null && foodId != -1L) {
                viewModel.onManualSearchFoodAdded(foodId, foodName)
            } else {
                try {
                    Toast.makeText(this, StringResourceIds.errorToastRes, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, true)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            openCamera: Boolean = false,
            openGallery: Boolean = false,
            mealTypeChar: String? = null,
        ): Intent {
            val intent = Intent(context, DorvaTraActivity::class.java)
            // meal_type is written even when it is null; the image variant reuses this intent and
            // then overwrites meal_type with its own value.
            intent.putExtra("open_camera", openCamera)
            intent.putExtra("open_gallery", openGallery)
            intent.putExtra("meal_type", mealTypeChar)
            return intent
        }

        @JvmStatic
        fun createImageIntentStatic(
            context: Context,
            imageUrl: String,
            imageId: Long,
            mealTypeChar: String?,
        ): Intent {
            // A @JvmStatic entry point for Java callers that requires a non-null url before
            // delegating.
            return createImageIntent(context, imageUrl, imageId, mealTypeChar)
        }

        fun createImageIntent(
            context: Context,
            imageUrl: String?,
            imageId: Long,
            mealType: String?,
        ): Intent {
            // Both open flags stay false here, so only the url and the id name an image source.
            val intent = createIntent(context)
            intent.putExtra("image_url", imageUrl)
            intent.putExtra("image_id", imageId)
            intent.putExtra("meal_type", mealType)
            return intent
        }

        fun createGalleryIntent(context: Context, mealTypeChar: String?): Intent {
            // Only the gallery flag is set, so the view model is told to open the picker.
            return createIntent(context, openGallery = true, mealTypeChar = mealTypeChar)
        }
    }
}
