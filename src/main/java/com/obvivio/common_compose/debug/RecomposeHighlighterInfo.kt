/*
 * Inspector info that names its modifier "recomposeHighlighter" and sets no other properties.
 */
package com.obvivio.common_compose.debug

import androidx.compose.ui.platform.InspectorInfo

class RecomposeHighlighterInfo : (InspectorInfo) -> Unit {
    override fun invoke(info: InspectorInfo) {
        info.name = "recomposeHighlighter"
    }
}
