/*
 * Exposes, as a composable property, whether a lazy list has scrolled away from its top.
 */
package com.obvivio.common_compose.utils

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

val LazyListState.isScrolled: Boolean
    @Composable
    get() {
        // derivedStateOf makes readers recompose only when the result flips, not on every scroll
        // offset change.
        return remember {
            derivedStateOf { firstVisibleItemIndex > 0 || firstVisibleItemScrollOffset > 0 }
        }.value
    }
