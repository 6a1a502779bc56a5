/*
 * Draws a stack of quiz cards plus the round labelled buttons and card bodies used with it.
 * QuizBox takes the first three options, draws each in its own Box keyed by the option, and gives
 * each its own controller. Only the topmost controller is handed to the shared IxvoVioState, so
 * outside calls drive that card. While a controller reports dragging, its card is not drawn; once
 * it has a direction, QuizBox reports the removal and, if the list is then empty, signals the end
 * of the quiz.
 */
package com.obvivio.returninguser.presentation.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.theme3.AppFonts
import app.theme3.ExtendedColors

import app.welcome.QuizOption

import com.obvivio.common_compose.components.tinder_box.rememberIxvoVioController
import com.obvivio.math.geometry.Direction
import com.obvivio.returninguser.presentation.ReturningUserColors

import buttons.AppButtons

import ixvovio.IxvoVioState

import ui.image.AsyncImage
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.NoSpacing
import com.obvivio.base_compose.VerticalSpacer

@Composable
fun QuizBox(
    state: IxvoVioState,
    quizzes: List<QuizOption>,
    onQuizRemoved: (QuizOption, Direction) -> Unit,
    onQuizOver: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Despite its name, this is the 450 ms tween handed to every card controller as its animation
    // spec, not a distance.
    val threshold = tween<Float>(
        durationMillis = 450,
        delayMillis = 0
    )
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // The screen width in pixels (screenWidthDp converted through the current density) becomes
    // each controller's threshold.
    val screenWidth = with(density) {
        configuration.screenWidthDp.dp.toPx()
    }

    // The GapSizes.size8 gap in pixels, multiplied by a card's stack index to stagger the cards
    // vertically.
    val padding = with(density) {
        GapSizes.size8.toPx()
    }

    Box(modifier = modifier) {
        // At most three cards; the last one is drawn on top and receives the controller
        val currentQuizzes = remember(quizzes.size) {
            // Remembered by list size only, so the slice is rebuilt when an option is added or
            // removed; a same-length list with different items keeps the earlier slice.
            quizzes.take(3).reversed()
        }

        currentQuizzes.forEachIndexed { index, quiz ->
            key(quiz) {
                val controller = rememberIxvoVioController(
                    threshold = screenWidth,
                    animationSpec = threshold
                )
                // This runs on every recomposition, so whichever card is currently last is
                // re-registered each time the stack changes.
                if (index == currentQuizzes.lastIndex) state.setListener(controller)
                if (!controller.isDragging) {
                    // The bottom card (index 0) targets 0 and the top card of three targets twice
                    // the gap; the animation smooths the move when a card gains a higher index.
                    val animatedPadding by animateFloatAsState(
                        targetValue = padding * index,
                        label = "IxvoVioController_Padding"
                    )
                    // Drag gestures on the cards are turned off
                    val dragEnabled = false
                    Box(
                        modifier = Modifier
                            .pointerInput(Unit) {
                                // With the flag false the pointerInput block installs no detector,
                                // so the controller moves only through calls made via the shared
                                // state.
                                if (dragEnabled) {
                                    detectDragGestures(
                                        onDragEnd = controller::onDragEnd,
                                        onDragCancel = controller::onDragCancel,
                                        onDrag = { change, dragAmount ->
                                            if (change.positionChange() != Offset.Zero) change.consume()
                                            controller.onDrag(dragAmount)
                                        }
                                    )
                                }
                            }
                            .graphicsLayer {
                                translationX = controller.offsetX
                                // The minus branch is the one taken, so higher cards are lifted:
                                // with three cards the top one sits two gaps above the bottom one,
                                // leaving lower cards showing beneath it.
                                translationY =
                                    if (dragEnabled) controller.offsetY + animatedPadding else controller.offsetY - animatedPadding
                                // The rotation angle is read straight from the controller's
                                // threshold property.
                                rotationZ = controller.threshold
                            },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Colors depend on both list size and stack index. For three or more
                        // options: index 0 gets extraColor07, index 1 extraColor09, and the top
                        // card (index 2) the surface color. For two: the top card (index 1) is
                        // surface and the lower one extraColor09. For one: surface.
                        QuizCard(
                            quiz = quiz,
                            color = when (quizzes.size) {
                                in 3..Int.MAX_VALUE -> {
                                    when (index) {
                                        0 -> ExtendedColors.extraColor07
                                        1 -> ExtendedColors.extraColor09
                                        else -> MaterialTheme.colors.surface
                                    }
                                }

                                2 -> {
                                    if (index == 1) {
                                        MaterialTheme.colors.surface
                                    } else {
                                        ExtendedColors.extraColor09
                                    }
                                }

                                else -> {
                                    MaterialTheme.colors.surface
                                }
                            },
                        )
                    }
                } else {
                    // getDirection is null until the controller has settled on a direction, and
                    // nothing is drawn for this card in the meantime.
                    controller.getDirection()?.let { direction ->
                        LaunchedEffect(direction) {
                            onQuizRemoved(quiz, direction)
                            // The callers take the card out of the list in onQuizRemoved, so an
                            // empty list here means the last card is gone.
                            if (quizzes.isEmpty()) {
                                onQuizOver()
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A circular icon button with a caption underneath; the caption grows while the button is held.
 */
@Composable
fun QuizButton(
    icon: ImageVector,
    text: String,
    containerColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One interaction source is shared by the button and the caption's scale, so pressing the
    // button drives the caption animation.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Animates between 1f and 1.2f as the press state changes.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 1.2f else 1f,
        label = "QuizButton_TextScale_Animation",
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is always white on containerColor; contentColor is used only for the caption
        // text below.
        AppButtons.CircularIconButton(
            icon = icon,
            contentDescription = text,
            onClick = onClick,
            buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = containerColor,
                contentColor = Color.White,
            ),
            interactionSource = interactionSource
        )
        Text(
            text = text,
            modifier = Modifier.graphicsLayer {
                scaleX = scale
                scaleY = scale
            },
            color = contentColor,
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.fontFamily(),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Wraps the card body in a flat, rounded Card whose background color is animated.
 */
@Composable
private fun QuizCard(
    quiz: QuizOption,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // When a card moves up the stack and QuizBox picks a new color for it, the background fades to
    // it instead of jumping.
    val backgroundColor by animateColorAsState(
        targetValue = color, label = "QuizCardBackgroundColorAnimation"
    )
    // Elevation is NoSpacing.size0, so stacked cards are told apart by color and vertical offset,
    // not by shadows.
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        backgroundColor = backgroundColor,
        elevation = NoSpacing.size0,
    ) {
        QuizCardContent(quiz = quiz)
    }
}

@Composable
private fun QuizCardContent(
    quiz: QuizOption
) {
    // Lays out, top to bottom: progress text, a short progress bar, the image, and the title, with
    // fixed gaps between them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(GapSizes.size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = quiz.progressText,
            color = ExtendedColors.extraColor05,
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.fontFamily()
        )
        VerticalSpacer(GapSizes.size8)
        // The bar fills a fixed fraction of the card width, and clipping to CircleShape rounds its
        // ends.
        LinearProgressIndicator(
            progress = quiz.progress,
            modifier = Modifier
                .fillMaxWidth(0.13461539f)
                .clip(CircleShape),
            color = ReturningUserColors.accentColor,
        )
        VerticalSpacer(GapSizes.size24)
        // The image is loaded from quiz.imageUrl at a fixed 96 dp square and has a null content
        // description.
        AsyncImage(
            model = quiz.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(96.dp)
                .background(Color.Transparent),
        )
        VerticalSpacer(GapSizes.size16)
        // minLines and maxLines are both 3, so every title block is three lines tall whatever the
        // text length; longer text is clipped. This keeps all cards the same height in the stack.
        Text(
            text = quiz.title,
            color = ExtendedColors.extraColor08,
            fontSize = FontSizes.LargeFontSizes.fontSize20,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.fontFamily(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            maxLines = 3,
            minLines = 3,
        )
        VerticalSpacer(GapSizes.size16)
    }
}
