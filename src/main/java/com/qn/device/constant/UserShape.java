/*
 * User body shape options, each pairing a Chinese label with codes 0 to 4, where 0 means no shape
 * chosen. Only the code has a getter.
 */
package com.qn.device.constant;

/**
 * 用户体型的枚举类型
 */
public enum UserShape {

    SHAPE_NONE("未选择体型", 0),
    SHAPE_SLIM("纤瘦、苗条型", 1),
    SHAPE_NORMAL("匀称、标准型", 2),
    SHAPE_STRONG("健美肌肉型", 3),
    SHAPE_PLIM("丰满、超重型", 4),;


    private String msg;
    private int code;

    UserShape(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public int getCode() {
        return code;
    }


}
