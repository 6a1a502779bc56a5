/*
 * Draws the header area of a medicine detail screen with Jetpack Compose: a top bar with a back
 * icon and title, a header row with an icon, the name and a subtitle, and a banner that can add a
 * renew hint and button. Each composable holds no state of its own. It reads only its parameters,
 * the theme and resources, and reports taps through the callbacks it is given. The shared iconTint
 * colours the banner and header icons and also fills the renew button.
 */
package medicine.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ui.sizes.IconSizes
import n50.Spacing
import app.icons.backArrow as Back
import app.icons.IconSet
import com.obvivio.basic.R

import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppIcon as AppVectorIcon
import com.obvivio.brew.ButtonDefaults as BrewButtonDefaults
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.buttonSurface as ButtonSurface
import com.obvivio.brew.Text

/**
 * Used as the icon tint in the banner and header and as the renew button's container colour, so
 * changing it recolours all three.
 */
val iconTint = Color(0xFF2D4739)

/**
 * showRenewCta decides whether the two-line title, the hint and the button appear at all.
 * isComplete only picks which strings are shown, and it has no visible effect when showRenewCta is
 * false, because the default title is used either way.
 */
@Composable
fun MedicationCompleteBanner(
    isComplete: Boolean,
    showRenewCta: Boolean,
    onRenewClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFFCFBF8), RoundedCornerShape(16.dp))
            .border(1.dp, Color(0xFFE6DED3), RoundedCornerShape(16.dp))
            .padding(Spacing.contentPadding)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(Color(0xFFF2ECE3), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                AppIcon(
                    painter = painterResource(R.drawable.medicineIcon),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = iconTint
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            // With the call to action, the title is split into a smaller label, complete or
            // default, above a fixed subtitle. Without it, a single line shows the default title
            // in the primary style.
            if (showRenewCta) {
                Column {
                    Text(
                        text = if (isComplete) stringResource(R.string.bannerCompleteTitle) else stringResource(R.string.bannerDefaultTitle),
                        color = Color(0xFF7B6A58),
                        fontWeight = BrewTheme.fontWeights.medium,
                        style = BrewTheme.typography.labelMedium
                    )
                    Text(
                        text = stringResource(R.string.bannerSubtitle),
                        color = BrewTheme.colors.textPrimary,
                        fontWeight = BrewTheme.fontWeights.semiBold,
                        style = BrewTheme.typography.bodyMedium
                    )
                }
            } else {
                Text(
                    text = stringResource(R.string.bannerDefaultTitle),
                    color = BrewTheme.colors.textPrimary,
                    fontWeight = BrewTheme.fontWeights.semiBold,
                    style = BrewTheme.typography.bodyMedium
                )
            }
        }
        // Returning from the Column lambda ends the banner after the title row, so with
        // showRenewCta false neither the hint, the spacers nor the button are composed.
        if (!showRenewCta) return@Column

        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = if (isComplete) stringResource(R.string.renewHintComplete) else stringResource(R.string.renewHintDefault),
            color = BrewTheme.colors.textSecondary,
            style = BrewTheme.typography.bodySmall
        )
        Spacer(modifier = Modifier.height(16.dp))
        // onRenewClick is passed straight through, so the caller decides what a tap does.
        ButtonSurface(
            onClick = onRenewClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            shape = RoundedCornerShape(14.dp),
            colors = BrewButtonDefaults.colors(
                containerColor = iconTint
            )
        ) {
            Text(
                text = stringResource(R.string.renewCta)
            )
        }
    }
}

@Composable
fun MedicineDetailHeader(state: MedicineDetailUiState) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier
                .size(52.dp)
                .background(Color(0xFFF3F3F3), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            AppIcon(
                painter = painterResource(R.drawable.medicineIcon),
                contentDescription = null,
                modifier = Modifier.size(26.dp),
                tint = iconTint
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text column the width left after the 52 dp icon and the 12 dp
        // spacer.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = state.medicineName,
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeights.semiBold,
                style = BrewTheme.typography.titleLarge
            )
            // Adds the middle-dot separator only when both parts are non-blank. isNotBlank here
            // checks what the builder holds so far. Type "Tablet" with strength "500 mg" gives
            // "Tablet · 500 mg". A blank type gives "500 mg", and both blank give "".
            val subtitle = buildString {
                if (state.medicineType.isNotBlank()) append(state.medicineType)
                if (state.doseStrength.isNotBlank()) {
                    if (isNotBlank()) append(" · ")
                    append(state.doseStrength)
                }
            }
            // An empty subtitle is skipped, so no empty text line takes up vertical space under
            // the name.
            if (subtitle.isNotBlank()) {
                Text(
                    text = subtitle,
                    color = BrewTheme.colors.textSecondary,
                    style = BrewTheme.typography.subtitle
                )
            }
        }
    }
}

/**
 * The bar is at least 48 dp tall and grows if its content needs more. Back navigation is left
 * entirely to onBackClick.
 */
@Composable
fun MedicineDetailTopBar(onBackClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .padding(horizontal = Spacing.contentPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // clickable comes after size, so the tap area is just the IconSizes.medium icon bounds,
        // not the whole bar.
        AppVectorIcon(
            imageVector = IconSet.Back,
            contentDescription = stringResource(R.string.backContentDescription),
            modifier = Modifier
                .size(IconSizes.medium)
                .clickable(onClick = onBackClick),
            tint = BrewTheme.colors.textPrimary
        )
        // weight(1f) makes the title fill the rest of the row after the icon, and iconTextGap
        // keeps it apart from the icon.
        Text(
            text = stringResource(R.string.medicineDetailTitle),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Spacing.iconTextGap),
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeights.semiBold,
            style = BrewTheme.typography.titleMedium
        )
    }
}
