/*
 * Prompt-tone sound choices with one-byte codes. SOURCE_1 to SOURCE_8 use codes 1 to 8, and
 * NO_CHANGE uses 0xff, which lies outside that range and so cannot clash with a real sound.
 */
package com.dravanex.struct.slimscale.constant;

@SuppressWarnings("JavaDoc")
public enum PromptToneSource {
    /**
     * 不变
     */
    NO_CHANGE(0xff),
    /**
     * 音效1
     */
    SOURCE_1(0x01),
    /**
     * 音效2
     */
    SOURCE_2(0x02),
    /**
     * 音效3
     */
    SOURCE_3(0x03),
    /**
     * 音效4
     */
    SOURCE_4(0x04),
    /**
     * 音效5
     */
    SOURCE_5(0x05),
    /**
     * 音效6
     */
    SOURCE_6(0x06),
    /**
     * 音效7
     */
    SOURCE_7(0x07),
    /**
     * 音效8
     */
    SOURCE_8(0x08),
    ;

    public final int code;

    PromptToneSource(int code) {
        this.code = code;
    }
}
