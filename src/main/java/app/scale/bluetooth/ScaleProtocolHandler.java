/*
 * Runs a request-and-reply exchange with a scale: each frame, chosen by byte 0, triggers an
 * acknowledgement or user data written through the ScaleEventListener and, for weight frames, a
 * live, stable or final callback. The session number from a 0x12 frame is stamped into every
 * packet sent afterwards, so 0x12 must be handled first. A stable frame (type 1) saves the 16-bit
 * value from bytes 6 and 7, and the final frame (type 2) joins it with its own weight in the
 * measured bean; mode 9 stops a second final report.
 */
package app.scale.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import scaleconfig.ScaleConfigHolder;

import device.scale.BaseScaleMeasurer;
import device.scale.CommandBuilder;

import app.scale.broadcast.UuidUtils;

import java.util.Calendar;
import java.util.UUID;

/**
 * 蓝牙秤协议处理器
 * 流程：收到 0x12 → 发送用户信息 → 上报实时重量 → 稳定重量 → 最终测量结果。
 */
public class ScaleProtocolHandler extends BaseScaleMeasurer implements ScaleGattCallback {

    private int sessionId;
    /**
     * Turns true once a stable frame carries a non-zero value in bytes 6 and 7; no code here sets
     * it back to false.
     */
    private boolean hasResult = false;
    private boolean initSent;
    private int lastResult;
    private int pendingResult;
    private double weightThreshold = 10.0;
    // 绑定外部接口
    protected ScaleEventListener callback2;
    /**
     * Filled once in the constructor from the scale and the shared configuration.
     */
    private com.dravanex.scale.model.c measureConfig;

    public ScaleProtocolHandler(BleScale scale, BleUser user, ScaleEventListener callback) {
        super(scale, user, callback);
        this.callback2 = callback;

        // 获取配置数据
        this.measureConfig = new com.dravanex.scale.model.c();
        this.measureConfig.g(scale.l());

        BleScaleConfig config = ScaleConfigHolder.getInstance().getConfig();
        this.measureConfig.h(config.d());
    }

    /**
     * 封包并写入用户信息
     */
    private void sendUserInfo(UUID uuid, int unitType) {
        // 单位类型为 2 或 8 时传 2，其他传 1
        int displayUnit = (unitType == 2 || unitType == 8) ? 2 : 1;

        // The packet reuses sessionId from the latest 0x12 frame, so calling this before one
        // arrives sends the default 0.
        byte[] packet = CommandBuilder.buildTwoByteCommand(
                0x13,
                this.sessionId,
                this.user.getHeight(),          // 身高
                this.user.a(),
                this.user.l() == 1 ? 0 : 1,
                displayUnit   // 单位类型
        );
        callback2.onWriteRequested(uuid, packet);
    }

    @Override
    public void onDataReceived(UUID uuid, byte[] data) {
        if (data == null) return;

        switch (data[0]) {
            case (byte) 0x12:
                // Read unsigned, so a byte of 0xC8 gives session 200; frames shorter than 10 bytes
                // still update it but send nothing.
                this.sessionId = UuidUtils.toUnsignedInt(data[2]);
                if  (data.length >= 10) {
                    if (!this.initSent && this.mode == 1) {
                        this.initSent = true;
                        setMode(5);
                    }
                    // Without a shared configuration the default 1 is kept, which sendUserInfo
                    // maps to display unit 1.
                    int unitType = 1; // 默认单位
                    BleScaleConfig config = ScaleConfigHolder.getInstance().getConfig();
                    if (config != null) {
                        unitType = config.d();
                    }
                    sendUserInfo(uuid, unitType);
                }
                break;
            case (byte) 0x14:
                // 回复 0x14
                byte[] reply = CommandBuilder.buildSetting(sessionId, 0x14);
                callback2.onWriteRequested(uuid, reply);
            break;
            case (byte) 0x10:
                int rawWeight = UuidUtils.bytesToUnsignedShort(data[3], data[4]);
                // Weight is the unsigned 16-bit value of bytes 3 and 4 passed through
                // normalizeByDivision with weightThreshold (10.0).
                double weight = normalizeByDivision(rawWeight, weightThreshold);
                byte dataType = data[5];
                if (dataType == 0) {
                    setMode(6);
                    callback2.onImpedanceUpdate(weight, 0);
                } else if (dataType == 1) {
                    // 回复 0x10
                    reply = CommandBuilder.buildSetting(sessionId, 0x10);
                    callback2.onWriteRequested(uuid, reply);

                    lastResult = UuidUtils.bytesToUnsignedShort(data[6], data[7]);
                    // Both copies feed the final bean built for a type 2 frame.
                    pendingResult = lastResult;
                    if (lastResult > 0) {
                        hasResult = true;
                    }

                    // 下发完整用户信息
                    byte[] userInfo = CommandBuilder.buildUserInfo(0x11, this.sessionId, user);
                    // Order here: acknowledgement, then full user data, then the stable-weight
                    // callback.
                    callback2.onWriteRequested(uuid, userInfo);
                    callback2.onWeightStable(weight, 0);
                } else if (dataType == 2) {
                    // 回复 0x10
                    reply = CommandBuilder.buildSetting(sessionId, 0x10);
                    callback2.onWriteRequested(uuid, reply);

                    // Uses this frame's weight but the value and flag saved by the latest type 1
                    // frame; with none received they are 0, 0 and false.
                    ScaleMeasuredBean measured = buildMeasuredBean(buildScaleData(weight, Calendar.getInstance().getTime(),
                            lastResult, pendingResult, hasResult), user);
                    if (mode  != 9) {
                        setMode(9);
                        callback2.onFinalMeasured(measured, scale);
                    }
                }
            break;

        }

    }

    @Override
    public void onConnectionEvent(BluetoothGatt gatt, int status, int newState) {
        GattEventHelper.handleGattEvent(this, gatt, status, newState);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onData(UUID serviceUuid, byte[] data) {
        if (data == null) return;
        onDataReceived(serviceUuid, data);
    }

    @Override
    public void onMeasuredData(UUID serviceUuid, double weight, int unit, double impedance, int heartRate) {
        int[] weightBytes = new int[7];

        weightBytes[0] = (byte) 0x10;
        // The cast truncates: weight 60.5 gives 605, sent as high byte 0x02 and low byte 0x5D;
        // impedance 480.0 gives 4800, sent as 0x12 and 0xC0.
        int w = (int) (weight * 10);
        int i = (int) (impedance * 10);
        weightBytes[1] = w >> 8;
        weightBytes[2] = w & 0xff;
        // Unit and heart rate are stored as given.
        weightBytes[3] = unit;
        weightBytes[4] = i >> 8;
        weightBytes[5] = i & 0xff;
        weightBytes[6] = heartRate;

        // Sent as a 0x1F command stamped with the current sessionId.
        byte[] data = CommandBuilder.buildTwoByteCommand(0x1F, this.sessionId, weightBytes);

        callback2.onWriteRequested(serviceUuid, data);
    }

    @Override
    public void onConnectionLost() {

    }
}
