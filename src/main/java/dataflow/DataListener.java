package dataflow;

import java.util.UUID;

/**
 * Receives data that arrived on a characteristic.
 */
public interface DataListener {
    /**
     * Called with the characteristic UUID and the bytes that arrived on it.
     */
    void onData(UUID characteristicUuid, byte[] data);
}
