/*
 * Holds one service UUID and two characteristic UUIDs for the slim scale; all three share the same
 * 128-bit form and differ only in the 16-bit value F500, F501 or F502.
 */
package com.dravanex.struct.slimscale.constant;

import java.util.UUID;

/**
 * 细长品BLE所有UUID, 前缀F500
 */
public enum SlimScaleUUID {
    /**
     * 细长品秤服务
     */
    SLIM_SCALE_SERVICE_F500(UUID.fromString("0000F500-0000-1000-8000-00805F9B34FB")),

    SLIM_SCALE_CHARACTERISTIC_F501(UUID.fromString("0000F501-0000-1000-8000-00805F9B34FB")),

    SLIM_SCALE_CHARACTERISTIC_F502(UUID.fromString("0000F502-0000-1000-8000-00805F9B34FB")),
    ;

    public final UUID uuid;

    SlimScaleUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }
}
