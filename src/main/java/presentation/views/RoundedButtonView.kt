/*
 * Draws a pill-shaped clickable button: an outer Row carries the rounded outline, fill and click
 * handling, and an inner Row holds an optional leading indicator before the label. The selected
 * flag picks the outline color and whether the fill is selectedColor or transparent. When loading,
 * the progress indicator takes priority over the icon and the label may switch to alternateText.
 * Clicks always reach onClick, even while loading.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ProgressBar2

import viewutils.TextUtils2

/**
 * Both colors default to the same palette border color, so unless the caller passes distinct
 * colors, selection changes only the fill.
 */
@Composable
fun RoundedButtonView(
    modifier: Modifier = Modifier,
    text: String,
    unselectedColor: Color = BrewColorPalette.border,
    selectedColor: Color = BrewColorPalette.border,
    iconRes: Int? = null,
    iconFilter: ColorFilter? = null,
    spacing: Dp = 8.dp,
    alternateText: String? = null,
    loading: Boolean = false,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    // One shape is shared by the border and the clip, so the fill and the click ripple stay inside
    // the same 24dp corners as the outline.
    val shape = RoundedCornerShape(24.dp)

    // Modifier order matters: clip comes before background and clickable, so the fill and ripple
    // are rounded. Padding comes last, so it sits inside the clickable area.
    Row(
        modifier
            .border(
                width = 1.dp,
                color = if (selected) selectedColor else unselectedColor,
                shape = shape
            )
            .clip(shape)
            .background(
                color = if (selected) selectedColor else Color.Transparent
            )
            .clickable { onClick() }
            .padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        // This inner Row is centered vertically while the outer Row aligns to Top, so the
        // indicator is centered but the label stays top-aligned.
        Row(
            modifier = Modifier.align(Alignment.CenterVertically),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // At most one leading element is shown. With neither loading nor a usable icon, no
            // spacer is added and the label starts right at the padding.
            when {
                loading -> {
                    ProgressBar2(
                        modifier = Modifier.size(16.dp),
                        trackColor = BrewColorPalette.textDefault,
                        strokeWidth = 2.dp
                    )
                    Spacer(Modifier.width(spacing))
                }
                // A non-positive id counts as no icon; for example, iconRes = 0 draws nothing.
                iconRes != null && iconRes > 0 -> {
                    Image(
                        painter = painterResource(id = iconRes),
                        contentDescription = "",
                        modifier = Modifier.size(16.dp),
                        colorFilter = iconFilter
                    )
                    Spacer(Modifier.width(spacing))
                }
            }
        }

        // For example, loading = true with alternateText = "Saving" shows "Saving", while loading
        // = false always shows text. The elvis operator only satisfies the nullable type.
        Text(
            text = if (loading && TextUtils2.hasText(alternateText)) alternateText ?: text else text,
            color = BrewColorPalette.textDefault,
            fontWeight = BrewTheme.fontWeight.label,
            textAlign = TextAlign.Center,
            style = BrewTheme.typography.labelStyle
        )
    }
}
