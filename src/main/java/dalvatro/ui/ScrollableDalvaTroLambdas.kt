/*
 * Holds four composable slot lambdas with a BoxScope receiver. Two of them draw nothing. The other
 * two draw a box that fills its parent with the theme background colour. The bodies in each pair
 * are identical.
 */
package dalvatro.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.obvivio.brew.BrewTheme

// Image slot contents used by the scrollable active choice images.
object ScrollableDalvaTroLambdas {

    val emptyLambdaA: @Composable BoxScope.() -> Unit = {
    }

    val emptyLambdaB: @Composable BoxScope.() -> Unit = {
    }

    /**
     * fillMaxSize makes the coloured box cover the whole slot, whatever size the enclosing box is
     * given.
     */
    val backgroundLambdaA: @Composable BoxScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(BrewTheme.colors.background)
        )
    }

    val backgroundLambdaB: @Composable BoxScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(BrewTheme.colors.background)
        )
    }
}
