/*
 * Draws two stateless Compose views that read only from a SheetOldImageData value passed in by the
 * caller. SheetOldImageScreen shows a centred block: an illustration, a fixed heading, the image's
 * display string and a fixed message. OldImageButtons shows three full-width tappable rows. Two
 * rows hand a timestamp and a meal type to one shared callback, and the third only tells the
 * caller to open a picker. Neither function keeps state, so what is shown changes only when the
 * caller recomposes with new data.
 */
package snap.home.dec2024revamp

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppColors
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.base_compose.VerticalSpacer
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

/**
 * Stacks three rows, each at least 48 dp tall, with 8 dp gaps between them. Every tap is forwarded
 * to the caller, and nothing is remembered here.
 */
@Composable
fun OldImageButtons(
    data: SheetOldImageData,
    onDateAndMealPicked: (date: Long, mealType: String) -> Unit,
    onDateAndMealPickerClick: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.instance.size24, vertical = GapSizes.instance.size16),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .background(
                        color = AppTheme.colors.surface,
                        shape = AppTheme.shapes.medium,
                    ).clickable {
                        // Reads the device clock at the moment of the tap, not a stored value, and
                        // pairs it with data.nowMealType. Two taps made a minute apart therefore
                        // send timestamps about 60000 ms apart.
                        onDateAndMealPicked(System.currentTimeMillis(), data.nowMealType)
                    },
            contentAlignment = Alignment.Center,
        ) {
            AppText.Text(
                text = data.todayCTAText,
                color = AppTheme.colors.textPrimary,
                fontWeight = AppTheme.fontWeight.medium,
                style = AppTheme.typography.label,
                textAlign = TextAlign.Center,
            )
        }

        // This row has the same shape and height as the first one. It differs only in its colours,
        // its label and the values it sends.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .background(
                        color = AppColors.palette56,
                        shape = AppTheme.shapes.medium,
                    ).clickable {
                        // Sends the timestamp and meal type carried in data, so the choice refers
                        // to the image's own time rather than to the current time.
                        onDateAndMealPicked(data.timestamp, data.imageMealType)
                    },
            contentAlignment = Alignment.Center,
        ) {
            AppText.Text(
                text = data.otherCTAText,
                color = AppTheme.colors.surface,
                fontWeight = AppTheme.fontWeight.medium,
                style = AppTheme.typography.label,
                textAlign = TextAlign.Center,
            )
        }

        // Has no background, so it shows as a text-only row. It passes no values and leaves the
        // choice of date and meal to whatever the caller opens.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .clickable {
                        onDateAndMealPickerClick()
                    },
            contentAlignment = Alignment.Center,
        ) {
            AppText.Text(
                text = stringResource(R.string.pickDateAndMeal),
                color = AppTheme.colors.surface,
                fontWeight = AppTheme.fontWeight.medium,
                style = AppTheme.typography.label,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
fun SheetOldImageScreen(
    modifier: Modifier,
    data: SheetOldImageData,
) {
    // The caller's modifier is applied first, so its constraints come before these. The 460 dp
    // minimum keeps the area tall even when the text is short.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier =
            modifier
                .fillMaxWidth()
                .heightIn(min = 460.dp)
                .padding(horizontal = GapSizes.instance.size24),
    ) {
        // align(Alignment.Center) overrides the Box's TopStart alignment for this child alone.
        // Inside the minimum height, the content is therefore centred both vertically and
        // horizontally.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription marks the illustration as decorative, so accessibility
            // services skip it.
            Image(
                painter = painterResource(R.drawable.oldImageIllustration),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(LayoutSizes.instance.size52),
                contentScale = ContentScale.Crop,
            )

            VerticalSpacer(GapSizes.instance.size16)

            AppText.Text(
                text = stringResource(R.string.oldImageHeading),
                modifier = Modifier,
                color = AppTheme.colors.textSecondary,
                fontWeight = AppTheme.fontWeight.semiBold,
                style = AppTheme.typography.body,
                textAlign = TextAlign.Center,
            )

            // This is the only line in SheetOldImageScreen that depends on data. The other texts
            // come from fixed string resources.
            AppText.Text(
                text = data.imageDisplayString,
                modifier = Modifier,
                color = AppTheme.colors.surface,
                fontWeight = AppTheme.fontWeight.semiBold,
                style = AppTheme.typography.body,
                textAlign = TextAlign.Center,
            )

            VerticalSpacer(GapSizes.instance.size24)

            AppText.Text(
                text = stringResource(R.string.oldImageMessage),
                modifier = Modifier,
                color = AppTheme.colors.textSecondary,
                fontWeight = AppTheme.fontWeight.regular,
                style = AppTheme.typography.body,
                textAlign = TextAlign.Center,
            )
        }
    }
}
