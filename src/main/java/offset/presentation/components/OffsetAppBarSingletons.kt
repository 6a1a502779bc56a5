/*
 * Provides one shared composable lambda that draws the app bar icon, a vector drawable with a
 * string-resource content description.
 */
package offset.presentation.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R

internal object OffsetAppBarSingletons {
    /**
     * Created once along with the object, so every caller gets the same lambda instance.
     */
    val appBarIconLambda: @Composable (() -> Unit) = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.appBarIcon),
            contentDescription = stringResource(R.string.appBarIconDescription)
        )
    }
}
