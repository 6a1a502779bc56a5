/*
 * Collects Bluetooth GATT UUIDs and a list of model code strings as interface fields, which are
 * implicitly public static final.
 */
package ble.uuid;

import java.util.UUID;

/**
 * 基础 UUID 集合常量。
 */
public interface BleUuids {
    /**
     * Most entries use the Bluetooth base UUID form 0000xxxx-0000-1000-8000-00805f9b34fb, so only
     * the 16-bit value in the first group differs.
     */
    UUID serviceFfe0 = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    UUID characteristicFfe1 = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    UUID characteristicFfe3 = UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb");

    UUID serviceFff0 = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    UUID characteristicFff1 = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    UUID characteristicFff2 = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    UUID characteristicFff3 = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    UUID characteristicFff4 = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");

    /**
     * 0x180F and 0x2A19 are the standard Battery Service and its Battery Level characteristic.
     */
    UUID batteryService = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    UUID batteryLevel = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    /**
     * 0x1800 and 0x2A00 are the standard Generic Access service and its Device Name
     * characteristic.
     */
    UUID genericAccessService = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    UUID deviceNameCharacteristic = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
    UUID characteristicFfe4 = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    UUID characteristicFfe2 = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    UUID characteristicFfe5 = UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb");
    /**
     * These two do not follow the base UUID pattern and differ only in their last group.
     */
    UUID uuidPrimary = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    UUID uuidSecondary = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b12");
    UUID serviceFeb3 = UUID.fromString("0000feb3-0000-1000-8000-00805f9b34fb");

    String[] modelCodes = new String[] {"03CC", "03CD", "03D0", "0400", "0407"};

}
