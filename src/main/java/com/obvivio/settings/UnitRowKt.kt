/*
 * Draws a full-width settings row with a title on the left and a labelled toggle switch on the
 * right. The public UnitRow passes its arguments unchanged to the private UnitRowContent. The
 * caller owns the state: checked is read for display, and a toggle is only reported through
 * onCheckedChange. Labels come from string resources, and one size rule is shared by the track
 * labels and the thumb label.
 */
package com.obvivio.settings

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.ToggleSwitch
import com.obvivio.brew.text
import ui.sizes.ImageSizes

@Composable
private fun UnitRowContent(
    @StringRes titleRes: Int,
    @StringRes offLabelRes: Int,
    @StringRes onLabelRes: Int,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) =
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = ImageSizes.instance.size48),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        text(
            text = stringResource(titleRes),
            modifier = Modifier.weight(1f),
        )

        // Every label gets at least 50 by 25 dp and is centred inside that box, so the on and off
        // texts line up even when their lengths differ.
        val contentModifier = Modifier.sizeIn(minWidth = 50.dp, minHeight = 25.dp).wrapContentSize()

        ToggleSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            uncheckedContent = {
                text(
                    text = stringResource(offLabelRes),
                    modifier = contentModifier,
                    textAlign = TextAlign.Center,
                )
            },
            checkedContent = {
                text(
                    stringResource(onLabelRes),
                    modifier = contentModifier,
                    textAlign = TextAlign.Center,
                )
            },
            thumbContent = {
                AnimatedContent(targetState = targetValue, label = "ThumbContent") { target ->
                    text(
                        text = stringResource(if (target) onLabelRes else offLabelRes),
                        modifier = contentModifier,
                        textAlign = TextAlign.Center,
                    )
                }
            },
        )
    }

@Composable
fun UnitRow(
    @StringRes titleRes: Int,
    @StringRes offLabelRes: Int,
    @StringRes onLabelRes: Int,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) = UnitRowContent(
    titleRes, offLabelRes, onLabelRes, checked, onCheckedChange, modifier
)
