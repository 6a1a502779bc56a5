/*
 * Draws a card with a gradient header (optional icon plus title) and then either a loading state
 * or a list of feedback items followed by an optional like/dislike section. FeedbackCardView wraps
 * FeedbackCardContent in a rounded surface. The content picks its branch from whether items is
 * empty. The loading branch shows the loader messages in a VerticalTextPager above three
 * placeholder rows. The click and feedback callbacks go through unchanged to FeedbackCard and
 * FeedbackView.
 */
package nutrition.insight.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.dashboard.model.CtaModel
import app.dashboard.model.FeedbackCardModel.FeedbackItem
import app.dashboard.model.FeedbackCardModel.FeedbackSection
import app.dashboard.model.FeedbackCardModel.FeedbackSection.FeedbackDislike
import app.dashboard.model.FeedbackCardModel.FeedbackSection.FeedbackLike
import com.obvivio.base_compose.components.BrewBoxLayout
import com.obvivio.brew.AppSurface
import com.obvivio.brew.BrewTheme
import com.obvivio.common_compose.components.VerticalTextPager
import com.obvivio.base_compose.image.BaseAsyncImage
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import com.obvivio.brew.AppText
import ui.colors.getGradientPrimary
import ui.colors.headerTextColor
import ui.colors.loaderTextColor
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import ui.sizes.SpacingSizes
import viewutils.TextUtils2.isNotNullOrEmpty

/**
 * Public entry point. The parameter order here differs from FeedbackCardContent, which takes items
 * first. The call below passes arguments by position, so reordering either signature must keep the
 * two in step.
 */
@Composable
fun FeedbackCardView(
    title: String,
    icon: String?,
    loaderMsg: ImmutableList<String>,
    items: ImmutableList<FeedbackItem>,
    feedback: FeedbackSection?,
    onCtaClick: (CtaModel) -> Unit,
    onLikeFeedback: (like: FeedbackLike) -> Unit,
    onDislikeFeedback: (dislike: FeedbackDislike) -> Unit,
) {
    // The full-width surface with 16-size rounded corners gives the card its outline.
    AppSurface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(SpacingSizes.size16),
        content = {
            FeedbackCardContent(
                items,
                loaderMsg,
                feedback,
                icon,
                title,
                onCtaClick,
                onLikeFeedback,
                onDislikeFeedback
            )
        }
    )
}

@Composable
private fun FeedbackCardContent(
    items: ImmutableList<FeedbackItem>,
    loaderMessages: ImmutableList<String>,
    feedback: FeedbackSection?,
    icon: String?,
    title: String,
    onCtaClick: (CtaModel) -> Unit,
    onLikeFeedback: (like: FeedbackLike) -> Unit,
    onDislikeFeedback: (dislike: FeedbackDislike) -> Unit
) {
    Column(
        modifier = Modifier.padding(vertical = GapSizes.size24, horizontal = GapSizes.size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header has a fixed height of 26dp. Box stacks its children in order, so the gradient
        // strip is drawn first and the icon and title row is painted over it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(26.dp), contentAlignment = Alignment.TopStart
        ) {
            // The gradient strip has a fixed width of 280dp and is rounded only on its start side.
            // It may therefore end before or beyond the title text, whatever the title's length.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(280.dp)
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = getGradientPrimary()
                        ),
                        shape = RoundedCornerShape(
                            topStart = GapSizes.size16,
                            bottomStart = GapSizes.size16
                        )
                    )
            )
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = GapSizes.size8),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is shown only when it passes isNotNullOrEmpty. orEmpty hands url a
                // non-null String.
                if (isNotNullOrEmpty(icon)) {
                    BaseAsyncImage(
                        url = icon.orEmpty(),
                        contentDescription = null,
                        modifier = Modifier.size(LayoutSizes.size16)
                    )
                }
                // This spacer is added even when there is no icon, so the title always starts 8
                // units after the row's own padding.
                Spacer(modifier = Modifier.width(GapSizes.size8))
                AppText.Text(
                    text = title,
                    color = headerTextColor,
                    style = BrewTheme.typography.textStyle,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        // An empty item list is treated as still loading. In that case the feedback section is not
        // shown, even if feedback is non-null.
        if (items.isEmpty()) {
            Spacer(modifier = Modifier.height(GapSizes.size24))
            LoadingView(loaderMessages = loaderMessages)
        } else {
            Spacer(modifier = Modifier.height(GapSizes.size24))

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
                horizontalAlignment = Alignment.Start
            ) {
                // Null icon, text or subItems on an item become empty values, so FeedbackCard
                // never receives nulls.
                items.forEach { item ->
                    FeedbackCard(
                        icon = item.icon.orEmpty(),
                        text = item.text.orEmpty(),
                        suggestions = item.subItems.orEmpty(),
                        onCtaClick = onCtaClick
                    )
                }
            }
            // The like/dislike section appears only when items are present and feedback is
            // non-null.
            if (feedback != null) {
                Spacer(modifier = Modifier.height(GapSizes.size24))
                FeedbackView(
                    feedback = feedback,
                    onLikeFeedback = onLikeFeedback,
                    onDislikeFeedback = onDislikeFeedback
                )
            }
        }
    }
}


/**
 * A full-width placeholder bar at least 18dp tall, with no content of its own.
 */
@Composable
private fun LoadingRow() {
    BrewBoxLayout(
        modifier = Modifier
            .fillMaxWidth().heightIn(min = 18.dp),
    ) {}
}

/**
 * The pager of messages comes first, then three placeholder bars, each preceded by a 16-size gap.
 */
@Composable
private fun LoadingView(loaderMessages: ImmutableList<String>) {
    // The ImmutableList is passed as a persistent list, as the pager's textList expects. The
    // pager's height is fixed at ImageSizes.size24.
    VerticalTextPager(
        modifier = Modifier.height(ImageSizes.size24),
        textList = loaderMessages.toPersistentList(),
        pageContent = { text ->
            TextPagerContent(text)
        }
    )

    Spacer(modifier = Modifier.height(GapSizes.size16))

    LoadingRow()

    Spacer(modifier = Modifier.height(GapSizes.size16))

    LoadingRow()

    Spacer(modifier = Modifier.height(GapSizes.size16))

    LoadingRow()
}

/**
 * Each message is limited to one line and ends in an ellipsis, so long text stays inside the
 * pager's fixed height.
 */
@Composable
private fun TextPagerContent(text: String) {
    AppText.Text(
        modifier = Modifier.fillMaxWidth(),
        text = text,
        color = loaderTextColor,
        style = BrewTheme.typography.textStyle,
        maxLines = 1,
        fontWeight = FontWeight.Medium,
        overflow = TextOverflow.Ellipsis
    )
}
