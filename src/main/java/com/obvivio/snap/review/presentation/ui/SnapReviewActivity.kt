/*
 * Runs the snap review screen. It reads the launch extras into fields and passes them to
 * SnapReviewViewModel, renders ReviewScreen with this activity's callbacks, and turns the view
 * model's events into navigation. Two result launchers handle the screens it opens. An OK result
 * from the image screen reloads the review data. An OK result from the search-more screen sends
 * the chosen food ids back to the view model. When a review completes, the user is routed to a
 * post-review deeplink, the insights screen or a summary deeplink, and the activity finishes.
 */
package com.obvivio.snap.review.presentation.ui

import app.drararo.SnapAnalytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.snap.data.model.SnapMethod
import com.obvivio.snap.insights.presentation.TorvaViaV2Activity
import com.obvivio.snap.insights.presentation.TorvaViaV2Payload
import com.obvivio.snap.insights.presentation.SnapInsightsActivity
import com.obvivio.snap.manual_snap.presentation.DorvaTraActivity
import com.obvivio.snap.manual_snap.presentation.DorvaTraBaseActivity
import com.obvivio.snap.review.domain.model.ReviewOnboardingData
import com.obvivio.snap.review.presentation.model.SearchMoreData
import com.obvivio.snap.review.presentation.viewmodel.ImageLoadState as ReviewAddMoreState
import com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel
import app.food.api.FoodId
import app.food.api.FoodNameId
import app.analytics4.buildElsaLorSummaryDeeplink
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import screens.ScreenKeys
import com.obvivio.basic.R
import java.util.Calendar

class SnapReviewActivity : SnapReviewBaseActivity() {

    private var uuid: String? = null
    private var date: String? = null
    /**
     * Fetched from createPrefs only on first use; it holds the first-time-experience flag checked
     * before any redirect.
     */
    private val prefs: BaseHmePref by lazy { createPrefs() }

    private var mealType: String? = null
    /**
     * Used as the default when the "source" extra is missing; it feeds analytics and decides
     * whether a fallback deeplink is built.
     */
    private var source: String = "notifications"
    private var method: SnapMethod = SnapMethod.AUTO
    private val viewModel: SnapReviewViewModel by viewModels()
    /**
     * -1 means no image id was supplied; the value is passed to setDataSource as it is.
     */
    private var imageId: Long = -1

    /**
     * The launchers are registered as fields because registerForActivityResult must be called
     * before the activity reaches STARTED.
     */
    private val dorvaTraLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onDorvaTraResult(result)

        }

    private val searchMoreLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleSearchMoreResult(result)
        }

    private fun onInsightV2Navigation(payload: TorvaViaV2Payload) {
        TorvaViaV2Activity.start(this, payload)
        finish()
    }

    /**
     * A null deeplink acts like a back press and only finishes the activity.
     */
    private fun onPostScreenCtaClick(deeplink: String?) {
        if (deeplink != null) {
            openDeeplinkAndFinish(deeplink)
        } else {
            onBackClick()
        }
    }

    /**
     * The first-time-experience flag is used up once: it is cleared and the activity finishes
     * without opening anything. Otherwise, with source "notifications", showRatingPopup true and
     * an empty postReviewDeeplink, the summary deeplink is built with ScreenKeys.get(49), opened,
     * and the activity finishes.
     */
    private fun onReviewComplete(showRatingPopup: Boolean, postReviewDeeplink: String?) {
        AppLogger.debug("snap_tag", "Show rating popup $showRatingPopup")
        viewModel.refreshDashboardFoodCard()
        if (prefs.isFromFirstTimeExp()) {
            prefs.setFromFirstTimeExp(false)
            finish()
        } else {
            // Build fallback deeplink only when source != "snap_gallery"
            val fallbackDeeplink = when {
                // For the gallery source the fallback is null, so the activity finishes without
                // opening another screen.
                source == "snap_gallery" -> null
                else -> {
                    val screen = if (showRatingPopup) {
                        ScreenKeys.get(49)
                    } else {
                        null
                    }
                    buildElsaLorSummaryDeeplink(screen = screen)
                }
            }

            // Execute post-review deeplink if available, otherwise fallback
            if (!postReviewDeeplink.isNullOrEmpty()) {
                handlePostReviewDeeplink(postReviewDeeplink, fallbackDeeplink)
            } else {
                openDeeplinkAndFinish(fallbackDeeplink)
            }
        }
    }

    private fun openSearchMore(data: SearchMoreData) {
        val intent = DorvaTraBaseActivity.createIntent(this, data.filePath, data)
        // createIntent can return null; in that case nothing is launched and no error is shown.
        if (intent == null) return
        searchMoreLauncher.launch(intent)
    }

    private fun openDeeplink(deeplink: String?) {
        if (deeplink == null) return
        BaseApplication.getInstance().openDeepLink(this, deeplink, null)
    }

    private fun openDeeplinkAndFinish(deeplink: String?) {
        openDeeplink(deeplink)
        finish()
    }

    private fun handleSearchMoreResult(result: ActivityResult) {
        val data = result.data
        // Cancelled results, or results with no data, are ignored without a message.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            // The -1 defaults mark a missing id. For example, a missing "food_name_id" reads as
            // -1, so the check below logs the exception and shows the error toast.
            val foodId = data.getLongExtra("food_id", -1)
            val foodNameId = data.getLongExtra("food_name_id", -1)
            val foodName = data.getStringExtra("food_name")
            // API 33 and later use the typed getParcelableExtra; older versions fall back to the
            // deprecated untyped call.
            val payload = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra(
                    "payload",
                    SearchMoreData::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                data.getParcelableExtra<SearchMoreData?>("payload")
            }
            if (foodName != null && payload != null && foodId != -1L && foodNameId != -1L) {
                viewModel.onSearchMoreResult(
                    data = payload,
                    foodId = foodId,
                    foodNameId = foodNameId,
                    searchedFoodName = foodName
                )
            } else {
                ErrorLogger.logException(Exception("Invalid data received from search more screen: foodName: $foodName, payload: $payload, foodId: $foodId, foodNameId: $foodNameId"))
                showErrorToast()
            }
        }
    }

    @Composable
    private fun reviewContent() {
        // The arguments are positional, so this order must match ReviewScreen's parameter order.
        ReviewScreen(
            ::onBackClick,
            ::onReviewComplete,
            ::onInsightV2Navigation,
            viewModel,
            ::onInfoBannerClicked,
            ::onPostScreenCtaClick,
            ::openDeeplink,
            ::openDeeplinkAndFinish,
            ::checkForFirstTimeExpAndRedirect
        )
    }

    private fun onDorvaTraResult(result: ActivityResult) {
        // Only RESULT_OK reloads the data; any other result leaves the review as it was.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                viewModel.refreshData()
            }

            else -> {
            }
        }

    }

    private fun createPrefs() = BaseHmePref.getInstance()

    private fun handlePostReviewDeeplink(deeplink: String, redirectionDeeplink: String?) {
        // A case-insensitive match opens the insights screen with the completed review ids and
        // passes the fallback on as its redirect. Any other deeplink is opened directly, and the
        // fallback is dropped.
        if (deeplink.contains("SnapFoodInsights", true)) {
            SnapInsightsActivity.start(this, viewModel.getCompletedReviewIdList(), redirectionDeeplink)
            finish()
        } else {
            openDeeplinkAndFinish(deeplink)
        }
    }

    /**
     * This repeats the first-time check from onReviewComplete. The deeplink is opened only when
     * the flag is not set, and the activity finishes in both cases.
     */
    private fun checkForFirstTimeExpAndRedirect(deeplink: String) {
        if (prefs.isFromFirstTimeExp()) {
            prefs.setFromFirstTimeExp(false)
            finish()
        } else {
            openDeeplink(deeplink)
            finish()
        }
    }

    private fun listenObservers() {
        // flowWithLifecycle collects only while the lifecycle is at least STARTED. Because catch
        // ends the collection, the first upstream error stops further events. Navigation errors
        // show the error toast, while search-more errors are only logged.
        viewModel.getNavigationFlow().flowWithLifecycle(lifecycle)
            .onEach {
                onAddMoreOnImageState(it)
            }
            .catch {
                onAddMoreOnImageState(ReviewAddMoreState.Error)
            }.launchIn(lifecycleScope)

        viewModel.getSearchMoreFlow().flowWithLifecycle(lifecycle)
            .onEach {
                openSearchMore(it)
            }
            .catch {
                ErrorLogger.logException(it)
            }
            .launchIn(lifecycleScope)
    }

    private fun onAddMoreOnImageState(state: ReviewAddMoreState) {
        when (state) {
            is ReviewAddMoreState.Error -> showErrorToast()
            is ReviewAddMoreState.Init -> {
                // The meal type comes from the launch extras; the result returns through
                // onDorvaTraResult.
                val intent = DorvaTraActivity.createImageIntent(
                    context = this,
                    imageUrl = state.imageUrl,
                    imageId = state.imageId.id,
                    mealType = mealType
                )
                dorvaTraLauncher.launch(intent)
            }
        }
    }

    private fun showErrorToast() {
        // The toast is wrapped so that a failure to show it is reported instead of crashing. A
        // call made off the main looper is also logged for debugging.
        try {
            Toast.makeText(this, StringResourceIds.something_went_wrong, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.reportException(e, true)
        }
    }

    private fun onBackClick() {
        finish()
    }

    private fun onInfoBannerClicked(deeplink: String) {
        // An empty deeplink shows a toast instead. A non-empty one is logged to analytics and
        // opened with a source tag, and the activity stays open.
        if (deeplink.isEmpty()) {
            try {
                Toast.makeText(this, R.string.MirrorWorkoutCTA, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.reportException(e, true)
            }
        } else {
            SnapAnalytics.logNewSnapAction("freemium_free_trial_progress_popup_clicked")
            BaseApplication.getInstance().openDeepLink(this, deeplink, "snap_review_screen_popup")
        }
    }

    @Composable
    override fun Content() {
        ReviewThemeContent {
            reviewContent()
        }
    }

    /**
     * Observers start only after the content is set. The review-quantity event is logged only for
     * AUTO and MANUAL; any other method logs nothing.
     */
    override fun onAfterSetContent() {
        super.onAfterSetContent()
        listenObservers()
        when (method) {
            SnapMethod.AUTO -> SnapAnalytics.logReviewQuantity(source, "auto")
            SnapMethod.MANUAL -> SnapAnalytics.logReviewQuantity(source, "manual")
            else -> {}
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        viewModel.loadWhatsappConsentState()
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        source = arguments.getString("source", "notifications")
        // The raw value 33 is the same level as TIRAMISU used above. A missing extra, or one that
        // is not a SnapMethod, falls back to AUTO.
        method = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getSerializable(
                "method", SnapMethod::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments.getSerializable("method") as? SnapMethod
        } ?: SnapMethod.AUTO

        uuid = arguments.getString("uuid", null)
        // The image id is read through DeepLinkUtils with -1 as the default, matching the field's
        // "no image" value.
        imageId = DeepLinkUtils.getLongFromDeeplink(arguments, "image_id", -1)

        date = arguments.getString("date", null)
        mealType = arguments.getString("meal_type", null)
        // The onboarding data is null when the "ob_data" extra is absent. The view model receives
        // the onboarding data, then the method, then the data source, in that order.
        viewModel.setOnboardingData(
            if (Build.VERSION.SDK_INT >= 33) arguments.getParcelable(
                "ob_data",
                ReviewOnboardingData::class.java
            ) else arguments.getParcelable("ob_data")
        )
        viewModel.setSnapMethod(method)
        viewModel.setDataSource(
            uuid = uuid,
            imageId = imageId,
            mealTypeChar = mealType,
            date = date
        )
    }

    /**
     * The extra keys written here must match those read in extractArguments.
     */
    companion object Navigator2 {
        @JvmStatic
        fun createIntent(
            context: Context,
            source: String,
            method: SnapMethod,
            uuid: String?,
            date: Calendar?,
            mealTypeChar: String?,
            obData: ReviewOnboardingData?,
            imageId: Long? = null
        ): Intent {
            val intent = Intent(context, SnapReviewActivity::class.java)
            intent.putExtra("source", source)
            // The enum is stored as a Serializable and read back with getSerializable.
            intent.putExtra("method", method)
            intent.putExtra("uuid", uuid)
            // No date (a review found by uuid or image id alone) leaves the extra null.
            intent.putExtra("date", date?.let { DateUtils2.getDateInDisplayFormat(it) })
            intent.putExtra("meal_type", mealTypeChar)
            intent.putExtra("image_id", imageId)
            intent.putExtra("ob_data", obData)
            return intent
        }

        @JvmStatic
        fun launch(
            context: Context,
            source: String,
            method: SnapMethod,
            uuid: String
        ) {
            // Opens a review by uuid alone; the date, meal type, onboarding data and image id are
            // left null.
            context.startActivity(createIntent(context, source, method, uuid, null, null, null))
        }

        @JvmStatic
        fun launchWithImageId(
            context: Context,
            source: String,
            imageId: Long?,
            method: SnapMethod
        ) {
            // Opens a review by image id alone; the uuid, date, meal type and onboarding data are
            // left null.
            context.startActivity(createIntent(context, source, method, null, null, null, null, imageId))
        }

    }
}
