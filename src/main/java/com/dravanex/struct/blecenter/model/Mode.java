/*
 * Operation modes, each coded as a distinct single bit, so codes can be OR-ed into one mask.
 */
package com.dravanex.struct.blecenter.model;

@SuppressWarnings("JavaDoc")
public enum Mode {
    NOTIFY(0x01),
    INDICATE(0x02),
    READ(0x04),
    WRITE(0x08),
    CAN_ENABLE(0x10);

    public final int code;

    Mode(int code) {
        this.code = code;
    }
}
