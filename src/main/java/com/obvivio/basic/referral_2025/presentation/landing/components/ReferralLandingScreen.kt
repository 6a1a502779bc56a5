/*
 * Builds the referral landing page in Compose. A wrapper picks the error, loading or content UI
 * from the view model's details state and hosts a modal bottom sheet around it. The content is a
 * LazyColumn of section cards, with a fading sticky header above it and a bottom action bar below
 * it. The header appears once the list scrolls past a threshold the size of the status bar. One
 * ModalBottomSheetState is shown by view-model events and hidden by events or sheet callbacks. The
 * coded dismissals all go through dismissBottomSheet, while HiddenSheetCollector also handles any
 * Hidden value, including a swipe or scrim dismissal.
 */
package com.obvivio.basic.referral_2025.presentation.landing.components

import android.content.Context
import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.basic.R
import com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryActivity
import com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingCallbacks
import com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingViewModel
import com.obvivio.basic.referral_2025.presentation.landing.LandingBottomSheet
import com.obvivio.basic.referral_2025.presentation.landing.LandingEvent
import com.obvivio.basic.referral_2025.presentation.landing.LandingUiState
import com.obvivio.basic.referral_2025.presentation.landing.BottomSheetEvent
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.brew.BrewTheme
import app.invitefriends.Faq
import app.invitefriends.ReferralDetails
import referral.landing.components.LandingScreenComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Content layer for a loaded page, stacked in one Box: the sticky header is on top (zIndex 2), the
 * bottom action bar is next (zIndex 1), and the scrolling list lies beneath both.
 */
@Composable
fun ReferralLandingScreen(
    modifier: Modifier = Modifier,
    data:ReferralDetails?,
    bottomSheetFaq:Faq?,
    referralLandingClickListener: ReferralLandingCallbacks,
    context: Context
) {

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = BrewTheme.colors.background),
        contentAlignment = Alignment.TopStart
    ) {
        val statusBarPadding =
            WindowInsets.statusBars.asPaddingValues()
        // The top inset in dp is truncated to an Int, so 24.7dp becomes 24, and then passed
        // through AppUtils2.dpToPx. The result is compared with the list's scroll offset, which
        // Compose reports in pixels.
        val statusBarHeight = statusBarPadding.calculateTopPadding().value.toInt()
        val thresholdPixel = AppUtils2.dpToPx(statusBarHeight)

        val lazyListState = rememberLazyListState()
        // Wrapping derivedStateOf in remember means readers recompose only when the Boolean flips,
        // not on every scrolled pixel.
        val showStickyHeader = remember {
            derivedStateOf { isScrolledPastThreshold(lazyListState, thresholdPixel) }
        }
        // Negative offset pulls the cards up so they overlap the header
        val bannerTopPadding = -42f
        // Reading the derived value here makes this Box recompose whenever the header should
        // appear or disappear.
        val stickyHeaderVisible = isAnimationVisible(showStickyHeader)

        // The header fades in and out as an overlay in the Box, so the list below keeps its
        // position when the header toggles.
        AnimatedVisibility(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .zIndex(2f),
            visible = stickyHeaderVisible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            renderStickyHeader(
                data,
                referralLandingClickListener,
                context,
                this
            )
        }
        LandingScreenComponents.BottomActionBar(
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .zIndex(1f),
            referralLandingClickListener,
            context
        )

        // The list reserves 70dp at its bottom, next to the bottom-aligned BottomActionBar. The
        // navigation-bar inset goes in as content padding, so it scrolls with the items.
        LazyColumn(
            modifier = modifier.padding(bottom = 70.dp),
            state = lazyListState,
            contentPadding = WindowInsets.navigationBars.asPaddingValues(),
        ) {

            // The same LazyListScope is passed both as the receiver and as the last argument, and
            // items are added through the argument.
            addLandingItems(data, this@Box, referralLandingClickListener, context,  bannerTopPadding,bottomSheetFaq,this)

        }
    }
}

/**
 * The details, selected sheet and FAQ values are read on each composition, so the sheet body and
 * the page body are rebuilt from whatever the view model holds at that moment.
 */
@Composable
fun ReferralLandingScreenWrapper(
    modifier: Modifier,
    viewModel: ReferralLandingViewModel = viewModel(),
    context: Context,
    referralLandingClickListener: ReferralLandingCallbacks
) {
    val uiState = viewModel.detailsState.value
    val bottomSheet = viewModel.bottomSheet.value
    val faq = viewModel.faqs.value
    // With skipHalfExpanded set, show() goes straight to Expanded, so the sheet moves only between
    // Hidden and Expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Caps the FAQ sheet below the status bar. For example, an 800dp-tall screen with a 24dp inset
    // gives a 776dp maximum.
    val maxSheetHeight = LocalConfiguration.current.screenHeightDp.dp -
        WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val scope = rememberCoroutineScope()

    // The effect is keyed on sheetState, so collection restarts only if that object changes.
    // snapshotFlow emits the current value when it starts and then each change. The collector
    // therefore runs once for the initial Hidden value and again after any swipe, scrim tap or
    // coded hide.
    LaunchedEffect(sheetState) {
        snapshotFlow { sheetState.currentValue }
            .collect(HiddenSheetCollector(viewModel))
    }

    // The effect is keyed on a constant, so it runs once while this composable stays in
    // composition. collectLatest cancels a handler that is still suspended when the next event
    // arrives. For example, a CloseBottomSheet arriving during the success hide stops that handler
    // before loadReferralDetails is called.
    LaunchedEffect(true) {
        viewModel.events.collectLatest { event ->
            when (event) {
                is BottomSheetEvent.DefaultEvent -> Unit

                is BottomSheetEvent.CodeAppliedSuccess -> {
                    ObvivioUtils.showToast(context.getString(R.string.referral_code_applied))
                    // Suspends until the sheet has settled as Hidden, so the reload starts only
                    // after the sheet is gone.
                    sheetState.dismissBottomSheet(viewModel)
                    viewModel.loadReferralDetails()
                }

                // The failure's text reaches the sheet through the view model's applied-code state.
                is BottomSheetEvent.CodeAppliedFailure -> Unit

                is BottomSheetEvent.OpenHistory -> {
                    // Starts the history screen from the Context passed in as a parameter.
                    context.startActivity(Intent(context, ReferralHistoryActivity::class.java))
                }

                BottomSheetEvent.CloseBottomSheet -> {
                    sheetState.dismissBottomSheet(viewModel)
                }

                BottomSheetEvent.ShowBottomSheet -> {
                    // show() runs in the remembered scope, so this handler returns at once and a
                    // later event cannot cancel the show animation through collectLatest.
                    scope.launch { sheetState.show() }
                }
            }
        }
    }

    ReferralLandingBottomSheetHost(
        sheetContent = {
            when (bottomSheet) {
                is LandingBottomSheet.ApplyCodeBottomSheet -> {
                    // The code is shown in upper case, while the view model keeps the text as
                    // typed because onPromoCodeChanged stores it unchanged.
                    val referralCode = viewModel.referralCode.value.uppercase()
                    val message = viewModel.appliedCode.value
                    LandingScreenComponents.ApplyCodeBottomSheet(
                        Modifier.fillMaxWidth(),
                        { onSheetDismissRequested(sheetState, scope, viewModel) },
                        referralCode,
                        { onPromoCodeChanged(viewModel, it) },
                        { onApplyClicked(viewModel) },
                        message,
                        context
                    )
                }

                is LandingBottomSheet.KnowMoreBottomSheet -> {
                    LandingScreenComponents.InfoBottomSheet(
                        Modifier.fillMaxWidth(),
                        { onCloseSheetClicked(sheetState, scope, viewModel) },
                        context
                    )
                }

                is LandingBottomSheet.FaqBottomSheet -> {
                    // The FAQ data comes from the loaded details and is null whenever uiState is
                    // not SuccessState. The FAQ section in the list uses viewModel.faqs instead.
                    LandingScreenComponents.FaqBottomSheet(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(max = maxSheetHeight),
                        (uiState as? LandingUiState.SuccessState)?.data?.sections?.faq,
                        referralLandingClickListener,
                        context
                    )
                }

                is LandingBottomSheet.None -> {
                    // Gives the sheet a 1dp body when no sheet is selected.
                    Spacer(modifier = Modifier.height(1.dp))
                }
            }
        },
        sheetState = sheetState,
        context = context
    ) {
        // Page body drawn behind the sheet, chosen by uiState.
        renderSheetState(uiState, modifier, referralLandingClickListener, context, faq)
    }
}

/**
 * Adds items in a fixed order: header, optional code-applied banner, invite section, optional
 * balance section, then the FAQ section, with a 16dp spacer after each card. With both optional
 * sections null this adds 5 items, and with both present it adds 9.
 */
private fun LazyListScope.addLandingItems(
    data: ReferralDetails?,
    scope: BoxScope,
    callbacks: ReferralLandingCallbacks,
    context: Context,
    bannerTopPadding: Float,
    faq: Faq?,
    lazyListScope: LazyListScope
) {
    lazyListScope.item { renderHeader(scope, data, callbacks, context) }
    // The banner and balance items are added only when their section is non-null, and the !! in
    // renderBanner and renderFooter relies on that.
    if (data?.sections?.codeApplied != null) {
        lazyListScope.item { renderBanner(bannerTopPadding, data, callbacks, context) }
        lazyListScope.item { SpacerContent() }
    }
    lazyListScope.item { renderDetails(bannerTopPadding, data, callbacks, context) }
    lazyListScope.item { SpacerContentB() }
    if (data?.sections?.referralBalance != null) {
        lazyListScope.item { renderFooter(bannerTopPadding, data, callbacks, context) }
        lazyListScope.item { SpacerContentC() }
    }
    lazyListScope.item { renderBottomItem(bannerTopPadding,faq, callbacks, context) }
    lazyListScope.item { SpacerContentD() }

}

@Composable
private fun SpacerContent() {
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
private fun SpacerContentB() {
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
private fun SpacerContentC() {
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
private fun SpacerContentD() {
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
private fun renderHeader(scope: BoxScope, data: ReferralDetails?, callbacks: ReferralLandingCallbacks, context: Context) {
    // with(scope) gives access to BoxScope.align, and the resulting modifier is then used inside a
    // list item.
    val modifier = with(scope) {
        Modifier
            .fillMaxWidth()
            .align(Alignment.TopCenter)
    }
    LandingScreenComponents.landingScreenHeader(
        modifier, data?.sections?.topBar, callbacks, context = context
    )
}

@Composable
private fun renderBanner(bannerTopPadding: Float, data: ReferralDetails?, callbacks: ReferralLandingCallbacks, context: Context) {
    // offset moves the drawing up 42dp without changing the space the item takes. Each card is
    // shifted by the same amount, so it overlaps the unshifted header while the gaps between cards
    // stay at the spacer's 16dp.
    val modifier = Modifier
        .offset(y = bannerTopPadding.dp)
        .padding(horizontal = 24.dp)
        .fillMaxWidth()

    LandingScreenComponents.CodeAppliedSection(
        modifier, data?.sections?.codeApplied!!, callbacks = callbacks, context = context
    )
}

@Composable
private fun renderDetails(bannerTopPadding: Float, data: ReferralDetails?, callbacks: ReferralLandingCallbacks, context: Context) {
                // This section is rendered even when data is null. Missing invite data is passed
                // as null and isGotReferred defaults to false.
                val modifier = Modifier
                    .offset(y = bannerTopPadding.dp)
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()



                LandingScreenComponents.InviteSection(
                    modifier,
                    callbacks,
                    data?.sections?.inviteFriends,
                    data?.isGotReferred ?: false,
                    context
                )

    }

@Composable
private fun renderFooter(bannerTopPadding: Float, data: ReferralDetails?, callbacks: ReferralLandingCallbacks, context: Context) {
            val modifier = Modifier
                .offset(y = bannerTopPadding.dp)
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
            LandingScreenComponents.BalanceSection(
                modifier, data?.sections?.referralBalance!!,
                callbacks = callbacks,
                context = context
            )

}

@Composable
private fun renderBottomItem(bannerTopPadding: Float, faq: Faq?, callbacks: ReferralLandingCallbacks, context: Context) {
        val modifier = Modifier
            .offset(y = bannerTopPadding.dp)
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
        // faq arrives from viewModel.faqs through ReferralLandingScreen, not from data.
        LandingScreenComponents.FaqSection(modifier, faq, callbacks, context)

}

/* Bottom sheet stuffs */

private fun onSheetDismissRequested(
    sheetState: ModalBottomSheetState,
    scope: CoroutineScope,
    viewModel: ReferralLandingViewModel
) {
    // Clicks are not suspending, so the hide runs in the remembered scope. It finishes once the
    // sheet is Hidden and the collapse event has been sent.
    scope.launch {
        sheetState.dismissBottomSheet(viewModel)
    }
}

private fun onPromoCodeChanged(viewModel: ReferralLandingViewModel, text: String) {
    viewModel.setReferralCode(text)
}

private fun onApplyClicked(viewModel: ReferralLandingViewModel) {
    viewModel.applyCode()
}

private fun onCloseSheetClicked(
    sheetState: ModalBottomSheetState,
    scope: CoroutineScope,
    viewModel: ReferralLandingViewModel
) {
    // Same hide path as onSheetDismissRequested, used by the info sheet's close action.
    scope.launch {
        sheetState.dismissBottomSheet(viewModel)
    }
}



/**
 * Shared by every coded dismissal. If the coroutine is cancelled during hide() or during the wait,
 * this function does not send CollapseAllBottomSheets. HiddenSheetCollector still sends it once
 * the value becomes Hidden.
 */
private suspend fun ModalBottomSheetState.dismissBottomSheet(
    viewModel: ReferralLandingViewModel
) {
    // Suspends for the length of the hide animation.
    hide()
    // Wait until the sheet has settled as hidden before collapsing the sheets
    snapshotFlow { this.currentValue }
        .first { it == ModalBottomSheetValue.Hidden }
    viewModel.onEvent(LandingEvent.CollapseAllBottomSheets)
}

@Composable
private fun renderSheetState(
    state: LandingUiState,
    modifier: Modifier,
    callbacks: ReferralLandingCallbacks,
    context: Context,
    faq: Faq?
) {
    // LoadingState is matched by equality and the other two states by type. Only SuccessState
    // shows the list.
    when (state) {
        is LandingUiState.ErrorState -> {
            LandingScreenComponents.ReferralLandingError(
                modifier, callbacks, context = context
            )
        }

        LandingUiState.LoadingState -> {
            LandingScreenComponents.ReferralLandingPageLoader(modifier, context = context)
        }

        is LandingUiState.SuccessState -> {
            ReferralLandingScreen(modifier, state.data, faq, callbacks, context = context)
        }

    }
}


/**
 * True once the first item has scrolled off, or while it is still first once its offset passes the
 * threshold. For a 60px threshold: index 0 at offset 60 gives false, offset 61 gives true, and
 * index 1 gives true at any offset.
 */
private fun isScrolledPastThreshold(state: LazyListState, thresholdPx: Int): Boolean =
    state.firstVisibleItemIndex > 0 || state.firstVisibleItemScrollOffset > thresholdPx

/**
 * Reads State.value during composition, which subscribes the caller to its changes.
 */
private fun isAnimationVisible(state: State<Boolean>) = state.value

@Composable
private fun renderStickyHeader(
    data: ReferralDetails?,
    callbacks: ReferralLandingCallbacks,
    context: Context,
    scope: AnimatedVisibilityScope
) {
    // Uses the same topBar data as the header at the top of the list.
    LandingScreenComponents.stickyHeaderContent(
        Modifier.fillMaxWidth(), data?.sections?.topBar, callbacks = callbacks, context = context
    )
}

@Composable
private fun renderSheetContent(content: @Composable () -> Unit) {
    content()
}


/**
 * Sheet layer with only the top corners rounded by 16dp on a white background. Whether the sheet
 * shows follows sheetState, and content is drawn beneath it.
 */
@Composable
fun ReferralLandingBottomSheetHost(
    sheetContent: @Composable ColumnScope.() -> Unit,
    sheetState: ModalBottomSheetState,
    context: Context,
    content: @Composable () -> Unit
) {
    ModalBottomSheetLayout(
        sheetContent = sheetContent,
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
        sheetBackgroundColor = Color.White
    ) {
        renderSheetContent(content)
    }
}
