/*
 * Failure results for the scale's feature config, weight config, recent-data and reset operations,
 * each with a numeric code and an English description; codes run 0x3E81 to 0x3E84 in declaration
 * order.
 */
package com.dravanex.struct.slimscale.constant;

public enum SlimScaleResponse {
    /**
     * 设置秤功能配置失败
     */
    SET_SCALE_FEATURE_CONFIG_FAIL(0x3E81, "Set scale feature config fail"),
    /**
     * 设置秤重量配置失败
     */
    SET_SLIM_WEIGHT_CONFIG_FAIL(0x3E82, "Set slim weight config fail"),

    /**
     * 发送最近一次称重数据失败
     */
    SEND_RECENT_MEASURE_DATA_FAIL(0x3E83, "Send recent measure data fail"),

    /**
     * 重置失败
     */
    RESET_FAIL(0x3E84, "Reset fail"),;

    public final int code;

    public final String description;

    SlimScaleResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        // Emits JSON-like text with the code in decimal, e.g. RESET_FAIL gives 16004; the
        // description is inserted between quotes as-is.
        return "{" +
                "\"SlimScaleResponse\": {" +
                "\"code\":" + code +
                ", \"description\": \"" + description + '"' +
                "}" +
                "}";
    }
}
