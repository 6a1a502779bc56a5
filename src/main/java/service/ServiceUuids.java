package service;

import java.util.UUID;

/**
 * Stand-in for the scale vendor's scale service id (a device SDK that cannot be had here). The
 * real id is not in the tree, so this is the nil UUID, which no advertised service matches.
 */
public final class ServiceUuids {

    public static final UUID SCALE_SERVICE = new UUID(0L, 0L);

    private ServiceUuids() {
    }
}
