/*
 * Stand-in for the QN scale SDK's ScreenState (com.dravanex.struct.blecenter.constant): the scale screen's
 * state as the advertisement's status code gives it (QNBleDevice reads OPEN and NEW_MODE_OPEN as on).
 */
package com.dravanex.struct.blecenter.constant;

public enum ScreenState {
    CLOSE(0),
    OPEN(1),
    NEW_MODE_CLOSE(2),
    NEW_MODE_OPEN(3);

    private final int code;

    ScreenState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** An unknown code counts as a closed screen. */
    public static ScreenState fromCode(int code) {
        for (ScreenState state : values()) {
            if (state.code == code) {
                return state;
            }
        }
        return CLOSE;
    }
}
