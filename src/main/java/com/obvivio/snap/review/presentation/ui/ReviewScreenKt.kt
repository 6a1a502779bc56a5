/*
 * Shows the snap review flow as one screen driven by SnapReviewViewModel. ReviewScreen collects
 * the view model's ReviewOutcome flow, starting from Loading, and drives a Transition with it.
 * reviewStateContent then switches between the loader, error, success, done, onboarding-end, empty
 * and insights views with a delayed vertical slide. A progress dialog, two delete confirmation
 * dialogs and snackbars from two view model flows sit beside the Scaffold. A modal bottom sheet
 * for choosing the meal type opens or closes from the view model's meal-type event, and a swipe to
 * hidden is sent back through onSheetStateChange. The screen is left only through the callbacks
 * given to ReviewScreen; the onboarding-end paths reset the view model's review data before
 * calling theirs.
 */
package com.obvivio.snap.review.presentation.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvivio.base_compose.components.SquareProgressDialog
import com.obvivio.snap.home.presentation.InfoBanner
import com.obvivio.snap.insights.presentation.TorvaViaV2Payload
import com.obvivio.snap.onboarding.presentation.ui.post_review.PostReviewScreen
import com.obvivio.snap.review.presentation.ui.components.ChooseMealBottomSheet
import com.obvivio.snap.review.presentation.ui.components.FoodDeleteConfirmationDialog
import com.obvivio.snap.review.presentation.ui.components.ImageDeleteConfirmationDialog
import com.obvivio.snap.review.presentation.ui.components.ReviewAppBar
import com.obvivio.snap.review.presentation.ui.components.ReviewCardContent
import com.obvivio.snap.review.presentation.ui.components.ReviewError
import com.obvivio.snap.review.presentation.ui.components.ReviewLoader
import com.obvivio.snap.review.presentation.viewmodel.ReviewOutcome
import com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.components.button.HmeTextButton
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.PaddingSizes
import ui.sizes.StrokeWidths
import ui.animation.easing.easeInOutCurve
import ui.animation.easing.easeOutCurve
import app.review.edit.ReviewableLogs
import ui.info.FoodDeleteConfirmationInfo
import ui.info.MealTypeChangeEvent
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entering content slides up from one full height below (initialOffsetY = it) while the leaving
 * content slides down by its own height. Both wait 400 ms and then run for 400 ms, so a state
 * change shows no movement until 400 ms and settles at 800 ms. The receiver type matches the
 * Transition<ReviewOutcome> used in animatedReviewContent, so it can be passed there directly.
 */
private val verticalSlideTransform: AnimatedContentTransitionScope<ReviewOutcome>.() -> ContentTransform = {
    (
        slideInVertically(
            animationSpec =
                tween(
                    easing = easeInOutCurve,
                    durationMillis = 400,
                    delayMillis = 400
                ),
            initialOffsetY = { it }
        )
        ).togetherWith(
        slideOutVertically(
            animationSpec =
                tween(
                    easing = easeOutCurve,
                    durationMillis = 400,
                    delayMillis = 400
                ),
            targetOffsetY = { it }
        )
    )
}

/**
 * Sets LocalContentColor to the theme's content color for surface before drawing the card. Text
 * and icons inside therefore follow the surface contrast color even when a different
 * backgroundColor is passed.
 */
@Composable
fun CustomReviewCard(
    modifier: Modifier = Modifier,
    elevated: Boolean,
    backgroundColor: Color? = null,
    content: @Composable BoxScope.() -> Unit
) {
    CompositionLocalProvider(
        LocalContentColor provides contentColorFor(
            MaterialTheme.colors.surface
        )
    ) {
        customReviewCardContent(
            elevated =
                elevated,
            modifier = modifier,
            backgroundColor = backgroundColor,
            content = content
        )
    }
}

/**
 * Builds on the caller's modifier in a fixed order: an optional shadow, then the background and
 * the clip in the large shape, then the Box. The shadow comes before the clip so it is drawn
 * outside the clipped area. propagateMinConstraints passes the Box's minimum size on to its
 * content.
 */
@Composable
private fun customReviewCardContent(
    elevated: Boolean,
    modifier: Modifier,
    backgroundColor: Color?,
    content: @Composable (BoxScope.() -> Unit)
) {
    modifier.then(
        if (elevated) {
            // Uses 0.27 alpha black for both ambient and spot colors. clip = false leaves the
            // clipping to the later clip call.
            Modifier.shadow(
                elevation = PaddingSizes.size0,
                shape = MaterialTheme.shapes.large,
                clip = false,
                ambientColor = Color.Black.copy(alpha = 0.27f),
                spotColor = Color.Black.copy(alpha = 0.27f)
            )
        } else {
            // The plain Modifier leaves the chain unchanged, so a non-elevated card gets only the
            // background and the clip.
            Modifier
        }
    )
        .background(
            color = backgroundColor ?: MaterialTheme.colors.surface,
            shape = MaterialTheme.shapes.large
        )
        .clip(MaterialTheme.shapes.large)
        .semantics(mergeDescendants = false) {}
        .pointerInput(Unit) {}
        .let { composedModifier ->
            Box(
                modifier = composedModifier,
                propagateMinConstraints = true,
                content = { content() },
                contentAlignment = Alignment.TopStart
            )
        }
}

/**
 * Plays the done animation once and fades in the result text after 400 ms. After 3 s it hands the
 * outcome's rating flag and deeplink to the caller. Every timer here starts when this content
 * enters composition.
 */
@Composable
private fun ReviewDoneScreen(
    outcome: ReviewOutcome.Done,
    onRatingCheck: (Boolean, String?) -> Unit,
    modifier: Modifier = Modifier
) {
    // The composition is null until the asset loads, and LottieAnimation draws nothing until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("snap_done.lottie"))
    // iterations = 1 stops the animation on its last frame instead of looping.
    val progress by animateLottieCompositionAsState(composition, isPlaying = true, iterations = 1)

    // Starts false and turns true 400 ms after entry, which starts the AnimatedVisibility enter
    // animation for the text.
    val contentVisible = produceState(false) {
        delay(400)
        value = true
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(GapSizes.instance.size16, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier.size(200.dp)
        )

        // Inside a Column, AnimatedVisibility's default enter is a fade plus vertical expand, so
        // the text grows in under the animation.
        AnimatedVisibility(visible = contentVisible.value) {
            reviewDoneContent(outcome = outcome)
        }

        // Reports completion once the done animation has had time to play
        LaunchedEffect(Unit) {
            // The 3000 ms count starts when this content enters, whether or not the animation has
            // loaded. If the content leaves earlier, the effect is cancelled and onRatingCheck is
            // never called.
            delay(3000)
            onRatingCheck(outcome.showRatingPopup, outcome.postReviewDeeplink)
        }
    }
}

/**
 * Picks the title by notifyState and adds the subtitle only when notifyState is true. For example,
 * notifyState = false shows reviewDoneTitle alone with no second line.
 */
@Composable
private fun ColumnScope.reviewDoneContent(
    outcome: ReviewOutcome.Done
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(
                if (outcome.notifyState) {
                    R.string.reviewDoneNotifyTitle
                } else {
                    R.string.reviewDoneTitle
                }
            ),
            color = MaterialTheme.colors.primary,
            fontSize = FontSizes.LargeFontSizes.instance.fontSize20,
            fontFamily = AppFonts.titleFontFamily(),
            textAlign = TextAlign.Center
        )
        if (outcome.notifyState) {
            Text(
                text = stringResource(R.string.reviewDoneNotifySubtitle),
                color = ExtendedColors.instance.extraColor05,
                fontSize = FontSizes.instance.fontSize14,
                fontFamily = AppFonts.bodyFontFamily(),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * When fromDorvaTra is true, the screen calls onButtonClick by itself on entry and shows no
 * buttons, so only the image and title stay visible. Otherwise the user picks between the two
 * buttons.
 */
@Composable
private fun ReviewEmptyScreen(
    outcome: ReviewOutcome.Empty,
    onTextButtonClick: () -> Unit,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so the automatic call happens once each time this content enters composition.
    LaunchedEffect(Unit) {
        if (outcome.fromDorvaTra) {
            onButtonClick()
        }
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(
                bottom = GapSizes.instance.size16,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this column all the height the buttons leave free, and the image and
        // title are centred in it. fillMaxWidth(0.7f) on a 400 dp wide screen gives a 280 dp
        // column, and aspectRatio makes the image 280 × 280 dp.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(0.7f),
            verticalArrangement = Arrangement.spacedBy(GapSizes.instance.size24, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(R.drawable.reviewEmptyImage),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratio = 1f)
            )
            Text(
                text = stringResource(R.string.reviewEmptyTitle),
                modifier = Modifier.fillMaxWidth(),
                color = ExtendedColors.instance.extraColor03,
                fontWeight = FontWeight.W700,
                fontSize = FontSizes.LargeFontSizes.instance.fontSize20,
                fontFamily = AppFonts.titleFontFamily(),
                textAlign = TextAlign.Center
            )
        }
        if (!outcome.fromDorvaTra) {
            // One shared modifier gives both buttons the same 24-unit side inset and full width.
            val baseModifier =
                Modifier.padding(horizontal = GapSizes.instance.size24).fillMaxWidth()
            // The primary button uses the same onButtonClick path as the automatic call above.
            HmeButton(
                onClick = onButtonClick,
                modifier = baseModifier,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ExtendedColors.instance.extraColor24,
                    contentColor = Color.White
                )
            ) {
                Text(
                    text = stringResource(R.string.reviewEmptyPrimaryCta),
                    fontWeight = FontWeight.Bold,
                    fontSize = FontSizes.fontSize16,
                    fontFamily = AppFonts.titleFontFamily()
                )
            }
            // The secondary text button goes to onTextButtonClick, which the caller points at the
            // dashboard deeplink.
            HmeTextButton(
                onClick = onTextButtonClick,
                modifier = baseModifier,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ExtendedColors.instance.extraColor06,
                    contentColor = ExtendedColors.instance.extraColor24
                )
            ) {
                Text(
                    text = stringResource(R.string.reviewEmptySecondaryCta),
                    fontWeight = FontWeight.Bold,
                    fontSize = FontSizes.fontSize16,
                    fontFamily = AppFonts.titleFontFamily()
                )
            }
        }
    }
}

/**
 * Wires the view model to the UI. It subscribes to the loading flag and the dialog states, starts
 * the view model and its message collectors once, and turns the outcome flow into a Transition. It
 * then hands everything to reviewScreenContent inside a Scaffold.
 */
@Composable
fun ReviewScreen(
    onBackClick: () -> Unit,
    onReviewComplete: (Boolean, String?) -> Unit,
    onInsightV2Navigation: (TorvaViaV2Payload) -> Unit,
    viewModel: SnapReviewViewModel,
    onInfoBannerClick: (String) -> Unit,
    onPostScreenCtaClick: (String?) -> Unit,
    onPrivacyDeeplinkClick: (String) -> Unit,
    openDeeplinkAndFinish: (String) -> Unit,
    checkForFirstTimeExpAndFinish: (String) -> Unit
) {
    val context = LocalContext.current
    // The same host is given to the scaffold state and used by both collectors, so every snackbar
    // appears in this Scaffold.
    val snackbarHostState = remember { SnackbarHostState() }
    val scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState)
    // Observe loading state
    if (viewModel.loading().value) {
        // Reading loading().value makes ReviewScreen recompose when the flag changes, so the
        // dialog exists only while it is true.
        SquareProgressDialog()
    }
    // Confirmation dialog for image deletion
    val imageDeleteDialogState = viewModel.getImageDeleteDialog()
    // The producer lambda reads the state when the dialog asks for it, so the dialog follows the
    // view model's current value. Cancelling clears the dialog state in the view model.
    ImageDeleteConfirmationDialog(
        dataProducer = { imageDeleteDialogState.value },
        onCancel = viewModel::clearImageDeleteDialog,
        onDeleteClick = viewModel::onImageDeleteConfirm
    )
    // Confirmation dialog for food deletion
    val foodDeleteDialogState = viewModel.getFoodDeleteDialog()
    // A confirmed delete is passed on through handleInfoEvent, and cancel hides the dialog through
    // the view model.
    FoodDeleteConfirmationDialog(
        dataProducer = { foodDeleteDialogState.value },
        onCancel = viewModel::hideFoodDeleteDialog,
        onDeleteClick = { target -> handleInfoEvent(viewModel, target) }
    )
    // Runs once per entry into composition. init() is called before the two collectors start, and
    // the collectors run side by side as children of this effect, so both stop when the screen
    // leaves. showSnackbar suspends until the snackbar is dismissed, so each flow's messages
    // appear one after another.
    LaunchedEffect(Unit) {
        viewModel.init()
        launch {
            // This flow carries string resource ids, which are resolved through the current
            // context before showing.
            viewModel.getToastFlow().collect { messageRes ->
                snackbarHostState.showSnackbar(context.getString(messageRes))
            }
        }
        launch {
            viewModel.getMessageFlow().collect { message ->
                snackbarHostState.showSnackbar(message)
            }
        }
    }
    // Shows Loading until the first emission. collectAsStateWithLifecycle collects only while the
    // lifecycle is at least STARTED.
    val uiState by viewModel.getUiStateFlow().collectAsStateWithLifecycle(ReviewOutcome.Loading)
    // Every new uiState becomes the transition's target state, and animatedReviewContent animates
    // between its states.
    val transition = updateTransition(uiState, label = "SnapAnimatedContent")
    // The same event value is used as the key for the show and hide effect and as the sheet's
    // content.
    val dialogState = viewModel.getMealTypeDialog().value
    // Every proposed sheet value is accepted. A move to Hidden also tells the view model first, so
    // a swipe or a scrim tap clears the meal-type event.
    val bottomSheetState =
        rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            confirmValueChange = { onSheetStateChange(viewModel, it) }
        )
    // Restarts on every new event. Any event other than None opens the sheet unless it is already
    // visible, and None closes it.
    LaunchedEffect(dialogState) {
        if (dialogState != MealTypeChangeEvent.None) {
            if (!bottomSheetState.isVisible) bottomSheetState.show()
        } else {
            bottomSheetState.hide()
        }
    }
    // innerPadding from the Scaffold is passed down and applied around the animated content.
    Scaffold(
        scaffoldState = scaffoldState,
        backgroundColor = ExtendedColors.instance.extraColor06
    ) { innerPadding ->
        reviewScreenContent(
            bottomSheetState = bottomSheetState,
            mealTypeChange = dialogState,
            viewModel = viewModel,
            transition = transition,
            onBackClick = onBackClick,
            onInfoBannerClick = onInfoBannerClick,
            onReviewComplete = onReviewComplete,
            onPostScreenCtaClick = onPostScreenCtaClick,
            onPrivacyDeeplinkClick = onPrivacyDeeplinkClick,
            openDeeplinkAndFinish = openDeeplinkAndFinish,
            checkForFirstTimeExpAndFinish = checkForFirstTimeExpAndFinish,
            onInsightV2Navigation = onInsightV2Navigation,
            paddingValues = innerPadding
        )
    }
}

/**
 * The sheet layout wraps all of the animated content, so its scrim covers whichever review state
 * is showing.
 */
@Composable
private fun reviewScreenContent(
    bottomSheetState: ModalBottomSheetState,
    mealTypeChange: MealTypeChangeEvent,
    viewModel: SnapReviewViewModel,
    transition: Transition<ReviewOutcome>,
    onBackClick: () -> Unit,
    onInfoBannerClick: (String) -> Unit,
    onReviewComplete: (Boolean, String?) -> Unit,
    onPostScreenCtaClick: (String?) -> Unit,
    onPrivacyDeeplinkClick: (String) -> Unit,
    openDeeplinkAndFinish: (String) -> Unit,
    checkForFirstTimeExpAndFinish: (String) -> Unit,
    onInsightV2Navigation: (TorvaViaV2Payload) -> Unit,
    paddingValues: PaddingValues
) {
    // The large shape keeps its top corners but has square bottom corners, since the sheet rests
    // on the bottom edge.
    ModalBottomSheetLayout(
        sheetContent = {
            bottomSheetContent(mealTypeChange, viewModel)
        },
        sheetState = bottomSheetState,
        sheetShape = MaterialTheme.shapes.large.copy(
            bottomStart = ZeroCornerSize,
            bottomEnd = ZeroCornerSize
        )
    ) {
        animatedReviewContent(
            paddingValues = paddingValues,
            transition = transition,
            viewModel = viewModel,
            onBackClick = onBackClick,
            onInfoBannerClick = onInfoBannerClick,
            onReviewComplete = onReviewComplete,
            onPostScreenCtaClick = onPostScreenCtaClick,
            onPrivacyDeeplinkClick = onPrivacyDeeplinkClick,
            openDeeplinkAndFinish = openDeeplinkAndFinish,
            checkForFirstTimeExpAndFinish = checkForFirstTimeExpAndFinish,
            onInsightV2Navigation = onInsightV2Navigation
        )
    }
}

/**
 * Shows the meal picker only for a MealTypeChange event. Any other event gets a 1 dp full-width
 * box, so the sheet content always has some measured height.
 */
@Composable
private fun ColumnScope.bottomSheetContent(
    mealTypeChange: MealTypeChangeEvent,
    viewModel: SnapReviewViewModel
) {
    // The smart cast is what makes the event's review available to the picker.
    if (mealTypeChange is MealTypeChangeEvent.MealTypeChange) {
        ChooseMealBottomSheet(
            processedReview = mealTypeChange.review,
            onMealTypeClick = viewModel::onMealTypeClick,
        )
    } else {
        Box(modifier = Modifier.fillMaxWidth().height(1.dp))
    }
}

/**
 * contentKey = code means a slide runs only when the outcome's code changes. Two outcomes with the
 * same code share one content slot and recompose in place. The padding sits on the
 * AnimatedContent, so the entering and leaving content share the same inset.
 */
@Composable
private fun animatedReviewContent(
    paddingValues: PaddingValues,
    transition: Transition<ReviewOutcome>,
    viewModel: SnapReviewViewModel,
    onBackClick: () -> Unit,
    onInfoBannerClick: (String) -> Unit,
    onReviewComplete: (Boolean, String?) -> Unit,
    onPostScreenCtaClick: (String?) -> Unit,
    onPrivacyDeeplinkClick: (String) -> Unit,
    openDeeplinkAndFinish: (String) -> Unit,
    checkForFirstTimeExpAndFinish: (String) -> Unit,
    onInsightV2Navigation: (TorvaViaV2Payload) -> Unit
) {
    transition.AnimatedContent(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        transitionSpec = verticalSlideTransform,
        contentKey = { it.code },
    ) { state ->
        reviewStateContent(
            state, viewModel, onBackClick, onInfoBannerClick,
            onReviewComplete, onPostScreenCtaClick, onPrivacyDeeplinkClick,
            openDeeplinkAndFinish, checkForFirstTimeExpAndFinish, onInsightV2Navigation
        )
    }
}

/**
 * Maps each ReviewOutcome subtype to its view. Retry, meal-type and consent actions go straight to
 * view model methods, and the navigation cases go through the helper functions at the end of this
 * file.
 */
@Composable
private fun reviewStateContent(
    state: ReviewOutcome,
    viewModel: SnapReviewViewModel,
    onBackClick: () -> Unit,
    onInfoBannerClick: (String) -> Unit,
    onReviewComplete: (Boolean, String?) -> Unit,
    onPostScreenCtaClick: (String?) -> Unit,
    onPrivacyDeeplinkClick: (String) -> Unit,
    openDeeplinkAndFinish: (String) -> Unit,
    checkForFirstTimeExpAndFinish: (String) -> Unit,
    onInsightV2Navigation: (TorvaViaV2Payload) -> Unit
) {
    when (state) {
        is ReviewOutcome.Loading -> ReviewLoader(modifier = Modifier.fillMaxSize())

        is ReviewOutcome.Error ->
            ReviewError(
                modifier = Modifier.fillMaxSize(),
                onRetryClick = viewModel::onRetry
            )

        is ReviewOutcome.Success ->
            ReviewSuccessScreen(
                outcome = state,
                viewModel = viewModel,
                onBackClick = onBackClick,
                onMealTypeClick = viewModel::openMealTypeChangeDialog,
                onInfoBannerClick = onInfoBannerClick,
                modifier = Modifier.fillMaxSize()
            )

        is ReviewOutcome.Done -> ReviewDoneScreen(
            outcome = state,
            onRatingCheck = onReviewComplete,
            modifier = Modifier.fillMaxSize()
        )

        is ReviewOutcome.ObEnd -> {
            // The CTA finishes with a null action and a deeplink click finishes with that string;
            // both paths reset the review data first. The consent flag is read from view model
            // state on every recomposition.
            PostReviewScreen(
                state = state.obData,
                onCtaClick = { finishFlowWithNull(viewModel, onPostScreenCtaClick) },
                onDeeplinkClick = { finishFlowWithString(viewModel, onPostScreenCtaClick, it) },
                onPrivacyDeeplinkClick = onPrivacyDeeplinkClick,
                hideWhatsappConsent = viewModel.getWhatsappConsentState().value,
                onConsentChecked = viewModel::onWhatsappConsentGiven
            )
        }

        is ReviewOutcome.Empty -> ReviewEmptyScreen(
            outcome = state,
            onTextButtonClick = { openDashboardDeeplink(openDeeplinkAndFinish) },
            onButtonClick = { openSnapHomeDeeplink(checkForFirstTimeExpAndFinish) }
        )

        is ReviewOutcome.InsightsV2 -> {
            // Navigation fires once when this state's content enters. The empty box fills the slot
            // during the slide animation.
            LaunchedEffect(Unit) { onInsightV2Navigation(state.payload) }
            Box(modifier = Modifier.fillMaxSize())
        }
    }
}

/**
 * Stacks the app bar, a divider, the review card and an optional banner. Every card action is
 * forwarded to the view model.
 */
@Composable
private fun ReviewSuccessScreen(
    outcome: ReviewOutcome.Success,
    viewModel: SnapReviewViewModel,
    onBackClick: () -> Unit,
    onMealTypeClick: (ReviewableLogs.ProcessedReview) -> Unit,
    onInfoBannerClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ReviewAppBar(
            outcome,
            onObCloseClick = viewModel::markOnboardingSeen,
            onBackClick = onBackClick
        )
        Divider(thickness = StrokeWidths.sizeHalf)
        val currentReview = outcome.currentReview
        val nextReview = outcome.nextReview
        val disclaimerData = outcome.disclaimerUIData
        // The edit target is a nullable pair, and only its second element reaches the card; it is
        // null when nothing is being edited.
        val editingTarget = viewModel.getEditFoodTarget().value?.second
        // Several lambdas unwrap .id from the image and log id objects before calling the view
        // model. weight(1f) gives the card the leftover height, so the banner stays at the bottom.
        ReviewCardContent(
            currentReview = currentReview,
            nextReview = nextReview,
            editingTarget = editingTarget,
            disclaimerData = disclaimerData,
            onEditFoodClick = { imageId, logId -> viewModel.onEditFoodClick(imageId.id, logId.id) },
            onMealTypeClick = onMealTypeClick,
            onAddMoreClick = viewModel::onAddMoreOnImageClick,
            onClickDeleteFoodIcon = viewModel::showFoodDeleteDialog,
            onCompleteEditingFood = viewModel::onFoodEditCompleteClick,
            onClickDeleteReviewImage = viewModel::showImageDeleteDialog,
            onCompleteEditImage = {
                viewModel.onReviewSelected(outcome.currentReview, outcome.nextReview)
            },
            onClickAlternateFood = { imageId, food, alternative -> viewModel.applyFoodAlternative(imageId.id, food, alternative) },
            onQuantityChange = { imageId, food, quantity -> viewModel.onQuantityChange(imageId.id, food, quantity) },
            onMeasurementChange = { imageId, food, type -> viewModel.onMeasurementTypeChange(imageId.id, food, type) },
            openSearchMore = viewModel::onSearchMoreClick,
            submitButtonText = outcome.ctaText,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
        // The banner appears only when the outcome carries one and the screen is not in the
        // onboarding flow.
        outcome.bottomBanner?.let { bottomBanner ->
            if (!outcome.obFlow) {
                InfoBanner(
                    data = bottomBanner,
                    onDeeplinkClick = onInfoBannerClick
                )
            }
        }
        // Keyed on Unit, so it runs once when this content enters. It uses the currentReview of
        // that first outcome and does not run again while the content stays composed.
        LaunchedEffect(Unit) {
            viewModel.openOnEditMode(
                outcome.currentReview
            )
        }
    }
}

/**
 * Forwards a confirmed food deletion to the view model.
 */
private fun handleInfoEvent(viewModel: SnapReviewViewModel, target: FoodDeleteConfirmationInfo) {
    viewModel.onFoodDeleteConfirm(target)
}

/**
 * Always returns true, so the sheet never rejects a state change. Its only side effect is clearing
 * the meal-type event when the target is Hidden.
 */
private fun onSheetStateChange(viewModel: SnapReviewViewModel, value: ModalBottomSheetValue): Boolean {
    if (value == ModalBottomSheetValue.Hidden) {
        viewModel.hideMealTypeChangeDialog()
    }
    return true
}

/**
 * Resets the review data before calling back, so the data is cleared before the caller navigates.
 * null tells the caller there is no deeplink.
 */
private fun finishFlowWithNull(viewModel: SnapReviewViewModel, onPostScreenCtaClick: (String?) -> Unit) {
    viewModel.resetReviewData()
    onPostScreenCtaClick(null)
}

/**
 * Same reset-then-callback order as finishFlowWithNull, but it passes on the tapped deeplink
 * string.
 */
private fun finishFlowWithString(viewModel: SnapReviewViewModel, onPostScreenCtaClick: (String?) -> Unit, action: String) {
    viewModel.resetReviewData()
    onPostScreenCtaClick(action)
}

/**
 * Sends the fixed dashboard deeplink to openDeeplinkAndFinish, the empty screen's secondary
 * action.
 */
private fun openDashboardDeeplink(onButtonClick: (String) -> Unit) {
    onButtonClick("hmein://activity/DashboardActivity")
}

/**
 * Sends the fixed snap home deeplink to checkForFirstTimeExpAndFinish. This is the empty screen's
 * primary action and also its automatic call.
 */
private fun openSnapHomeDeeplink(onButtonClick: (String) -> Unit) {
    onButtonClick("hmein://activity/SnapHome")
}
