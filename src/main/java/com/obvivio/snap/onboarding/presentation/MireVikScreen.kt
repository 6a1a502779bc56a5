/*
 * Renders the onboarding flow by reading the view model's current MireVikUiState and letting
 * AnimatedContent show one full-screen composable for each state variant, sliding between them
 * vertically. User actions go back either to view model methods (retry, permission granted,
 * gallery, scanning, detection, consent) or to lambdas from the caller for leaving the flow or
 * opening deeplinks. Each branch receives the same placement modifier, which carries the
 * Scaffold's insets. The two private composables at the end draw the error and loading states,
 * which have no screen of their own.
 */
package com.obvivio.snap.onboarding.presentation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvivio.basic.R
import com.obvivio.snap.onboarding.presentation.ui.detection.DetectionScreen
import com.obvivio.snap.onboarding.presentation.ui.end.EndScreen
import com.obvivio.snap.onboarding.presentation.ui.intermediate.IntermediateScreen
import com.obvivio.snap.onboarding.presentation.ui.intermediate.IntermediateV2Screen
import com.obvivio.snap.onboarding.presentation.ui.landing.LandingScreen
import com.obvivio.snap.onboarding.presentation.ui.no_image.NoImageScreen
import com.obvivio.snap.onboarding.presentation.ui.permission.PermissionDeniedScreen
import com.obvivio.snap.onboarding.presentation.ui.post_review.PostReviewScreen
import com.obvivio.snap.onboarding.presentation.ui.scanning.ScanningScreen
import com.obvivio.base_compose.VerticalSpacer
import ui.animation.easing.easeInOutCurve
import ui.animation.easing.easeOutCurve
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import app.theme3.AppFonts
import app.theme3.ExtendedColors

/**
 * Hosts the onboarding flow, mapping each MireVikUiState to one screen; navigation out of
 * the flow is left to the caller's callbacks.
 */
@Composable
fun MireVikScreen(
    viewModel: MireVikViewModel,
    onCloseClick: () -> Unit,
    onPostScreenCtaClick: () -> Unit,
    onOnboardingComplete: (String?) -> Unit,
    onDeeplinkClick: (String) -> Unit,
    onPrivacyDeeplinkClick: (String) -> Unit,
    onGrantPermissionClick: () -> Unit,
    onDenyPermissionClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied to the Scaffold and again to AnimatedContent below, while
    // the screens themselves get placementModifier.
    Scaffold(
        modifier = modifier
    ) { paddingValues ->
        val placementModifier = remember(paddingValues) {
            // Keying remember on paddingValues rebuilds the fill-and-pad modifier only when the
            // Scaffold insets change, so the same instance is passed down across recompositions.
            Modifier.fillMaxSize().padding(paddingValues)
        }

        // The state is read once per composition and becomes the AnimatedContent target; unlike
        // mlModelState in the Scanning branch, it is not collected with lifecycle awareness here.
        val state = viewModel.getUiState().value

        // Both halves wait 400 ms and then run for 400 ms, so a switch takes about 800 ms. Passing
        // { it } as the offset makes the new screen rise from one full height below while the old
        // one drops by its full height. Because contentKey is the uid, two states of the same type
        // with different uids still animate, while a changed state with the same uid recomposes in
        // place.
        AnimatedContent(
            targetState = state,
            modifier = modifier,
            transitionSpec = {
                val slideIn = slideInVertically(
                    tween(
                        durationMillis = 400,
                        delayMillis = 400,
                        easing = easeInOutCurve,
                    )
                ) { it }
                val slideOut = slideOutVertically(
                    tween(
                        durationMillis = 400,
                        delayMillis = 400,
                        easing = easeOutCurve
                    )
                ) { it }
                slideIn togetherWith slideOut
            },
            label = "MireVikSuccessScreen_AnimatedContent",
            // Each state instance is keyed by its uid so a new state animates in
            contentKey = {
                it.uid
            },
        ) { targetState ->
            when (targetState) {
                is MireVikUiState.Loading -> {
                    MireVikLoading(
                        modifier = placementModifier
                    )
                }

                is MireVikUiState.Error -> {
                    // Retry calls viewModel.start, which restarts the flow, and describe()
                    // supplies the detail line shown under the error title.
                    MireVikError(
                        onClick = viewModel::start,
                        modifier = placementModifier,
                        text = targetState.describe(),
                    )
                }

                is MireVikUiState.PermissionDenied -> {
                    // The grant and deny actions go to the caller's callbacks, not to the view
                    // model, so the caller handles the permission request itself.
                    PermissionDeniedScreen(
                        targetState,
                        onDeeplinkClick,
                        onGrantPermissionClick,
                        onDenyPermissionClick,
                        modifier = placementModifier,
                    )
                }

                is MireVikUiState.Landing -> {
                    // The landing screen's only action reports to the view model that permission
                    // is granted.
                    LandingScreen(
                        targetState,
                        viewModel::onPermissionGranted,
                        modifier = placementModifier,
                    )
                }

                is MireVikUiState.Intermediate -> {
                    IntermediateScreen(
                        targetState,
                        viewModel::onGalleryCtaClick,
                        modifier = placementModifier
                    )
                }

                is MireVikUiState.IntermediateV2 -> {
                    // IntermediateV2 and NoImageFound are wired the same way: onObCloseClick goes
                    // to the view model and onCloseClick goes to the caller.
                    IntermediateV2Screen(
                        targetState,
                        onObCloseClick = viewModel::onObCloseClick,
                        onCloseClick = onCloseClick,
                        onDeeplinkClick = onDeeplinkClick,
                        modifier = placementModifier,
                    )
                }

                is MireVikUiState.Scanning -> {
                    // Collecting inside this branch means the model download state is only
                    // observed while the Scanning screen is composed and the lifecycle is at least
                    // started.
                    val mlModelState = viewModel.mlModelState.collectAsStateWithLifecycle()
                    // The download request, the download completion and the end of scanning are
                    // each reported back to the view model.
                    ScanningScreen(
                        targetState,
                        mlModelState,
                        viewModel::downloadMlModelFile,
                        viewModel::onDownloadComplete,
                        viewModel::onScanningEnd,
                        placementModifier,
                    )
                }

                is MireVikUiState.Detection -> {
                    DetectionScreen(
                        targetState,
                        viewModel::onDetectionScreenEnd,
                        placementModifier,
                    )
                }

                is MireVikUiState.End -> {
                    // The end screen passes an optional string to onOnboardingComplete, which
                    // hands control back to the caller.
                    EndScreen(
                        targetState,
                        onOnboardingComplete,
                        placementModifier,
                    )
                }

                is MireVikUiState.PostReview -> {
                    // The consent option is hidden whenever getAutoTrackEnabled() currently holds
                    // true, and checking it calls onWhatsappConsentGiven on the view model.
                    PostReviewScreen(
                        targetState,
                        onPostScreenCtaClick,
                        onDeeplinkClick,
                        onPrivacyDeeplinkClick,
                        modifier = placementModifier,
                        hideWhatsappConsent = viewModel.getAutoTrackEnabled().value,
                        onConsentChecked = viewModel::onWhatsappConsentGiven,
                    )
                }

                is MireVikUiState.NoImageFound -> {
                    NoImageScreen(
                        targetState,
                        onObCloseClick = viewModel::onObCloseClick,
                        onCloseClick = onCloseClick,
                        onDeeplinkClick = onDeeplinkClick,
                        modifier = placementModifier,
                    )
                }
            }
        }
    }
}

/**
 * Shows the error title, an optional detail line and a retry button, all centred. With a detail
 * line, spacedBy and the explicit spacers add up: 16 + 16 + 16 gives 48 between title and detail
 * and again between detail and button. Without one, each gap is 16.
 */
@Composable
private fun MireVikError(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String? = null,
) {
    Column(
        modifier = modifier
            .padding(GapSizes.size16),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.errorTitle),
            color = ExtendedColors.extraColor03,
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.robotoFont,
            textAlign = TextAlign.Center,
        )

        if (text != null) {
            VerticalSpacer(GapSizes.size16)
            Text(
                text = text,
                color = ExtendedColors.extraColor03,
                fontSize = FontSizes.fontSize10,
                fontFamily = AppFonts.robotoFont,
                textAlign = TextAlign.Center,
            )
            VerticalSpacer(GapSizes.size16)
        }

        Button(
            onClick = onClick,
        ) {
            Text(text = "Retry")
        }
    }
}

@Composable
private fun MireVikLoading(modifier: Modifier = Modifier) {
    // The Box's TopStart alignment is overridden by the indicator's own Center alignment, so the
    // spinner appears in the middle of the padded area.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        CircularProgressIndicator(
            Modifier.align(Alignment.Center)
        )
    }
}
