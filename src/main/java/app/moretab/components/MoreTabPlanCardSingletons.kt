/*
 * Holds fixed composable lambdas that render sample plan cards. imageLambda draws a background
 * drawable stretched to fill its parent. badgeLambda stacks three MoreTabCard calls in a padded
 * column, each built from hard-coded MoreTabPromoUiModel values. cardsLambda passes badgeLambda to
 * Surface as its content.
 */
package app.moretab.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.obvivio.basic.R
import com.obvivio.brew.Surface
import moretab.MoreTabPromoUiModel
import ui.sizes.GapSizes

internal object MoreTabPlanCardSingletons {
    /**
     * contentDescription is null, so accessibility services treat the image as decorative.
     */
    val imageLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.planCardBackground), contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
    }

    // Sample plan cards with no-op click handlers
    val badgeLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.Companion.padding(GapSizes.instance.size16),
            verticalArrangement = Arrangement.spacedBy(GapSizes.instance.size16),
            horizontalAlignment = Alignment.Start
        ) {
            // First sample sets both buttons and an empty description. The two trailing lambdas
            // fill MoreTabCard's callback parameters, and the second ignores its two arguments.
            MoreTabCard(
                MoreTabPromoUiModel(
                    planName = "Nimbus Gold",
                    planMeta = "Ends March 2022 (50 days left)",
                    description = "",
                    ctaButton = MoreTabPromoUiModel.CtaButton("Upgrade", "#121212"),
                    upgradeButton = MoreTabPromoUiModel.CtaButton("Manage", "#121212")
                ),
                {},
                { _, _ -> }
            )
            // Second sample leaves upgradeButton null, so the card gets only its primary button.
            MoreTabCard(
                MoreTabPromoUiModel(
                    planName = "Nimbus Max",
                    planMeta = "Ends March 2022 (50 days left)",
                    description = "null",
                    ctaButton = MoreTabPromoUiModel.CtaButton("Upgrade", "#121212"),
                    upgradeButton = null,
                ),
                {},
                { _, _ -> }
            )

            // Third sample pairs a long plan name with an empty second string in both buttons.
            MoreTabCard(
                MoreTabPromoUiModel(
                    planName = "Nimbus Lite+ More chars fot testing...",
                    planMeta = "Ends March 2022 (50 days left)",
                    description = "null",
                    ctaButton = MoreTabPromoUiModel.CtaButton("Upgrade", ""),
                    upgradeButton = MoreTabPromoUiModel.CtaButton("Manage", "")
                ),
                {},
                { _, _ -> }
            )
        }
    }
    /**
     * badgeLambda is read when this lambda runs, not when the object is initialized.
     */
    val cardsLambda: @Composable () -> Unit = {
        Surface(getContent = badgeLambda)
    }
}
