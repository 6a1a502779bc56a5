/*
 * Shows the welcome step of a re-login flow. It asks the view model to load its data once, then
 * draws one of three layouts based on the welcome state it reads. ReLoginWelcomeScreen supplies
 * the Scaffold and hands its inner padding to ReLoginWelcomeContent, which makes the
 * state-dependent choice. Navigation and close callbacks from the caller pass through unchanged.
 * Condition toggles, continue and retry actions go straight to the view model.
 */
package com.obvivio.returninguser.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.base_compose.components.button.HmeButton as AppButton
import app.welcome.WelcomeState
import com.obvivio.returninguser.presentation.ReturningUserViewModel
import returninguser.components.ReturningSkipButton
import com.obvivio.basic.R
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import app.theme3.AppFonts
import app.theme3.ExtendedColors

/**
 * Stateful Welcome Destination for Re-login Flow.
 */
@Composable
fun ReLoginWelcomeScreen(
    viewModel: ReturningUserViewModel,
    showHeader: Boolean,
    onCloseClick: () -> Unit,
    onNextDestination: (String) -> Unit,
    onRedirectionDeeplinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so the load starts once when this screen enters composition and is not
    // repeated on recomposition. It runs again only if the screen leaves the composition and comes
    // back.
    LaunchedEffect(Unit) {
        viewModel.loadWelcomeScreenData()
    }

    // The Scaffold supplies innerPadding, and the content applies it through rootModifier so
    // nothing is drawn under the Scaffold's reserved areas.
    Scaffold(
        modifier = modifier,
    ) { innerPadding ->
        ReLoginWelcomeContent(
            viewModel = viewModel,
            showHeader = showHeader,
            onCloseClick = onCloseClick,
            onNextDestination = onNextDestination,
            onRedirectionDeeplinkClick = onRedirectionDeeplinkClick,
            paddingValues = innerPadding,
        )
    }
}

@Composable
private fun ReLoginWelcomeContent(
    viewModel: ReturningUserViewModel,
    showHeader: Boolean,
    onCloseClick: () -> Unit,
    onNextDestination: (String) -> Unit,
    onRedirectionDeeplinkClick: (String) -> Unit,
    paddingValues: PaddingValues,
) {
    // Built once and shared by every branch, so each layout fills the screen inside the same
    // padding.
    val rootModifier = Modifier
        .fillMaxSize()
        .padding(paddingValues)
    
    // The branch is picked from the state value read during this composition.
    val welcomeState = viewModel.observeWelcomeState().value

    when (welcomeState) {
        is WelcomeState.WelcomeInfoUiModel -> {
            // Conditions and navigation state are read only in the info branch, on each
            // composition of that branch.
            val conditions = viewModel.getConditionList()
            val navigationState = viewModel.observeNavigationState()

            // showHeader drives the confetti flag. The next destination is passed as a lambda, so
            // the view model is asked for it only when the info screen invokes it, not while
            // composing.
            WelcomeInfoScreen(
                welcomeData = welcomeState.welcomeData,
                showConfetti = showHeader,
                weightGoalState = welcomeState.weightGoalState,
                medicalConditions = conditions,
                onCloseClick = onCloseClick,
                getNextDestination = { viewModel.getPostWelcomeScreen() },
                onNextDestination = onNextDestination,
                onMedicalConditionClick = viewModel::toggleCondition,
                onContinueClick = viewModel::onBasicInformationContinueClick,
                onRedirectionDeeplinkClick = onRedirectionDeeplinkClick,
                profileSaveState = navigationState,
                modifier = rootModifier,
            )
        }

        is WelcomeState.ErrorWelcomeState -> {
            // A Box lets the skip button and the progress indicator overlap, one pinned to the
            // top-end corner and the other centered.
            Box(modifier = rootModifier) {
                ReturningSkipButton(
                    onClick = onCloseClick,
                    modifier = Modifier.align(Alignment.TopEnd),
                )
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }

        is WelcomeState.EmptyWelcomeState -> {
            // The skip button gets its own end-aligned row, and the weighted inner column below it
            // takes all remaining height.
            Column(modifier = rootModifier) {
                ReturningSkipButton(
                    onClick = onCloseClick,
                    modifier = Modifier.align(Alignment.End),
                )
                // weight(1f) claims the leftover space. spacedBy with CenterVertically keeps the
                // message and button together in the vertical middle, a standard gap apart.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .padding(GapSizes.standard),
                    verticalArrangement = Arrangement.spacedBy(GapSizes.standard, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.welcomeErrorMessage),
                        color = ExtendedColors.textColor,
                        fontSize = FontSizes.standard,
                        fontFamily = AppFonts.fontFamily(),
                        textAlign = TextAlign.Center,
                    )
                    // Retry is delegated to the view model. Apart from that call, this screen does
                    // no further loading after the initial effect.
                    AppButton(onClick = viewModel::onWelcomeRetryClick) {
                        Text(text = "Retry")
                    }
                }
            }
        }
    }
}
