/*
 * Draws the referral history screen. It picks a loading, error or success layout from the view
 * model's `uiState` and places it inside a modal bottom sheet host. The wrapper collects the view
 * model's one-time effects to show or hide the sheet, and it chooses the sheet's content from
 * `bottomSheetState`. Every dismissal, whether from an effect or from the sheet's own callback,
 * goes through `dismissBottomSheet`. That helper only tells the view model to collapse after the
 * sheet has settled hidden, so the content is not swapped while it is still on screen. User taps
 * go to the supplied `ReferralHistoryCallbacks`.
 */
package com.obvivio.basic.referral_2025.presentation.history.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.obvivio.basic.R
import com.obvivio.basic.referral_2025.presentation.history.BottomSheetAction
import com.obvivio.basic.referral_2025.presentation.history.BottomSheetState2
import com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryCallbacks
import com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryEvent
import com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryState
import com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryViewModel
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ProgressIndicator as Progress
import referral.history.components.pastReferralSection
import referral.history.components.referralEmptyHistory
import referral.history.components.referralProgressSection
import referral.history.components.referralStatusBottomSheet
import history.ReferralHistoryDetails as ReferralDetails
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Composable
@OptIn(ExperimentalMaterialApi::class)
fun ReferralHistoryScreenWrapper(
    modifier: Modifier,
    model: ReferralHistoryViewModel = viewModel(),
    context: Context,
    referralHistoryScreenClickListener: ReferralHistoryCallbacks
) {
    // Both view-model values are read at composition time and captured by the lambdas below, so
    // the sheet content and the body reflect the values current at the latest recomposition.
    val uiState = model.uiState.value
    val bottomSheetState = model.bottomSheetState.value
    // The sheet starts hidden, so nothing shows until an open action arrives. `skipHalfExpanded`
    // makes it move straight between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Needed because `dismissBottomSheet` suspends and the sheet's `onDismiss` callback is a plain
    // lambda, not a coroutine.
    val scope = rememberCoroutineScope()

    // Collect one-time actions
    LaunchedEffect(true) {
        // The constant key starts this collection once and keeps it across recompositions.
        // `collectLatest` cancels an unfinished show or dismiss when a newer action arrives. For
        // example, a close that arrives during the show animation cancels the show and starts the
        // dismissal.
        model.effects.collectLatest { action ->
            when (action) {
                BottomSheetAction.OpenBottomSheetAction -> {
                    // `show()` suspends until the expand animation ends or is interrupted.
                    sheetState.show()
                }

                BottomSheetAction.CloseBottomSheetAction -> {
                    // A programmatic close uses the same helper as a user dismissal, so the view
                    // model's sheet state is reset in both cases.
                    dismissBottomSheet(sheetState, model)
                }
            }
        }
    }

    ReferralHistoryBottomSheetHost(
        sheetContent = {
            when (bottomSheetState) {
                is BottomSheetState2.ProgressBottomSheet -> referralStatusBottomSheet(
                    modifier = Modifier.fillMaxWidth(),
                    pastReferral = bottomSheetState.pastReferral,
                    onDismiss = {
                        scope.launch {
                            // Launched in the remembered scope rather than in the effect's
                            // collector, so `collectLatest` does not cancel this dismissal when a
                            // new action arrives.
                            dismissBottomSheet(sheetState, model)
                        }
                    }
                )

                is BottomSheetState2.None -> {
                    // Gives the sheet a minimal body while no referral is selected, which is the
                    // state after `CollapseBottomSheet` has been handled.
                    Spacer(modifier = Modifier.height(1.dp))
                }
            }
        },
        state = sheetState,
    ) {
        // The `when` covers all three screen states. The sheet layout stays composed around
        // whichever body is shown, so effects can open it over any of them.
        when (uiState) {
            is ReferralHistoryState.SuccessState -> ReferralHistoryScreen(modifier, uiState.data, referralHistoryScreenClickListener)
            is ReferralHistoryState.ErrorState -> ReferralHistoryErrorScreen(modifier, referralHistoryScreenClickListener)
            ReferralHistoryState.LoadingState -> ReferralHistoryLoadingScreen(modifier)
        }
    }
}

@Composable
@OptIn(ExperimentalMaterialApi::class)
private fun ReferralHistoryBottomSheetHost(
    sheetContent: @Composable ColumnScope.() -> Unit,
    state: ModalBottomSheetState,
    content: @Composable () -> Unit,
) {
    // Fixes the sheet's look in one place: rounded top corners and a white background. `content`
    // is drawn underneath and is dimmed by the layout's scrim while the sheet is visible.
    ModalBottomSheetLayout(
        sheetContent = sheetContent,
        sheetState = state,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetBackgroundColor = Color.White,
    ) {
        content.invoke()
    }
}

@OptIn(ExperimentalMaterialApi::class)
private suspend fun dismissBottomSheet(
    sheetState: ModalBottomSheetState,
    viewModel: ReferralHistoryViewModel
) {
    // `hide()` suspends through the animation. If it is cancelled, the rest of this function does
    // not run and the view model keeps its current sheet state.
    sheetState.hide()
    // `snapshotFlow` emits the current value first. If the sheet is already hidden, `first`
    // returns at once; otherwise it waits until `currentValue` settles on `Hidden` before the
    // collapse event is sent.
    snapshotFlow { sheetState.currentValue }
        .first { it == ModalBottomSheetValue.Hidden }

    // Sent last, so the content switches to the placeholder only after the sheet is off screen.
    viewModel.handleEvent(ReferralHistoryEvent.CollapseBottomSheet)
}

@Composable
private fun ReferralHistoryLoadingScreen(modifier: Modifier) {
    // The later child draws on top. The dimming overlay covers the nav bar, and the back icon here
    // has no click handler.
    Box(
        modifier = modifier.background(Color.White)
    ) {
        Box(
            modifier = Modifier
                .systemBarsPadding()
                .padding(horizontal = 24.dp, vertical = 12.dp)
                .fillMaxWidth()
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_nav_back),
                contentDescription = "image description",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterStart),
                contentScale = ContentScale.None
            )

            com.obvivio.brew.text(
                text = stringResource(id = R.string.referral_history_title),
                modifier = Modifier
                    .align(Alignment.Center),
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeight.regular,
                style = BrewTheme.typography.bodyLarge,
            )
        }

        // `alpha(0.6f)` applies to this whole box, so the progress indicator and the loading text
        // inside it are drawn at 60% opacity along with the black fill.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .alpha(0.6f)
                .background(Color(0xFF000000))
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Progress(color = Color.White)
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = stringResource(id = R.string.referral_history_loading),
                    color = Color.White,
                    fontWeight = BrewTheme.fontWeight.bold,
                    style = BrewTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Composable
private fun ReferralHistoryErrorScreen(modifier: Modifier, listener: ReferralHistoryCallbacks) {
    // Full-screen error layout. The nav bar sits at the top and the message block is centred in
    // the remaining box.
    Box(
        modifier = modifier.background(BrewColorPalette.screenBackground)
    ) {
        // navbar
        Box(
            modifier = Modifier
                .systemBarsPadding()
                .padding(horizontal = 24.dp, vertical = 12.dp)
                .fillMaxWidth()
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_nav_back),
                contentDescription = "image description",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterStart)
                    .clickable {
                        // Only the 24dp icon is clickable, not the whole nav bar row.
                        listener.onBackClicked()
                    },
                contentScale = ContentScale.None
            )

            com.obvivio.brew.text(
                text = stringResource(id = R.string.referral_history_title),
                modifier = Modifier
                    .align(Alignment.Center),
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeight.regular,
                style = BrewTheme.typography.bodyLarge,
            )
        }

        // body
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The shadow comes before the background with the same 24dp shape, so the shadow
            // follows the rounded tile. After the 16dp padding, 64dp of the 96dp tile is left for
            // the icon.
            Box(
                modifier = Modifier
                    .shadow(
                        elevation = 4.dp,
                        shape = RoundedCornerShape(24.dp)
                    )
                    .width(96.dp)
                    .height(96.dp)
                    .background(
                        color = Color(0xFFFFFFFF),
                        shape = RoundedCornerShape(24.dp)
                    )
                    .padding(16.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_referral_history_error),
                    contentDescription = "image description",
                    contentScale = ContentScale.None
                )
            }
            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = stringResource(id = R.string.referral_history_error_title),
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeight.medium,
                style = BrewTheme.typography.titleMedium,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(id = R.string.referral_history_error_message),
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeight.light,
                style = BrewTheme.typography.labelLarge,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Fixed 146×48dp button shape. The 12dp padding leaves 122×24dp for the label.
            Box(
                modifier = Modifier
                    .width(146.dp)
                    .height(48.dp)
                    .background(
                        color = BrewColorPalette.buttonBackground,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(12.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.referral_history_error_action),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clickable {
                            // The click handler sits on the `Text`, not the `Box`, so only the
                            // label's bounds react to taps, not the full button area.
                            listener.onShareClicked()
                        },
                    color = Color.White,
                    fontWeight = BrewTheme.fontWeight.regular,
                    style = BrewTheme.typography.labelLarge,
                )
            }
        }
    }
}

@Composable
private fun ReferralHistoryScreen(
    modifier: Modifier,
    details: ReferralDetails?,
    listener: ReferralHistoryCallbacks
) {
    // `systemBarsPadding` comes after the background here. The background therefore fills behind
    // the system bars, and only the content is inset.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = BrewColorPalette.screenBackground)
            .systemBarsPadding()
            .padding(start = 24.dp, top = 12.dp, end = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // navbar
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_nav_back),
                contentDescription = "image description",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterStart)
                    .clickable {
                        // Unlike the loading screen, the back icon here forwards taps to the
                        // listener.
                        listener.onBackClicked()
                    },
                contentScale = ContentScale.None
            )

            com.obvivio.brew.text(
                text = stringResource(id = R.string.referral_history_title),
                modifier = Modifier
                    .align(Alignment.Center),
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeight.regular,
                style = BrewTheme.typography.bodyLarge,
            )
        }
        Spacer(modifier = Modifier.height(32.dp))

        // `details` may be null. In that case the progress section receives null and must handle
        // that itself.
        referralProgressSection(modifier = Modifier.fillMaxWidth(), progress = details?.progress)
        Spacer(modifier = Modifier.height(24.dp))

        // Stored in a local `val` so the null and empty check below smart-casts it to a non-null
        // list inside the branch.
        val pastReferrals = details?.pastReferrals

        // A null `details`, a null list and an empty list all fall through to the empty-state
        // branch.
        if (!pastReferrals.isNullOrEmpty()) {

            pastReferralSection(
                modifier = Modifier.fillMaxWidth(),
                list = pastReferrals,
                referralHistoryScreenClickListener = listener
            )

        } else {
            // If `details` or its `emptyState` is null, nothing is drawn below the progress
            // section.
            details?.emptyState?.let {
                referralEmptyHistory(
                    modifier = Modifier.fillMaxWidth(),
                    state = it,
                    referralHistoryScreenClickListener = listener
                )
            }
        }
    }
}
