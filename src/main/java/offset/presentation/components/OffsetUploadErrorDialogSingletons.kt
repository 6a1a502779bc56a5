/*
 * Holds the content of the offset upload error dialog as lambdas on a file-private object. They
 * are a literal "OK" button label, plus a title and a message read from string resources, both
 * drawn in ExtendedColors.extraColor03.
 */
package offset.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import app.theme3.ExtendedColors

/**
 * Shared composable lambdas for the offset upload error dialog: its "OK" button
 * text and its two text slots.
 */
private object OffsetUploadErrorDialogLambdaSingletons {

    /**
     * Each factory returns a new lambda on every call. Here they are called only to initialize the
     * vals below.
     */
    fun buttonContent(): @Composable (RowScope.() -> Unit) = {
        Text("OK")
    }

    fun titleContent(): @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.errorTitle),
            color = ExtendedColors.extraColor03
        )
    }

    fun messageContent(): @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.HourService),
            color = ExtendedColors.extraColor03
        )
    }

    /**
     * Each factory runs once, when the object is initialized, so readers always get the same
     * lambda instances.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = buttonContent()
    val titleLambda: @Composable () -> Unit = titleContent()
    val messageLambda: @Composable () -> Unit = messageContent()
}
