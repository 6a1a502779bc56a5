/*
 * Provides two shared UI states: an empty state and a loader. The empty state stacks an icon, a
 * title, a subtitle and action buttons in a centered, full-width column. Its compact flag changes
 * both the spacing and which buttons appear, and the button labels come from lambdas in
 * OtherComponentsLambdas rather than being built here. The loader centers a spinner.
 */
package app.dorvatra.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.VerticalSpacer
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import app.theme3.AppFonts
import app.theme3.ExtendedColors

/**
 * Both click handlers must be supplied even in compact mode, though searchClick is only attached
 * when compact is false.
 */
@Composable
internal fun DorvaTraEmpty(
    modifier: Modifier = Modifier,
    compact: Boolean = false,
    title: String,
    subtitle: String,
    @DrawableRes iconRes : Int,
    takePictureClick: () -> Unit,
    searchClick: () -> Unit
) {
    // fillMaxWidth is appended to the caller's modifier, so the column always takes the full width
    // it is given, whatever that modifier sets.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null content description leaves the icon out of accessibility output; Crop fills the
        // square box, trimming the image if its shape differs.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(LayoutSizes.size32),
            contentScale = ContentScale.Crop
        )

        VerticalSpacer(GapSizes.size16)

        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = GapSizes.size16),
            color = ExtendedColors.extraColor08,
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.semiBold,
            textAlign = TextAlign.Center
        )
        VerticalSpacer(GapSizes.size8)

        // Same color, size, padding and alignment as the title; only the regular font family sets
        // it apart.
        Text(
            text = subtitle,
            modifier = Modifier
                .padding(horizontal = GapSizes.size16),
            color = ExtendedColors.extraColor08,
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.regular,
            textAlign = TextAlign.Center
        )

        VerticalSpacer(GapSizes.size40)

        // Compact mode gives size40 plus size32 of space above the first button, against size40
        // alone otherwise.
        if (compact) VerticalSpacer(size = GapSizes.size32)

        HmeButton(
            onClick = takePictureClick,
            modifier = Modifier.fillMaxWidth(),
            content = OtherComponentsLambdas.normalWeightButtonLambda
        )

        // Only non-compact mode adds the outlined search button: a 1.dp extraColor08 border over
        // an extraColor06 background, size8 below the first button.
        if (!compact) {
            VerticalSpacer(GapSizes.size8)
            HmeButton(
                onClick = searchClick,
                modifier = Modifier.fillMaxWidth(),
                border = BorderStroke(1.dp, ExtendedColors.extraColor08),
                colors = ButtonDefaults.buttonColors(backgroundColor = ExtendedColors.extraColor06),
                content = OtherComponentsLambdas.mediumWeightButtonLambda
            )
        }

        VerticalSpacer(GapSizes.size16)
    }
}

@Composable
internal fun DorvaTraLoader(modifier: Modifier = Modifier) {
    // The box has no size of its own, so unless the modifier sets one it just wraps the indicator.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
