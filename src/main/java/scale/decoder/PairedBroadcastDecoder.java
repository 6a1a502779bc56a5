/*
 * Handles a one-to-one broadcast scale that the phone answers by advertising, and parses each
 * packet as broadcast type 0x7C (124). When the phone can advertise, a packet is accepted only if
 * its address field matches this phone's reversed MAC tail or is FFFFFF. Otherwise the listener
 * gets onOccupied and the packet is ignored. Accepted packets follow one of two paths. Stored
 * records are collected in pendingMeasures and flushed as a list when the last one arrives. Live
 * readings are reported as they stabilise. Two main-thread runnables keep forcing the advertiser
 * to restart until the scale answers, the transfer ends or the connection is lost.
 */
package scale.decoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.scale.model.BaseBroadcastData;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import ble.broadcast.Advertiser;
import app.scale.broadcast.MacAddressReader;
import app.util2.ModeResolver;
import app.log.BroadcastLogger;

import app.bluetooth.BluetoothCheck;

import app.holder.ClientHolder;
import app.holder.ScaleConfigHolder;

import device.scale.BaseScaleMeasurer;
import device.scale.ScaleCallback;
import device.scale.ScaleConnectionCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** 一对一广播秤 id 124 解码器。 */
public class PairedBroadcastDecoder extends BaseScaleMeasurer implements ScaleConnectionCallback {

    /**
     * Stored records gathered during a transfer. flushPending hands a copy to onMeasuredList and
     * then empties this list.
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> pendingMeasures = new CopyOnWriteArrayList<>();
    private Context context;
    private com.dravanex.scale.model.c scaleData;
    private int lastDataIndex;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private PairingListener listener;
    /**
     * Set on the first accepted packet so onPaired fires once. It is cleared when another phone's
     * address appears, so a later match fires onPaired again.
     */
    private boolean paired = false;
    /**
     * Started by the constructor at 3000 ms intervals. It stops once the scale broadcasts this
     * phone's own address, or when the connection is lost.
     */
    private Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            Advertiser.getInstance(PairedBroadcastDecoder.this).setForceRestart(true);
            mainHandler2.postDelayed(this, 3000);
        }
    };

    /**
     * Static, so the last live serial is shared by every instance of this decoder.
     */
    private static int lastSerialNumber;
    private static Handler mainHandler2 = new Handler(Looper.getMainLooper());
    /**
     * Pushed 2000 ms ahead on every stored-record packet, so its first run comes only after a 2 s
     * gap in the transfer. It is removed once the last record arrives.
     */
    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            Advertiser.getInstance(PairedBroadcastDecoder.this).setForceRestart(true);
            mainHandler2.postDelayed(this, 2000);
        }
    };

    public PairedBroadcastDecoder(Context context, BleScale bleScale, BleUser user, ScaleCallback callback, PairingListener listener) {
        super(bleScale, user, callback);
        this.context = context;
        scaleData = new com.dravanex.scale.model.c();
        scaleData.g(bleScale.l());
        this.listener = listener;
        mainHandler2.postDelayed(keepAliveRunnable, 3000);
    }

    /**
     * Each time is moved back by the offset, so a record 90 s ahead ends up at the phone clock.
     */
    private void shiftMeasureTimes(long offset) {
        for (ScaleMeasuredBean bean : pendingMeasures) {
            long time = bean.i().getMeasureTime().getTime();
            bean.i().setMeasureTime(new Date(time - offset));
        }
    }

    /**
     * Copies and clears before the callback, so the listener receives a fixed list and records
     * that arrive later wait for the next flush.
     */
    private void flushPending() {
        if (pendingMeasures.size() > 0) {
            BroadcastLogger.logBroadcastWarning("待发送的存储数据 " + pendingMeasures.size() + "条");
            ArrayList<ScaleMeasuredBean> temp = new ArrayList<>(pendingMeasures);
            pendingMeasures.clear();
            callback.onMeasuredList(temp);
        } else {
            BroadcastLogger.logBroadcastWarning("没有待发送的存储数据");
        }
    }

    /**
     * Returns 0 for an empty list, which keeps the later difference negative so nothing is
     * shifted.
     */
    private long latestMeasureTime() {
        long mostRecent = 0;
        for (ScaleMeasuredBean bean : pendingMeasures) {
            long time = bean.i().getMeasureTime().getTime();
            if (time > mostRecent) mostRecent = time;
        }
        return mostRecent;
    }

    @Override
    public void onDataReceived(UUID serviceUUID, byte[] bytes) {
        BaseBroadcastData mBroadcastData = BaseBroadcastData.a(bytes, 0x7C);
        if (mBroadcastData == null) return;

        // Needs a MAC with six colon-separated parts. AA:BB:CC:DD:EE:FF yields FFEEDD, the last
        // three octets in reverse, which is compared with the scale's address.
        String[] macParts = MacAddressReader.readMacAddress(this.context).split(":");
        String lastSixDigits = macParts[5]
                + macParts[4]
                + macParts[3];

        BroadcastLogger.logBroadcastError("scaleMac=" + mBroadcastData.b() + ",matchMac=" + lastSixDigits + ",phoneMac=" + Arrays.toString(macParts));

        if (BluetoothCheck.canAdvertise(this.context)) {//5.0以上安卓系统发送广播
            if (mBroadcastData.b().equals(lastSixDigits) || mBroadcastData.b().equals("FFFFFF")) {//一对一连接手机的广播或全 F 广播
                if (!paired){
                    listener.onPaired();
                    paired = true;
                }
                BroadcastLogger.logBroadcastError("一对一已连接");
            }
            // Runs for every packet with a foreign address, so onOccupied repeats as long as that
            // address keeps appearing.
            if (!mBroadcastData.b().equals("FFFFFF") && !mBroadcastData.b().equals(lastSixDigits)) {//一对多广播或其他设备连接的广播
                BroadcastLogger.logBroadcastWarning("一对一已被其他设备连接");
                paired = false;
                listener.onOccupied();
                return;
            }
        }else {
            // Without advertising support the address check is skipped and every packet counts as
            // paired.
            if (!paired){
                listener.onPaired();
                paired = true;
            }
            BroadcastLogger.logBroadcastWarning("高于5.0的Android系统但是无法发送广播的手机一对一直接连接");
        }

        if (mBroadcastData.b().equals(lastSixDigits)){
            // 秤已匹配本机，移除自己发送广播的任务
            mainHandler2.removeCallbacks(keepAliveRunnable);
        }

        boolean isStabilized = mBroadcastData.o();
        mBroadcastData.j();

        double weight = mBroadcastData.k();
        broadcastState = mBroadcastData.c();
        scaleData.d(broadcastState);
        broadcastOption = mBroadcastData.h();
        scaleData.i(broadcastOption);
        final ClientHolder provider = ClientHolder.getInstance();
        provider.getClient();

        final ScaleConfigHolder scaleConfigHolder = ScaleConfigHolder.getInstance();
        final BleScaleConfig scaleConfig = scaleConfigHolder.getConfig();

        Advertiser.getInstance(this).advertiseQs1(this.context, scale.h(), scale.i(),
                ModeResolver.resolveMode(scaleConfig.d(), mBroadcastData.q()), mBroadcastData.o(), mBroadcastData.p(), mBroadcastData.d());
        // p() marks a stored-record packet, and the heartbeat is pushed back on each one.
        if (paired && mBroadcastData.p()) {
            BroadcastLogger.logBroadcastError("当前数据：" + mBroadcastData.d() + ",总数据:" + mBroadcastData.i());
            mainHandler2.removeCallbacks(heartbeatRunnable);
            mainHandler2.postDelayed(heartbeatRunnable, 2000);
            int dataIndex = mBroadcastData.d();
            // Index 0 and a repeat of the last index are skipped. Stored records keep their own
            // time f() instead of the phone clock.
            if (lastDataIndex != dataIndex) {
                if (dataIndex!= 0) {
                    lastDataIndex = dataIndex;

                    int resistanceValue = mBroadcastData.g();

                    ScaleMeasuredBean measuredBean = buildMeasuredBean(
                            buildScaleData(weight, mBroadcastData.f(), resistanceValue, 0, false), user);
                    pendingMeasures.add(measuredBean);

                    if (mBroadcastData.i() == 1) {//数据接收完成后，判断一次，是否存在大于1分钟的数据
                        long now = System.currentTimeMillis();
                        long maxTime = latestMeasureTime();
                        // Positive when the newest record is ahead of the phone clock. At 30 s
                        // ahead this is 30000, under the 60000 limit, so the times stay as
                        // received.
                        long diffTime = maxTime - now;
                        BroadcastLogger.logBroadcastError("maxTime=" + dateFormat.format(new Date(maxTime)) + ",diffTime=" + diffTime);
                        if (diffTime > 60000) {
                            shiftMeasureTimes(diffTime);
                        }

                        flushPending();
                        mainHandler2.removeCallbacks(heartbeatRunnable);//数据接收完成，移除心跳任务
                    }
                }
            }
        }else if (paired){
            if (!isStabilized) {
                callback.onImpedanceUpdate(weight, 0);
                setMode(6);
            } else {
                int serialNumber = mBroadcastData.e();

                // A stable live reading with the same serial as the last one reported is dropped.
                if (lastSerialNumber == serialNumber) return;
                lastSerialNumber = serialNumber;
                final int imp = mBroadcastData.g();
                setMode(7);

                final ScaleMeasuredBean measuredBean = buildMeasuredBean(
                        buildScaleData(weight, Calendar.getInstance().getTime(), imp, 0, false), user);
                callback.onWeightStable(weight, 0);
                callback.onFinalMeasured(measuredBean, scale);
                setMode(9);

            }
        }
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onConnectionLost() {
        // Stops both runnables so neither keeps restarting the advertiser, then delivers any
        // stored records received so far.
        BroadcastLogger.logBroadcastWarning("BroadcastQS1DecoderImpl doOnDestroy");
        mainHandler2.removeCallbacks(keepAliveRunnable);
        mainHandler2.removeCallbacks(heartbeatRunnable);
        flushPending();
    }

    @Override
    public void onDisconnected() {
    }
}
