/*
 * Stores composable content as lambda values that can be passed on directly. The public box lambda
 * fills its whole BoxScope parent with a background painted by avatarBrush().
 */
package com.obvivio.basic.freemium.ui.stats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvivio.base_compose.components.avatarBrush

object FreemiumStatsComposables {

    /**
     * Typed with a BoxScope receiver so it can be passed straight into any Box content slot.
     */
    val boxLambda: @Composable (BoxScope.() -> Unit) = { boxContent() }
    private val textLambda: @Composable () -> Unit = { textContent() }

    @Composable
    private fun BoxScope.boxContent() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(avatarBrush())
        )
    }

    @Composable
    private fun textContent() {
        headerItem("You're Progress Until Now", Modifier)
    }
}
