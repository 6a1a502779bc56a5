/*
 * Shows a quiz as a sheet at the bottom of a dimmed full-screen backdrop. The sheet holds page
 * dots, a Close label, a horizontal pager of questions, and below it answer buttons and/or
 * final-option cards for the current page. EngagementHooksMainContent owns the pager state.
 * Choosing an answer reports it through answerClick and then scrolls the pager to the next page.
 * Each page the pager settles on feeds the analytics logging. The private composables only lay out
 * QuizzerScreen data and pass clicks back up, and closeClick tells the caller where the close came
 * from: 1 for the backdrop, 2 for the Close label.
 */
package com.obvivio.engagement_hooks.presentation.ui

import app.fenlalio.ui.InactiveClientNudgeAnalytics
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.image.AsyncImage
import kotlinx.coroutines.launch
import model.QuizzerScreen
import com.obvivio.basic.R
import ui.sizes.AvatarSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.IconSizes
import ui.sizes.LayoutSizes
import ui.sizes.SpacingSizes
import theme.EngagementColors

/**
 * Precondition: uiData.questions must hold at least one entry, because the current page index (0
 * on an empty pager) is used to index the list directly further down.
 */
@Composable
internal fun EngagementHooksMainContent(
    uiData: QuizzerScreen,
    answerClick: (Int, QuizzerScreen.Option) -> Unit,
    finalAnswerClick: (QuizzerScreen.FinalOption) -> Unit,
    closeClick: (Int) -> Unit,
) {
    // Click callbacks are not suspend functions, so this scope is what lets them run the suspend
    // pager scroll animation.
    val scope = rememberCoroutineScope()
    val questions = uiData.questions
    val pageCount = questions.size
    val pagerState = rememberPagerState(pageCount = { pageCount })

    // Log every page the user lands on; reaching the last page completes the flow.
    LaunchedEffect(pagerState) {
        // snapshotFlow emits only when settledPage changes, so each settled page is logged once
        // per visit. Coming back to a page after leaving it logs it again. The index is used
        // directly on questions, which assumes the list matches pageCount.
        snapshotFlow { pagerState.settledPage }
            .collect { page ->
                val q = questions[page]
                // Pages with final options are not questions, so they get no question-shown event.
                if (q.finalOptions.isNullOrEmpty()) {
                    InactiveClientNudgeAnalytics.logQuestionShown(
                        questionId = q.id,
                        variantId = q.variantId,
                        questionText = q.description(),
                    )
                }
                // With a single page, page 0 equals pageCount - 1, so completion is logged on the
                // first emission. Whenever the flow wraps around and the last page settles again,
                // completion is logged once more.
                if (page == pageCount - 1) {
                    InactiveClientNudgeAnalytics.logFlowCompleted(true)
                }
            }
    }

    // The inset paddings come before background and clickable in the chain, so the tint and the
    // tap-to-close area cover only the space inside the system bars and keyboard. A tap anywhere
    // on the tinted area reports close code 1.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .navigationBarsPadding()
            .statusBarsPadding()
            .imePadding()
            .background(EngagementColors.accent().copy(alpha = 0.4f))
            .clickable { closeClick(1) },
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Only the top corners are rounded because contentAlignment BottomCenter places the card
        // flush against the bottom edge like a sheet.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = false) {},
            shape = RoundedCornerShape(
                topStart = SpacingSizes.size16,
                topEnd = SpacingSizes.size16,
            )
        ) {
            // animateContentSize makes height changes animate over 400 ms instead of jumping. This
            // covers pages of different heights and the final cards appearing or the answer
            // buttons disappearing.
            Column(
                modifier = Modifier
                    .padding(
                        start = GapSizes.size16,
                        end = GapSizes.size16,
                        bottom = GapSizes.size16
                    )
                    .animateContentSize(
                        animationSpec = tween(
                            durationMillis = 400,
                            easing = FastOutSlowInEasing
                        )
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(
                    modifier = Modifier.size(GapSizes.size16)
                )
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // One indicator per page: the current page is a 16×8 dark-gray pill and every
                    // other page is an 8 dp light-gray circle. It reads currentPage, which changes
                    // during a drag before the page settles, so the dots can move ahead of the
                    // analytics, which waits for settledPage.
                    Row(
                        modifier = Modifier
                            .height(20.dp)
                            .align(Alignment.Center),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        for (i in 0 until pageCount) {
                            if (pagerState.currentPage == i)
                                Box(
                                    modifier = Modifier
                                        .padding(start = 2.dp, end = 2.dp)
                                        .clip(RoundedCornerShape(SpacingSizes.size4))
                                        .background(Color.DarkGray)
                                        .width(16.dp)
                                        .height(8.dp)
                                )
                            else
                                Box(
                                    modifier = Modifier
                                        .padding(start = 2.dp, end = 2.dp)
                                        .clip(CircleShape)
                                        .background(Color.LightGray)
                                        .size(8.dp)
                                        .padding(2.dp)
                                )
                        }
                    }
                    // Shares the Box with the centered dot row but is aligned to the end, so both
                    // sit on the same line. Tapping it reports close code 2.
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .clickable(onClick = { closeClick(2) }),
                        text = "Close",
                        color = EngagementColors.textSecondary(),
                        fontSize = FontSizes.fontSize14,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.End
                    )
                }
                // data follows currentPage, not the page being drawn inside the pager. The buttons
                // and cards below therefore switch to another question as soon as currentPage
                // changes during a swipe.
                val data = questions[pagerState.currentPage]
                val finalOptions = data.finalOptions
                // Each pager page draws only the question's image and text. Answers are laid out
                // outside the pager, so they do not slide with the page.
                HorizontalPager(state = pagerState) { page ->
                    QuestionItem(
                        question = questions[page]
                    )
                }
                // Buttons appear only when options is non-null; an empty list draws nothing. The
                // answer is reported with data.id, the question that was current when this
                // composition ran. The next page is computed with modulo, so the last page wraps
                // to the first: with pageCount 3 and currentPage 2, (2 + 1) % 3 = 0.
                data.options?.let {
                    BottomItem(
                        options = it
                    ) { selectedOption ->
                        answerClick(data.id, selectedOption)
                        // animateScrollToPage suspends, so the click handler returns right after
                        // launching it, before the scroll finishes.
                        scope.launch {
                            pagerState.animateScrollToPage((pagerState.currentPage + 1) % pageCount)
                        }
                    }
                }
                // Final cards fade in over 500 ms after a 200 ms delay, giving the sheet's size
                // animation time to start first. Only enter is given, so leaving uses the
                // library's default exit.
                AnimatedVisibility(
                    visible = !finalOptions.isNullOrEmpty(),
                    enter = fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 200)),
                ) {
                    // The null check is still needed inside the block: the content can keep
                    // composing while visibility animates out, and by then finalOptions may
                    // already be null.
                    finalOptions?.let {
                        FinalPageBottomItem(finalOptions = it) { finalAnswerOption ->
                            finalAnswerClick(finalAnswerOption)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Full-width, 48-high flat button with zero elevation. Its background and label colors come from
 * the option, and it shows a 16 dp icon followed by the centered label. A click passes back the
 * same option object it was given.
 */
@Composable
private fun ButtonWithIconAndText(
    modifier: Modifier = Modifier,
    option: QuizzerScreen.Option,
    withBorder: Boolean = true,
    onOptionClick: (QuizzerScreen.Option) -> Unit
) {
    // A null stroke draws no border. BottomItem requests a border for every option except the
    // first.
    val borderStroke = if (withBorder) BorderStroke(1.dp, EngagementColors.accent()) else null
    Button(
        onClick = { onOptionClick(option) },
        modifier = modifier
            .fillMaxWidth()
            .height(IconSizes.size48),
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        shape = RoundedCornerShape(SpacingSizes.size8),
        border = borderStroke,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = option.backgroundColor()
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = option.iconUrl(),
                contentDescription = null,
                modifier = Modifier.size(LayoutSizes.size16),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = option.label(),
                color = option.labelColor(),
                fontSize = FontSizes.fontSize14,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Stacks one BottomCard per final option with 16 dp between them. The modifier parameter goes to
 * each card, not to the surrounding Column.
 */
@Composable
private fun FinalPageBottomItem(
    modifier: Modifier = Modifier,
    finalOptions: List<QuizzerScreen.FinalOption>,
    onFinalOptionClick: (QuizzerScreen.FinalOption) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The same modifier instance is applied to every card, so whatever the caller passes
        // repeats on each one.
        finalOptions.forEach { finalOption ->
            BottomCard(
                modifier = modifier,
                finalOption = finalOption,
                onClick = {
                    onFinalOptionClick(it)
                }
            )
        }
    }
}

/**
 * One pager page: a cropped 80-size image, a small title and a larger description, all centered
 * horizontally. heightIn keeps every page at least 240 dp tall and centers shorter content
 * vertically within that space.
 */
@Composable
private fun QuestionItem(
    modifier: Modifier = Modifier,
    question: QuizzerScreen.Question
) {
    Column(
        modifier = modifier
            .heightIn(min = 240.dp)
            .padding(
                start = GapSizes.size16,
                end = GapSizes.size16
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AsyncImage(
            model = question.imageUrl(),
            contentDescription = null,
            modifier = Modifier
                .size(AvatarSizes.size80)
                .clip(RoundedCornerShape(SpacingSizes.size8)),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.size(GapSizes.size16))
        Text(
            text = question.title(),
            color = EngagementColors.textPrimary(),
            fontSize = FontSizes.fontSize12,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.size(GapSizes.size12))
        Text(
            text = question.description(),
            color = EngagementColors.textPrimary(),
            fontSize = FontSizes.fontSize16,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The whole card is one click target that returns its own finalOption. Spacing comes from fixed
 * spacers rather than padding: 16 dp above, below and at the start, and 8 dp after the icon.
 */
@Composable
private fun BottomCard(
    modifier: Modifier = Modifier,
    finalOption: QuizzerScreen.FinalOption,
    onClick: (QuizzerScreen.FinalOption) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(SpacingSizes.size8))
            .background(EngagementColors.surface())
            .clickable {
                onClick(finalOption)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.size(GapSizes.size16))
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.size(GapSizes.size16))
            AsyncImage(
                model = finalOption.imageUrl(),
                contentDescription = null,
                modifier = Modifier
                    .size(AvatarSizes.size64)
                    .clip(RoundedCornerShape(SpacingSizes.size8)),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.size(GapSizes.size16))
            // weight(1f) gives the text column all remaining width, which pushes the check icon to
            // the card's end however long the texts are.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = finalOption.title(),
                    color = EngagementColors.textPrimary(),
                    fontSize = FontSizes.fontSize16,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.size(GapSizes.size4))
                Text(
                    text = finalOption.subtitle(),
                    color = EngagementColors.textPrimary(),
                    fontSize = FontSizes.fontSize14,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }
            // Decorative check mark, without a content description, tinted with the accent color
            // so it matches the backdrop tint.
            val checkIcon = ImageVector.vectorResource(R.drawable.doneIcon)
            Image(
                imageVector = checkIcon,
                contentDescription = null,
                modifier = Modifier
                    .size(LayoutSizes.size24),
                colorFilter = ColorFilter.tint(EngagementColors.accent())
            )
            Spacer(modifier = Modifier.size(GapSizes.size8))
        }
        Spacer(modifier = Modifier.size(GapSizes.size16))
    }
}

/**
 * Adds the buttons directly to the caller's Column instead of wrapping them in a container of its
 * own. Each button is followed by a 16 dp spacer, including the last one. The modifier parameter
 * reaches only those spacers, not the buttons.
 */
@Composable
private fun BottomItem(
    modifier: Modifier = Modifier,
    options: List<QuizzerScreen.Option>,
    onOptionClick: (QuizzerScreen.Option) -> Unit
) {
    // Passing index != 0 as withBorder means the first option is the only one drawn without the
    // accent border, so with options A, B and C only A has none.
    options.forEachIndexed { index, option ->
        ButtonWithIconAndText(
            option = option,
            withBorder = index != 0
        ) {
            onOptionClick(it)
        }
        Spacer(modifier = modifier.size(GapSizes.size16))
    }
}
