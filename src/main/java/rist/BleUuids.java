// Stand-in for the RIST band's GATT ids (a device that can't be had here): every id is the nil
// UUID, so no real band's service or characteristics match and the sync screen never reaches a
// ready link.
package rist;

import java.util.UUID;

public final class BleUuids {

    private static final UUID NIL = new UUID(0L, 0L);

    public static final UUID SERVICE_UUID = NIL;
    public static final UUID WRITE_CHARACTERISTIC_UUID = NIL;
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = NIL;

    private BleUuids() {
    }
}
