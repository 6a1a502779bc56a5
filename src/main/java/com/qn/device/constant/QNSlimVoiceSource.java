/*
 * Voice source choices: code 0 leaves the setting unchanged, and sources 1 to 8 each use their own
 * number as code.
 */
package com.qn.device.constant;

public enum QNSlimVoiceSource {
    QNSlimVoiceSourceNoModify(0),  // 不修改语音设置
    QNSlimVoiceSource1(1),
    QNSlimVoiceSource2(2),
    QNSlimVoiceSource3(3),
    QNSlimVoiceSource4(4),
    QNSlimVoiceSource5(5),
    QNSlimVoiceSource6(6),
    QNSlimVoiceSource7(7),
    QNSlimVoiceSource8(8),
    ;
    private final int code;

    QNSlimVoiceSource(int code) {
        this.code = code;
    }
}
