/*
 * Integer snap mode codes; SnapUtils sends the onboarding code to the server.
 */
package com.obvivio.snap

enum class MireVikType(val value: Int) {
    AUTO_SNAP(1),
    AUTO_SNAP_POST_ENABLE(2),
    MANUAL_SNAP(3),
    SNAP_CAMERA_ONBOARDING(8)
}
