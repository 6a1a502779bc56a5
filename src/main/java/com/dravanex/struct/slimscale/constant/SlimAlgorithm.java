/*
 * Algorithm choices, each with three numbers: its own code, a feature bit and a feature
 * configuration register. Code order and featureIndex order differ, e.g. DOUBLE_FREQUENCY_V1 has
 * code 0x03 but featureIndex 0x01. For every constant, featureRegister equals featureIndex plus
 * 0x0A, e.g. 0x01 gives 0x0B.
 */
package com.dravanex.struct.slimscale.constant;

public enum SlimAlgorithm {
    /**
     * 重量算法
     */
    WEIGHT_ALGORITHM(0x01, 0x06, 0x10),
    /**
     * 单频1.0
     */
    SINGLE_FREQUENCY_V1(0x02, 0x03, 0x0D),
    /**
     * 双频1.0
     */
    DOUBLE_FREQUENCY_V1(0x03, 0x01, 0x0B),
    /**
     * 双频2.0
     */
    DOUBLE_FREQUENCY_V2(0x04, 0x02, 0x0C),
    /**
     * 单频2.0
     */
    SINGLE_FREQUENCY_V2(0x05, 0x04, 0x0E),
    /**
     * 单频3.0
     */
    SINGLE_FREQUENCY_V3(0x06, 0x05, 0x0F),
    ;

    public final int code;

    /**
     * 算法功能位
     */
    public final int featureIndex;

    /**
     * 算法功能配置寄存器
     */
    public final int featureRegister;

    SlimAlgorithm(int code, int featureIndex, int featureRegister) {
        this.code = code;
        this.featureIndex = featureIndex;
        this.featureRegister = featureRegister;
    }

}
