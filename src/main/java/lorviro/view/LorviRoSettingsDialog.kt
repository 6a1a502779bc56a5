/*
 * Shows a confirm/cancel alert dialog built from strings the caller supplies. It has a centred
 * semibold title, a centred message in the secondary text colour and two clickable text buttons.
 * The positive text calls onPositiveClick. The negative text and any dismiss request both call
 * onNegativeClick, so cancelling and dismissing follow one path. Spacers above and below each part
 * set the vertical spacing.
 */
package lorviro.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.brew.AppAlertDialog
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.text

import com.obvivio.base_compose.VerticalSpacer

import ui.sizes.GapSizes

/**
 * Holds no visibility state. It renders whenever it is composed, so the caller must stop composing
 * it to close it.
 */
@Composable
internal fun LorviRoSettingsDialog(
    title: String,
    content: String,
    positiveText: String,
    negativeText: String,
    onNegativeClick: () -> Unit,
    onPositiveClick: () -> Unit,
) {
    // Both dismissal flags are passed as false. Any dismiss request that still arrives runs
    // onNegativeClick, the same as the negative button. Each button is a 24dp-high text made
    // clickable rather than a Button, and both are coloured palette52.
    AppAlertDialog.show(
        onDismissRequest = { onNegativeClick() },
        title = {
            VerticalSpacer(GapSizes.size16)
            text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = GapSizes.size16),
                color = AppTheme.colors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = AppTheme.typography.subtitle,
                textAlign = TextAlign.Center,
            )
        },
        message = {
            VerticalSpacer(GapSizes.size8)
            text(
                text = content,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = GapSizes.size16),
                fontWeight = FontWeight.Normal,
                style = AppTheme.typography.body,
                textAlign = TextAlign.Center,
                color = AppTheme.colors.textSecondary,
            )
        },
        confirmButton = {
            VerticalSpacer(GapSizes.size24)
            text(
                text = positiveText,
                modifier = Modifier
                    .height(24.dp)
                    .clickable(onClick = { onPositiveClick() }),
                fontWeight = FontWeight.SemiBold,
                style = AppTheme.typography.subtitle,
                color = AppColors.palette52,
            )
            VerticalSpacer(GapSizes.size16)
        },
        dismissButton = {
            text(
                text = negativeText,
                modifier = Modifier
                    .height(24.dp)
                    .clickable(onClick = { onNegativeClick() }),
                fontWeight = FontWeight.SemiBold,
                style = AppTheme.typography.subtitle,
                color = AppColors.palette52,
                textAlign = TextAlign.Center,
            )
            VerticalSpacer(GapSizes.size8)
        },
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
    )
}
