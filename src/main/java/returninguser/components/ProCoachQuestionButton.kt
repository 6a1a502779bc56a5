/*
 * Draws a clickable question label with a dashed underline. A themed Surface handles the click,
 * shape and background, and a Column stacks the label, a gap, the divider and an equal gap. It
 * holds no state, and each tap simply calls onClick.
 */
package returninguser.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ui.sizes.FontSizes
import ui.sizes.GapSizes
import app.compose.components.DashedDivider
import com.obvivio.base_compose.VerticalSpacer
import app.theme3.ExtendedColors
import app.theme3.AppFonts.fontFamily as appFontFamily

/**
 * The opt-in is required because the Material Surface overload that takes onClick is marked
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProCoachQuestionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colors.background
    ) {
        // width(IntrinsicSize.Max) sizes the column to its widest child's intrinsic width, but no
        // narrower than the button minimum, so the divider is bounded by the label width rather
        // than the space offered. When the minimum height exceeds the content, Arrangement.Bottom
        // pushes the label and divider to the bottom edge.
        Column(
            modifier = Modifier
                .defaultMinSize(
                    minWidth = ButtonDefaults.MinWidth,
                    minHeight = ButtonDefaults.MinHeight
                )
                .padding(
                    PaddingValues(
                        horizontal = GapSizes.size8,
                        vertical = 0.dp
                    )
                )
                .width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        )
        {

            Text(
                text = text,
                color = ExtendedColors.textPrimary,
                fontSize = FontSizes.size14,
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily(),
            )

            // The same dividerGap above and below the divider keeps it evenly spaced between the
            // label and the column's bottom edge.
            VerticalSpacer(height = GapSizes.dividerGap)


            DashedDivider(
                color = ExtendedColors.textPrimary,
                thickness = 1.5.dp
            )

            VerticalSpacer(height = GapSizes.dividerGap)

        }
    }
}
