/*
 * Runs a firmware upgrade over the scale's BLE link by extending the SDK base class. It supplies
 * the device and GATT from ScaleVaManager, splits outgoing bytes into MTU-sized writes, and
 * forwards SDK callbacks to OtaEventUtil. The static instanceHash lets only the newest instance
 * act on callbacks, while older instances log and drop them. onMtuChanged stores the usable MTU
 * and applies the auth config. The connection callback then calls startOta, which loads
 * OtaEventUtil.otaFileBytes and registers the upgrade callback.
 */
package ota;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.jieli.jl_bt_ota.impl.RcspAuth;
import com.jieli.jl_bt_ota.impl.o_2;
import com.dravanex.scale.ota.jieli.JieLiOtaStep;

import app.heightscale.ScaleBleManager;
import app.scale.va.ScaleVaManager;
import callback.BluetoothEventCallback;
import callback.UpgradeCallback;
import config.OtaConfig;
import protocol.packet.BaseError;

public class JieLiOtaManager extends o_2 {

    /**
     * Usable payload bytes per write, set in onMtuChanged; it stays zero until then, and b falls
     * back to 20 bytes in that case.
     */
    private int mtuSize;
    /**
     * Set once step 0 reaches 99 and never cleared in this class, so it lasts for the life of the
     * instance.
     */
    private boolean stepOneCompleted;
    private final OtaLogger logger;
    private final Context context;

    // Hash of the most recently created instance; callbacks of older instances are ignored
    public static int instanceHash = 0;

    public JieLiOtaManager(String version) {
        super(OtaEventUtil.context);

        // Overwriting the static hash makes every earlier instance fail checkInstance from this
        // point on.
        instanceHash = System.identityHashCode(this);

        context = f_3;
        logger = new OtaLogger(version);
        // On a connection event for the current instance, it logs the status and the I1().C()
        // result when I1() is non-null, then starts the upgrade.
        A(new BluetoothEventCallback() {
            @Override
            public void onConnection(BluetoothDevice bluetoothDevice, int status) {
                if (checkInstance()) {
                    logger.debug("杰理SDK回调 onConnection " + status);
                    if (I1() != null) {
                        logger.debug("杰理SDK回调 是否支持双备份 " + I1().C());
                    }
                    startOta();
                }
            }
        });
    }

    /**
     * Returns true only when this object is the most recently constructed instance, compared by
     * identity hash.
     */
    private boolean checkInstance() {
        int thisHashCode = System.identityHashCode(this);
        if (thisHashCode != instanceHash) {
            logger.debug("JieLiOtaManager thisHashCode " + thisHashCode + " NOW_HASH_CODE " + instanceHash);
            logger.debug("JieLiOtaManager 有差异，不处理！");
            return false;
        }
        return true;
    }

    private ScaleBleManager getOtaChannel() {
        return ScaleVaManager.getInstance(context).getBleManager();
    }

    /**
     * Builds a config with device auth and reconnect enabled, no MTU change and a 10-second
     * timeout, passes it to n, and sets the same 10-second auth timeout.
     */
    public void configureAuth() {
        OtaConfig config = new OtaConfig();
        config.setPriority(0);
        config.setUseAuthDevice(true);
        config.setUseReconnect(true);
        config.setNeedChangeMtu(false);
        config.setTimeoutMs(10000);
        n(config);
        RcspAuth.setAuthTimeout(10000L);
    }

    @Override
    public BluetoothDevice a() {
        return ScaleVaManager.getInstance(context).getDevice();
    }

    @Override
    public boolean b(BluetoothDevice bluetoothDevice, byte[] bytes) {
        if (getOtaChannel() == null) {
            return false;
        }

        // Split the data into packets no larger than the usable MTU
        int splitSinglePacketSize = mtuSize > 0 ? mtuSize : 20;

        // Example: 50 bytes with size 20 gives packetNum 2, so two 20-byte writes cover offsets 0
        // to 39.
        int totalLength = bytes.length;
        int packetNum = totalLength / splitSinglePacketSize;

        for (int i = 0; i < packetNum; i++) {
            byte[] shard = new byte[splitSinglePacketSize];
            System.arraycopy(bytes, i * splitSinglePacketSize, shard, 0, splitSinglePacketSize);

            getOtaChannel().writeData(shard);
        }

        // Remainder after the full packets; for 50 bytes and size 20 it is 10, copied from offset
        // 40 as one final short write.
        int mode = totalLength % splitSinglePacketSize;
        if (mode != 0) {
            byte[] left = new byte[mode];
            System.arraycopy(bytes, totalLength - mode, left, 0, mode);
            getOtaChannel().writeData(left);
        }

        return true;
    }

    @Override
    public void d(BluetoothDevice bluetoothDevice) {
    }

    @Override
    public void f(BluetoothDevice bluetoothDevice) {
    }

    @Override
    public BluetoothGatt g() {
        return getOtaChannel().getGatt();
    }

    /**
     * A status of 0 (GATT success) leaves the negotiated MTU minus the 3-byte ATT header, so mtu
     * 247 gives 244; any other status falls back to 20.
     */
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        int _mtu = 20;
        if (status == 0x00) {
            _mtu = mtu - 3;
        }

        logger.info("useMtu: " + _mtu);
        this.mtuSize = _mtu;

        // mtuSize is already stored before these calls, so any later write through b uses the new
        // size.
        configureAuth();

        u(a(), 1);

        e2(gatt, _mtu, status);
    }

    /**
     * Forwards the bytes together with the current device to the base method f2.
     */
    public void sendData(byte[] bytes) {
        f2(a(), bytes);
    }

    /**
     * When S1() is true it only logs and returns. Otherwise it passes the shared file bytes to
     * o().m and registers callbacks that each check checkInstance before forwarding to
     * OtaEventUtil.
     */
    public void startOta() {
        logger.debug("JieLiOtaManager realStartOTA");
        if (S1()) {
            logger.debug("JieLiOtaManager 已在流程，提前返回");
            return;
        }

        o().m(OtaEventUtil.otaFileBytes);
        m2(new UpgradeCallback() {
            @Override
            public void onStartOta() {
                if (checkInstance()) {
                    logger.debug("杰理SDK回调 onStartOTA");
                    OtaEventUtil.onOtaUpgrading();
                }
            }

            @Override
            public void onNeedReconnect(String s, boolean b) {
            }

            @Override
            public void onProgress(int step, float progress) {
                if (checkInstance()) {
                    logger.debug("杰理SDK回调 onProgress type" + step + "  progress " + progress);

                    // The cast truncates, so 99.9 becomes 99.
                    int prog = (int) progress;

                    // Step one progress is ignored once step one has already completed
                    if (step != 0 || !stepOneCompleted) {
                        // Step 0 stops being forwarded once it has hit 99; other steps always pass
                        // through.
                        OtaEventUtil.onOtaProgress(prog, JieLiOtaStep.fromType(step));
                        // Only an exact 99 on step 0 counts as the end of step one: it sets the
                        // flag and makes OtaEventUtil report 100 for the first step.
                        if (step == 0 && prog == 99) {
                            stepOneCompleted = true;
                            OtaEventUtil.noticeStepOne100();
                        }
                    }
                }
            }

            @Override
            public void onError(BaseError baseError) {
                if (checkInstance()) {
                    logger.debug("杰理SDK回调 onError " + baseError);
                    // The SDK error code is passed on as-is; OtaEventUtil substitutes 5006 when it
                    // is null.
                    OtaEventUtil.onOtaFail(baseError.getCode());
                }
            }

            @Override
            public void onStopOta() {
                if (checkInstance()) {
                    logger.debug("杰理SDK回调 onStopOTA");
                    // OtaEventUtil reports step two at 100, ends the run, and then clears the
                    // shared state.
                    OtaEventUtil.onOtaEnd();
                }
            }
        });
    }
}
