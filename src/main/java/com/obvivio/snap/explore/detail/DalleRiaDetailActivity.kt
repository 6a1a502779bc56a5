/*
 * Shows the detail screen for one image, identified by an integer id, together with a flag saying
 * whether it was opened from a recipe. The companion start method packs both values into the
 * launching intent, and extractArguments reads them back. onCreate then either hands them to
 * DalleRiaDetailViewModel and starts a load, or reports the bad id, shows a toast and closes. The
 * Compose content switches on the view model's uiState between the detail view, a centered spinner
 * and an error text, and draws a back-arrow row on top of each of them. onCreate reads imageId
 * only after super.onCreate returns, so if extractArguments has not run by then the id stays null
 * and the screen closes.
 */
package com.obvivio.snap.explore.detail

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.activity.viewModels
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.Text
import com.obvivio.snap.explore.detail.DalleRiaDetailViewModel.UiState.Error as ErrorState
import com.obvivio.snap.explore.detail.DalleRiaDetailViewModel.UiState.LoadingState
import com.obvivio.snap.explore.detail.DalleRiaDetailViewModel.UiState.Success as SuccessState
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.basic.R
import app.icons.backArrow
import app.icons.IconSet
import ui.sizes.LayoutSizes
import ui.sizes.GapSizes

class DalleRiaDetailActivity : BaseComposeActivity() {
    companion object {
        /**
         * These two keys are shared by start and extractArguments, so renaming one without the
         * other makes every launch fall into the invalid-id path.
         */
        private const val QUERY_IMAGE_ID: String = "image_id"
        private const val QUERY_IS_FROM_RECIPE: String = "is_from_recipe"
        private val TOP_GRADIENT_HEIGHT = 100.dp

        /**
         * Callers should pass a real id, because -1 is the value extractArguments uses to mean
         * "missing" and onCreate rejects it.
         */
        fun start(context: Context, imageId: Int, isFromRecipe: Boolean) {
            val intent = Intent(context, DalleRiaDetailActivity::class.java)
            intent.putExtra(QUERY_IMAGE_ID, imageId)
            intent.putExtra(QUERY_IS_FROM_RECIPE, isFromRecipe)
            context.startActivity(intent)
        }
    }

    private val viewModel: DalleRiaDetailViewModel by viewModels()
    private var imageId: Int? = null
    private var fromRecipe: Boolean = false
    /**
     * Lets content draw behind the system bars, with light status-bar icons over the dark top
     * gradient and dark navigation-bar icons.
     */
    private fun configureSystemBars() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = false
        insetsController.isAppearanceLightNavigationBars = true

        // isNavigationBarContrastEnforced only exists from API 29, so older devices skip turning
        // off the system scrim.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }


    @Composable
    override fun renderContent() {
        AppScaffold {
            ContentBody()
        }
    }

    @Composable
    private fun DalleRiaDetailActivity.ContentBody() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = BrewTheme.colors.background)
                .navigationBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            when (val state = viewModel.uiState.value) {
                is SuccessState -> {
                    // The detail view's generate-recipe action is routed through retryLoad, which
                    // restarts polling on the view model.
                    DalleRiaDetail(
                        modifier = Modifier.fillMaxSize(),
                        uiModel = state.uiData,
                        onGenerateRecipe = ::retryLoad
                    )
                    // The gradient is declared after the detail view, so it is layered above it.
                    // It fades from 90% black to transparent over at least 100dp.
                    Box(  // top gradient to make icons distinguishable
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = TOP_GRADIENT_HEIGHT)
                            .align(Alignment.TopCenter)
                            .background(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        Color.Black.copy(0.9f),
                                        Color.Transparent
                                    )
                                )
                            )
                    )
                }

                // Loading and error states replace the detail view entirely, so the gradient is
                // absent while they show.
                LoadingState -> CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center),
                    color = BrewTheme.colors.primary
                )

                is ErrorState -> Text(
                    text = state.error,
                    modifier = Modifier
                        .align(Alignment.Center),
                    color = BrewTheme.colors.onSurface,
                    style = BrewTheme.typography.body
                )
            }
            // The back row is the last child of the Box, so it sits above whichever state is
            // shown. statusBarsPadding keeps it below the status bar, since the window no longer
            // fits system windows.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 42.dp)
                    .background(color = Color.Transparent)
                    .statusBarsPadding()
                    .padding(horizontal = GapSizes.instance.size16),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                AppIcon(
                    imageVector = IconSet.backArrow,
                    contentDescription = null,
                    modifier = Modifier
                        .size(LayoutSizes.instance.size24)
                        .clickable(
                            onClick = ::closeScreen
                        ),
                    tint = BrewTheme.colors.onSurface
                )
            }
        }
    }

    private fun retryLoad() {
        viewModel.startPolling()
    }

    private fun closeScreen() {
        finish()
    }


    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // An intent without the extra yields -1 here, which onCreate treats the same as a missing
        // id.
        imageId = arguments.getInt(QUERY_IMAGE_ID, -1)
        fromRecipe = arguments.getBoolean(QUERY_IS_FROM_RECIPE, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = imageId
        // Both null (arguments never extracted) and -1 are rejected. For example, start(ctx, 5,
        // true) passes, while an intent built without start gets -1 and falls through.
        if (id != null && id != -1) {
            configureSystemBars()
            // The id and the recipe flag are set before fetchData, so the load runs with both
            // values in place.
            viewModel.setImageId(id)
            viewModel.setAutoGenerateRecipe(fromRecipe)
            viewModel.fetchData()
            return
        }
        CrashReporter.logException(Exception("Invalid image id: $imageId"))
        val message = getString(R.string.errorMessage)
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            // The toast is still attempted off the main thread; this only leaves a debug log
            // entry.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            // Any failure while building or showing the toast is reported as handled rather than
            // crashing, and the screen still closes below.
            CrashReporter.logHandledException(e, true)
        }
        finish()
    }

}
