/*
 * Area types with integer codes: Asia is 1 and other areas are 0.
 */
package com.qn.device.constant;

public enum QNAreaType {
    AreaTypeAsia(1),
    AreaTypeOther(0),
    ;

    private int code;

    QNAreaType(int val) {
        code = val;
    }

}
