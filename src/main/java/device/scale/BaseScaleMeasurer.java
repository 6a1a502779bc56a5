/*
 * Shared base for BLE scale measurers. It holds the current BleScale, BleUser and ScaleCallback,
 * and builds BleScaleData and ScaleMeasuredBean objects from readings for subclasses to report.
 * Raw byte pairs pass through applyAdjustment, which permutes bits only for some scales, before
 * UuidUtils combines or scales them. The normalize helpers then divide by ten until a value is at
 * most 300. Scan results go to ScanResultHandler, and setMode notifies the callback only on a real
 * change. Subclasses still implement onDataReceived and onConnectionLost, and the builders read
 * whichever scale and user are current at call time.
 */
package device.scale;

import android.os.Handler;
import android.os.Looper;

import app.scale.broadcast.UuidUtils;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.Date;

/**
 * 基础秤测量器
 */
public abstract class BaseScaleMeasurer implements ScaleListener {

    protected BleScale scale;

    protected BleUser user;

    /**
     * May be null; setMode checks it before calling onModeChanged, and the constructor accepts
     * null.
     */
    protected ScaleCallback callback;

    /**
     * Bound to the main Looper, so anything posted through it runs on the main thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts at 1, so a first setMode(1) produces no onModeChanged call.
     */
    protected int mode = 1;

    protected int pendingFlag;

    protected int pendingState;

    public BaseScaleMeasurer(BleScale scale, BleUser user, ScaleCallback scaleCallback) {
        this.scale = scale;
        this.user = user;
        this.callback = scaleCallback;
    }

    /**
     * Returns value unchanged unless scale.J() is true. In that case it passes value through
     * UuidUtils.swapBits twice: first with positions 3 and 5, then with 0 and 4. The order of the
     * two calls is part of the result.
     */
    protected int applyAdjustment(int value) {
        if (scale.J()) {
            value = UuidUtils.swapBits(0, 4, UuidUtils.swapBits(3, 5, value));
        }
        return value;
    }

    /**
     * Replaces the scale that later calls read, including the MAC in the builders and the J()
     * check in applyAdjustment.
     */
    public void setScale2(BleScale scale) {
        this.scale = scale;
    }

    public void setUser(BleUser user) {
        this.user = user;
    }


    /**
     * 处理扫码结果
     */
    @Override
    public void onScanResult(ScanResult result) {
        // Hands this measurer to ScanResultHandler as the listener together with the result.
        ScanResultHandler.handleScan(this, result);
    }

    /**
     * Wraps data and user into a new ScaleMeasuredBean through its o and t methods, the type
     * passed to onMeasured and onFinalMeasured.
     */
    protected ScaleMeasuredBean buildMeasuredBean(BleScaleData data, BleUser user) {
        ScaleMeasuredBean bean = new ScaleMeasuredBean();
        bean.o(data);
        bean.t(user);
        return bean;
    }


    /**
     * Builds a two-value record: resistanceLF20 fills both the 50 and true-50 fields, and
     * resistanceLF100 fills both the 500 and true-500 fields. MAC and method come from the current
     * scale, so scale must be non-null.
     */
    protected BleScaleData buildScaleData(double weight, Date measureTime, int resistanceLF20, int resistanceLF100, boolean isComplete) {
        BleScaleData bean = new BleScaleData();
        bean.setHasMeasured(isComplete);
        bean.setWeight(weight);
        bean.setMeasureTime(measureTime);
        bean.setResistance50(resistanceLF20);
        bean.setResistance500(resistanceLF100);
        bean.setTrueResistance50(resistanceLF20);
        bean.setTrueResistance500(resistanceLF100);
        bean.setMac(scale.h());
        bean.setMethod(scale.a());
        return bean;
    }

    /**
     * Builds a segmental record with method fixed at 7 instead of scale.a(). The 50 and 500
     * summaries are the int-cast sums of the left and right foot values at 20 and 100. Example:
     * LF20 0 and RF20 0 with origin LF20 250.4 and origin RF20 260.9 gives resistance50 = (int)
     * 511.3 = 511 through the fallback.
     */
    protected BleScaleData buildFullScaleData(double weight, Date measureTime, boolean isComplete,
                                              double resistanceLH20, double resistanceLH100, double resistanceRH20, double resistanceRH100,
                                              double resistanceLF20, double resistanceLF100, double resistanceRF20, double resistanceRF100,
                                              double resistanceT20, double resistanceT100, double originResistanceLH20, double originResistanceLH100,
                                              double originResistanceRH20, double originResistanceRH100, double originResistanceLF20, double originResistanceLF100,
                                              double originResistanceRF20, double originResistanceRF100, double originResistanceT20, double originResistanceT100) {
        BleScaleData bean = new BleScaleData();
        bean.setHasMeasured(isComplete);
        bean.setWeight(weight);
        bean.setMeasureTime(measureTime);
        bean.setMac(scale.h());
        bean.setMethod(7);

        // The int cast truncates toward zero, so 255.9 + 255.9 = 511.8 becomes 511.
        int resistance50 = (int) (resistanceLF20 + resistanceRF20);
        int resistance500 = (int) (resistanceLF100 + resistanceRF100);

        // 如果阻力为0时,那么就重新赋值
        // If the resistance is 0, then reassign
        if (resistance50 <= 0) {
            resistance50 = (int) (originResistanceLF20 + originResistanceRF20);
        }

        // Checked separately from the 50 sum, so one summary can come from corrected values and
        // the other from origin values.
        if (resistance500 <= 0) {
            resistance500 = (int) (originResistanceLF100 + originResistanceRF100);
        }

        bean.setResistance50(resistance50);
        bean.setResistance500(resistance500);
        bean.setTrueResistance50(resistance50);
        bean.setTrueResistance500(resistance500);

        // Per-segment values are stored exactly as passed, even when a summary above fell back to
        // origin values.
        bean.setResistanceLH20(resistanceLH20);
        bean.setResistanceLH100(resistanceLH100);
        bean.setResistanceLF20(resistanceLF20);
        bean.setResistanceLF100(resistanceLF100);
        bean.setResistanceRH20(resistanceRH20);
        bean.setResistanceRH100(resistanceRH100);
        bean.setResistanceRF20(resistanceRF20);
        bean.setResistanceRF100(resistanceRF100);
        bean.setResistanceT20(resistanceT20);
        bean.setResistanceT100(resistanceT100);

        bean.setOriginResistanceLH20(originResistanceLH20);
        bean.setOriginResistanceRH20(originResistanceRH20);
        bean.setOriginResistanceLF20(originResistanceLF20);
        bean.setOriginResistanceRF20(originResistanceRF20);
        bean.setOriginResistanceT20(originResistanceT20);

        bean.setOriginResistanceLH100(originResistanceLH100);
        bean.setOriginResistanceRH100(originResistanceRH100);
        bean.setOriginResistanceLF100(originResistanceLF100);
        bean.setOriginResistanceRF100(originResistanceRF100);
        bean.setOriginResistanceT100(originResistanceT100);

        // Origin values are joined with all 20 readings first, then all 100 readings, each in LH,
        // RH, LF, RF, T order, the same order fillOriginResistances uses.
        bean.setOriginResistances(joinResistances(originResistanceLH20, originResistanceRH20, originResistanceLF20, originResistanceRF20, originResistanceT20, originResistanceLH100, originResistanceRH100, originResistanceLF100, originResistanceRF100, originResistanceT100));
        return bean;
    }

    /**
     * 设置原始电阻集合
     */
    public void fillOriginResistances(BleScaleData data) {
        // Reads the corrected resistance getters, not the origin ones. Calling this overwrites
        // originResistances with the current corrected values in joinResistances' ten-value order.
        String sb = data.getResistanceLH20() + "," +
                data.getResistanceRH20() + "," +
                data.getResistanceLF20() + "," +
                data.getResistanceRF20() + "," +
                data.getResistanceT20() + "," +
                data.getResistanceLH100() + "," +
                data.getResistanceRH100() + "," +
                data.getResistanceLF100() + "," +
                data.getResistanceRF100() + "," +
                data.getResistanceT100();
        data.setOriginResistances(sb);
    }

    /**
     * Fires the callback only when the mode differs and a callback is set, so repeated calls with
     * the same mode are silent.
     */
    protected void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            if (callback != null) {
                callback.onModeChanged(mode);
            }
        }
    }

    public String joinResistances(double originResistanceLH20, double originResistanceRH20, double originResistanceLF20,
                                  double originResistanceRF20, double originResistanceT20, double originResistanceLH100,
                                  double originResistanceRH100, double originResistanceLF100, double originResistanceRF100,
                                  double originResistanceT100) {
        // The leading empty string makes the whole expression string concatenation, and each
        // double prints through Double.toString, e.g. 500.0 rather than 500.
        return "" + originResistanceLH20 + "," +
                originResistanceRH20 + "," +
                originResistanceLF20 + "," +
                originResistanceRF20 + "," +
                originResistanceT20 + "," +
                originResistanceLH100 + "," +
                originResistanceRH100 + "," +
                originResistanceLF100 + "," +
                originResistanceRF100 + "," +
                originResistanceT100;
    }

    /**
     * Divides by k, then divides by ten until the result is at most 300. Example: 45000 / 10.0 =
     * 4500, then 450, then 45. Results already at or below 300, including negatives, are returned
     * as is.
     */
    protected double normalizeByDivision(int value, double k) {
        double normalized = value / k;
        while (normalized > 300) {
            normalized /= 10;
        }
        return normalized;
    }

    /**
     * Same reduction after multiplying: 3000 * 0.5 = 1500 becomes 150.
     */
    protected double normalizeByMultiplication(int value, double k) {
        double normalized = value * k;
        while (normalized > 300) {
            normalized /= 10;
        }
        return normalized;
    }

    protected double computeScaledValue(byte highByte, byte lowByte, double multiplier) {
        // Both bytes go through applyAdjustment before UuidUtils.scaleValue, and the casts back to
        // byte keep only the low eight bits of each adjusted int.
        return UuidUtils.scaleValue((byte) applyAdjustment(highByte), (byte) applyAdjustment(lowByte), multiplier);
    }

    /**
     * Applies the same per-byte adjustment as computeScaledValue, then
     * UuidUtils.combineBytesToShort joins the pair into an int.
     */
    protected int computeScaledInt(byte highByte, byte lowByte) {
        return UuidUtils.combineBytesToShort((byte) applyAdjustment(highByte), (byte) applyAdjustment(lowByte));
    }
}
