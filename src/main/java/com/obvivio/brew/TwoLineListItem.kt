/*
 * Lays out a list row from an optional leading slot, one or two text lines and an optional
 * trailing slot. ListItem picks the row's minimum height from whether a leading slot exists, then
 * places the leading box, a weighted text column and a trailing box side by side, all aligned to
 * the top. The text column's spacing comes from ListItemLayouts.spacedColumn, with values chosen
 * by whether an overline is present and, if not, by whether a leading slot is present. Every size
 * is a private constant in this object.
 */
package com.obvivio.brew

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object TwoLineListItem {

    private val oneLineHeight: Dp = 64.dp
    private val twoLineHeight: Dp = 72.dp
    private val iconContainerSize: Dp = 40.dp
    private val iconStartPadding: Dp = 16.dp
    private val verticalPadding: Dp = 16.dp
    private val textStartPadding: Dp = 16.dp
    private val textEndPadding: Dp = 16.dp
    /**
     * The two line spacings are used only when an overline is present; the one-line and two-line
     * top and bottom spacings are used otherwise, chosen by the leading slot.
     */
    private val firstLineSpacing: Dp = 24.dp
    private val secondLineSpacing: Dp = 20.dp
    private val oneLineTopSpacing: Dp = 28.dp
    private val twoLineTopSpacing: Dp = 32.dp
    private val oneLineBottomSpacing: Dp = 20.dp
    private val twoLineBottomSpacing: Dp = 20.dp
    private val bottomPadding: Dp = 16.dp

    @Composable
    private fun textColumn(overline: @Composable () -> Unit, text: @Composable () -> Unit) {
        overline()
        text()
    }

    @Composable
    private fun nullableTextColumn(text: @Composable () -> Unit, supportingText: (@Composable () -> Unit)?) {
        text()
        // Callers reach this only when overline is null; supportingText is drawn only when present,
        // so a list item with neither overline nor supportingText shows a single line.
        supportingText?.invoke()
    }

    /**
     * Gives the trailing content the same minimum height as the row and centers it inside, with
     * bottomPadding applied as end padding.
     */
    @Composable
    private fun centeredContainer(height: Dp, content: @Composable () -> Unit) {
        Box(
            modifier = Modifier
                .heightIn(min = height)
                .padding(end = bottomPadding),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }

    @Composable
    fun ListItem(
        modifier: Modifier = Modifier,
        leading: (@Composable () -> Unit)?,
        text: @Composable () -> Unit,
        supportingText: (@Composable () -> Unit)?,
        overline: (@Composable () -> Unit)?,
        trailing: (@Composable () -> Unit)?
    ) {
        // A leading slot raises the minimum row height.
        val height = if (leading == null) oneLineHeight else twoLineHeight

        // Inside a Row, weighted children are measured after the others, so the text column takes
        // whatever width the leading and trailing boxes leave.
        Row(
            modifier = modifier.heightIn(min = height),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val textModifier =
                Modifier.weight(1.0f).padding(start = textStartPadding, end = textEndPadding)

            if (leading != null) {
                // This box exists only when leading is set, so its minimum height is always 72dp,
                // and its minimum width is 16 + 40 = 56dp.
                Box(
                    modifier = Modifier
                        .sizeIn(minWidth = iconStartPadding + iconContainerSize, minHeight = height)
                        .padding(
                            start = iconStartPadding,
                            top = verticalPadding,
                            bottom = verticalPadding
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    leading()
                }
            }

            if (overline != null) {
                ListItemLayouts.spacedColumn(
                    listOf(firstLineSpacing, secondLineSpacing),
                    textModifier
                ) {
                    textColumn(overline, text)
                }
            } else {
                // Without an overline, a row with a leading slot gets 32dp above and 20dp below
                // its text; a row without one gets 28dp above and 20dp below.
                val topSpacing = if (leading != null) twoLineTopSpacing else oneLineTopSpacing
                val bottomSpacing = if (leading != null) twoLineBottomSpacing else oneLineBottomSpacing
                ListItemLayouts.spacedColumn(
                    listOf(topSpacing, bottomSpacing),
                    textModifier
                ) {
                    nullableTextColumn(text, supportingText)
                }
            }

            if (trailing != null) {
                // The trailing top spacing follows the no-overline rule even when an overline is
                // present, so with a leading slot the trailing content starts 32dp down.
                val topSpacing = if (leading != null) twoLineTopSpacing else oneLineTopSpacing
                ListItemLayouts.topSpacedColumn(
                    topSpacing = topSpacing,
                    content = {
                        centeredContainer(height, trailing)
                    }
                )
            }
        }
    }
}
