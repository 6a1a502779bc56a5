/*
 * Draws a compact, flat call-to-action button with a fixed 32dp height, a label and an optional
 * trailing icon. SmallCTAView sets the Material Button's shape, colours and padding, then passes
 * the inner layout to buttonContent, which runs inside the Button's RowScope.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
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

@Composable
fun SmallCTAView(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppColors.ctaBackground,
    textColor: Color = Color.White,
    showIcon: Boolean = false,
    ctaText: String,
    onClick: () -> Unit
) {
    // The caller's modifier is chained before the fixed height, so the caller's positioning and
    // width apply and the 32dp height is still added after them.
    Button(
        onClick = onClick,
        modifier = Modifier
            .then(modifier)
            .height(32.dp),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp
        ),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            disabledBackgroundColor = AppColors.ctaDisabledBackground
        ),
        contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
    ) {
        buttonContent(
            showIcon,
            ctaText,
            textColor
        )
    }
}

/**
 * Declared on RowScope because a Button's content lambda runs in that scope. The nested Row fills
 * the button's height so that its items centre vertically.
 */
@Composable
private fun RowScope.buttonContent(
    showIcon: Boolean,
    ctaText: String,
    textColor: Color
) {
    Row(
        modifier = Modifier.fillMaxHeight(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The copied style keeps the theme's text settings but replaces colour, weight and
        // alignment with this button's values.
        Text(
            text = ctaText,
            style = AppTheme.typography.smallCtaStyle.copy(
                color = textColor,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        )

        if (showIcon) {
            // A null contentDescription marks the 16dp icon as decorative. It is always tinted
            // white, whatever textColor is.
            Image(
                painter = painterResource(R.drawable.ctaIcon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
    }
}
