/*
 * Draws a fixed-height top bar with a back control on the left followed by a title, using theme
 * colours for the surface, icon tint and text. Its only behaviour is passing taps on the icon to
 * onBackPressClick, so the caller decides what going back means.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.BrewTheme

@Composable
fun BasicToolBarView(
    title: String,
    onBackPressClick: () -> Unit,
) {

    // Background comes before padding, so the surface colour fills the whole 56dp bar, including
    // the 8dp horizontal inset. Children are centred vertically and packed from the start.
    Row(
        modifier = Modifier
            .background(color = BrewTheme.colors.surface)
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 8.dp)
        ,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // clip comes before clickable so the press ripple stays inside the rounded shape; a 48dp
        // corner radius on a 48dp box is capped at half the size, which gives a circle.
        // ContentScale.Inside never scales the tinted icon up.
        Image(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(48.dp))
                .clickable(
                    onClick = { onBackPressClick() }
                ),
            painter = painterResource(R.drawable.BACK_ICON),
            colorFilter = ColorFilter.tint(BrewTheme.colors.iconTint),
            contentScale = ContentScale.Inside,
            contentDescription = null
        )
        Text(
            text = title,
            color = BrewTheme.colors.textPrimary,
            style = BrewTheme.typography.paragraph2.copy(
                fontWeight = FontWeight.Medium
            ),
        )
    }
}
