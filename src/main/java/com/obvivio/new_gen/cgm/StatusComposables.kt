/*
 * Builds sample CGM status content: three Status values that differ in subtitle, CTA icon and
 * button text, each drawn by CgmStatus in a spaced column, then a divider, a label and a
 * CgmExtraCard. ButtonPreview wraps that content lambda in AppSurface. Only iconComposable is
 * reachable from outside the object.
 */
package com.obvivio.new_gen.cgm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R
import com.obvivio.brew.AppDivider
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppText
import ui.sizes.GapSizes

// Shared composable lambdas for the CGM status views and their sample content.
@Suppress("UnusedPrivateMember")
internal object StatusComposables {
    /**
     * Kept non-private so other code in the module can draw the status icon without reaching the
     * private StatusIcon.
     */
    val iconComposable: @Composable () -> Unit = { StatusIcon() }
    private val contentComposable: @Composable () -> Unit = { StatusContent() }
    private val previewComposable: @Composable () -> Unit = { ButtonPreview() }

    @Composable
    private fun StatusIcon() {
        AppIcon(
            ImageVector.vectorResource(R.drawable.statusIcon),
            null,
        )
    }

    @Composable
    private fun StatusContent() {
        // status1 passes a non-null ctaIconUrl with no button text, status2 the reverse, and
        // status3 also drops the subtitle, so the column shows three different shapes of card data
        // side by side.
        val status1 = CgmUiState.Status(
            title = "Provide address for CGM delivery",
            subtitle = "Your CGM is waiting for you.",
            ctaIconUrl = "",
            ctaButtonText = null,
            deeplink = null,
        )
        val status2 = CgmUiState.Status(
            title = "Provide address for CGM delivery",
            subtitle = "Your CGM is waiting for you.",
            ctaIconUrl = null,
            ctaButtonText = "Pair Now",
            deeplink = null,
        )
        val status3 = CgmUiState.Status(
            title = "Provide address for CGM delivery",
            subtitle = null,
            ctaIconUrl = null,
            ctaButtonText = null,
            deeplink = null,
        )
        // spacedBy puts the size16 gap from GapSizes between each pair of children, and
        // Alignment.Start keeps them on the leading edge.
        Column(
            verticalArrangement = Arrangement.spacedBy(GapSizes.instance.size16),
            horizontalAlignment = Alignment.Start,
        ) {
            // Each card gets its own handler so a tap on one can be told apart from taps on the
            // others.
            CgmStatus(
                data = status1,
                onClick = { onCardClick() },
            )
            CgmStatus(
                data = status2,
                onClick = { onPairNowClick() },
            )
            CgmStatus(
                data = status3,
                onClick = { onAddressClick() },
            )
            // The divider and the label set the extra card apart from the status cards above it.
            AppDivider()
            AppText("Extra Card")
            CgmExtraCard(
                message = "14 day report generated",
                onClick = { onReportClick() },
            )
        }
    }

    private fun onCardClick() {}

    private fun onPairNowClick() {}

    private fun onAddressClick() {}

    private fun onReportClick() {}

    @Composable
    private fun ButtonPreview() {
        // AppSurface receives the stored lambda rather than a new one, so the same content
        // instance is passed on every call.
        AppSurface(content = contentComposable)
    }
}
