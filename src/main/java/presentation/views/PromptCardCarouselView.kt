/*
 * Shows a horizontally swipeable row of prompt cards, one page per list item, each drawn by
 * PromptCardView from that item's title and description. The pager gets its page count from the
 * list, and each page indexes the same list by its page number, so the two stay in step. With an
 * empty list the pager has no pages and draws nothing. Each card has a fixed height, a border and
 * a translucent rounded fill.
 */
package presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.guide.ui.PromptCardUIData

import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme

@Composable
fun PromptCardCarouselView(prompts:List<PromptCardUIData>) {
    // pageCount is a lambda, so the pager re-reads prompts.size when it needs the count, and the
    // remembered state keeps the current page across recompositions.
    val pagerState = rememberPagerState(pageCount = { prompts.size })

    // With more than one card, a wider end padding leaves part of the next card visible.
    val endPadding = if (prompts.size > 1) 84.dp else 24.dp

    // With one prompt both sides get 24dp, so the single card spans the width less 48dp; with
    // three, the end inset is 84dp.
    val contentPadding = PaddingValues(start = 24.dp, end = endPadding)

    // beyondViewportPageCount = 1 composes one extra page past the visible ones, so a neighbouring
    // card is already laid out when a swipe starts.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth(),
        contentPadding = contentPadding,
        beyondViewportPageCount = 1,
        pageSpacing = 16.dp
    ) { page ->
        val item = prompts[page]

        PromptCardView(
            title = item.title,
            description = item.description)
    }
}

@Composable
fun PromptCardView(
    title:String,
    description:String) {
    // The fixed 120dp height does not change with text length, so every card in the row has the
    // same height.
    Column(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = AppColors.border,
                shape = RoundedCornerShape(16.dp)
            )
            .height(120.dp)
            .background(
                Color(0x33EAF4D3),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = AppColors.titleText,
            fontWeight = AppTheme.fontWeight.standard,
            style = AppTheme.typography.title
        )

        // The description shares the title's weight but uses a smaller body style and white text.
        Text(
            text = description,
            color = AppTheme.colors.white,
            fontWeight = AppTheme.fontWeight.standard,
            style = AppTheme.typography.body
        )
    }
}
