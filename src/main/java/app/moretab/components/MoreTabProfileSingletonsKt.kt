/*
 * Holds composable lambdas built once as fields of an object, so each field keeps a single lambda
 * instance for as long as the object lives. topBarLambda draws a Surface whose content is
 * profileFormLambda, which renders MoreTabProfile with fixed sample data and empty callbacks.
 * iconLambda draws the profile vector icon.
 */
package app.moretab.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.obvivio.brew.AppIcon
import com.obvivio.brew.Surface
import moretab.MoreTabProfileUiModel
import com.obvivio.basic.R

internal object MoreTabProfileSingletonsKt {
    private val profileFormLambda: @Composable () -> Unit = {
        profileFormContent()
    }

    @Composable
    private fun profileFormContent() {
        // Fixed sample data; only the full name, the initial and the email text are non-empty, and
        // the image comes from R.drawable.profileImage.
        val model = MoreTabProfileUiModel(
            "",
            "Full Name",
            "A",
            "testemail.com",
            "",
            "",
            R.drawable.profileImage
        )
        // Both callbacks ignore their arguments, so taps on the profile do nothing here.
        MoreTabProfile(
            model,
            { },
            { _, _ -> },
            Modifier
        )
    }

    /**
     * iconLambda is the only member not marked private, so it is the only one reachable outside
     * the object.
     */
    val iconLambda: @Composable () -> Unit = {
        vectorIconContent()
    }

    @Composable
    private fun vectorIconContent() {
        // A null content description leaves the icon unannounced by accessibility services.
        AppIcon(
            ImageVector.vectorResource(R.drawable.profileIcon),
            null
        )
    }

    private val topBarLambda: @Composable () -> Unit = {
        topBarContent()
    }

    @Composable
    private fun topBarContent() {
        // profileFormLambda is passed as the Surface content, so the form draws inside the
        // Surface.
        Surface(
            content = profileFormLambda
        )
    }
}
