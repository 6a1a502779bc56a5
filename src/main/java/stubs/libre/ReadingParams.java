/*
 * Device stand-in (FreeStyle Libre NFC sensors): one scan of a sensor's memory as
 * NfcVReaderTask reads it (its type, tag id, serial number, memory, the patch info header and the
 * sensor age of the scan it follows). The sensor memory's layout is a device detail that isn't
 * available here, so the memory is only carried, never decoded: a sensor's life is the standard 14
 * days.
 */
package glucose;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.cgm.utils.SensorType;

public class ReadingParams {

    /** 14 days, in minutes. */
    private static final int SENSOR_LIFE_MINUTES = 14 * 24 * 60;

    @NonNull
    private final SensorType sensorType;
    @Nullable
    private final String tagId;
    @Nullable
    private final String serialNumber;
    @NonNull
    private final byte[] rawData;
    @NonNull
    private final byte[] header;
    private final int previousAge;

    public ReadingParams(@NonNull SensorType sensorType, @Nullable String tagId, @Nullable String serialNumber,
                         @Nullable byte[] rawData, @Nullable byte[] header, int previousAge) {
        this.sensorType = sensorType;
        this.tagId = tagId;
        this.serialNumber = serialNumber;
        this.rawData = rawData != null ? rawData : new byte[0];
        this.header = header != null ? header : new byte[0];
        this.previousAge = previousAge;
    }

    @NonNull
    public SensorType getSensorType() {
        return sensorType;
    }

    @Nullable
    public String getTagId() {
        return tagId;
    }

    @Nullable
    public String getSerialNumber() {
        return serialNumber;
    }

    @NonNull
    public byte[] getRawData() {
        return rawData;
    }

    /** The sensor's patch info, as read before the memory. */
    @NonNull
    public byte[] getHeader() {
        return header;
    }

    /** The sensor age (minutes) of the scan this one follows; 0 for a fresh reading. */
    public int getPreviousAge() {
        return previousAge;
    }

    /** The unsigned 16-bit little-endian word at byte [offset] of the memory; 0 past its end. */
    public int getWordAt(int offset) {
        if (offset < 0 || offset + 1 >= rawData.length) {
            return 0;
        }
        return (rawData[offset] & 0xFF) | ((rawData[offset + 1] & 0xFF) << 8);
    }

    /** The sensor's life in minutes. */
    public int getMaxLife() {
        return SENSOR_LIFE_MINUTES;
    }
}
