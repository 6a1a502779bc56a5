/*
 * Four volume levels with codes 1 to 4, plus NO_CHANGE coded 0xff; NO_CHANGE is declared first, so
 * its ordinal is 0.
 */
package com.dravanex.struct.slimscale.constant;

@SuppressWarnings("JavaDoc")
public enum PromptToneVolume {
    /**
     * 不变
     */
    NO_CHANGE(0xff),
    /**
     * 音量1
     */
    LEVEL_1(0x01),
    /**
     * 音量2
     */
    LEVEL_2(0x02),
    /**
     * 音量3
     */
    LEVEL_3(0x03),
    /**
     * 音量4
     */
    LEVEL_4(0x04),;

    public final int code;

    PromptToneVolume(int code) {
        this.code = code;
    }
}
