/*
 * Decodes scale payloads of at least 17 bytes. Byte 10 holds the stability bit, a bit copied into
 * scaleData and a unit code. Bytes 5-6 hold the weight, byte 7 the impedance and byte 4 the
 * serial. Unstable packets report the live weight with mode 6. Stable ones must pass a
 * serial-and-time check in the ScaleBroadcastManager maps, keyed by scale.h(), before the final
 * callbacks and mode 9.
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
import java.util.UUID;

/**
 * 「稳定标志位」广播协议：读第 10 字节的稳定标志位，稳定后按序号去重上报。
 */
public class SteadyWeightDecoder extends BaseScaleMeasurer {

    private Context context;
    private com.dravanex.scale.model.c scaleData;

    public SteadyWeightDecoder(Context context, BleScale bleScale, BleUser user, ScaleCallback callback) {
        super(bleScale, user, callback);
        this.context = context;
        scaleData = new com.dravanex.scale.model.c();
        scaleData.h(0);
        scaleData.g(bleScale.l());
    }

    @Override
    public void onDataReceived(UUID serviceUUID, byte[] bytes) {
        if (bytes == null || bytes.length < 17) return;

        // 第 7 字节为阻抗，单位为 10
        int impBytes = (bytes[7] & 0xFF) * 10;
        byte specifyBit = bytes[10];
        scaleData.e((specifyBit & 0x08) >> 3);
        // Bits 1-2 of byte 10, with code 0 treated as 1. The result is only written to the log.
        int unitRaw = (bytes[10] >> 1) & 3;
        if (unitRaw == 0) unitRaw = 1;
        final ClientHolder provider = ClientHolder.getInstance();
        provider.getClient();
        boolean isStabilized = ((specifyBit) & 1) == 1;
        double weight = normalizeByDivision(UuidUtils.bytesToUnsignedShort(bytes[5], bytes[6]), 100.0);

        // Mode 7 gives way to 6 for unstable packets and to 9 for reported ones. A dropped
        // duplicate leaves it at 7.
        if (impBytes > 0) {
            setMode(7);
        }
        if (!isStabilized) {
            String[] ss =  new String[1];
            callback.onImpedanceUpdate(weight, 0);
            setMode(6);

            ss[0] = "isSteady: " + isStabilized + " weight: " + weight + " unitType: " + unitRaw;
            BroadcastLogger.logBroadcastError(ss);
        } else {
            int serialNumber = UuidUtils.toUnsignedInt(bytes[4]);
            Integer serialNumberTemp = ScaleBroadcastManager.intValues.get(scale.h());
            if (serialNumberTemp == null) {
                serialNumberTemp = -1;
            }
            Long lastTime = ScaleBroadcastManager.longValues.get(scale.h());
            if (lastTime == null) {
                lastTime = -1L;
            }
            Date currentDate = Calendar.getInstance().getTime();
            // Reports when the serial differs or more than 10 s have passed since the last report.
            // Serial 7 accepted at 100 s is dropped again at 105 s but reported at 111 s, since
            // 111 - 100 = 11 > 10.
            if (serialNumberTemp != serialNumber || currentDate.getTime() / 1000 - lastTime > 10) {
                ScaleBroadcastManager.intValues.put(scale.h(), serialNumber);
                ScaleBroadcastManager.longValues.put(scale.h(), currentDate.getTime() / 1000);
            } else {
                return;
            }

            final ScaleMeasuredBean measuredBean = buildMeasuredBean(
                    buildScaleData(weight, currentDate, impBytes, 0, false), user);
            String[] ss =  new String[1];
            ss[0] = "isSteady: " + isStabilized + " weight: " + weight + " resistanceValue: " + impBytes + " unitType: " + unitRaw
                    + " serialNumber: " + serialNumber;
            BroadcastLogger.logBroadcastError(ss);
            callback.onWeightStable(weight, 0);
            callback.onFinalMeasured(measuredBean, scale);
            setMode(9);
        }

    }

    @Override
    public void onConnectionLost() {
    }

}
