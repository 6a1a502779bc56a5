/*
 * Device stand-in (FreeStyle Libre NFC sensors): a sensor reading as NfcVReaderTask hands it to
 * its callback, over the scan's ReadingParams. The memory isn't decoded (see ReadingParams), so
 * the reading's sensor age is the age of the scan it follows and no age delay is known.
 */
package glucose;

import androidx.annotation.NonNull;

import com.obvivio.cgm.utils.SensorType;

public class ApplyAndPair {

    @NonNull
    private final ReadingParams params;
    @NonNull
    private final SensorDescriptor sensorDescriptor;

    public ApplyAndPair(@NonNull ReadingParams params) {
        this.params = params;
        this.sensorDescriptor = new SensorDescriptor(params.getSensorType(), params.getSerialNumber());
    }

    @NonNull
    public ReadingParams getParams() {
        return params;
    }

    @NonNull
    public SensorDescriptor getSensorDescriptor() {
        return sensorDescriptor;
    }

    /** The sensor's age at this scan, in minutes. */
    public int getScanAge() {
        return params.getPreviousAge();
    }

    /** Minutes between the sensor's age and its newest stored reading. */
    public int getAgeDelay() {
        return 0;
    }

    /** Which sensor a reading came from. */
    public static class SensorDescriptor {
        @NonNull
        private final SensorType sensorType;
        private final String serialNumber;

        public SensorDescriptor(@NonNull SensorType sensorType, String serialNumber) {
            this.sensorType = sensorType;
            this.serialNumber = serialNumber;
        }

        @NonNull
        public SensorType getSensorType() {
            return sensorType;
        }

        public String getSerialNumber() {
            return serialNumber;
        }
    }
}
