/*
 * Device stand-in (FreeStyle Libre NFC sensors): the NFC reader's diagnostic lines, written to
 * the app log under "NfcDiagnostics".
 */
package diagnostics;

import com.obvivio.base.AppLogger;

public final class NfcDiagnostics {

    private static final String TAG = "NfcDiagnostics";

    private NfcDiagnostics() {
    }

    private static void log(String message) {
        AppLogger.debug(TAG, message);
    }

    public static void logSensorType(String sensorType) {
        log("sensor type: " + sensorType);
    }

    public static void logDetection(String sensorType, boolean fullReadEnabled, boolean fullVariantRead) {
        log("detected " + sensorType + ", full read enabled: " + fullReadEnabled + ", full variant read: " + fullVariantRead);
    }

    public static void logSerial(String serialNumber) {
        log("serial: " + serialNumber);
    }

    public static void logState(String sensorState, String tagId, String serialNumber) {
        log("state: " + sensorState + ", tag: " + tagId + ", serial: " + serialNumber);
    }

    public static void logRecalibration(String sensorType, boolean fullVariantRead, int lastKnownAge, int currentAge, int ageDelay) {
        log("recalibration of " + sensorType + " (full variant read: " + fullVariantRead + "): last age " + lastKnownAge
                + ", current age " + currentAge + ", delay " + ageDelay);
    }

    public static void logRecovery(int lastKnownAge, int ageDelay, int currentAge, int nextTrend, int startOffset, int endOffset) {
        log("recovery: last age " + lastKnownAge + ", delay " + ageDelay + ", current age " + currentAge
                + ", next trend " + nextTrend + ", range " + startOffset + "-" + endOffset);
    }

    public static void logRecoveryResult(int startOffset, int endOffset, int rawDataLength, int recoveredLength) {
        log("recovery result: range " + startOffset + "-" + endOffset + ", memory " + rawDataLength
                + " bytes, recovered " + recoveredLength + " bytes");
    }

    public static void logMerge(int recoveredLength, int originalLength, int mergedLength) {
        log("merged " + recoveredLength + " recovered bytes into " + originalLength + " bytes: " + mergedLength + " bytes");
    }
}
