/*
 * Voice setting operations: 0 keeps the current settings, 1 turns voice off and 2 turns it on.
 */
package com.qn.device.constant;

public enum QNSlimVoiceOperation {

    QNSlimVoiceOperationNoModify(0),  // 不修改语音设置
    QNSlimVoiceOperationClose(1), // 关闭语音
    QNSlimVoiceOperationOpen(2),  // 打开语音
    ;
    private final int code;

    QNSlimVoiceOperation(int code) {
        this.code = code;
    }
}
