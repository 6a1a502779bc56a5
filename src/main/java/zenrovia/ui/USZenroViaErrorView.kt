/*
 * Draws a centered error state, stacked in one column: an error icon, a bold title, a
 * regular-weight message and a button that calls onClick. Callers set the icon size through
 * iconSize, which defaults to 90 dp, and inset the whole column through contentPadding, which
 * defaults to no padding.
 */
package zenrovia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ButtonDefaults as ButtonDefaults2
import com.obvivio.brew.buttonSurface
import com.obvivio.brew.text
import com.obvivio.basic.R

@Composable
fun USZenroViaErrorView(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    iconSize: Dp = 90.dp,
    contentPadding: PaddingValues = PaddingValues(horizontal = 0.dp),
    onClick: () -> Unit = {}
) {
    // Center arrangement only has an effect when the caller's modifier makes the column taller
    // than its children. Otherwise the column wraps its content.
    Column(
        modifier = modifier
            .padding(contentPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppIcon.Icon(
            painter = painterResource(R.drawable.errorIcon),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = BrewColorPalette.palette26
        )
        // The gaps are 24 dp after the icon, 16 dp between title and message, and 24 dp before the
        // button, so the title and message read as one group.
        Spacer(Modifier.size(24.dp))
        text(
            text = title,
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeight.bold,
            textAlign = TextAlign.Center,
            style = BrewTheme.typography.title
        )
        Spacer(Modifier.size(16.dp))
        text(
            text = message,
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeight.regular,
            textAlign = TextAlign.Center,
            style = BrewTheme.typography.body
        )
        Spacer(Modifier.size(24.dp))
        // The 24 dp horizontal padding sits outside the button surface and insets it from the
        // column edges. Because onClick defaults to an empty lambda, the button does nothing
        // unless a caller passes a handler.
        buttonSurface(
            onClick = onClick,
            modifier = Modifier.padding(horizontal = 24.dp),
            colors = ButtonDefaults2.buttonColors(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            content = {

            }
        )
    }
}
