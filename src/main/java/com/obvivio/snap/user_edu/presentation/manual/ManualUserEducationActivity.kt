/*
 * Shows a user-education sheet over a lightly tinted full-screen backdrop, driven by the load
 * state held in a view model. A launch intent carries a "source" extra, and extractArguments reads
 * that source plus a "forced" flag. onEntered logs a shown event and starts the fetch with that
 * flag, and onResume marks the education as shown. SheetContent picks the sheet to show: a spinner
 * while loading, an error panel with close and retry buttons, or the education sheet whose button
 * leads to onDoneClick. The Done state also calls onDoneClick by itself, which logs, opens the
 * snap home with the source and finishes.
 */
package com.obvivio.snap.user_edu.presentation.manual

import app.drararo.SnapAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme3.ExtendedColors
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.snap.SnapUtils
import app.featureflags2.FeatureFlagPreferences
import app.snap.data.SnapPreferences
import theme2.SnapTheme
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils
import com.obvivio.snap.user_edu.presentation.UserEduLoadState
import app.theme3.AppFonts.defaultFontFamily as appFontFamily
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import com.obvivio.base_compose.VerticalSpacer
import app.usereducation.ManualUserEducationBottomSheet

class ManualUserEducationActivity : ManualUserEducationBaseActivity() {

    /**
     * Used both for the snap-home navigation and for the skip analytics event, and stays
     * "notifications" when the arguments lack the key.
     */
    private var source: String = "notifications"
    /**
     * Stays false until extractArguments sets it from the launch arguments, and is passed to every
     * fetch, including retries.
     */
    private var forced = false

    private val viewModel: DorvaTraUserEducationViewModel by viewModels()

    @Composable
    override fun Content() {
        // Only the error sheet's close button sets this, so the other states never close the
        // screen through this path.
        var dismissed by remember { mutableStateOf(false) }
        SnapTheme {
            // Closes the screen once the sheet has been dismissed
            LaunchedEffect(dismissed) {
                if (dismissed) finish()
            }
            // The background is applied before the system-bar and keyboard paddings, so the tint
            // fills the whole window while the card stays clear of the status bar, navigation bar
            // and keyboard.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(ExtendedColors.extraColor08.copy(alpha = 0.1f))
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .imePadding(),
                contentAlignment = Alignment.TopStart
            ) {
                // Pinned to the bottom with square bottom corners, so only the top corners are
                // rounded and it reads as a bottom sheet.
                Card(
                    Modifier.align(Alignment.BottomCenter),
                    shape = MaterialTheme.shapes.large.copy(
                        bottomStart = ZeroCornerSize,
                        bottomEnd = ZeroCornerSize
                    ),
                ) {
                    // Retry reruns the fetch with the same forced flag, and dismiss only flips
                    // local state; the LaunchedEffect above then finishes the activity.
                    SheetContent(
                        viewModel.state.value,
                        onRetry = ::loadData,
                        onDone = ::onDoneClick,
                        onDismiss = { dismissed = true },
                    )
                }
            }
        }
    }

    /**
     * Shared by the first load in onEntered and by the retry button, so both use whatever forced
     * value extractArguments stored.
     */
    private fun loadData() {
        viewModel.fetchData(forced)
    }

    /**
     * Reached from the success sheet's button and also automatically once the state becomes Done.
     * finish removes this screen after the snap home has been opened.
     */
    private fun onDoneClick() {
        SnapAnalytics.logNewSnapAction("manual_snap_ob_start_cta_click")
        SnapUtils.openSnapHome(
            this,
            SnapPreferences.instance,
            FeatureFlagPreferences.getInstance(),
            source
        )
        finish()
    }

    /**
     * Logs the launch source, then reports true back to the base class.
     */
    override fun onSkipRequested(): Boolean {
        super.onSkipRequested()
        SnapAnalytics.logLaunchSource(source)
        return true
    }

    /**
     * The shown event is logged before the first fetch starts.
     */
    override fun onEntered() {
        super.onEntered()
        SnapAnalytics.logNewSnapAction("manual_snap_ob_shown")
        loadData()
    }

    /**
     * A missing "source" falls back to "notifications", and a missing "forced" falls back to
     * false.
     */
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        source = arguments.getString("source", "notifications")
        forced = DeepLinkUtils.getBooleanFromDeepLink(
            arguments,
            "forced",
            false
        )
    }

    /**
     * Runs on every resume, not only the first, so the view model is told on each return to the
     * screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.setUserEducationShown()
    }

    companion object {

        /**
         * Only the source is put in the intent, so a screen opened this way keeps forced at false
         * unless other arguments supply it.
         */
        @JvmStatic
        fun createIntent(context: Context, source: String) =
            Intent(context, ManualUserEducationActivity::class.java).apply {
                putExtra("source", source)
            }

        @JvmStatic
        fun start(context: Context, source: String) {
            context.startActivity(createIntent(context, source))
        }
    }
}

/**
 * Determines which sheet UI to show based on the current [UserEduLoadState].
 */
@Composable
private fun SheetContent(
    state: UserEduLoadState,
    onRetry: () -> Unit,
    onDone: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Changes of state swap the content with an animation, and animateContentSize smooths the
    // height change, for example between the spinner box and the taller error column.
    AnimatedContent(
        modifier = modifier.animateContentSize(),
        targetState = state,
        label = "ManualUseEduAnimatedContent"
    ) { targetState ->
        when (targetState) {
            is UserEduLoadState.Done -> {
                // Keyed on Unit, so onDone runs once when the Done content enters and is not
                // repeated on recomposition while the state stays Done.
                LaunchedEffect(Unit) {
                    onDone()
                }
            }

            is UserEduLoadState.Loading -> {
                LoadingBottomSheet(
                    Modifier.fillMaxWidth()
                )
            }

            is UserEduLoadState.Error -> {
                // Close triggers onDismiss, which ends the screen, while retry triggers a new
                // fetch.
                ErrorBottomSheet(
                    onDismiss,
                    onRetry,
                    Modifier.fillMaxWidth()
                )
            }

            is UserEduLoadState.Success -> {
                // The button here leads to the same onDone as the Done state, so both paths
                // navigate and finish.
                ManualUserEducationBottomSheet(
                    data = targetState.data,
                    onCtaClick = onDone,
                )
            }
        }
    }
}

/**
 * UI for the loading state of the user education sheet.
 */
@Composable
private fun LoadingBottomSheet(
    modifier: Modifier = Modifier,
) {
    // Uses the same minimum height as the error panel, so switching between loading and error
    // starts from a similar sheet height.
    Box(
        modifier = modifier.heightIn(
            min = ImageSizes.instance.size90
        ),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * UI for the error state of the user education sheet.
 */
@Composable
private fun ErrorBottomSheet(
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .heightIn(
                min = ImageSizes.instance.size90
            )
            .padding(GapSizes.instance.size24),
        verticalArrangement = Arrangement.spacedBy(
            GapSizes.instance.size8,
            Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Aligned to the end so the close button sits at the edge while the rest of the column
        // stays centred.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier.align(Alignment.End)
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.icClose),
                contentDescription = stringResource(R.string.close),
                tint = MaterialTheme.colors.secondary
            )
        }
        Text(
            text = if (BaseUtils.isNetworkAvailable()) {
                stringResource(R.string.genericError)
            } else {
                stringResource(R.string.noInternet)
            },
            color = MaterialTheme.colors.primary,
            fontSize = FontSizes.instance.fontSize14,
            fontFamily = appFontFamily
        )
        VerticalSpacer(GapSizes.instance.size4)
        HmeButton(
            onClick = onRetry
        ) {
            Text(stringResource(R.string.retry))
        }
    }
}
