/*
 * Holds composable lambdas as object properties so they can be passed as slot content, such as
 * Glide placeholders. One draws a grey circle at avatar size, one draws a fixed letter avatar, and
 * one wraps that letter avatar in a Surface.
 */
package header2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import analytics2.PaddingTokens
import com.obvivio.base_compose.components.placeholderColor
import com.obvivio.brew.Surface

object HeaderLambdas {

    // Sample letter avatar wrapped in a surface
    val lambdaButton: @Composable () -> Unit = {
        ButtonContent()
    }

    /**
     * letterLambda is read only when this composes, so it being declared later in the object does
     * not matter.
     */
    @Composable
    private fun ButtonContent() {
        Surface(
            content = letterLambda
        )
    }

    // Circular placeholder for the profile image
    val circleLambda: @Composable () -> Unit = {
        CircleContent()
    }

    @Composable
    private fun CircleContent() {
        // Uses the same size and circle clip as the profile image, so the loading state takes
        // exactly the image's space.
        Box(
            modifier = Modifier
                .size(PaddingTokens.paddingXXLarge)
                .clip(CircleShape)
                .background(placeholderColor())
        )
    }

    val letterLambda: @Composable () -> Unit = {
        LetterContent()
    }

    @Composable
    private fun LetterContent() {
        UserNameCharAvatar("H")
    }
}
