/*
 * Groups five UUIDs built on the Bluetooth base UUID, so each one varies only in its 16-bit short
 * value: 0x8018, and 0x8020 through 0x8023.
 */
package ble.uuid;

import java.util.UUID;

/**
 * 扩展 UUID 集合常量。
 */
public interface BleExtraUuids {
    UUID uuid8018 = UUID.fromString("00008018-0000-1000-8000-00805f9b34fb");
    UUID uuid8020 = UUID.fromString("00008020-0000-1000-8000-00805f9b34fb");
    UUID uuid8021 = UUID.fromString("00008021-0000-1000-8000-00805f9b34fb");
    UUID uuid8022 = UUID.fromString("00008022-0000-1000-8000-00805f9b34fb");
    UUID uuid8023 = UUID.fromString("00008023-0000-1000-8000-00805f9b34fb");
}
