/*
 * Draws a feedback block: a header row with an optional remote image beside a text label, then a
 * vertical list of suggestions, each drawn by FeedbackCardSubItemView. The same onCtaClick
 * callback is handed unchanged to every suggestion, so one handler receives CTA clicks from the
 * whole card. Null suggestion fields become empty values before they reach the sub item.
 */
package nutrition.insight.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.dashboard.model.CtaModel
import app.dashboard.model.FeedbackCardModel.FeedbackSubItem
import com.bumptech.glide.integration.compose.GlideImage
import com.obvivio.brew.BrewTheme
import ui.colors.getNearBlack
import ui.sizes.GapSizes
import com.obvivio.brew.AppText
import viewutils.TextUtils2

@Composable
fun FeedbackCard(
    icon: String,
    text: String,
    suggestions: List<FeedbackSubItem>,
    onCtaClick: (CtaModel) -> Unit
) = Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The image is only drawn when TextUtils2.hasText accepts the icon string.
        if (TextUtils2.hasText(icon)) {
            // The null content description leaves the image without an accessibility label.
            GlideImage(
                icon,
                null,
                Modifier.size(GapSizes.size16),
            )
        }
        // The spacer sits outside the icon check, so the label stays indented by size8 even when
        // no image is drawn.
        Spacer(modifier = Modifier.width(GapSizes.size8))
        AppText(
            text = text,
            color = getNearBlack(),
            fontWeight = FontWeight.Medium,
            style = BrewTheme.typography.bodyMedium
        )
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
        horizontalAlignment = Alignment.Start
    ) {
        // Each suggestion adds two children, a width-only spacer and the sub item, and
        // spacedBy(size16) puts its gap between every child: two suggestions give four children
        // and three gaps.
        suggestions.forEach { suggestion ->
            Spacer(modifier = Modifier.width(GapSizes.size16))
            // Title, subtitle and ctas fall back to empty when null, while the icon is passed
            // through unchanged.
            FeedbackCardSubItemView(
                icon = suggestion.icon,
                title = suggestion.title.orEmpty(),
                subtitle = suggestion.subTitle.orEmpty(),
                ctas = suggestion.ctas.orEmpty(),
                onCtaClick = onCtaClick
            )
        }
    }
}
