/*
 * Keeps four composable lambdas as object fields so callers reuse the same instances; each lambda
 * only delegates to a private composable. Three draw drawables with ContentScale.None, so images
 * stay at intrinsic size rather than being fitted to their bounds. The fourth shows a string
 * resource as text. All images share one fixed content description.
 */
package referral.landing.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R

/**
 * Shared composable lambda instances used by the landing screen components.
 */
internal object LandingScreenComposableSingletons {

    /**
     * Unscaled landing image.
     */
    @JvmStatic
    internal val imageLambda =
        @Composable {
            ImageContent()
        }

    @Composable
    private fun ImageContent() {
        Image(
            painter = painterResource(id = R.drawable.landingImage),
            contentDescription = "image description",
            contentScale = ContentScale.None,
        )
    }

    /**
     * Unscaled landing icon sized to 16.dp.
     */
    @JvmStatic
    internal val imageLambda2 =
        @Composable {
            SizedImageContent()
        }

    @Composable
    private fun SizedImageContent() {
        // ContentScale.None keeps the drawable at intrinsic size inside the 16.dp box, so a larger
        // drawable is not shrunk to fit.
        Image(
            painter = painterResource(id = R.drawable.landingSmallIcon),
            contentDescription = "image description",
            contentScale = ContentScale.None,
            modifier = Modifier.size(16.dp),
        )
    }

    /**
     * Unscaled landing section image.
     */
    @JvmStatic
    internal val sizedImageLambda =
        @Composable {
            // Unlike imageLambda2, this applies no size modifier, so the image takes its intrinsic
            // size.
            FallbackImageContent()
        }

    @Composable
    private fun FallbackImageContent() {
        Image(
            painter = painterResource(id = R.drawable.landingSectionImage),
            contentDescription = "image description",
            contentScale = ContentScale.None,
        )
    }

    /**
     * Landing text label.
     */
    @JvmStatic
    internal val contentImageLambda =
        @Composable {
            // Despite its name, this lambda shows text, not an image.
            TextContent()
        }

    @Composable
    private fun TextContent() {
        // stringResource resolves the text for the current configuration during composition.
        Text(
            text = stringResource(id = R.string.landingText),
        )
    }
}
