/*
 * Lays out the header row of a review card, with an optional title at the start and a text button
 * at the end. The button shows the current meal type text and an icon, and calls onMealTypeClick
 * when pressed. A weighted spacer between the title and the button pushes the button to the right
 * edge whether or not a title is shown. The row has a minimum height and centres its children
 * vertically.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R
import com.obvivio.base_compose.components.button.HmeTextButton
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import app.theme3.AppFonts
import app.theme3.ExtendedColors

@Composable
fun ReviewCardHeader(
    title: String?,
    mealTypeText: String,
    onMealTypeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val gapSizes = GapSizes.instance
    // The caller's modifier is applied first, and the minimum height, full width and start/end
    // padding are chained after it.
    Row(
        modifier =
            modifier
                .heightIn(min = ImageSizes.instance.size56)
                .fillMaxWidth()
                .padding(start = gapSizes.size16, end = gapSizes.size8),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null title nothing is drawn here, and the spacer alone fills the space before the
        // button.
        title?.let {
            Text(
                text = it,
                color = ExtendedColors.instance.extraColor05,
                fontSize = FontSizes.instance.bodySize,
                fontFamily = AppFonts.titleFont(),
            )
        }

        // Weight 1f makes the spacer take all width left over in the Row, which keeps the button
        // at the end.
        Spacer(modifier = Modifier.weight(1f))

        HmeTextButton(onClick = onMealTypeClick) {
            Text(
                text = mealTypeText,
                color = MaterialTheme.colors.primary,
                fontSize = FontSizes.instance.titleSize,
                fontFamily = AppFonts.titleFont(),
            )
            // The icon follows the meal type text inside the button, and its localized content
            // description is read out by accessibility services.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.meal_type_icon),
                contentDescription = stringResource(R.string.meal_type_icon_description),
            )
        }
    }
}
