package theme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.theme2.FreemiumExtensionTheme

/**
 * Written from its caller (FreemiumExtensionActivity): the freemium screens' frame, their content on a full-screen
 * surface under the freemium theme (`FreemiumExtensionTheme`).
 */
@Composable
fun FreemiumScaffold(content: @Composable () -> Unit) {
    FreemiumExtensionTheme {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
            content()
        }
    }
}
