/*
 * Shows a list of yes/no questions as a paged flow with a step indicator and a close button in the
 * header. Swiping is disabled, so the only way to move forward is to answer the current question.
 * Each answer is passed to onOptionChange along with a flag telling whether more pages follow, and
 * every change of the current page is reported through onPageChanged. QuestionPage draws one page
 * and hands the thumb choice back to the pager, which decides whether to advance.
 */
package com.obvivio.escalation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.common_compose.components.TabIndicator
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.fenlalio_data.model.FenlalioQuestion
import components.button.CloseIconButton
import compose.spacer.HeightSpacer
import escalation.ui.components.ThumbDownColumn
import escalation.ui.components.ThumbUpColumn
import kotlinx.coroutines.launch
import ui.image.AsyncImage
import ui.sizes.FontSizes
import ui.sizes.GapSizes

/**
 * Pager showing escalation questions one at a time, with a page indicator and a close button.
 */
@Composable
fun EscalationQuestionPager(
    questions: List<FenlalioQuestion>,
    onPageChanged: (Int) -> Unit,
    onSubmitClicked: () -> Unit,
    onOptionChange: (Int, Boolean, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Scope tied to this composition, needed because animateScrollToPage suspends and cannot run
    // directly inside a click callback.
    val coroutineScope = rememberCoroutineScope()
    // The page count is read through a lambda, so the pager always sizes itself from the questions
    // list.
    val pagerState = rememberPagerState(pageCount = { questions.size })

    // Keyed on the pager state, so the collector starts once and is not restarted on
    // recomposition.
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the starting page first, then emits again only when currentPage
        // changes to a different value. Page 0 is therefore reported once on entry, before any
        // answer is given.
        snapshotFlow { pagerState.currentPage }
            .collect { page -> onPageChanged(page) }
    }

    // The header row sits above the pager, so the indicator and close button stay fixed while
    // pages slide underneath.
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header Container
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 64.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Step Indicator in the center
            TabIndicator(
                pagerState.currentPage,
                questions.size,
                modifier = Modifier.align(Alignment.Center),
                selectedColor = ExtendedColors.instance.extraColor08,
                unselectedColor = ExtendedColors.instance.extraColor08.copy(alpha = 0.1f)
            )

            // Close Button to the right
            CloseIconButton(
                onClick = onSubmitClicked,
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        }

        // Question pager; pages only advance when an option is chosen
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(vertical = GapSizes.instance.size24),
            userScrollEnabled = false,
        ) { page ->
            val question = questions[page]
            
            // With 3 questions, answering on page 0 or 1 reports true and scrolls to the next
            // page. Answering on page 2 (lastIndex) reports false and stays on that page.
            QuestionPage(
                question = question,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = GapSizes.instance.size16),
                onSelected = { selected ->
                    if (page == questions.lastIndex) {
                        // On the last page nothing further is scheduled, so reaching the end
                        // depends entirely on the caller's handling of this false flag.
                        onOptionChange(question.id, selected, false)
                    } else {
                        onOptionChange(
                            question.id,
                            selected,
                            true
                        )
                        // The answer is reported before the scroll is launched, so the caller sees
                        // it while currentPage still points at the answered question.
                        coroutineScope.launch {
                            // The target is computed from currentPage when the coroutine runs, not
                            // from the captured page.
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    }
                }
            )
        }
    }
}

/**
 * Stateless page layout that reports true for thumbs up and false for thumbs down. It never moves
 * the pager itself.
 */
@Composable
private fun QuestionPage(
    question: FenlalioQuestion,
    onSelected: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Square image whose width is the given fraction of the column. Background and clip use
        // the same shape, so the placeholder and the loaded image share one rounded outline.
        AsyncImage(
            model = question.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.2777778f)
                .aspectRatio(1f)
                .background(ExtendedColors.instance.extraColor09, MaterialTheme.shapes.large)
                .clip(MaterialTheme.shapes.large),
            placeholderRes = R.drawable.placeholder,
        )

        HeightSpacer(GapSizes.instance.size16)

        // minLines = 2 reserves two lines even for a short question, so the thumb row below stays
        // at a steady height from page to page.
        Text(
            text = question.content,
            modifier = Modifier.padding(horizontal = GapSizes.instance.size16),
            color = ExtendedColors.instance.extraColor08,
            fontSize = FontSizes.LargeFontSizes.instance.fontSize20,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.textFontFamily(),
            textAlign = TextAlign.Center,
            minLines = 2
        )

        HeightSpacer(GapSizes.instance.size40)

        // Both choices sit side by side with a fixed 70 dp gap, centred by the parent column.
        Row(
            horizontalArrangement = Arrangement.spacedBy(70.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Yes
            ThumbUpColumn(onClick = { onSelected(true) })

            // No
            ThumbDownColumn(onClick = { onSelected(false) })
        }
    }
}
