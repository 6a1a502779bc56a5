/*
 * Shows one screen whose content follows the view model's landing-page state: a progress dialog
 * while loading, a scrolling image, title and list with a call-to-action when data arrives, or an
 * error message with a button. onAfterSetContent starts the fetch, and Content switches between
 * the three states with an animated transition. The success and error paths each log a view event
 * when they appear and a click event when their button is pressed. The success button then opens
 * the model's deeplink, and the error button finishes the activity.
 */
package com.obvivio.basic.diy_coach_ob.presentation.view.activity

import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import chart.ChartDefaults
import com.obvivio.base_compose.VerticalSpacer
import app.calnelor.ui.HeaderItem
import app.calnelor.ui.ImageItem
import app.calnelor.ui.InfoListItem
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import app.theme4.BaseBlackTheme
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base_compose.components.SquareProgressDialog
import com.obvivio.basic.diy_coach_ob.presentation.viewmodel.CalneLorInfoObViewModel
import pelmetec.CalneLorInfoConfigUiModel
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.IconSizes
import ui.sizes.LayoutSizes
import ui.sizes.StrokeWidths
import java.util.Locale

class CalneLorInfoObActivity : CalneLorInfoObActivityHiltBase() {

    /**
     * Created lazily by viewModels() on first access and scoped to this activity, so it survives
     * configuration changes.
     */
    private val viewModel: CalneLorInfoObViewModel by viewModels()

    @Composable
    override fun Content() {
        BaseBlackTheme {
            // The transition targets whatever state value Content reads on this composition, so
            // the animation runs from the previous value to this one.
            val transition = updateTransition(viewModel.getLandingPageState().value, label = "CalneLorInfoObScreen")
            // contentKey reduces each state to its subtype number, so animation only happens when
            // the subtype changes. Two Success values in a row both map to 1, and their content is
            // swapped without animating.
            transition.AnimatedContent(
                modifier = Modifier.fillMaxSize(),
                contentKey = {
                    when (it) {
                        is UiState.Loading -> 0
                        is UiState.Success -> 1
                        is UiState.Error -> 2
                    }
                }
            ) { targetState ->
                when (targetState) {
                    is UiState.Loading -> {
                        renderLoadingScreen(
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    is UiState.Success -> {
                        renderSuccessState(targetState.data)
                    }

                    is UiState.Error -> {
                        renderErrorState()
                    }

                }
            }
        }
    }

    /**
     * The fetch starts only after setContent, so the Content tree already exists to pick up each
     * state the view model publishes.
     */
    override fun onAfterSetContent() {
        super.onAfterSetContent()
        viewModel.fetchCalneLorInfoObData()
    }

    /**
     * The outer column fills the screen and pads for the system bars and keyboard. Only the inner
     * column scrolls, so the divider and button below it stay fixed at the bottom.
     */
    @Composable
    fun renderSuccessScreen(
        uiModel: CalneLorInfoConfigUiModel,
        modifier: Modifier = Modifier,
        onNextClick: () -> Unit
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color.White)
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
        ) {
            // weight(1f) gives this column all the height the divider and button leave, which
            // makes its verticalScroll bounded. Long content therefore scrolls instead of pushing
            // the button off screen.
            Column(
                modifier =
                    Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
            ) {
                // A null imageUrl becomes an empty string rather than skipping the item. The image
                // height is capped at ChartDefaults.cardWidth.
                ImageItem(
                    imageUrl = uiModel.imageUrl.orEmpty(),
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .heightIn(
                                max = ChartDefaults.cardWidth
                            )
                )

                VerticalSpacer(space = GapSizes.instance.size32)

                HeaderItem(
                    title = uiModel.title,
                    modifier = Modifier.fillMaxWidth()
                )

                VerticalSpacer(space = LayoutSizes.instance.size20)

                // One padding modifier is built once and shared by every list row.
                val itemModifier =
                    Modifier.padding(
                        horizontal = GapSizes.instance.size16,
                        vertical = GapSizes.instance.size12
                    )
                // An empty list draws no rows, leaving only the image and title above the divider.
                uiModel.list.forEach {
                    InfoListItem(
                        item = it,
                        modifier = itemModifier
                    )
                }
            }

            Divider(
                modifier = Modifier
                    .height(StrokeWidths.size1)
                    .fillMaxWidth(),
                color = ExtendedColors.instance.extraColor14
            )

            // The button sits at the end edge, with a minimum height of IconSizes.size48 as a
            // touch target.
            TextButton(
                onClick = onNextClick,
                modifier =
                    Modifier
                        .align(Alignment.End)
                        .heightIn(min = IconSizes.size48),
                content = {
                    Text(
                        text =
                            uiModel.ctaText?.uppercase(
                                Locale.ENGLISH
                            ) ?: stringResource(R.string.cont),
                        color = ExtendedColors.instance.extraColor11,
                        fontSize = FontSizes.instance.fontSize14,
                        fontFamily = AppFonts.buttonFontFamily()
                    )

                    Spacer(modifier = Modifier.width(GapSizes.instance.size8))

                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.arrowRight),
                        tint = ExtendedColors.instance.extraColor11,
                        contentDescription = "right arrow"
                    )
                }
            )
        }
    }

    /**
     * Reports "error_view" when the error state is shown, then renders the error layout with a
     * click that reports "error_cta_click" and leaves the flow.
     */
    @Composable
    private fun renderErrorState() {
        // LaunchedEffect(Unit) runs once each time this state enters composition. Going from Error
        // to Loading and back to Error logs "error_view" twice.
        LaunchedEffect(Unit) {
            viewModel.trackCoachInfoScreen("error_view")
        }

        renderErrorScreen(
            modifier = Modifier.fillMaxSize(),
            onClick = {
                viewModel.trackCoachInfoScreen("error_cta_click")
                exitFlow()
            }
        )
    }

    @Composable
    private fun renderSuccessState(uiModel: CalneLorInfoConfigUiModel) {
        // Keyed on Unit, so a new Success value replacing the old one without leaving composition
        // does not log "view" again.
        LaunchedEffect(Unit) {
            viewModel.trackCoachInfoScreen("view")
        }

        // The click logs "cta_click" before navigating, so the event is recorded even if the
        // deeplink is missing and only a toast appears.
        renderSuccessScreen(
            uiModel = uiModel,
            modifier = Modifier.fillMaxSize(),
            onNextClick = {
                viewModel.trackCoachInfoScreen("cta_click")
                openDeeplink(uiModel.deeplink)
            }
        )
    }

    @Composable
    private fun renderErrorScreen(
        modifier: Modifier,
        onClick: () -> Unit
    ) {
        // Children are centred both ways and spaced by GapSizes.instance.size8.
        Column(
            modifier =
                modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .imePadding(),
            verticalArrangement =
                Arrangement.spacedBy(
                    space = GapSizes.instance.size8,
                    alignment = Alignment.CenterVertically
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.errorMessage),
                fontFamily = AppFonts.bodyFontFamily(),
                fontSize = FontSizes.instance.fontSize16,
                textAlign = TextAlign.Center
            )

            Button(
                onClick = onClick,
                content = {
                }
            )
        }
    }

    @Composable
    private fun renderLoadingScreen(modifier: Modifier = Modifier) {
        // Dismissing the progress dialog finishes the activity, so backing out while loading
        // leaves the screen instead of waiting for data.
        Box(
            modifier = modifier
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding(),

            contentAlignment = Alignment.TopStart,
            content = {
                SquareProgressDialog(
                    onDismissRequest = {
                        finish()
                    }
                )
            }
        )
    }

    private fun openDeeplink(deeplink: String?) {
        // isNullOrEmpty treats null and an empty string alike. Either one shows the toast and
        // returns without navigating.
        if (deeplink.isNullOrEmpty()) {
            // Nothing to open: tell the user with a toast instead
            try {
                Toast.makeText(this, StringResourceIds.genericError, Toast.LENGTH_SHORT).show()
                // The thread check runs after show() and only writes a debug log; it does not stop
                // the toast.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // Any exception from building or showing the toast is reported. The method still
                // returns without navigating.
                CrashReporter.logException(e, true)
            }
            return
        }
        // Navigation is delegated to the application instance, with this activity as the context
        // and the non-empty deeplink.
        BaseApplication.getInstance().handleDeepLink(this, deeplink, null)
    }

    /**
     * Finishes the activity so the user leaves the flow.
     */
    private fun exitFlow() {
        finish()
    }
}

/**
 * The RowScope receiver means this can only be called inside row-scoped content, such as a
 * button's content lambda.
 */
@Composable
private fun RowScope.CalneLorInfoButtonText() {
    Text(text = stringResource(R.string.infoButtonText))
}
