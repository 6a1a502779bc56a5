package calibration

import com.google.gson.annotations.SerializedName
import scaledata.SmartScaleDeviceData

/**
 * A saved smart scale calibration: the reference values the user entered (calibration column)
 * and the scale's own values for the same moment (device column).
 */
data class SmartScaleCalibrationData(
    @SerializedName("calibration_device") val calibrationDevice: SmartScaleDeviceData? = null,
    @SerializedName("device_calibration") val deviceCalibration: SmartScaleDeviceData? = null
)
