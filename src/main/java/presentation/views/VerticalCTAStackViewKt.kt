/*
 * Renders a full-width column of up to two stacked call-to-action buttons below a divider, on the
 * theme background with 16 dp of bottom padding. Each button appears only when its show flag is
 * true, and its click goes straight to the matching callback. The top button has a filled palette
 * background with white bold text and can be disabled. The bottom button uses a second palette
 * colour, with text in the top button's fill colour, and has no disabled state.
 */
package presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme

/**
 * Both button texts must be passed even when a button is hidden. With both show flags false, only
 * the divider and the bottom padding are drawn.
 */
@Composable
fun VerticalCTAStackView(
    modifier: Modifier = Modifier,
    topCTAText: String,
    bottomCTAText: String,
    showTopCTA: Boolean = true,
    showBottomCTA: Boolean = true,
    isTopCTAEnabled: Boolean = true,
    onTopCTAClick: () -> Unit,
    onBottomCTAClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Divider(color = AppTheme.colors.divider)

        // Top Button
        if (showTopCTA) {
            // Each button brings its own 8 dp spacer, so the gap above the first visible button
            // stays the same whichever button is hidden.
            Spacer(modifier = Modifier.height(8.dp))
            // Zero default elevation removes the shadow. Height comes before the horizontal
            // padding, so the button stays 48 dp tall while the 24 dp inset narrows it inside the
            // full width.
            Button(
                onClick = onTopCTAClick,
                enabled = isTopCTAEnabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 24.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.palette9
                ),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp
                )
            ) {
                Text(
                    text = topCTAText,
                    color = Color.White,
                    fontWeight = AppTheme.fontWeight.bold,
                    style = AppTheme.typography.button
                )
            }
        }

        // Bottom Button
        if(showBottomCTA ) {
            Spacer(modifier = Modifier.height(8.dp))
            // Matches the top button's size and shape but sets no enabled flag, so it can be
            // clicked whenever it is shown.
            Button(
                onClick = onBottomCTAClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 24.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.palette10
                ),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp
                )
            ) {
                Text(
                    text = bottomCTAText,
                    color = AppColors.palette9,
                    fontWeight = AppTheme.fontWeight.bold,
                    style = AppTheme.typography.button
                )
            }
        }
    }
}
