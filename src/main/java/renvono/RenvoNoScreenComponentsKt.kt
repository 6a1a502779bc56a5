/*
 * Builds Compose pieces of a screen that hands every user action to a RenvoNoCallbacks object
 * instead of acting on it. ZenroVia draws one expert card, Header draws a title bar with an end
 * icon that calls onBack, and SendRenvoNoButton calls onShare. None of them holds state: selection
 * and loading arrive as parameters, so the caller must recompose with new isChecked or isLoading
 * values for the screen to change. noOpClickListener fills the callback interface with empty
 * bodies.
 */
package renvono

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.expert_selection.model.ExpertsInfo
import com.obvivio.basic.R
import com.obvivio.basic.referral_2025.presentation.coach_share.RenvoNoCallbacks
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.ProgressBar2
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import com.obvivio.brew.buttonSurface
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import viewutils.TextUtils2

/**
 * Renders one expert as a white rounded card with photo, name, designation and a switch. Tapping
 * anywhere on the card and toggling the switch make the same call, onExpertSelected with
 * expertInfo.expertId.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ZenroVia(
    modifier: Modifier,
    expertInfo: ExpertsInfo,
    renvoNoScreenClickListener: RenvoNoCallbacks,
    isChecked: Boolean,
) {
    // Modifier order matters here. The 8 dp vertical padding comes before clickable, so it lies
    // outside the tap area. Clip precedes clickable so the ripple stays inside the 16 dp corners.
    // The final 16 dp padding follows clickable, so the inner margin is still tappable.
    Row(
        modifier = modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .background(color = Color.White, shape = RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .clickable { renvoNoScreenClickListener.onExpertSelected(expertInfo.expertId) }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only a value TextUtils2 reports as non-empty is used as the image model; any other value
        // is replaced before it reaches GlideImage.
        val profilePic = if (TextUtils2.isNotEmpty(expertInfo.profilePic)) {
            expertInfo.profilePic
        } else {
            ""
        }
        GlideImage(
            model = profilePic,
            contentDescription = "",
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.width(width = 16.dp))
        // weight(1f) gives the text column all width left after the 56 dp photo, the 16 dp spacer
        // and the switch, which keeps the switch at the end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = expertInfo.name,
                color = AppColors.palette31,
                style = AppTheme.typography.subtitle,
                fontWeight = AppTheme.fontWeight.semiBold
            )
            Text(
                text = expertInfo.designation,
                color = AppTheme.colors.secondaryText,
                style = AppTheme.typography.caption1,
                fontWeight = AppTheme.fontWeight.standard
            )
        }

        // onCheckedChange drops the new Boolean it receives and only reports the id. The switch
        // therefore shows isChecked until the caller passes a different value.
        Switch(
            checked = isChecked,
            onCheckedChange = {
                renvoNoScreenClickListener.onExpertSelected(expertInfo.expertId)
            },
            colors = SwitchDefaults.colors(
                uncheckedThumbColor = Color.White,
                checkedTrackColor = AppTheme.colors.accent
            )
        )

    }
}

/**
 * Title and icon are overlaid in one Box rather than laid out in a row. The title is centered
 * across the full width whatever the icon's size, and only the icon is clickable.
 */
@Composable
fun Header(
    modifier: Modifier,
    renvoNoScreenClickListener: RenvoNoCallbacks
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = stringResource(id = R.string.header),
            modifier = Modifier.align(alignment = Alignment.Center),
            color = AppColors.palette31,
            style = AppTheme.typography.title,
            fontWeight = AppTheme.fontWeight.standard,
        )
        Image(
            painter = painterResource(id = R.drawable.headerEndIcon),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .align(
                    alignment = Alignment.CenterEnd
                )
                .clickable { renvoNoScreenClickListener.onBack() })
    }
}

/**
 * Wraps buttonSurface so a tap calls onShare. isLoading only swaps the label for a white progress
 * bar; whether taps register depends solely on enabled.
 */
@Composable
fun SendRenvoNoButton(
    modifier: Modifier,
    clickListener: RenvoNoCallbacks,
    enabled: Boolean,
    isLoading: Boolean,
) {
    buttonSurface(
        onClick = { clickListener.onShare() },
        modifier = modifier,
        enabled = enabled,
    ) {
        if (isLoading) {
            ProgressBar2(color = Color.White)
        } else {
            Text(
                text = stringResource(R.string.sendRenvoNo),
                color = Color.White,
                style = AppTheme.typography.title,
                fontWeight = AppTheme.fontWeight.standard
            )
        }
    }
}

// Listener that ignores every event.
val noOpClickListener = object : RenvoNoCallbacks {
    // With every body empty, passing this object to the composables above leaves the header icon,
    // send button, expert card and switch inert.
    override fun onRetry() {}
    override fun onBack() {}
    override fun onShare() {}
    override fun onExpertSelected(expertId: Int) {}
}
