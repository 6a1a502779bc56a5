/*
 * Shows a returning user's welcome screen that can open with a one-shot confetti animation and
 * then morph into a profile summary with a weight goal and medical conditions. A single flag,
 * showSlider, drives the reveal: it animates a 0..1 progress that feeds a MotionLayout between two
 * constraint sets, slides the continue button into view and turns on scrolling. When confetti
 * plays, the flag is set once confetti progress passes 0.6, but only if profile data exists;
 * otherwise the screen navigates on or closes right away. Callers supply navigation callbacks and
 * save state, and the button reacts to each SaveResult by navigating, opening a deeplink or
 * showing a toast.
 */
package com.obvivio.returninguser.presentation.screens

import android.os.Looper
import android.widget.Toast
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayout
import androidx.constraintlayout.compose.Transition
import androidx.constraintlayout.compose.Visibility
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.common_compose.animation.animateTextStyleAsState
import com.obvivio.common_compose.components.DotPulseIndicator as DotIndicators
import com.obvivio.returninguser.presentation.SaveResult
import com.obvivio.returninguser.presentation.components.WeightGoalComponent
import com.obvivio.returninguser.presentation.states.WeightGoalState
import app.welcome.MedicalConditionSelection
import app.welcome.WelcomeInfoData
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import app.ui.effects.bottomFadingEdges
import com.obvivio.base_compose.components.button.HmeButton
import ui.image.AsyncImage
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import sizes.IconSizes
import ui.sizes.ImageSizes
import welcomeback.WelcomeBackAnalytics
import returninguser.components.MedicalConditionComponent
import returninguser.components.ReturningSkipButton

/**
 * Composes the screen from the given welcome data and reports user intents through the callbacks;
 * profileSaveState is only read here, to pick the button's content and its one-off side effects.
 */
@OptIn(ExperimentalMotionApi::class)
@Composable
fun WelcomeInfoScreen(
    welcomeData: WelcomeInfoData,
    showConfetti: Boolean,
    weightGoalState: WeightGoalState?,
    medicalConditions: List<MedicalConditionSelection>,
    onCloseClick: () -> Unit,
    getNextDestination: () -> String?,
    onNextDestination: (String) -> Unit,
    onMedicalConditionClick: (MedicalConditionSelection) -> Unit,
    onContinueClick: () -> Unit,
    onRedirectionDeeplinkClick: (String) -> Unit,
    profileSaveState: State<SaveResult>,
    modifier: Modifier = Modifier
){

    // The composition is requested even when showConfetti is false, but it is only drawn and its
    // progress only acted on when showConfetti is true.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("reinstall_confetti.lottie"))
    // iterations = 1 plays the confetti from 0 to 1 a single time; this progress both draws the
    // animation and triggers the reveal at 0.6.
    val progress by animateLottieCompositionAsState(composition, isPlaying = true, iterations = 1)
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    // Starts true when there is no confetti, so the content shows at once; because of remember,
    // later changes to showConfetti do not reset it.
    var showSlider by remember { mutableStateOf(!showConfetti) }

    // Animates the MotionLayout progress over one second once showSlider turns true. On the first
    // composition the value starts at its target, so with showConfetti false it is already 1 and
    // nothing animates; with confetti it sits at 0 until the reveal.
    val progressWithEasing by animateFloatAsState(
        targetValue = if(showSlider) 1f else 0f,
        animationSpec = tween(
            durationMillis = 1000,
            easing = CubicBezierEasing(0.42f, 0f, 0.28f, 1f)
        ),
        label = "WelcomeInfoScreen_Motion_Transition"
    )

    // Handle progress changes
    if (showConfetti){
        // Keyed on whether progress has passed 0.6, so this reruns only when that changes, and
        // the branch below runs once after progress passes 0.6.
        LaunchedEffect(progress > 0.6f){
            if (progress > 0.6f) {
                // With profile data the content is revealed in place; without it there is nothing
                // to show, so control leaves the screen immediately.
                if(welcomeData.profileData != null){
                    showSlider = true
                }else{
                    // The next destination is asked for only on this no-profile path; a null
                    // answer closes the screen instead.
                    val nextScreenDestination = getNextDestination()
                    if (nextScreenDestination != null) {
                        onNextDestination(nextScreenDestination)
                    } else {
                        onCloseClick()
                    }
                }

            }
        }
    }

    // Keyed on Unit, so the view event is sent once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit){
        WelcomeBackAnalytics.trackUserAction("welcome_screen_viewed")
    }

    // Main content
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Background confetti animation
        if (showConfetti){
            // Drawn at 40% opacity behind the content; the progress lambda is read when the frame
            // is drawn.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.fillMaxSize().alpha(0.4f)
            )
        }

        // Main content
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the MotionLayout the height left over by the continue button;
            // scrolling stays disabled until showSlider is true, so the intro layout cannot be
            // scrolled.
            val scrollModifier = Modifier
                .weight(1f)
                .fillMaxSize()
                .verticalScroll(scrollState, enabled = showSlider)

            // Built on top of scrollModifier, so the fade belongs to the same scrolling area; its
            // height is ImageSizes.size48 converted to pixels with the current density.
            val bottomFadingEdgeModifier = scrollModifier.bottomFadingEdges(
                scrollState = scrollState,
                fadeHeightPx = with(LocalDensity.current) { ImageSizes.size48.toPx() }
            )


            // Each child is matched by layoutId and interpolated between the start and end sets
            // using progressWithEasing. At 0 the avatar sits in the upper middle with a large
            // label under it and the heading and cards below the bottom edge; at 1 the avatar is
            // at the top and the heading, weight card and medical conditions stack beneath the
            // label.
            MotionLayout(
                start = ConstraintSet {
                    // The same eight ids appear in both sets and in the children's layoutId
                    // modifiers, which is how each child gets a start and an end position.
                    val close = createRefFor("close")
                    val overlayImage = createRefFor("overlay_image")
                    val image = createRefFor("image")
                    val welcomeLabelOne = createRefFor("welcome_label_1")
                    val welcomeLabel = createRefFor("welcome_label")
                    val heading = createRefFor("heading")
                    val weightGoalCard = createRefFor("weight_card")
                    val medicalConditionCard = createRefFor("medical_conditions")

                    constrain(close) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }

                    // overlay_image and image get identical constraints in both sets, so they
                    // cover the same square and the transition can cross-fade between them.
                    constrain(overlayImage) {
                        width = Dimension.percent(0.34375f)
                        height = Dimension.ratio("1:1")
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Width is 0.34375 of the parent width and the 1:1 ratio makes it square,
                        // so a 320 dp wide parent gives a 110 dp square; the bias puts it about
                        // 28% of the way down the free vertical space.
                        linkTo(top = parent.top, bottom = parent.bottom, bias = 0.28004807f)
                    }

                    constrain(image) {
                        width = Dimension.percent(0.34375f)
                        height = Dimension.ratio("1:1")
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        linkTo(top = parent.top, bottom = parent.bottom, bias = 0.28004807f)
                    }

                    // welcome_label_1 and welcome_label also share one position, GapSizes.size32
                    // below the image, so one label fades out over the spot where the other fades
                    // in.
                    constrain(welcomeLabelOne) {
                        width = Dimension.fillToConstraints
                        top.linkTo(image.bottom, margin = GapSizes.size32)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }

                    constrain(welcomeLabel) {
                        width = Dimension.fillToConstraints
                        top.linkTo(image.bottom, margin = GapSizes.size32)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }

                    // Hidden at the start; its top follows welcome_label, so it travels with the
                    // label during the transition.
                    constrain(heading) {
                        visibility = Visibility.Invisible
                        width = Dimension.fillToConstraints
                        top.linkTo(welcomeLabel.bottom, margin = GapSizes.size8)
                        start.linkTo(parent.start, margin = GapSizes.size16)
                        end.linkTo(parent.end, margin = GapSizes.size16)
                    }

                    // Linked to the parent's bottom, so at progress 0 the card starts below the
                    // visible area and moves up into its end position.
                    constrain(weightGoalCard) {
                        visibility = Visibility.Invisible
                        width = Dimension.fillToConstraints
                        top.linkTo(parent.bottom)
                        start.linkTo(parent.start, margin = GapSizes.size16)
                        end.linkTo(parent.end, margin = GapSizes.size16)
                    }

                    // Also starts below the parent's bottom, GapSizes.size16 lower than the weight
                    // card.
                    constrain(medicalConditionCard) {
                        visibility = Visibility.Invisible
                        width = Dimension.fillToConstraints
                        top.linkTo(parent.bottom, margin = GapSizes.size16)
                        start.linkTo(parent.start, margin = GapSizes.size16)
                        end.linkTo(parent.end, margin = GapSizes.size16)
                    }

                },
                end = ConstraintSet {
                    val close = createRefFor("close")
                    val overlayImage = createRefFor("overlay_image")
                    val image = createRefFor("image")
                    val welcomeLabelOne = createRefFor("welcome_label_1")
                    val welcomeLabel = createRefFor("welcome_label")
                    val heading = createRefFor("heading")
                    val weightGoalCard = createRefFor("weight_card")
                    val medicalConditionCard = createRefFor("medical_conditions")

                    constrain(close) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }

                    // In the end set both images pin to the top with GapSizes.size16 instead of
                    // the biased centering, which is what moves the avatar upward as progress
                    // grows.
                    constrain(overlayImage) {
                        width = Dimension.percent(0.34375f)
                        height = Dimension.ratio("1:1")
                        top.linkTo(parent.top, margin = GapSizes.size16)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }

                    constrain(image) {
                        width = Dimension.percent(0.34375f)
                        height = Dimension.ratio("1:1")
                        top.linkTo(parent.top, margin = GapSizes.size16)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }

                    // Side margins are added only in the end set, so the labels narrow slightly
                    // while they move.
                    constrain(welcomeLabelOne) {
                        width = Dimension.fillToConstraints
                        top.linkTo(image.bottom, margin = GapSizes.size32)
                        start.linkTo(parent.start, margin = GapSizes.size16)
                        end.linkTo(parent.end, margin = GapSizes.size16)
                    }

                    constrain(welcomeLabel) {
                        width = Dimension.fillToConstraints
                        top.linkTo(image.bottom, margin = GapSizes.size32)
                        start.linkTo(parent.start, margin = GapSizes.size16)
                        end.linkTo(parent.end, margin = GapSizes.size16)
                    }

                    constrain(heading) {
                        visibility = Visibility.Visible
                        top.linkTo(welcomeLabel.bottom, margin = GapSizes.size8)
                        start.linkTo(parent.start, margin = GapSizes.size16)
                        end.linkTo(parent.end, margin = GapSizes.size16)
                    }

                    // End positions form a vertical stack: heading below welcome_label, weight
                    // card GapSizes.size24 below the heading, medical conditions GapSizes.size16
                    // below the weight card.
                    constrain(weightGoalCard) {
                        visibility = Visibility.Visible
                        width = Dimension.fillToConstraints
                        top.linkTo(heading.bottom, margin = GapSizes.size24)
                        start.linkTo(parent.start, margin = GapSizes.size16)
                        end.linkTo(parent.end, margin = GapSizes.size16)
                    }

                    // The keyframes fade close, image and welcome_label in from 0 to 1 while
                    // overlay_image and welcome_label_1 fade out, so the close button is not
                    // visible at the start. Heading and both cards reach only 0.5 alpha at 70% and
                    // 1 at the end; at progress 0.35, for example, they are at about 0.25.
                    constrain(medicalConditionCard) {
                        visibility = Visibility.Visible
                        width = Dimension.fillToConstraints
                        top.linkTo(weightGoalCard.bottom, margin = GapSizes.size16)
                        start.linkTo(parent.start, margin = GapSizes.size16)
                        end.linkTo(parent.end, margin = GapSizes.size16)
                    }
                },
                transition = Transition(
                    """
                    {
                      KeyFrames: {
                        KeyAttributes: [
                          {
                            target: ['close', 'image', 'welcome_label'],
                            frames: [0, 100],
                            alpha: [0, 1],
                          },
                          {
                            target: ['overlay_image', 'welcome_label_1'],
                            frames: [0, 100],
                            alpha: [1, 0],
                          },
                          {
                            target: ['heading', 'weight_card', 'medical_conditions'],
                            frames: [0, 70, 100],
                            alpha: [0, 0.5, 1]
                          }
                        ]
                      }
                    }
                    """.trimIndent()
                ),
                progress = progressWithEasing,
                modifier = bottomFadingEdgeModifier
            ) {

                // Close button
                ReturningSkipButton(
                    onClick = {
                        WelcomeBackAnalytics.trackUserAction("profile_skip_click")
                        onCloseClick()
                    },
                    modifier = Modifier.layoutId("close")
                )

                // The model is null when there is no profile data.
                AsyncImage(
                    model = welcomeData.profileData?.welcomeImageUrl,
                    contentDescription = null,
                    modifier = Modifier.layoutId("image"),
                    contentScale = ContentScale.Crop,
                    placeholderRes = R.drawable.image_placeholder
                )

                // Overlay image
                Image(
                    painter = painterResource(R.drawable.welcome_overlay),
                    contentDescription = null,
                    modifier = Modifier
                        .layoutId("overlay_image")
                        .clip(CircleShape)
                )

                // Both label styles animate from size20 bold before the reveal to size16 regular
                // after it, so the text shrinks as the avatar moves up.
                val welcomeLabelTextStyle = animateTextStyleAsState(
                    targetValue = if (showSlider){
                        TextStyle(
                            fontSize = FontSizes.size16,
                            fontWeight = FontWeight(400),
                            fontFamily = AppFonts.regular()
                        )
                    } else {
                        TextStyle(
                            fontSize = FontSizes.LargeFontSizes.size20,
                            fontWeight = FontWeight(700),
                            fontFamily = AppFonts.bold()
                        )
                    },
                    label = "WelcomeLabelFontSize_anim"
                )

                // Always shows welcomeText; this is the label that fades out during the
                // transition.
                Text(
                    text = welcomeData.welcomeText ,
                    modifier = Modifier
                        .layoutId("welcome_label_1")
                        .padding(horizontal = GapSizes.size16),
                    textAlign = TextAlign.Center,
                    style = welcomeLabelTextStyle.value
                )

                val titleLabelTextStyle = animateTextStyleAsState(
                    targetValue = if (showSlider){
                        TextStyle(
                            fontSize = FontSizes.size16,
                            fontWeight = FontWeight(400),
                            fontFamily = AppFonts.regular()
                        )
                    } else {
                        TextStyle(
                            fontSize = FontSizes.LargeFontSizes.size20,
                            fontWeight = FontWeight(700),
                            fontFamily = AppFonts.bold()
                        )
                    },
                    label = "WelcomeLabelFontSize_anim"
                )

                // Shows the profile title, falling back to welcomeText when profileData is null,
                // so without a profile both labels show the same text.
                Text(
                    text = welcomeData.profileData?.title ?: welcomeData.welcomeText,
                    modifier = Modifier
                        .layoutId("welcome_label")
                        .padding(horizontal = GapSizes.size16),
                    textAlign = TextAlign.Center,
                    style = titleLabelTextStyle.value
                )

                // Uses the profile subtitle, or the weight-goal title string when there is no
                // profile.
                Text(
                    text = welcomeData.profileData?.subtitle ?: stringResource(R.string.welcome_back_weight_goal_title),
                    modifier = Modifier.layoutId("heading"),
                    color = ExtendedColors.extraColor08,
                    fontSize = FontSizes.LargeFontSizes.size20,
                    fontFamily = AppFonts.bold(),
                    textAlign = TextAlign.Center
                )

                // Weight goal card
                if (weightGoalState != null){
                    WeightGoalComponent(
                        state = weightGoalState,
                        modifier = Modifier
                            .layoutId("weight_card")
                    )
                } else {
                    // A 1 dp placeholder keeps a child with the weight_card id when there is no
                    // weight goal, so the medical conditions card still has an anchor to link
                    // below.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .layoutId("weight_card")
                    )
                }

                // Medical conditions
                MedicalConditionComponent(
                    medicalConditions = medicalConditions,
                    onMedicalConditionClick = onMedicalConditionClick,
                    modifier = Modifier
                        .layoutId("medical_conditions")
                        .padding(bottom = GapSizes.size16)
                )
            }

            // Continue button
            HmeButton(
                onClick = {
                    WelcomeBackAnalytics.trackUserAction("profile_continue_click")
                    onContinueClick() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(GapSizes.size16)
                    .graphicsLayer {
                        // Slides the button up from 100 dp below its place: at progress 0 the
                        // offset is 100 dp, at 0.5 it is 50 dp and at 1 it is 0. Only the drawn
                        // layer moves, so the button keeps its full height in the Column.
                        translationY = (1 - progressWithEasing) * 100.dp.toPx()
                    },
                enabled = profileSaveState.value !is SaveResult.Failed
            ) {
                // The button is disabled only in the Failed state, which shows the dot indicator
                // in place of text. Branches with side effects use LaunchedEffect(Unit), which
                // runs when that branch enters composition and not again while the state stays in
                // the same branch.
                when (val state = profileSaveState.value) {
                    is SaveResult.Failed -> {
                        DotIndicators(IconSizes.dotIndicator, LocalContentColor.current)
                    }

                    is SaveResult.SaveSuccessDeeplink -> {
                        // Hands the deeplink to the caller once.
                        LaunchedEffect(Unit) {
                            onRedirectionDeeplinkClick(state.deeplink)
                        }
                        Text(text = stringResource(R.string.welcome_back_continue))
                    }
                    is SaveResult.Dismissed -> {
                        // Shows the success toast once when this branch is entered; this branch
                        // does not navigate.
                        LaunchedEffect(Unit){
                            try {
                                Toast.makeText(
                                    context,
                                    StringResourceIds.welcome_back_success_toast_message,
                                    Toast.LENGTH_SHORT
                                ).show()
                                // This check only logs; the toast has already been requested at
                                // this point.
                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                                }
                            } catch (e: Exception) {
                                // Exceptions from creating or showing the toast are reported to
                                // CrashReporter instead of escaping the effect.
                                CrashReporter.logException(e, true)
                            }
                        }
                        Text(text = stringResource(R.string.welcome_back_continue))
                    }
                    is SaveResult.SaveSuccess -> {
                        // After a successful save, goes to the result's next destination, or
                        // closes the screen when there is none.
                        LaunchedEffect(Unit){
                            val nextScreenDestination = state.nextDestination
                            if (nextScreenDestination != null) {
                                onNextDestination(nextScreenDestination)
                            } else {
                                onCloseClick()
                            }
                        }
                        Text(text = stringResource(R.string.welcome_back_continue))
                    }
                    is SaveResult.Idle -> {
                        // Idle has no side effect; only the continue label is shown.
                        Text(text = stringResource(R.string.welcome_back_continue))
                    }
                }
            }
        }
    }
}
