/*
 * Supplies four LazyColumn item lambdas that each pass their LazyItemScope to a private composable
 * drawing a 16.dp-tall Spacer, giving fixed vertical gaps between items. No helper uses the scope,
 * so all four render identically. Lambdas and helpers pair crosswise: spacerLambda uses
 * SpacerContentA, spacerLambdaB uses SpacerContent, spacerLambdaC uses SpacerContentC, and
 * spacerLambdaD uses SpacerContentB.
 */
package referral.landing.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared LazyColumn item lambdas for the referral landing screen,
 * each rendering a 16.dp spacer.
 */
internal object ReferralLandingComposableSingletons {

    @JvmStatic
    internal val spacerLambda =
        @Composable { it: LazyItemScope ->
            SpacerContentA(it)
        }

    @JvmStatic
    internal val spacerLambdaB =
        @Composable { it: LazyItemScope ->
            SpacerContent(it)
        }

    /**
     * Only height is set, so the Spacer has zero width and adds vertical space alone.
     */
    @Composable
    private fun SpacerContent(it: LazyItemScope) =
        Spacer(
            modifier =
                Modifier
                    .height(16.dp),
        )

    @JvmStatic
    internal val spacerLambdaC =
        @Composable { it: LazyItemScope ->
            SpacerContentC(it)
        }

    @Composable
    private fun SpacerContentA(it: LazyItemScope) =
        Spacer(
            modifier =
                Modifier
                    .height(16.dp),
        )

    @JvmStatic
    internal val spacerLambdaD =
        @Composable { it: LazyItemScope ->
            SpacerContentB(it)
        }

    @Composable
    private fun SpacerContentB(it: LazyItemScope) =
        Spacer(
            modifier =
                Modifier
                    .height(16.dp),
        )

    /**
     * Each helper hardcodes its own 16.dp, so changing the gap everywhere means editing all four.
     */
    @Composable
    private fun SpacerContentC(it: LazyItemScope) =
        Spacer(
            modifier =
                Modifier
                    .height(16.dp),
        )
}
