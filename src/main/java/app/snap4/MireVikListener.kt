/*
 * Marks snap camera onboarding done when its key arrives; all other keys are ignored.
 */
package app.snap4

import app.callback.KeyCallback
import com.obvivio.snap.SnapUtils

class MireVikListener : KeyCallback {
    override fun onKey(key: String) {
        if (key == "snap_camera_onboarding") {
            SnapUtils.setSnapCameraOnboardingDone()
        }
    }
}
