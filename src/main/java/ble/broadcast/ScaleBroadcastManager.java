/*
 * Runs a measurement against a scale that reports by advertising. startMeasure starts a scan
 * tagged BROADCAST_SCAN_ID, picks a decoder by the scale's type and creates or re-targets the
 * result sink. A local-broadcast receiver registered in the constructor passes scan records
 * carrying the chosen scale's MAC to the decoder and re-arms a five-second timeout. The decoder
 * answers through the PairingListener and ScaleCallback methods, and real-time, final and list
 * results reach the sink only while scanning is true. A timeout, a scan failure, a stop-scan event
 * while scanning, onOccupied and stop all end in reset, which tears the session down and clears
 * the singleton.
 */
package ble.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.log.BroadcastLogger;
import utils.ByteUtils;

import com.dravanex.qnble.blemanage.profile.ErrorNotifier;
import com.dravanex.qnble.scanner.ScanController;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import device.scale.BaseScaleMeasurer;
import device.scale.ScaleCallback;
import device.scale.ScaleConnectionCallback;
import device.scale.ScaleEventDispatcher;
import measure.ScaleBroadcastBase;
import scale.decoder.BitFlagDecoder;
import scale.decoder.ISenseDecoder;
import scale.decoder.PairedBroadcastDecoder;
import scale.decoder.PairingListener;
import scale.decoder.SteadyWeightDecoder;
import scale.decoder.Type121Decoder;

import java.util.HashMap;
import java.util.List;

public class ScaleBroadcastManager implements PairingListener, ScaleCallback {

    public static final HashMap<String, Long> longValues = new HashMap<>();
    public static final HashMap<String, Integer> intValues = new HashMap<>();
    /**
     * Set to null by reset, so the next getInstance after a reset builds a new manager and
     * registers a new receiver.
     */
    private static ScaleBroadcastManager instance = null;

    /**
     * Chosen by scale type on the first startMeasure; later calls keep it and only swap scale and
     * user. It stays null for unlisted types and is cleared by reset.
     */
    private BaseScaleMeasurer decoder = null;
    private Handler handler;
    private BleUser user;
    private BleScale scale;
    private String scaleMac;

    /**
     * Receives state changes, errors and results; created on the first startMeasure, given the new
     * MAC on later ones, dropped by reset.
     */
    private ScaleBroadcastBase resultSink;
    private Context context;
    /**
     * Becomes true in onPaired; it gates most result forwarding and turns a stop-scan event into
     * onOccupied. Cleared by reset.
     */
    public boolean scanning;


    private ScaleBroadcastManager(Context context) {
        this.context = context;
        // The main-looper handler runs timeoutTask, so reset after a timeout runs on the main
        // thread.
        handler = new Handler(Looper.getMainLooper());
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_start_scan");
        filter.addAction("action_stop_scan");
        filter.addAction("action_scan_fail");
        filter.addAction("action_device_appear");
        // Registered once per manager; reset unregisters it and clears instance, so registration
        // and removal stay paired.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(scanReceiver, filter);
    }

    public static ScaleBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleBroadcastManager(context);
        }

        return instance;
    }

    /**
     * Posted 5000 ms after the scan starts and re-posted on each matching record, so five seconds
     * without a record ends the session.
     */
    private final Runnable timeoutTask = new Runnable() {
        public void run() {
            ScaleBroadcastManager.this.reset();
        }
    };

    /**
     * The Advertiser's start result is only logged here.
     */
    private final ScaleConnectionCallback advertiseCallback = new ScaleConnectionCallback() {
        public void onConnected() {
            BroadcastLogger.logBroadcastDebug("stopAdvertise:onStartSuccess");
        }

        public void onDisconnected() {
            BroadcastLogger.logBroadcastDebug("stopAdvertise:onStartFailure");
        }
    };

    /**
     * Starts an advertisement with fixed arguments and stops it right away; the returned status is
     * the stop's. Because the stop clears the Advertiser's remembered data, a later advertise is
     * never skipped as a duplicate.
     */
    private boolean stopBroadcastAdvertise() {
        boolean status = Advertiser.getInstance(this.advertiseCallback).advertise(this.context, "00:00:00:00:00:00", "0000", 1);
        BroadcastLogger.logBroadcastInfo(new String[]{"发送增强型广播:" + status});
        status = Advertiser.getInstance(this.advertiseCallback).stopAdvertise(this.context);
        BroadcastLogger.logBroadcastInfo(new String[]{"stopAdvertise:" + status});
        return status;
    }

    private void reset() {
        if (this.decoder != null) {
            // The decoder hears of the lost connection before it is dropped below.
            this.decoder.onConnectionLost();
        }

        this.scanning = false;

        try {
            // Any exception from unregistering is printed and ignored, so the rest of the teardown
            // still runs.
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.scanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        unregisterScan();
        // Removes a pending timeout so it cannot run reset a second time.
        this.handler.removeCallbacks(this.timeoutTask);
        if (this.resultSink != null) {
            this.resultSink.onStateChanged(0);
        }

        if (this.decoder != null) {
            // Only Type121Decoder sessions (types 120 and 121) and PairedBroadcastDecoder sessions
            // (type 124) send and stop an advertisement on the way out; the decoder is cleared in
            // every case.
            if (!(this.decoder instanceof Type121Decoder) && !(this.decoder instanceof PairedBroadcastDecoder)) {
                BroadcastLogger.logBroadcastVerbose("不是需要停止广播的广播秤");
            } else {
                this.decoder = null;
                this.stopBroadcastAdvertise();
            }

            this.decoder = null;
        } else {
            BroadcastLogger.logBroadcastWarning("mDecoder为null");
        }

        BroadcastLogger.logBroadcastVerbose("广播秤测量服务结束");
        if (this.resultSink != null) {
            this.resultSink = null;
        }

        // Later getInstance calls build a fresh manager rather than reusing this torn-down one.
        instance = null;
    }

    private void unregisterScan() {
        // Uses the same scan id that startMeasure passed to startScan.
        ScanController.stopScan(this.context, "BROADCAST_SCAN_ID");
    }

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                byte[] data;
                String scanId;
                ScanResult result;
                int errorCode;
                switch (action) {
                    //扫描回传
                    case "action_device_appear": {
                        result = intent.getParcelableExtra("extra_device_appear");
                        if (result != null) {
                            // A missing scale or MAC sends error 1212 and ends the session;
                            // records from any other MAC are ignored.
                            if (scale == null || TextUtils.isEmpty(scale.getMac())) {
                                BroadcastLogger.logBroadcastWarning("广播秤中的当前设备信息异常");
                                ErrorNotifier.sendError(context, 1212);
                                reset();
                                return;
                            }

                            if (!result.getMac().equals(scale.getMac())) {
                                return;
                            }

                            data = result.getScanRecord().getBytes();
                            if (data != null && data.length > 0) {
                                // Each non-empty record pushes the timeout back by five seconds
                                // before decoding.
                                handler.removeCallbacks(timeoutTask);
                                handler.postDelayed(timeoutTask, 5000L);
                                ByteUtils.logBytes("BROADCAST", data);

                                // For every type except 124, the first matching record counts as
                                // pairing. Type 124's decoder is given this manager as an extra
                                // argument, and no onPaired call is made here for it.
                                if (scale.getScaleType() != 124) {
                                    onPaired();
                                }

                                // A decoding exception is only logged; the session and its timeout
                                // continue.
                                try {
                                    if (decoder != null) {
                                        decoder.onDataReceived(null, data);
                                        decoder.onScanResult(result);
                                        BroadcastLogger.logBroadcastDebug("收到: " + ByteUtils.toHex(data));
                                    } else {
                                        BroadcastLogger.logBroadcastWarning("广播秤Decoder为空");
                                    }
                                } catch (Exception e) {
                                    BroadcastLogger.logBroadcastWarning("广播秤Decoder解析error：" + e.getMessage());
                                }
                            }
                        }
                    }
                    break;
                    case "action_scan_fail": {
                        // The default of 0 stands for no failure type, so only a non-zero code
                        // reports an error and resets.
                        errorCode = intent.getIntExtra("extra_scan_fail_type", 0);
                        if (errorCode != 0) {
                            ScaleBroadcastManager.this.notifyScanFail("扫描广播秤失败", errorCode);
                        }
                    }
                    break;
                    case "action_start_scan": {
                        scanId = intent.getStringExtra("extra_scan_id");
                        // Only this manager's scan id arms the timeout, which ends the session if
                        // the scale never appears.
                        if (scanId != null && scanId.equals("BROADCAST_SCAN_ID")) {
                            handler.postDelayed(timeoutTask, 5000L);
                        }
                    }
                    break;
                    case "action_stop_scan": {
                        scanId = intent.getStringExtra("extra_scan_id");
                        if (scanId != null && scanId.equals("BROADCAST_SCAN_ID")) {
                            // A stop of this manager's scan after pairing ends the session through
                            // onOccupied; before pairing, it is left to the timeout.
                            if (scanning) {
                                onOccupied();
                            }
                        }
                    }
                }
            }
        }
    };

    public void notifyScanFail(String reason, int errorCode) {
        // The sink hears the error before reset drops it.
        if (resultSink != null) {
            resultSink.onError(reason, errorCode);
        }

        reset();
    }

    /**
     * 开始测量
     *
     * @param scale            体脂秤
     */
    public void startMeasure(BleScale scale, BleUser user, boolean resetTimeBase) {
        this.user = user;
        this.scale = scale;
        scaleMac = scale.getMac();
        // resetTimeBase is passed through to the scan controller and is not used here otherwise.
        ScanController.startScan(context, "BROADCAST_SCAN_ID", resetTimeBase);
        if (resultSink == null) {
            resultSink = new ScaleBroadcastBase(scaleMac, context);
        } else {
            resultSink.setMac(scaleMac);
        }
        if (decoder == null) {
            // Types 120 and 121 share Type121Decoder. For any other unlisted type the decoder
            // stays null, and each record only logs a warning.
            if (scale.getScaleType() == 121 || scale.getScaleType() == 120) {
                decoder = new Type121Decoder(context, scale, user, this);
            } else if (scale.getScaleType() == 122) {
                decoder = new SteadyWeightDecoder(context, scale, user, this);
            } else if (scale.getScaleType() == 124) {
                decoder = new PairedBroadcastDecoder(context, scale, user, this, this);
            } else if (scale.getScaleType() == 145) {
                decoder = new BitFlagDecoder(context, scale, user, this);
            } else if (scale.getScaleType() == 146) {
                decoder = new ISenseDecoder(context, scale, user, this);
            }
        } else {
            decoder.setScale(scale);
            decoder.setUser(user);
        }
    }

    @Override
    public void onImpedanceUpdate(double weight, double impedance) {
        // Real-time values are dropped until onPaired has set scanning.
        if (resultSink != null && scanning) {
            resultSink.onRealTimeData(weight, impedance, 0, scale);
        }
    }

    @Override
    public void onWeightStable(double weight, int impedance) {
        // Unlike the other results, a stable weight is forwarded whether or not scanning is set.
        if (resultSink != null) {
            resultSink.onStableWeight(weight, impedance);
        }
    }

    /**
     * Raw data and intermediate measurements are not forwarded to the sink.
     */
    @Override
    public void onRawData(byte[] rawData) {

    }

    @Override
    public void onMeasured(ScaleMeasuredBean scaleMeasuredBean, BleScale bleScale) {

    }

    @Override
    public void onFinalMeasured(ScaleMeasuredBean scaleMeasuredBean, BleScale bleScale) {
        if (resultSink != null && scanning) {
            resultSink.onMeasured(scaleMeasuredBean, 3, bleScale);
        }
    }

    @Override
    public void onMeasuredList(List<ScaleMeasuredBean> measuredList) {
        if (resultSink != null && scanning) {
            resultSink.onMeasuredList(measuredList, scale);
        }
    }

    public void stop() {
        reset();
    }

    @Override
    public void onPaired() {
        // The first pairing sends mode 5 and then state 1 to the sink and broadcasts DEVICE_READY
        // with the scale MAC. Later calls only keep scanning true, and without a sink nothing is
        // sent but scanning still becomes true.
        if (!scanning) {
            if (resultSink != null) {
                onModeChanged(5);
                resultSink.onStateChanged(1);
                Intent intent = new Intent("com.dravanex.ble.DEVICE_READY");
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", scaleMac);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
        scanning = true;
    }

    @Override
    public void onOccupied() {
        this.handler.removeCallbacks(this.timeoutTask);
        this.reset();
    }

    @Override
    public void onStatusChanged(int batteryLevel, boolean charging, double voltage, boolean shortLink) {
        // Battery and link status go to the event dispatcher with this manager as the source.
        ScaleEventDispatcher.dispatchEvent(this, batteryLevel, charging, voltage, shortLink);
    }

    @Override
    public void onModeChanged(int mode) {
        // Mode 5 passes whenever a sink exists, because onPaired sends it before setting scanning.
        // Any other mode reaches the sink only while scanning.
        if (mode == 5) {
            if (this.resultSink == null) {
                return;
            }
            this.resultSink.onStateChanged(mode);
            return;
        }

        if (this.scanning) {
            if (this.resultSink == null) {
                return;
            }
            this.resultSink.onStateChanged(mode);
        }
    }
}
