/*
 * Identifies which of the two banners a pager page renders, as chosen by resolveActiveSnap.
 */
package com.obvivio.new_gen.components

internal sealed interface SnapType {
    data object DorvaTra : SnapType
    data object DraraRo : SnapType
}
