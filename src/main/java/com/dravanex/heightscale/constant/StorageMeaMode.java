/*
 * Enumerates the storage measurement modes a height scale can report, and maps a raw status byte
 * to one of them.
 */
package com.dravanex.heightscale.constant;

public enum StorageMeaMode {
    /**
     * 不支持
     */
    NOT_SUPPORT(0x00),
    /**
     * 重量
     */
    WEIGHT(0x01),
    /**
     * 脂肪
     */
    FAT(0x02);
    private final int code;

    StorageMeaMode(int code) {
        this.code = code;
    }

    /**
     * Only 0x01 and 0x02 are recognised; every other byte, 0x00 included, falls back to
     * NOT_SUPPORT rather than throwing.
     */
    public static StorageMeaMode fromByte(byte code) {
        switch (code) {
            case 0x01:
                return WEIGHT;
            case 0x02:
                return FAT;
            default:
                return NOT_SUPPORT;
        }
    }
}
