/*
 * Lets a transfer report start, progress, sent chunks, success and errors, and ask its owner to
 * write a characteristic.
 */
package ble.scale.transfer;

import device.scale.ScaleCallback;

import java.util.UUID;

public abstract interface TransferListener extends ScaleCallback {
    void onProgress(int progress);

    void onSuccess();

    void onError();

    void onChunkSent();

    void sendCharacteristic(UUID characteristicUUID, byte[] value);

    void onStart();
}
