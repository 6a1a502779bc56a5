/*
 * Content drawing step that first draws the content, then draws a black rectangle at 60% alpha and
 * a white rectangle over it, each faded by alpha derived from its state.
 */
package com.obvivio.snap.home.presentation

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

private class ScrimDrawAction(
    private val scrimAlpha: State<Float>,
    private val iconAlpha: State<Float>
) : Function1<ContentDrawScope, Unit> {
    override fun invoke(scope: ContentDrawScope) {
        // The content is drawn first so that both rectangles cover it.
        scope.drawContent()
        scope.drawRect(color = Color.Black.copy(alpha = 0.6f), alpha = scrimAlpha.scrimAlpha())
        scope.drawRect(color = Color.White, alpha = iconAlpha.iconAlpha())
    }
}
