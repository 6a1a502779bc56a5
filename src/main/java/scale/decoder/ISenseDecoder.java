/*
 * Decodes iSense readings from the manufacturer bytes of a scan result instead of onDataReceived,
 * and accepts only payloads of exactly 21 bytes. Byte 11 marks a finished measurement and the
 * absence of impedance, and byte 12 selects precision. Bytes 13-16 hold the raw weight, and bytes
 * 17-20 hold two 16-bit impedance values. Live packets report weight with mode 6. The first
 * finished packet sets mode 9 and sends onWeightStable and onFinalMeasured.
 */
package scale.decoder;

import android.content.Context;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import app.log.BroadcastLogger;
import app.scale.broadcast.UuidUtils;

import device.scale.BaseScaleMeasurer;
import device.scale.ScaleCallback;

import java.util.Calendar;
import java.util.UUID;

/** iSense 广播解码，数据长度 21 字节。 */
public class ISenseDecoder extends BaseScaleMeasurer {

    private final com.dravanex.scale.model.c scaleData;
    private final Context context;

    public ISenseDecoder(Context context, BleScale bleScale, BleUser user, ScaleCallback callback) {
        super(bleScale, user, callback);
        this.context = context;
        scaleData = new com.dravanex.scale.model.c();
        scaleData.h(0);
        scaleData.g(bleScale.l());
    }

    @Override
    public void onDataReceived(UUID serviceUUID, byte[] bytes) {
        // 不用——数据由 onScanResult 处理
    }

    @Override
    public void onScanResult(ScanResult scanResult) {
        final byte[] manBytes = scanResult.j();

        BroadcastLogger.logBroadcastError(System.identityHashCode(this) +
                " iSense 收到 " + UuidUtils.bytesToHexList(manBytes));
        if (manBytes == null || manBytes.length != 21) return;

        // 0xAA and 0xBB mark a finished measurement. 0xB0 and 0xBB, checked below, mark one
        // without impedance, so 0xBB means finished without impedance.
        final int finished = ((manBytes[11] == (byte) 0xAA) || (manBytes[11] == (byte) 0xBB)) ? 1 : 0;

        double unitDiv;
        switch (manBytes[12]) {
            case 0: unitDiv = 1.0; break;
            case 1: unitDiv = 0.1; break;
            case 2: unitDiv = 0.01; break;
            default: unitDiv = -1.0; break;
        }
        if (unitDiv < 0) {
            BroadcastLogger.logBroadcastError("iSense 非法的精度值");
            return;
        }

        // Bytes 13-16 form an unsigned big-endian value: 00 00 05 DC gives 1500, and precision
        // code 1 (0.1) turns that into 150.0.
        final int impBytes = ((UuidUtils.toUnsignedInt(manBytes[13]) << 24)
                + (UuidUtils.toUnsignedInt(manBytes[14]) << 16)
                + (UuidUtils.toUnsignedInt(manBytes[15]) << 8)
                + UuidUtils.toUnsignedInt(manBytes[16]));
        final double w = unitDiv * impBytes;

        int imp;
        int res50k;
        if ((manBytes[11] == (byte) 0xB0) || (manBytes[11] == (byte) 0xBB)) {
            res50k = 0; imp = 0;
        } else {
            imp = UuidUtils.combineBytesToShort(manBytes[17], manBytes[18]);
            res50k = UuidUtils.combineBytesToShort(manBytes[19], manBytes[20]);
        }

        // Skips a finished packet while mode is 9, the value set on the first one, so repeated
        // completion broadcasts are reported only once.
        if (finished != 0) {
            if (mode == 9) return;
            setMode(9);
            BroadcastLogger.logBroadcastError(System.identityHashCode(this) +
                    " iSense 测量完成数据 " + w + " 阻抗 " + imp + " 阻值 " + res50k);
            final ScaleMeasuredBean measuredBean = buildMeasuredBean(
                    buildScaleData(w, Calendar.getInstance().getTime(), imp, 0, imp > 0), user);
            callback.onWeightStable(w, 0);
            callback.onFinalMeasured(measuredBean, scale);
        } else {
            BroadcastLogger.logBroadcastError(System.identityHashCode(this) + " iSense 实时数据 " + w);
            setMode(6);
            callback.onImpedanceUpdate(w, 0);
        }
    }

    @Override
    public void onConnectionLost() {
    }
}
