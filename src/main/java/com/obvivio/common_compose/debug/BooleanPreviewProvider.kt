/*
 * Supplies preview parameters true then false, so an annotated preview renders once per value.
 */
package com.obvivio.common_compose.debug

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class BooleanPreviewProvider : PreviewParameterProvider<Boolean> {
    override val values: Sequence<Boolean>
        get() = sequenceOf(
            true,
            false
        )
}
