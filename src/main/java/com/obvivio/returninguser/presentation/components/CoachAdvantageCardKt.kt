/*
 * Renders a card holding a heading, a divider and a list of advantage rows, each row a green check
 * icon beside its text. The public card loops over the strings and hands each one to the private
 * row composable. It puts gaps only between rows.
 */
package com.obvivio.returninguser.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.obvivio.base_compose.text.HtmlText2

import theme.AppColors
import ge.appFontFamily

import com.obvivio.base_compose.VerticalSpacer

import n50.Elevations
import n50.FontSizes
import n50.Spacings

@Composable
fun CoachAdvantageCard(
    heading: String,
    coachAdvantages: List<String>,
    modifier: Modifier = Modifier,
) {
    // The shape comes from MaterialTheme's large shapes, so it follows whatever theme encloses the
    // card.
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        backgroundColor = AppColors.Cultured,
        elevation = Elevations.card
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Spacings.standard),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HtmlText2(
                text = heading,
                color = AppColors.Black,
                fontSize = FontSizes.body,
                fontFamily = appFontFamily,
            )
            // The same space above and below keeps the divider apart from both the heading and the
            // first row.
            VerticalSpacer(Spacings.standard)
            Divider()
            VerticalSpacer(Spacings.standard)
            // An empty list leaves only the heading and divider. With three items, spacers follow
            // indices 0 and 1 but not 2, the lastIndex, so the last row sits directly on the card
            // padding.
            coachAdvantages.forEachIndexed { index, s ->
                AdvantageItem(text = s)
                if (index != coachAdvantages.lastIndex) {
                    VerticalSpacer(Spacings.itemGap)
                }
            }
        }
    }
}

@Composable
private fun AdvantageItem(
    text: String,
    modifier: Modifier = Modifier

) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Spacings.standard),
        modifier = modifier
    ) {
        // A null content description marks the icon as decorative for accessibility. The row's
        // text carries the meaning.
        Icon(
            Icons.Rounded.Done,
            contentDescription = null,
            tint = AppColors.Green
        )
        // Weight 1 gives the text all the width left after the icon and spacing, so long text
        // wraps instead of widening the row.
        HtmlText2(
            modifier = Modifier.weight(1f),
            text = text,
            color = AppColors.Black,
            fontSize = FontSizes.body,
            fontWeight = FontWeight.Normal,
            fontFamily = appFontFamily,
        )
    }
}
