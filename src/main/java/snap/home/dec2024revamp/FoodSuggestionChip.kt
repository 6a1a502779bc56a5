/*
 * Draws a compact rounded chip button with an add icon before a text label, and calls onClick when
 * tapped unless enabled is false. Its colors come from the theme's button tokens, and its content
 * is built by a RowScope extension so it lays out inside the button's row.
 */
package snap.home.dec2024revamp

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ButtonDefaults as ButtonDefaults2
import com.obvivio.brew.MiniButton
import com.obvivio.brew.text
import ui.sizes.GapSizes
import ui.sizes.SpacingSizes

@Composable
fun FoodSuggestionChip(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {

    val shape = RoundedCornerShape(SpacingSizes.size8)
    val colors = ButtonDefaults2.buttonColors(
        containerColor = BrewTheme.colors.buttonContainer,
        contentColor = BrewTheme.colors.buttonContent
    )

    val verticalPadding = GapSizes.size4
    val contentPadding = PaddingValues(
        horizontal = GapSizes.size8,
        vertical = verticalPadding
    )

    MiniButton(
        modifier = modifier,
        shape = shape,
        contentPadding = contentPadding,
        colors = colors,
        elevation = verticalPadding,
        enabled = enabled,
        onClick = onClick,
    ) {
        addButtonContent(text)
    }
}

@Composable
private fun RowScope.addButtonContent(text: String) {
    AppIcon(
        icon = painterResource(R.drawable.ic_add),
        contentDescription = "Add $text",
        modifier = Modifier.size(16.dp),
        tintColor = BrewTheme.colors.buttonContent
    )


    text(
        item = text,
        color = BrewTheme.textColors.primary,
        style = BrewTheme.typography.buttonLabel,
    )
}
