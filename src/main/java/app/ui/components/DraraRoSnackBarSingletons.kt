/*
 * Holds three prebuilt composable lambdas. Each draws one localized label inside a RowScope, in
 * the theme's button-text color and bodyMedium style, so callers can pass fixed slot content
 * instead of building a new lambda at each call site.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text

object DraraRoSnackBarSingletons {
    /**
     * First and second lambdas render the same R.string.actionLabel text; changing one does not
     * change the other.
     */
    val firstTextLambda: @Composable (RowScope.() -> Unit) = { 
        
        text(
            text = stringResource(R.string.actionLabel),
            color = BrewTheme.colors.buttonText,
            style = BrewTheme.typography.bodyMedium
        )
            }

    val secondTextLambda: @Composable (RowScope.() -> Unit) = { 
        
        text(
            text = stringResource(R.string.actionLabel),
            color = BrewTheme.colors.buttonText,
            style = BrewTheme.typography.bodyMedium
        )
            }

    /**
     * Same styling as the two action lambdas but reads R.string.hintLabel, so only the shown text
     * differs.
     */
    val hintTextLambda: @Composable (RowScope.() -> Unit) = { 
        
        text(
            text = stringResource(R.string.hintLabel),
            color = BrewTheme.colors.buttonText,
            style = BrewTheme.typography.bodyMedium
        )
            }

}
