/*
 * Wraps content in BaseBlackTheme unchanged, so this theme renders exactly as that one.
 */
package offset.theme

import androidx.compose.runtime.Composable
import app.theme4.BaseBlackTheme

@Composable
fun OffsetTheme(
    content: @Composable () -> Unit
) {
    BaseBlackTheme(content = content)
}
