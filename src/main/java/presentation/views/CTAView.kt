/*
 * Draws a full-width call-to-action footer: a divider, an optional info caption with an icon, and
 * a rounded button. The composable keeps no state of its own, so callers drive every change
 * through the parameters. The enabled flag picks the button and content colors. While isLoading is
 * true, the label switches to loadingText and a spinner takes the place of the arrow icon.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.ProgressBar2
import extensions.isNotNullOrEmpty

/**
 * loadingText defaults to an empty string, so a loading button shows no label unless the caller
 * supplies one. isLoading does not disable the button, so onClick still fires while loading if
 * enabled is true.
 */
@Composable
fun CTAView(
    modifier: Modifier = Modifier,
    text: String,
    loadingText: String = "",
    headerText: String? = null,
    backgroundColor: Color = AppColors.primary,
    contentColor: Color = Color.White,
    enabled: Boolean = true,
    showIcon: Boolean = false,
    isLoading: Boolean = false,
    onClick: () -> Unit
) {
    // The caller's modifier is applied first. Because the background comes before the bottom
    // padding, the 16dp strip under the button is filled with the theme background too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
            .padding(bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Divider(color = AppTheme.colors.divider)
        Spacer(modifier = Modifier.height(8.dp))

        // The header row and its 8dp spacer appear only when isNotNullOrEmpty returns true for
        // headerText; otherwise the button sits 8dp below the divider.
        if (headerText.isNotNullOrEmpty()) {
            Row(
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Image(
                    modifier = Modifier.size(16.dp),
                    painter = painterResource(id = R.drawable.ic_auth_info),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(AppColors.iconTint)
                )
                Text(
                    text = headerText,
                    style = AppTheme.typography.caption.copy(
                        color = AppTheme.colors.secondaryText,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
        }

        // The horizontal padding comes after the 48dp height, so the visible button is inset 24dp
        // on each side: in a 360dp-wide column it is 312dp wide. The disabled background comes
        // from AppColors, not from backgroundColor.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 24.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor,
                disabledBackgroundColor = AppColors.disabledBackground
            ),
            onClick = onClick,
            enabled = enabled,
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp
            ),
            shape = RoundedCornerShape(8.dp),
            content = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A disabled button's label uses AppColors.disabledContent in place of
                    // contentColor, which defaults to white.
                    val contentColorFinal = if (enabled) contentColor else AppColors.disabledContent
                    // weight(1f) gives the label all the width left after the trailing spinner or
                    // icon, so the text is centred in that remainder; a 24dp spinner shifts it
                    // 12dp left.
                    Text(
                        text = if (isLoading) loadingText else text,
                        modifier = Modifier.weight(1f),
                        color = contentColorFinal,
                        fontWeight = AppTheme.fontWeight.label,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.button
                    )
                    // The spinner outranks showIcon and is always white, whether or not the button
                    // is enabled.
                    if (isLoading) {
                        ProgressBar2(
                            modifier = Modifier.size(24.dp),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )
                    } else if (showIcon) {
                        // When enabled, the arrow is tinted white rather than contentColor.
                        Image(
                            painter = painterResource(id = R.drawable.ic_arrow_right),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(
                                color = if (enabled) Color.White else AppColors.disabledContent
                            )
                        )
                    }
                }
            }
        )
    }
}
