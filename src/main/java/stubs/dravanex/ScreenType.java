/*
 * Stand-in for the QN scale SDK's ScreenType (com.dravanex.struct.blecenter.constant): the display kind,
 * from bit 0 of a slim scale's function byte (SlimScaleDevice.getScreenType).
 */
package com.dravanex.struct.blecenter.constant;

public enum ScreenType {
    DISPLAY_DEFAULT(0),
    DISPLAY_18888_1(1);

    private final int code;

    ScreenType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ScreenType fromCode(int code) {
        return code == DISPLAY_18888_1.code ? DISPLAY_18888_1 : DISPLAY_DEFAULT;
    }
}
