/*
 * Two composable wrappers that set darkTheme to false: SnapBlackTheme delegates to BaseBlackTheme,
 * and SnapTheme delegates to ProvideTheme, using legacyShapes when no shapes are passed.
 */
package theme2

import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable
import app.theme3.legacyShapes
import app.theme4.ProvideTheme
import app.theme4.BaseBlackTheme

@Composable
fun SnapBlackTheme(
    content: @Composable (() -> Unit),
) {
    BaseBlackTheme(darkTheme = false, content = content)
}

@Composable
fun SnapTheme(shapes: Shapes? = null, content: @Composable (() -> Unit)) {
    ProvideTheme(
        darkTheme = false,
        shapes = shapes ?: legacyShapes,
        content = content,
    )
}
