/*
 * Enumerates the weight-only and weight-plus-body-fat working modes, and decodes a status byte
 * into one of them.
 */
package com.dravanex.heightscale.constant;

public enum WorkMode {

    /**
     * weight only
     */
    WEIGHT(0x01),
    /**
     * weight+body fat
     */
    FAT(0x02);
    private final int code;

    WorkMode(int code) {
        this.code = code;
    }

    /**
     * Only 2 selects FAT; any other byte, including 0, decodes as WEIGHT.
     */
    public static WorkMode fromByte(byte code) {
        switch (code) {
            case 2:
                return FAT;
            default:
                return WEIGHT;
        }
    }
}
