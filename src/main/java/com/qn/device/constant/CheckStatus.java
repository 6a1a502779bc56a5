/*
 * Error and status codes, each pairing an English message with an integer code read through
 * getCode and getMsg. Code 0 means success. Every other code has four digits, and its first two
 * digits group the cause: 10xx app and SDK setup, 11xx Bluetooth, 12xx arguments and call state,
 * 13xx coder, 14xx resource encryption and data checks. Codes are not unique across constants, so
 * a code alone does not always identify one constant.
 */
package com.qn.device.constant;

/**
 * 所有SDK检测结果的枚举类型
 */
public enum CheckStatus {

    /**
     * OK is the only constant with code 0, so a caller can test success by comparing the code with
     * 0.
     */
    OK("success", 0),
    ERROR_INVALIDATE_APP_ID("app id is invalidate", 1001),
    ERROR_NOT_INIT_SDK("please call the method \"initSdk\" first", 1002),
    ERROR_FIRST_DATA_FILE_URI("the first data file uri is error, please provide the correct one", 1003),
    ERROR_PACKAGE_NAME("the Android Package Name is Error ,Please Check it Or Contact the SDK Provider", 1004),
    ERROR_BUNDLE_ID("the IOS APP Bundle Id is Error ,Please Check it Or Contact the SDK Provider", 1005),
    ERROR_INIT_FILE("The config file content is wrong ,Please provide the correct one", 1006),

    /**
     * Bluetooth and connection failures, all in the 11xx range.
     */
    ERROR_BLUETOOTH_CLOSED("the bluetooth is closed,please enable it first", 1101),
    ERROR_LOCATION_PERMISSION("your app need the android authorize the location permission", 1102),
    ERROR_BLE_ERROR("bluetooth internal error occurred", 1103),
    ERROR_CONNECT_WHEN_CONNECTING("bluetooth is doing connect, you should not call connect right now", 1104),
    ERROR_CONNECT_WHEN_HAS_CONNECTED("bluetooth is connected another scale, please disconnect it first", 1105),
    ERROR_BLUETOOTH_UNSUPPORTED("the phone/pad is not support BLE, try another phone/pad", 1108),
    ERROR_BLE_NONE_SCAN("No bluetooth device has been scanned", 1112),
    ERROR_BLE_CONNECT_OVERTIME("Connect device timeout", 1113),

    /**
     * Bad arguments, missing listeners and wrong call state, all in the 12xx range.
     */
    ERROR_ILLEGAL_ARGUMENT("illegal argument,please check the api document", 1201),
    ERROR_MISS_DISCOVERY_LISTENER("miss the discovery listener, please set the listener first", 1202),
    ERROR_MISS_DATA_LISTENER("miss the data listener, please set the listener first", 1203),
    ERROR_USER_ID_EMPTY("the user id argument is null or empty", 1204),
    ERROR_USER_GENDER("the gender argument is wrong, please pass the \"male\" or \"female\"", 1205),
    /**
     * The 40 to 240 cm range exists only in this message text; nothing in this enum enforces it.
     */
    ERROR_USER_HEIGHT("the height argument is wrong, please pass the value within 40 and 240 cm", 1206),
    ERROR_USER_BIRTHDAY("the birthday argument is wrong, please pass the date before today", 1207),
    ERROR_START_SERVICE_BACKGROUND("Not allowed to start service in background", 1208),
    ERROR_USER_ATHLETE_TYPE("the athleteType argument is wrong, only allow  0 or 1", 1209),
    ERROR_USER_SHAPE_GOAL_TYPE("the shape or goal argument is wrong", 1210),
    ERROR_DEVICE_TYPE("the device type is wrong", 1211),
    ERROR_WIFI_PARAMS("the WiFi params is wrong", 1212),
    ERROR_REGISTER_DEVICE("register device is fail", 1213),
    ERROR_NOCOMPLETE_MEASURE("you can get data when measurement complete", 1214),
    ERROR_NOSUPPORT_MODIFY("not supported modifying units", 1215),
    /**
     * This deprecated constant shares code 1216 with ERROR_USER_INDEX, so compare constants rather
     * than codes to tell them apart.
     */
    @Deprecated
    ERROR_WSP_USER_INDEX("the user's index is wrong", 1216),
    ERROR_USER_INDEX("the user's index is wrong", 1216),
    /**
     * This deprecated constant shares code 1217 with ERROR_USER_SECRET; a check by code matches
     * both.
     */
    @Deprecated
    ERROR_WSP_USER_SECRET("the user's secret index", 1217),
    ERROR_USER_SECRET("the user's secret index", 1217),
    //code编码错误
    ERROR_CODER("coder is error", 1301),
    ERROR_CODER_INVALID("coder invalid", 1302),

    //资源加密
    SHOULD_ENABLE_RES_ENCRYPT("Missing backend configuration", 1400),
    /**
     * Resource encryption and data validation failures use the 14xx range, starting at 1400.
     */
    INVALIDATE_HMAC("Invalidate hmac", 1401),
    DATA_VALIDATION_FAILED("Data validation failed", 1402),

    /**
     * Code 1403 sits in the 14xx range but reports a device that lacks a function, not an
     * encryption problem.
     */
    ERROR_DEVICE_NOSUPPORT_FUNCTION("the device not support this function", 1403),

    ;

    /**
     * The constructor sets both fields once and nothing here reassigns them, even though they are
     * not declared final.
     */
    private String msg;
    private int code;

    CheckStatus(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
