/*
 * Declares three constants, AUTO, MANUAL and INTERNAL, with no extra state.
 */
package com.obvivio.snap.data.model

enum class SnapMethod {
    AUTO,
    MANUAL,
    INTERNAL
}
