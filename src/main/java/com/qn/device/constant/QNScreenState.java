/*
 * Screen states with codes 0 to 3; the two new-mode states use 2 and 3.
 */
package com.qn.device.constant;

public enum QNScreenState {
    OPEN(0),
    CLOSE(1),
    // 开启新的模式
    NEW_MODE_OPEN(2),
    // 关闭新的模式
    NEW_MODE_CLOSE(3),
    ;


    private final int code;

    private QNScreenState(int code) {
        this.code = code;
    }
}
