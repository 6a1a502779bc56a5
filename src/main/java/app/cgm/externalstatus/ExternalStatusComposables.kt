/*
 * Builds a status panel from composable lambdas: the header and icon lambdas are public slots,
 * while the content lambda renders a column of three Status2 cards, a divider and a report card.
 * contentSurface wraps that column in a surface. Every card's buttons route to private handler
 * functions in this object.
 */
package app.cgm.externalstatus

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R
import com.obvivio.brew.PremiumHorizontalDividerV2
import com.obvivio.brew.PremiumIconV2
import com.obvivio.brew.PremiumSurfaceV2
import com.obvivio.brew.PremiumTextV2
import com.obvivio.new_gen.cgm.CgmUiState
import ui.sizes.GapSizes

object ExternalStatusComposables {

    val headerLambda: @Composable (() -> Unit) = {
        statusHeader()
    }

    @Composable
    private fun statusHeader() {
        previewChevronRightWithTint()
    }

    /**
     * Shows the same trailing icon drawable as the mini button, with no content description.
     */
    val iconLambda: @Composable (() -> Unit) = {
        statusIcon()
    }

    @Composable
    private fun statusIcon() {
        PremiumIconV2(
            imageVector = ImageVector.vectorResource(R.drawable.trailingIcon),
            contentDescription = null
        )
    }

    private val contentLambda: @Composable (() -> Unit) = {
        statusContent()
    }

    @Composable
    private fun statusContent() {
        // Children stack top to bottom, start-aligned, with GapSizes.standard between each
        // adjacent pair.
        Column(
            verticalArrangement = Arrangement.spacedBy(GapSizes.standard),
            horizontalAlignment = Alignment.Start
        ) {
            // Each Status2 gets its own card state. Its primary action goes to the matching
            // on...Click handler and its secondary action to on...Dismiss, and the help drawer
            // title and subtitle are passed empty.
            Status2(
                CgmUiState.StatusCard("", null, "Your CGM is waiting for you.", "Provide address for CGM delivery"),
                primaryButtonAction = {
                    onHelpGuideClick()
                },
                secondaryButtonAction = {
                    onHelpGuideDismiss()
                },
                helpButtonCaption = "Help Guide",
                helpDrawerTitle = "",
                helpDrawerSubtitle = ""
            )
            // This card passes a fifth StatusCard argument, the "Pair Now" text, which the first
            // card leaves out.
            Status2(
                CgmUiState.StatusCard(null, null, "Your CGM is waiting for you.", "Provide address for CGM delivery", "Pair Now"),
                primaryButtonAction = {
                    onPairNowClick()
                },
                secondaryButtonAction = {
                    onPairNowDismiss()
                },
                helpButtonCaption = "Help Guide",
                helpDrawerTitle = "",
                helpDrawerSubtitle = ""
            )
            // Among the StatusCard arguments, only the delivery prompt is non-null here.
            Status2(
                CgmUiState.StatusCard(null, null, null, "Provide address for CGM delivery", null),
                primaryButtonAction = {
                    onAddressClick()
                },
                secondaryButtonAction = {
                    onAddressDismiss()
                },
                helpButtonCaption = "Help Guide",
                helpDrawerTitle = "",
                helpDrawerSubtitle = ""
            )
            // Separates the three status cards from the extra-card section, which a plain text
            // heading introduces.
            PremiumHorizontalDividerV2()
            PremiumTextV2("Extra Card")
            // The report card's click callback forwards to onReportClick.
            externalCgmExtraCard(
                title = "14 day report generated",
                onClick = {
                    onReportClick()
                }
            )
        }

    }

    private val contentSurfaceLambda: @Composable (() -> Unit) = {
        contentSurface()
    }

    @Composable
    private fun contentSurface() {
        // Passing contentLambda as the content draws the whole status column inside this surface.
        PremiumSurfaceV2(
            content = contentLambda
        )
    }

    private fun onHelpGuideClick() {

    }

    private fun onHelpGuideDismiss() {

    }

    private fun onPairNowClick() {

    }

    private fun onPairNowDismiss() {

    }

    private fun onAddressClick() {

    }

    private fun onAddressDismiss() {

    }

    private fun onReportClick() {

    }

}
