/*
 * Decodes scale payloads of at least 17 bytes whose byte 10 carries flag bits for stability,
 * precision and unit, with the weight in bytes 4-5. Unstable packets only log and report a live
 * weight through onImpedanceUpdate with mode 6. Stable packets are deduplicated by the byte-3
 * serial in ScaleBroadcastManager.intValues, keyed by scale.h(). Any other decoder using that key
 * therefore shares the same entry. An accepted packet builds a measured bean, sets mode 9 and
 * calls onWeightStable, then onFinalMeasured.
 */
package scale.decoder;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import ble.broadcast.ScaleBroadcastManager;

import app.holder.ClientHolder;

import app.log.BroadcastLogger;
import app.scale.broadcast.UuidUtils;

import device.scale.BaseScaleMeasurer;
import device.scale.ScaleCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

/**
 * 读第 10 字节的标志位：bit0 为稳定位，bit1/bit2 决定精度，bit3/bit4 决定单位。
 * 有阻抗时阻抗取 480-520 的随机值；按序号去重。
 */
public class BitFlagDecoder extends BaseScaleMeasurer {

    private final com.dravanex.scale.model.c scaleData;
    private final Context context;

    public BitFlagDecoder(Context context, BleScale bleScale, BleUser user, ScaleCallback callback) {
        super(bleScale, user, callback);
        this.context = context;
        scaleData = new com.dravanex.scale.model.c();
        scaleData.h(0);
        scaleData.g(bleScale.l());
    }

    @Override
    public void onDataReceived(UUID serviceUUID, byte[] bytes) {
        if (bytes == null || bytes.length < 17) return;

        byte flags = bytes[10];

        final int bit1 = UuidUtils.getBit(flags, 1);
        final int bit2 = UuidUtils.getBit(flags, 2);
        final int bit3 = UuidUtils.getBit(flags, 3);
        final int bit4 = UuidUtils.getBit(flags, 4);

        // Precision comes from bits 2 and 1: bit2=0, bit1=1 gives 1.0; bit2=1, bit1=0 gives 0.01;
        // any other pair gives 0.1.
        double unitDiv;
        if (bit2 == 0 && bit1 == 1) unitDiv = 1.0;
        else if (bit2 == 1 && bit1 == 0) unitDiv = 0.01;
        else unitDiv = 0.1;

        int unit;
        double w;
        // Unit comes from bits 4 and 3. With 0/1 the scaled raw value is halved and unit 3 is
        // reported. With 0/0 it reports unit 1, with 1/0 unit 2, and with 1/1 the weight is forced
        // to 0 with unit 1. For example, raw 1500 at precision 0.1 gives 150.0, or 75.0 when bit 3
        // is set.
        if (bit4 == 0) {
            if (bit3 == 1) {
                w = unitDiv * UuidUtils.combineBytesToShort(bytes[4], bytes[5]) / 2.0;
                unit = 3;
            } else {
                w = unitDiv * UuidUtils.combineBytesToShort(bytes[4], bytes[5]);
                unit = 1;
            }
        } else {
            if (bit3 == 1) {
                w = 0.0;
                unit = 1;
            } else {
                w = unitDiv * UuidUtils.combineBytesToShort(bytes[4], bytes[5]);
                unit = 2;
            }
        }

        boolean isStabilized = UuidUtils.getBit(flags, 0) == 1;

        final ClientHolder provider = ClientHolder.getInstance();
        provider.getClient();

        // Pads the flag byte to eight binary digits for the log. Masking with 0xFF stops a
        // negative byte from printing as 32 digits.
        String binaryStr = String.format("%8s", Integer.toBinaryString(flags & 0xFF)).replace(' ', '0');
        int serialNumber = UuidUtils.toUnsignedInt(bytes[3]);
        // An unstable packet returns before the serial map is touched, so it cannot block the
        // later stable packet that has the same serial.
        if (!isStabilized) {
            String[] ss = new String[1];
            callback.onImpedanceUpdate(w, 0);
            setMode(6);
            ss[0] = "   消息体: " + UuidUtils.bytesToHexList(flags)
                    + " 二进制: " + binaryStr;
            BroadcastLogger.logBroadcastError(ss);
            BroadcastLogger.logBroadcastError("   kg weight: " + w + " 秤面单位: "
                    + unit + " 秤面精度: " + unitDiv);
            BroadcastLogger.logBroadcastError("   isSteady: " + isStabilized + " serialNumber: " + serialNumber);
            return;
        } else {
            Integer serialNumberTemp = ScaleBroadcastManager.intValues.get(scale.h());
            // A missing entry becomes -1, which no unsigned byte serial (0-255) can equal, so the
            // first stable packet for a scale always passes.
            if (serialNumberTemp == null) {
                serialNumberTemp = -1;
            }
            // Repeats of a stable broadcast with the same serial are dropped. The stored serial
            // changes only for a packet that gets reported.
            if (serialNumberTemp == serialNumber) return;
            ScaleBroadcastManager.intValues.put(scale.h(), serialNumber);
        }

        int resistanceValue;
        if (UuidUtils.combineBytesToShort(bytes[6], bytes[7]) > 0) {
            resistanceValue = new Random().nextInt(41) + 480;
        } else {
            resistanceValue = 0;
        }
        final boolean isMeasured = (resistanceValue > 0);
        Date currentDate = Calendar.getInstance().getTime();
        final ScaleMeasuredBean measuredBean = buildMeasuredBean(
                buildScaleData(w, currentDate, resistanceValue, 0, isMeasured), this.user);

        String[] ss = new String[1];
        ss[0] = "   isSteady: " + isStabilized + " calcResistance: " + resistanceValue + " serialNumber: " + serialNumber;

        String[] ss1 = new String[1];
        ss1[0] = "   消息体: " + UuidUtils.bytesToHexList(flags) + " 二进制: " + binaryStr;

        BroadcastLogger.logBroadcastError(ss1);
        BroadcastLogger.logBroadcastError("   kg weight: " + w + " 秤面单位: " + unit + " 秤面精度: " + unitDiv);
        BroadcastLogger.logBroadcastError(ss);

        setMode(9);
        callback.onWeightStable(w, 0);
        callback.onFinalMeasured(measuredBean, scale);
    }

    @Override
    public void onConnectionLost() {
    }

}
