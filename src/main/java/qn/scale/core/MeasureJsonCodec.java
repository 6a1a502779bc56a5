/*
 * Turns one scale measurement into a JSON object, hands its text to YLPacker.a, and reads such
 * text back through YLPacker.b into a MeasureRecord. encodeMeasurement writes the scale and result
 * fields at the top level and the SDK and user fields under "other_params", with measure_time as
 * whole seconds. parseMeasurement reads every field with an opt getter, so a missing key yields 0,
 * 0.0 or "" rather than an error. Whether "other_params" is present also decides how
 * parseMeasureTime reads measure_time, which keeps both formats decodable.
 */
package qn.scale.core;

import com.dravanex.scale.model.BleScaleData;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;
import com.yl.pack.YLPacker;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.filedata.MeasureRecord;
import config.SdkConfig;

/**
 * 构建HMAC加密body
 */
public class MeasureJsonCodec extends BaseJsonCodec {

    /**
     * Only a text that YLPacker.b does not turn into a JSON object throws; keys that
     * encodeMeasurement left out, such as bmi with no height or the eight-electrode resistances on
     * a four-electrode reading, come back as defaults.
     */
    public static MeasureRecord parseMeasurement(String hmac) throws JSONException {
        JSONObject object = new JSONObject(YLPacker.b(hmac));
        String mac = object.optString("mac");
        String bleName = object.optString("ble_name");
        String modelId = object.optString("model_id");
        int eightFlag = object.optInt("eight_flag");
        int category = object.optInt("category");
        int userScaleFlag = object.optInt("user_scale_flag");
        double weight = object.optDouble("weight", 0.0);
        long measureTime = parseMeasureTime(object);
        String measureTimeFormat = object.optString("measure_time_format");
        int heartRate = object.optInt("heart_rate");
        double stature = object.optDouble("stature", 0.0);
        double bmi = object.optDouble("bmi", 0.0);
        double bodyFatRate = object.optDouble("body_fat_rate", 0.0);
        int method = object.optInt("method");
        int resistance50 = object.optInt("resistance_50");
        int resistance500 = object.optInt("resistance_500");
        double res20LeftArm = object.optDouble("res20_left_arm", 0.0);
        double res20LeftLeg = object.optDouble("res20_left_leg", 0.0);
        double res20RightArm = object.optDouble("res20_right_arm", 0.0);
        double res20RightLeg = object.optDouble("res20_right_leg", 0.0);
        double res20Trunk = object.optDouble("res20_trunk", 0.0);
        double res100LeftArm = object.optDouble("res100_left_arm", 0.0);
        double res100LeftLeg = object.optDouble("res100_left_leg", 0.0);
        double res100RightArm = object.optDouble("res100_right_arm", 0.0);
        double res100RightLeg = object.optDouble("res100_right_leg", 0.0);
        double res100Trunk = object.optDouble("res100_trunk", 0.0);
        int resistance50Adjust = object.optInt("resistance_50_adjust");
        int resistance500Adjust = object.optInt("resistance_500_adjust");
        int lastResistance50Adjust = object.optInt("last_resistance_50_adjust");
        int lastResistance500Adjust = object.optInt("last_resistance_500_adjust");
        String originResistances = object.optString("origin_resistances");
        String kalman = object.optString("kalman");
        // These fields are read from other_params when present, as encodeMeasurement writes them,
        // and otherwise from the top level.
        JSONObject params = object.optJSONObject("other_params");
        if (params == null) {
            params = object;
        }
        int platform = params.optInt("platform");
        String sdkVersion = params.optString("sdk_version");
        String appId = params.optString("app_id");
        String ruleVersion = params.optString("rule_version");
        long bodyIndexFlag = params.optLong("body_index_flag");
        int addedIndexFlag = params.optInt("added_index_flag");
        String gender = params.optString("gender");
        int age = params.optInt("age");
        double userHeight = params.optDouble("user_height", 0.0);
        int sportMode = params.optInt("sport_mode");
        String algorithmVersion = params.optString("algorithm_version");

        MeasureRecord.MeasureParams otherParams = new MeasureRecord.MeasureParams(
                platform,
                sdkVersion,
                appId,
                ruleVersion,
                bodyIndexFlag,
                addedIndexFlag,
                gender,
                age,
                userHeight,
                sportMode,
                algorithmVersion);

        return new MeasureRecord(
                mac,
                bleName,
                modelId,
                eightFlag,
                category,
                userScaleFlag,
                weight,
                measureTime,
                measureTimeFormat,
                heartRate,
                stature,
                bmi,
                bodyFatRate,
                method,
                resistance50,
                resistance500,
                res20LeftArm,
                res20LeftLeg,
                res20RightArm,
                res20RightLeg,
                res20Trunk,
                res100LeftArm,
                res100LeftLeg,
                res100RightArm,
                res100RightLeg,
                res100Trunk,
                resistance50Adjust,
                resistance500Adjust,
                lastResistance50Adjust,
                lastResistance500Adjust,
                originResistances,
                kalman,
                otherParams
        );
    }

    /**
     * Returns seconds in both branches: a numeric value is used as is, while a "yyyy-MM-dd
     * HH:mm:ss" string is parsed in the default time zone and its milliseconds divided by 1000, so
     * 1500 ms becomes 1.
     */
    private static Long parseMeasureTime(JSONObject object) {
        long measureTime = 0;
        try {
            // 含other_params时measure_time为秒级时间戳
            if (object.has("other_params")) {
                measureTime = object.getLong("measure_time");
            } else {
                // 否则为格式化的时间字符串
                String dtStr = object.getString("measure_time");
                Date dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dtStr);
                measureTime = dt.getTime() / 1000;
            }
        } catch (Exception e) {
            SdkLog.logDebug("QNHmacUtils", "measure_time Exception: " + e.toString());
        }

        return measureTime;
    }

    /**
     * Returns the YLPacker.a output of the built JSON, or "" if any put throws JSONException;
     * lastR50Adj and lastR500Adj are copied straight into the last_resistance_*_adjust keys.
     */
    public static String encodeMeasurement(QNBleDevice device, BleScaleData data, QNUser user, int lastR50Adj, int lastR500Adj) {
        boolean isEightMode = data.isEightData(); // 是否为8电极数据
        boolean hasManualHeight = data.getHeight() > 0; // 是否保存了身高信息
        JSONObject obj = new JSONObject();
        try {
            // 蓝牙秤数据
            obj.put("mac", data.getMac());
            // With a null device the ble_name, model_id, category, user_scale_flag and eight_flag
            // keys are all left out.
            if (device != null) { // 具体蓝牙秤信息
                obj.put("ble_name", device.f());
                obj.put("model_id", device.i());
                obj.put("category", device.B() ? 0 : 1);
                obj.put("user_scale_flag", device.C() ? 1 : 0);
                // eight_flag is 0 for a four-electrode reading, 1 for an eight-electrode one, and
                // 2 when the reading is eight-electrode and device.n() is true.
                if (isEightMode) {
                    obj.put("eight_flag", 1);
                    if (device.n()) {
                        obj.put("eight_flag", 2);
                    }
                } else {
                    obj.put("eight_flag", 0);
                }
            }
            obj.put("weight", data.getWeight());
            // Stored as whole seconds, which is what parseMeasureTime expects once other_params is
            // present.
            obj.put("measure_time", data.getMeasureTime().getTime() / 1000);
            obj.put("measure_time_format", TimeUtils.formatTime(data.getMeasureTime()));
            obj.put("heart_rate", data.getHeartRate());

            obj.put("stature", data.getHeight());
            // bmi is written only when a height above 0 is stored in the data.
            if (hasManualHeight) {
                obj.put("bmi", data.getBmi());
            }
            obj.put("body_fat_rate", data.getBodyfat());
            obj.put("method", data.getMethod());
            // The plain resistance_50/500 keys take the getTrueResistance values, while the
            // *_adjust keys take getResistance50 and getResistance500.
            obj.put("resistance_50", data.getTrueResistance50());
            obj.put("resistance_500", data.getTrueResistance500());
            obj.put("resistance_50_adjust", data.getResistance50());
            obj.put("resistance_500_adjust", data.getResistance500());
            obj.put("last_resistance_50_adjust", lastR50Adj);
            obj.put("last_resistance_500_adjust", lastR500Adj);
            if (isEightMode) { // 8电极数据
                obj.put("res20_left_arm", data.getResistanceLH20());
                obj.put("res20_left_leg", data.getResistanceLF20());
                obj.put("res20_right_arm", data.getResistanceRH20());
                obj.put("res20_right_leg", data.getResistanceRF20());
                obj.put("res20_trunk", data.getResistanceT20());

                obj.put("res100_left_arm", data.getResistanceLH100());
                obj.put("res100_left_leg", data.getResistanceLF100());
                obj.put("res100_right_arm", data.getResistanceRH100());
                obj.put("res100_right_leg", data.getResistanceRF100());
                obj.put("res100_trunk", data.getResistanceT100());
                // The weight is appended after a comma, so the stored string is the original
                // resistances followed by ",<weight>".
                obj.put("origin_resistances", data.getOriginResistances() + "," + data.getWeight());
                obj.put("kalman", data.getKalman());
            }

            // Always nested under "other_params"; that key is what tells parseMeasureTime to read
            // measure_time as a number.
            JSONObject otherParams = new JSONObject();
            // SDK参数
            otherParams.put("platform", 2); // android为2
            otherParams.put("sdk_version", "qnsdkX-2.29.1");
            otherParams.put("app_id", SdkConfig.appId);
            otherParams.put("rule_version", "1.0.1");
            otherParams.put("body_index_flag", DeviceDataStore.defaultIndexFlag);
            otherParams.put("added_index_flag", DeviceDataStore.defaultAddedFlag);
            // 用户信息
            if (user != null) {
                otherParams.put("gender", user.d());
                otherParams.put("age", TimeUtils.calculateAge(user.b()));
                otherParams.put("user_height", user.getHeight());
                otherParams.put("sport_mode", user.a());
            }
            // 算法信息
            otherParams.put("algorithm_version", data.getVersion()); // 可从data中获取的数据
            obj.put("other_params", otherParams);
            return YLPacker.a(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            SdkLog.logDebug("QNHmacUtils", "hmac generate exception: " + e.toString());
        }

        return "";
    }
}
