package zenrovia.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The US coach screens' full-screen error: the coach tab's error view (icon, title, message and a retry button that
 * calls onRetry).
 */
@Composable
fun ZenroViaErrorView(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    onRetry: () -> Unit = {}
) {
    USZenroViaErrorView(modifier = modifier, title = title, message = message, onClick = onRetry)
}
