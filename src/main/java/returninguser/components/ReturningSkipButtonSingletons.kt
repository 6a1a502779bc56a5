/*
 * Holds composable lambdas as properties of a Kotlin object, so each lambda is created once and
 * the same instance is handed out on every read. The icon lambda draws the closed-eye vector
 * tinted with extraColor13, and the text lambda, scoped to RowScope, shows the skip string.
 */
package returninguser.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.graphics.vector.ImageVector
import app.resources2.R
import app.theme3.ExtendedColors

/**
 * Singleton instances for [ReturningSkipButton].
 */
object ReturningSkipButtonSingletons {
    /**
     * Skip image lambda singleton.
     */
    val iconLambda: @Composable () -> Unit = {
        val icon = ImageVector.vectorResource(id = R.drawable.ic_eye_closed)
        Icon(
            imageVector = icon,
            contentDescription = stringResource(id = R.string.skip),
            tint = ExtendedColors.extraColor13
        )
    }

    /**
     * Skip text lambda singleton.
     */
    val textLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.skip))
    }
    /**
     * Private, so only code inside this object can read it; it renders the button with a click
     * handler that does nothing.
     */
    private val buttonLambda: @Composable () -> Unit = {
        ReturningSkipButton(onClick = {})
    }
}
