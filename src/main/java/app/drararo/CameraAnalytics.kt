package app.drararo

import app.analytics4.AnalyticsKeys
import com.obvivio.base.utils.CleverTapUtils2
import java.util.LinkedHashMap

/**
 * Custom camera and barcode events are sent straight to CleverTapUtils2, with no freemium fields
 * added.
 */
object CameraAnalytics : AnalyticsKeys() {

    // ================================================================
    // CAMERA OPEN EVENTS
    // ================================================================

    /**
     * Logs the custom camera being opened with its mode and launch source.
     */
    fun logCameraLaunch(mode: String, source: String) {
        // A LinkedHashMap keeps launch_mode before launch_source in iteration order.
        val map = LinkedHashMap<String, Any>()
        map["launch_mode"] = mode
        map["launch_source"] = source
        CleverTapUtils2.sendEventWithMap("snap_custom_camera", map)
    }

    // ================================================================
    // CAMERA USER ACTION EVENTS
    // ================================================================

    /**
     * Logs a user action on the custom camera.
     */
    fun logCameraUserAction(action: String) {
        // The action string is sent as the value of the "user_actions" property on the
        // "snap_custom_camera" event.
        CleverTapUtils2.sendEventWithExtra("snap_custom_camera", "user_actions", action)
    }

    // ================================================================
    // CAMERA MODE SWITCH EVENTS
    // ================================================================

    /**
     * Logs a switch of the custom camera mode.
     */
    fun logCameraModeSwitch(value: String) {
        CleverTapUtils2.sendEventWithExtra("snap_custom_camera", "switched_camera_mode", value)
    }

    // ================================================================
    // CAMERA ERROR FLOW EVENTS
    // ================================================================

    /**
     * Logs a step of the barcode scanning error flow.
     */
    fun logBarcodeError(errorType: String) {
        // This is sent under the "barcode_scanning" event name, not "snap_custom_camera", even
        // though it lives with the camera events.
        CleverTapUtils2.sendEventWithExtra(
            "barcode_scanning",
            "barcode_error_flow",
            errorType
        )
    }
}
