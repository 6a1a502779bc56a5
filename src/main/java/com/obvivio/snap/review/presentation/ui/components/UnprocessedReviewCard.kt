/*
 * Renders one unprocessed review as a vertical stack: an optional header card, then a card holding
 * the review image, its title and an optional subtitle. The public UnprocessedReviewCard builds
 * the stack and shows the private UnprocessedHeaderCard only when the review has a header title,
 * passing the header subtitle and icon through. A delete tap on the image is sent upward through
 * onDeleteImageClick, with the review as parent and the given item as child. Neither composable
 * holds state, so all content is read from the arguments on each recomposition.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.obvivio.snap.review.presentation.ui.CustomReviewCard
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import ui.image.AsyncImage
import resources.R
import app.review.edit.ReviewableLogs
import com.obvivio.base_compose.VerticalSpacer
import app.theme3.AppFonts
import app.theme3.ExtendedColors

/**
 * Header row with a 24-size icon on the left and text filling the rest of the row. The caller's
 * modifier goes to the outer card, not to the inner row.
 */
@Composable
private fun UnprocessedHeaderCard(
    title: String,
    subtitle: String?,
    imageUrl: String?,
    modifier: Modifier = Modifier
) {
    CustomReviewCard(modifier, false) {
        Row(
            modifier = Modifier
                .padding(GapSizes.size16)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(GapSizes.size16),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The null content description keeps the icon out of accessibility output. The black
            // tint is applied to whatever AsyncImage draws, including the photo fallback vector.
            AsyncImage(
                imageUrl = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(LayoutSizes.size24),
                fallbackVector = ImageVector.vectorResource(R.drawable.ic_photo),
                colorFilter = ColorFilter.tint(Color.Black)
            )
            // With a subtitle, the title and subtitle stack in a column, centred vertically with a
            // size4 gap between them; without one, the title alone is shown. Both branches use
            // weight(1f), so the text takes the width left after the icon and the size16 spacing.
            if (subtitle != null) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(
                        GapSizes.size4,
                        Alignment.CenterVertically
                    ),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title,
                        color = ExtendedColors.extraColor08,
                        fontSize = FontSizes.fontSize16,
                        fontFamily = AppFonts.bodyMedium
                    )
                    Text(
                        text = subtitle,
                        color = ExtendedColors.extraColor08,
                        fontSize = FontSizes.fontSize12,
                        fontFamily = AppFonts.body
                    )
                }
            } else {
                Text(
                    modifier = Modifier.weight(1f),
                    text = title,
                    color = ExtendedColors.extraColor08,
                    fontSize = FontSizes.fontSize16,
                    fontFamily = AppFonts.bodyMedium
                )
            }
        }
    }
}

@Composable
fun UnprocessedReviewCard(
    review: ReviewableLogs.UnprocessedReview,
    item: ReviewableLogs.ReviewItem?,
    onDeleteImageClick: (
        parent: ReviewableLogs.ReviewItem,
        childItem: ReviewableLogs.ReviewItem?
    ) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VerticalSpacer(GapSizes.size24)
        // The header card and its trailing size16 gap appear only when headerTitle is non-null.
        // The size24 top gap above is always drawn. The null check smart-casts headerTitle, so it
        // can be passed as a non-null title.
        if (review.headerTitle != null) {
            UnprocessedHeaderCard(
                title = review.headerTitle,
                subtitle = review.headerSubtitle,
                imageUrl = review.headerIcon,
                modifier = Modifier.fillMaxWidth()
            )
            VerticalSpacer(GapSizes.size16)
        }
        CustomReviewCard(Modifier.fillMaxWidth(), false) {
            Column(
                modifier = Modifier
                    .padding(GapSizes.size16)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The click is wrapped so ReviewCardImage needs no review data. The review is
                // forwarded as parent and item, which may be null, as child. The aspect ratio sets
                // height to width divided by 1.9, so a 380-wide image is 200 high.
                ReviewCardImage(
                    imageUrl = review.imageUrl,
                    onDeleteImageClick = {
                        onDeleteImageClick(review, item)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.9f)
                )
                // These two spacers stack, so the gap below the image is size12 plus size6.
                VerticalSpacer(GapSizes.size12)
                VerticalSpacer(GapSizes.size6)
                Text(
                    text = review.title,
                    color = ExtendedColors.extraColor08,
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.bodyMedium
                )
                // The subtitle and its size4 gap are drawn only when a subtitle exists. The
                // subtitle uses extraColor05, while the title uses extraColor08.
                if (review.subtitle != null) {
                    VerticalSpacer(GapSizes.size4)
                    Text(
                        text = review.subtitle,
                        color = ExtendedColors.extraColor05,
                        fontSize = FontSizes.fontSize12,
                        fontFamily = AppFonts.body
                    )
                }
            }
        }
    }
}
