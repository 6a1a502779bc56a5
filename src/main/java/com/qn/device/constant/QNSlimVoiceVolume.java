/*
 * Voice volume: code 0 leaves it unchanged, and levels 1 to 4 use their level number as code.
 */
package com.qn.device.constant;

public enum QNSlimVoiceVolume {
    QNSlimVoiceVolumeNoModify(0),  // 不修改语音设置
    QNSlimVoiceVolumeLevel1(1),
    QNSlimVoiceVolumeLevel2(2),
    QNSlimVoiceVolumeLevel3(3),
    QNSlimVoiceVolumeLevel4(4),
    ;
    private final int code;

    QNSlimVoiceVolume(int code) {
        this.code = code;
    }
}
