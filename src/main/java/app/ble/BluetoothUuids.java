/*
 * Declares seven shared 128-bit UUID constants. Each one places a 16-bit short value into the
 * standard Bluetooth base UUID. Interface fields are implicitly public static final.
 */
package app.ble;

import java.util.UUID;

public interface BluetoothUuids
{
    UUID uuidAbf0 = UUID.fromString("0000abf0-0000-1000-8000-00805f9b34fb");
    UUID uuidAbf1 = UUID.fromString("0000abf1-0000-1000-8000-00805f9b34fb");
    UUID uuidAbf2 = UUID.fromString("0000abf2-0000-1000-8000-00805f9b34fb");
    UUID uuid78B2 = UUID.fromString("000078B2-0000-1000-8000-00805f9b34fb");
    UUID uuid8A82 = UUID.fromString("00008A82-0000-1000-8000-00805f9b34fb");
    UUID uuid8A83 = UUID.fromString("00008A83-0000-1000-8000-00805f9b34fb");
    UUID uuidAbff = UUID.fromString("0000abff-0000-1000-8000-00805f9b34fb");
}
