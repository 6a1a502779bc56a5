/*
 * Holds the static OTA state shared by the upgrade manager and the app, and turns upgrade events
 * into OtaListener calls, local broadcasts and tracker reports. It keeps per-step progress, the
 * current step, the reconnecting flag and the file-notice flag. onOtaEnd and onOtaFail call the
 * listener, drop it and call resetState, which clears everything including otaFileBytes. A single
 * reconnect Runnable is kept and posted to the main looper after 700 ms. Every member is static,
 * so every caller shares one state.
 */
package ota;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.scale.va.ScaleVaManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.ota.jieli.JieLiOtaStep;

public class OtaEventUtil {

    /**
     * Step last reported through onOtaProgress; it goes back to NONE on reset.
     */
    public static JieLiOtaStep currentStep = JieLiOtaStep.NONE;
    /**
     * Last progress of the first step; the manager stops sending step 0 after 99, and reset sets
     * it to 0.
     */
    public static int stepOneProgress;
    public static int stepTwoProgress;
    /**
     * Cleared after end or failure, so each new run needs the listener assigned again.
     */
    public static OtaListener otaListener;

    /**
     * Must be set before JieLiOtaManager is constructed, because its constructor passes this to
     * the base class and getManager relies on it.
     */
    public static Context context;


    /**
     * Runs reconnect tasks on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Firmware image that startOta loads; resetState sets it to null.
     */
    public static byte[] otaFileBytes;
    /**
     * Set while step-one progress is 99 or more; end, fail, upgrading, reset and task removal
     * clear it.
     */
    public static boolean reconnecting;
    private static Runnable reconnectTask;

    public static boolean otaInProgress;

    private static final OtaLogger logger = new OtaLogger(null);

    private static ScaleVaManager getManager() {
        return ScaleVaManager.getInstance(context);
    }

    /**
     * Sends the in-OTA broadcast at most once per run, guarded by fileNoticeSent. It does nothing
     * while step one sits at 99, and the address extra is the scale's MAC, or empty when no scale
     * is known.
     */
    public static void noticeNeedOtaFile() {
        if (isStepOneComplete()) {
            logger.debug("OtaEventUtil", "自动重连 不发送 noticeNeedOTAFile");
            return;
        }

        if (!fileNoticeSent) {
            logger.debug("OtaEventUtil", "发送 noticeNeedOTAFile");
            OtaTracker.report("发送 EVENT_SCALE_NOW_IN_OTA");
            fileNoticeSent = true;

            Intent intent = new Intent("com.dravanex.scale.constant.EVENT_SCALE_NOW_IN_OTA");
            BleScale scale = ScaleVaManager.getInstance(context).getScale();
            String address = scale != null ? scale.getMac() : "";
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            logger.debug("OtaEventUtil", "已经发送过 noticeNeedOTAFile");
        }
    }

    /**
     * Only resetState clears it.
     */
    public static boolean fileNoticeSent;

    /**
     * Reports the first step at a full 100 when the manager sees 99; any exception from the
     * listener or manager is logged and swallowed.
     */
    static void noticeStepOne100() {
        try {
            if (otaListener != null) {
                logger.debug("OtaEventUtil", "noticeStepOne100");
                otaListener.onProgress(getManager().getScale(), 100, JieLiOtaStep.FIRST);

                logger.debug("OtaEventUtil", "onOtaProgress " + JieLiOtaStep.FIRST + " 100");
                OtaTracker.report("onOtaProgress " + JieLiOtaStep.FIRST + " 100");
            } else {
                OtaTracker.report("异常 noticeStepOne100 otaListener为null");
            }

        } catch (Exception e) {
            logger.debug("OtaEventUtil", "noticeStepOne100 error " + e);
        }

    }

    /**
     * onOtaEnd calls this before the listener's end callback, so the listener sees step two at 100
     * first.
     */
    static void noticeStepTwo100() {
        try {
            if (otaListener != null) {
                logger.debug("OtaEventUtil", "noticeStepTwo100");
                otaListener.onProgress(getManager().getScale(), 100, JieLiOtaStep.SECOND);

                logger.debug("OtaEventUtil", "onOtaProgress " + JieLiOtaStep.SECOND + " 100");
                OtaTracker.report("onOtaProgress " + JieLiOtaStep.SECOND + " 100");
            } else {
                OtaTracker.report("异常 noticeStepTwo100 otaListener为null");
            }

        } catch (Exception e) {
            logger.debug("OtaEventUtil", "noticeStepTwo100 error " + e);
        }

    }

    /**
     * Reports step two at 100 and then the end before it drops the listener. Without a listener it
     * only reports the anomaly, and state is reset either way.
     */
    static void onOtaEnd() {
        logger.debug("OtaEventUtil", "onOtaEnd");
        reconnecting = false;

        if (otaListener != null) {
            noticeStepTwo100();

            otaListener.onOtaEnd(getManager().getScale());

            OtaTracker.report("onOtaEnd");

            otaListener = null;
        } else {
            OtaTracker.report("异常 onOtaEnd otaListener为null");
        }

        OtaEventUtil.resetState();
    }


    /**
     * A null code becomes 5006. Unlike the other events, nothing is reported when the listener is
     * null.
     */
    public static void onOtaFail(Integer errorType) {

        logger.debug("OtaEventUtil", "onOtaFail  errorCode " + errorType);
        reconnecting = false;

        if (otaListener != null) {

            int error = 5006;
            if (errorType != null) {
                error = errorType;
            }

            otaListener.onFail(getManager().getScale(), error);

            OtaTracker.report("onOtaFail  errorCode " + errorType);

            otaListener = null;
        }

        OtaEventUtil.resetState();
    }

    /**
     * Any step other than FIRST is stored as step-two progress. For the first step, 99 sets
     * reconnecting and 98 clears it.
     */
    static void onOtaProgress(int progress, JieLiOtaStep progressState) {

        logger.debug("OtaEventUtil", "onOtaProgress " + progressState + " " + progress);

        otaInProgress = true;

        if (progressState == JieLiOtaStep.FIRST) {
            stepOneProgress = progress;
            reconnecting = stepOneProgress >= 99;
        } else {
            stepTwoProgress = progress;
        }

        currentStep = progressState;

        if (otaListener != null) {
            otaListener.onProgress(getManager().getScale(), progress, progressState);
            OtaTracker.report("onOtaProgress " + progressState + " " + progress);
        } else {
            OtaTracker.report("异常 onOtaProgress otaListener为null");
        }

    }

    /**
     * A start event arriving after step one has progressed, as on the reconnect before step two,
     * is only logged; that early return also leaves reconnecting unchanged.
     */
    public static void onOtaUpgrading() {

        logger.debug("OtaEventUtil", "onOtaUpgrading");
        otaInProgress = true;

        if (otaListener != null) {
            if (stepOneProgress > 0) {
                logger.debug("OtaEventUtil", "onOtaUpgrading 重连二阶段 屏蔽");
                return;
            }

            otaListener.onUpgrading(getManager().getScale());

            OtaTracker.report("onOtaUpgrading");
        } else {
            OtaTracker.report("异常 onOtaUpgrading otaListener为null");
        }

        reconnecting = false;
    }


    /**
     * Leaves otaListener and any pending reconnect task untouched.
     */
    static void resetState() {
        otaInProgress = false;

        otaFileBytes = null;
        currentStep = JieLiOtaStep.NONE;
        reconnecting = false;

        stepOneProgress = 0;
        stepTwoProgress = 0;
        fileNoticeSent = false;
    }

    public static void removeReconnectTask() {
        reconnecting = false;
        logger.debug("OtaEventUtil", "removeReConnectTask otaNeedReconnect " + reconnecting);

        mainHandler.removeCallbacks(reconnectTask);
    }

    /**
     * True only while the first step is current and sits exactly at 99.
     */
    public static boolean isStepOneComplete() {
        if (stepOneProgress == 99 && currentStep == JieLiOtaStep.FIRST) {
            return true;
        }

        return false;
    }


    /**
     * The old task is cancelled before the new one is posted 700 ms later, so at most one stays
     * queued.
     */
    public static void addReconnectTask(Runnable runnable) {

        mainHandler.removeCallbacks(reconnectTask);

        reconnectTask = runnable;

        logger.debug("OtaEventUtil", "添加重连任务!");
        mainHandler.postDelayed(reconnectTask, 700);

    }


}
