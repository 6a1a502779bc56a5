/*
 * Draws a weight picker as a titled column: a row with two number pickers separated by a dot, then
 * a tab switch for choosing the unit. The weight comes in as a pair: the first value is chosen
 * from weightRange and the second is a single digit from 0 to 9. The component holds no state of
 * its own. Each picker reports a change by sending a whole new pair to onWeightSelected, and the
 * caller must feed that pair back as selectedWeight for the display to update.
 */
package app.language.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.components.NumberPicker
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.profile_units.WeightUnit
import com.obvivio.basic.R
import returninguser.ReturningUserConfigUIModel as ReturningUserConfig
import welrato.WelraTo
import ui.shapes.PickerIndicatorShape
import ui.sizes.BadgeSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes

/**
 * Unit tab clicks are passed straight to onWeightUnitSelected as a tab index, where 0 is the kg
 * label and 1 is the lbs label. The weightUnit parameter only decides which tab is shown as
 * selected.
 */
@Composable
fun WeightSelectionComponent(
    configData: ReturningUserConfig.TabSection,
    weightUnit: WeightUnit,
    weightRange: List<Int>,
    selectedWeight: Pair<Int, Int>,
    onWeightSelected: (Pair<Int, Int>) -> Unit,
    onWeightUnitSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(top = GapSizes.size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = configData.bottomSheetTitle,
            modifier = Modifier.padding(all = GapSizes.size8),
            color = ExtendedColors.extraColor05,
            fontSize = FontSizes.fontSize12,
            fontFamily = AppFonts.fontFamily()
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = GapSizes.size16),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This indicator and the one at the end of the row use the same shape, rotated 90 and
            // -90 degrees, so they point inward at the pickers from both sides.
            Box(
                Modifier
                    .rotate(90.0f)
                    .size(LayoutSizes.size12)
                    .clip(PickerIndicatorShape())
                    .background(ExtendedColors.extraColor08)
            )
            // Both picker boxes have weight 1, so they split the space left over by the fixed-size
            // indicators and dot. This box aligns its picker to the end, which pulls it toward the
            // dot.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1.0f),
                contentAlignment = Alignment.CenterEnd
            ) {
                // On change, this builds a new pair that keeps the current second value. For
                // example, with selectedWeight (72, 3), choosing 73 here emits (73, 3). Only
                // values listed in weightRange can be picked.
                NumberPicker(
                    value = selectedWeight.first,
                    onValueChanged = { onWeightSelected(Pair(it, selectedWeight.second)) },
                    textColor = Color.Transparent,
                    range = weightRange,
                    textStyle = TextStyle(
                        color = ExtendedColors.extraColor08,
                        fontSize = FontSizes.BigFontSizes.getFontSize32(),
                        fontFamily = AppFonts.fontFamily(),
                        letterSpacing = 4.sp,
                        textAlign = TextAlign.Center
                    ),
                    verticalPadding = GapSizes.size12
                )
            }
            // The small circle sits between the two pickers as the visual separator of the two
            // parts of the weight.
            Box(
                Modifier
                    .size(LayoutSizes.size8)
                    .clip(CircleShape)
                    .background(ExtendedColors.extraColor08)
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1.0f),
                contentAlignment = Alignment.CenterStart
            ) {
                // The second part is limited to IntRange(0, 9). For example, with selectedWeight
                // (72, 3), choosing 7 emits (72, 7), and the first value stays as it was.
                NumberPicker(
                    value = selectedWeight.second,
                    onValueChanged = { onWeightSelected(Pair(selectedWeight.first, it)) },
                    textColor = Color.Transparent,
                    range = IntRange(0, 9),
                    textStyle = TextStyle(
                        color = ExtendedColors.extraColor08,
                        fontSize = FontSizes.BigFontSizes.getFontSize32(),
                        fontFamily = AppFonts.fontFamily(),
                        letterSpacing = 4.sp,
                        textAlign = TextAlign.Center
                    ),
                    verticalPadding = GapSizes.size12
                )
            }
            Box(
                Modifier
                    .rotate(-90.0f)
                    .size(LayoutSizes.size12)
                    .clip(PickerIndicatorShape())
                    .background(ExtendedColors.extraColor08)
            )
        }

        val stringResource = stringResource(R.string.kgLabel)
        val stringResource2 = stringResource(R.string.lbsLabel)

        // The list order sets the tab indices. kg must stay first and lbs second, to match the
        // selectedTab mapping below and the index sent to onWeightUnitSelected.
        val tabItems = listOf(stringResource, stringResource2)

        WelraTo(
            modifier = Modifier
                .width(BadgeSizes.getSize140())
                .height(ImageSizes.size40),
            tabItems = tabItems,
            onTabSelected = onWeightUnitSelected,
            selectedTab = (if (weightUnit == WeightUnit.KG) 0 else 1)
        )
    }
}
