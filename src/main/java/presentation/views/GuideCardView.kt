/*
 * Renders a guide card as a full-width composable: a rounded, padded panel stacks the title, a 96
 * dp image, the message and a call-to-action button, and a button click hands the card's deeplink
 * string back to the caller through onCtaClick.
 */
package presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.guide.ui.GuideCardUIData
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme

@Composable
fun GuideCardView(data: GuideCardUIData, onCtaClick: (String) -> Unit) {
    // The outer Box insets the whole card 24 dp from each side edge.
    Box(Modifier.fillMaxWidth().padding(horizontal = 24.dp), contentAlignment = Alignment.TopStart) {
        // Background is applied before padding, so the rounded fill spans the full inset width
        // while the 16 dp padding only pushes content inward.
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(AppColors.cardBackground, RoundedCornerShape(16.dp)).padding(16.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = data.title, style = AppTheme.typography.subtitle.copy(
                    color = AppTheme.colors.textPrimary, fontWeight = FontWeight.Bold
                ), modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(16.dp))
            GuideImageView(
                96.dp, url = data.imageUrl
            )
            // Gaps run 16, 8 and 16 dp, so the image and message sit closer together than the
            // title or the button.
            Spacer(Modifier.height(8.dp))
            Text(
                text = data.message,
                style = AppTheme.typography.bodyMedium.copy(
                    color = AppTheme.colors.textPrimary, fontWeight = FontWeight.Normal
                ),
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(16.dp))
            // The lambda passes ctaDeeplink unchanged to the caller.
            RoundedButtonView(
                text = data.ctaText,
                iconRes = R.drawable.ctaIcon,
                onClick = { onCtaClick(data.ctaDeeplink) }
            )
        }
    }
}
