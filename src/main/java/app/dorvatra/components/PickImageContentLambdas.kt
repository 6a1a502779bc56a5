/*
 * Supplies two composable lambdas with a RowScope receiver, each showing one option label from
 * string resources at font size 16 in the app font family, for content slots that expect a row
 * scope.
 */
package app.dorvatra.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import app.theme3.AppFonts
import ui.sizes.FontSizes

/**
 * Lambdas for PickImageContent components.
 */
internal object PickImageContentLambdas {
    
    val firstOptionLambda: @Composable RowScope.() -> Unit = {
        firstOptionContent()
    }
    
    val secondOptionLambda: @Composable RowScope.() -> Unit = {
        secondOptionContent()
    }
    
    /**
     * Declared on RowScope only to match the lambda type; the second option repeats the same shape
     * with a different string.
     */
    @Composable
    private fun RowScope.firstOptionContent() {
        Text(
            text = stringResource(R.string.first_option),
            fontSize = FontSizes.fontSize16,
            fontFamily = AppFonts.fontFamily()
        )
    }
    
    @Composable
    private fun RowScope.secondOptionContent() {
        Text(
            text = stringResource(R.string.second_option),
            fontSize = FontSizes.fontSize16,
            fontFamily = AppFonts.fontFamily()
        )
    }
}
