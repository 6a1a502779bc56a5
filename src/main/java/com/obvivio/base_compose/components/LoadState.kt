package com.obvivio.base_compose.components

/**
 * The loading state of a [WebContentState]'s WebView (written from its use): a state starts as
 * [Initial], before the WebView reports a page load.
 */
sealed class LoadState {
    data object Initial : LoadState()
}
