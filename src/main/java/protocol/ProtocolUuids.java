package protocol;

import java.util.UUID;

/**
 * Stand-in for the scale vendor's HS service ids (a device SDK that cannot be had here). The real
 * ids are not in the tree, so these are the nil UUID: no advertised service matches them and the
 * HS scale types are never picked from a service id.
 */
public final class ProtocolUuids {

    public static final UUID HS_SERVICE = new UUID(0L, 0L);
    public static final UUID HS_SERVICE_ALT = new UUID(0L, 0L);
    public static final UUID HS2_SERVICE = new UUID(0L, 0L);
    public static final UUID HS_EXTENDED_SERVICE = new UUID(0L, 0L);

    private ProtocolUuids() {
    }
}
