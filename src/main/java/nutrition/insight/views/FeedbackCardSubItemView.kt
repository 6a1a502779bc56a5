/*
 * Renders one feedback card section as a vertical stack on a rounded, padded background: a header
 * row with an optional remote icon and a title, then a subtitle, then a wrapping group of CTA
 * buttons. The caller supplies all content and handles taps; each button hands its own CtaModel
 * back through onCtaClick, so the view keeps no state. Icons, in the header and on buttons, are
 * drawn only when TextUtils2.hasText accepts the string.
 */
package nutrition.insight.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dashboard.model.CtaModel
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ButtonDefaults as ButtonDefaults2
import com.obvivio.brew.buttonSurface as ButtonSurface
import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.brew.AppText
import ui.theme.ThemeColors
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import ui.sizes.zeroSize
import viewutils.TextUtils2

/**
 * Card section with an optional icon, a title, a subtitle and a row of CTA buttons.
 */
@Composable
fun FeedbackCardSubItemView(
    icon: String?,
    title: String,
    subtitle: String,
    ctas: List<CtaModel>,
    onCtaClick: (CtaModel) -> Unit,
) {
    val gapSizes = GapSizes.instance
    val colorF = ThemeColors.colorF
    // background comes before padding in the chain, so the fill and rounded corners cover the
    // padded area while the content sits inset by gapSizes.size16.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(colorF, RoundedCornerShape(gapSizes.size16))
            .padding(gapSizes.size16),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon and its trailing spacer are skipped together, so without an icon the title
            // starts flush at the edge instead of after an empty gap.
            if (TextUtils2.hasText(icon)) {
                // orEmpty turns the nullable icon into a String for the non-null url parameter;
                // the hasText check above decides whether this call happens at all.
                BaseAsyncImage(
                    url = icon.orEmpty(),
                    contentDescription = null,
                    modifier = Modifier.size(LayoutSizes.instance.size16)
                )
                Spacer(modifier = Modifier.width(gapSizes.size8))
            }

            AppText(
                text = title,
                color = ThemeColors.colorC,
                style = BrewTheme.typography.titleStyle,
                fontWeight = FontWeight.Medium
            )
        }
        Spacer(modifier = Modifier.height(gapSizes.size8))
        AppText(
            text = subtitle,
            color = ThemeColors.colorD,
            style = BrewTheme.typography.bodyStyle,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(gapSizes.size24))

        //CTAs
        FlowRow(
            modifier = Modifier.padding(0.dp),
            horizontalArrangement = Arrangement.spacedBy(gapSizes.size8),
            verticalArrangement = Arrangement.spacedBy(gapSizes.size8)
        ) {
            // Each onClick lambda captures its own cta, so a tap reports exactly the model that
            // was rendered.
            ctas.forEach { cta ->
                ButtonSurface(
                    onClick = {
                        onCtaClick.invoke(cta)
                    },
                    modifier = Modifier.height(ImageSizes.instance.size40),
                    colors = ButtonDefaults2.buttonColors(ThemeColors.white),
                    shape = RoundedCornerShape(gapSizes.size8),
                    contentPadding = PaddingValues(gapSizes.size16, zeroSize)
                ) {
                    // fillMaxHeight stretches this row to the fixed button height so icon and text
                    // centre within it; spacedBy only adds a gap when both icon and text are
                    // present.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(gapSizes.size8),
                        modifier = Modifier.fillMaxHeight()
                    ) {
                        if (TextUtils2.hasText(cta.icon)) {
                            BaseAsyncImage(
                                url = cta.icon.orEmpty(),
                                contentDescription = null,
                                modifier = Modifier.size(LayoutSizes.instance.size16)
                            )
                        }
                        // A null cta.text becomes an empty string, so the button still renders,
                        // just without a label.
                        AppText(
                            text = cta.text.orEmpty(),
                            color = ThemeColors.colorB,
                            style = BrewTheme.typography.bodyStyle,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }
}
