/*
 * Device stand-in (FreeStyle Libre NFC sensors): the sensor type a sensor's patch info names. The
 * patch info's type codes are a device detail that isn't available here (as SensorType's
 * activation bytes are), so every sensor reads as UNKNOWN and a scan stops as an unsupported
 * sensor.
 */
package sensorutil;

import com.obvivio.cgm.utils.SensorType;

public final class SensorTypeParser {

    private SensorTypeParser() {
    }

    public static SensorType parse(byte[] patchInfo) {
        return SensorType.UNKNOWN;
    }
}
