/*
 * Stacks footerRow and footerContent in a top-aligned Column, with a spacer between them. Every
 * callback is an empty lambda and both flags are false, so this is a fixed, non-interactive
 * rendering of the footer.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import l50.spacer
import n50.Spacing

internal object ReviewCardFooterButtonsLambda3 : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            footerRow(
                onAddMoreFoodsClick = {},
                isReviewCompleted = false,
                onCorrectBtnClick = {},
                isFoodInfoPartiallyCompleted = false,
                onWrongBtnClick = {},
                modifier = Modifier,
            )
            // Spacing.spacerModifier sets the gap between the two footer parts.
            spacer(Spacing.spacerModifier)
            // "Notify me when tracked" goes to foodInfoIncompleteText and "Track Manually" goes to
            // foodInfoCompleteText. Swapping them would swap the labels.
            footerContent(
                onWrongBtnClick = {},
                onCorrectBtnClick = {},
                foodInfoIncompleteText = "Notify me when tracked",
                foodInfoCompleteText = "Track Manually"
            )
        }
    }
}
