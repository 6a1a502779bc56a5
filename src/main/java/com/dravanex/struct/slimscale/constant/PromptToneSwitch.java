/*
 * Prompt-tone switch states with codes: OFF 0x00, ON 0x01, and NO_CHANGE 0x0f, distinct from both.
 */
package com.dravanex.struct.slimscale.constant;

@SuppressWarnings("JavaDoc")
public enum PromptToneSwitch {

    /**
     * 不变
     */
    NO_CHANGE(0x0f),
    /**
     * 关闭
     */
    OFF(0x00),
    /**
     * 开启
     */
    ON(0x01),;

    public final int code;

    PromptToneSwitch(int code) {
        this.code = code;
    }
}
