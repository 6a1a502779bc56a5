/*
 * Holds ready-made composable lambdas for the review screen: two public row contents for buttons,
 * and two private lambdas that place the empty review screen inside a colored Surface. The
 * RowScope lambdas can only be passed where a Row-scoped content slot is expected.
 */
package com.obvivio.snap.review.presentation.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import com.obvivio.snap.review.presentation.viewmodel.ReviewOutcome
import ui.sizes.GapSizes
import com.obvivio.base_compose.VerticalSpacer
import app.theme3.ExtendedColors

object ReviewScreenComposables {
    /**
     * Button content: a camera icon, a size16 VerticalSpacer, then the review button label from
     * string resources.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.snapCameraIcon),
            contentDescription = null
        )
        VerticalSpacer(GapSizes.instance.size16)
        Text(
            text = stringResource(id = R.string.reviewButtonText)
        )
    }

    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.reviewTextButtonText)
        )
    }

    /**
     * Shows the empty review state with ReviewOutcomeEmpty(false); both primary click handlers are
     * empty lambdas, so taps do nothing.
     */
    private val reviewScreenLambda: @Composable () -> Unit = {
        showReviewEmptyScreen(
            outcome = ReviewOutcome.ReviewOutcomeEmpty(false),
            firstPrimaryClick = {

            },
            secondPrimaryClick = {

            }
        )
    }

    /**
     * Draws extraColor06 behind the empty review screen by passing reviewScreenLambda as the
     * Surface content.
     */
    private val surfaceLambda: @Composable () -> Unit = {
        Surface(
            color = ExtendedColors.instance.extraColor06,
            content = reviewScreenLambda
        )
    }
}
