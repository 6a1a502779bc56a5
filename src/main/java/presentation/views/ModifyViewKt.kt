/*
 * Renders a full-width card holding a title and an action button, inset 24dp from the screen
 * edges. The title takes whatever width the button leaves, and the only behaviour is the onClick
 * callback, which is handed straight to RoundedButton.
 */
package presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme

@Composable
fun ModifyView(title : String,  ctaText: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // Modifier order matters here: the border and the background use the same 16dp rounded
        // shape so their corners line up, and padding comes last so the 16dp inset moves the title
        // and button in without shrinking the painted card. The card grows past 72dp only when its
        // content is taller.
        Row(modifier = Modifier.border(1.dp, AppTheme.colors.border, shape = RoundedCornerShape(16.dp)).fillMaxWidth()
            .defaultMinSize(minHeight = 72.dp
            ).background(Color(0x1AF5F4F4), shape = RoundedCornerShape(16.dp)).padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically){

            // weight(1f) gives the title the leftover width, so a long title wraps instead of
            // pushing the button off the card.
            Text(
                text = title,
                color = AppTheme.colors.titleText,
                style = AppTheme.typography.titleStyle,
                fontWeight = AppTheme.fontWeight.titleWeight
                ,modifier = Modifier.weight(1f))

            RoundedButton(
                text = ctaText,
                backgroundColor = AppColors.surface,
                iconRes = R.drawable.modifyIcon,
                iconColorFilter = ColorFilter.tint(AppColors.iconTint),
                iconPadding = 8.dp,
                onClick = onClick
            )
        }

    }

}
