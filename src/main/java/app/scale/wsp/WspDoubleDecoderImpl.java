/*
 * Decodes notifications from a body-composition scale and drives a chunked WiFi and server
 * provisioning exchange with it. onCharacteristicChanged routes each notification by
 * characteristic UUID. A feature read fills the featureBit fields. Weight frames set flags and the
 * weight, and prepare record objects. Composition packets are queued in pendingCharData, joined,
 * and handed to parseBodyData, which completes those records and reports them through callback7.
 * Any other UUID goes to handleCommand, which answers opcode replies, including the upload that
 * setWifiConfig prepares and wifiConfigRetryTask starts; stored records wait in pendingMeasures
 * until sendPendingMeasures flushes them.
 */
package app.scale.wsp;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.util.Base64;

import app.log.WspLogger;
import app.scale.broadcast.UuidUtils;

import config.DebugConfig;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.model.c;
import com.dravanex.scale.model.e_2;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;

import ble.BleListener;
import org.greenrobot.eventbus.EventBus;
import ble.MeasureHandler;
import ble.ScaleConfigHolder;

import device.scale.BaseScaleMeasurer;
import device.scale.CommandBuilder;

import weight.WeightUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps per-connection decoding state, so call order matters: a weight frame must arrive before
 * its composition packets, because parseBodyData reads the record and user objects that the weight
 * frame creates.
 */
public class WspDoubleDecoderImpl extends BaseScaleMeasurer implements BleListener {
    /**
     * Resolution index used only for the weight field of weight frames; weightRatioIndex serves
     * the mass fields of composition data. Both start at 4 and nothing in this class changes them.
     */
    private static int defaultWeightRatioIndex = 4;
    /**
     * Same callback object handed to the superclass, kept here with its WspScaleCallback type so
     * the scale-specific callbacks can be called.
     */
    private WspScaleCallback callback7;
    /**
     * Sum of field widths for the enabled feature bits, recomputed each time the feature
     * characteristic is read.
     */
    private int featureFrameLength;
    /**
     * Bit 4 of the weight frame flags. It selects which record pair a weight frame fills and which
     * branch parseBodyData takes.
     */
    private boolean isStoredData;
    /**
     * Byte 18 of a stored weight frame. parseBodyData flushes pendingMeasures once it equals
     * storedDataTotal, which comes from byte 19.
     */
    private int storedDataCount;
    private int storedDataTotal; // 存储数据總條數
    /**
     * These unit flags come from bits 0 to 4 of byte 2 of the 0x20/16 reply; of them only
     * isSupportSt is copied into the e_2 built there.
     */
    private boolean isSupportKG;
    private boolean isSupportJin;
    private boolean isSupportLB;
    private boolean isSupportSt;
    private boolean isSupportStAndLb;//是否支持st+磅显示
    /**
     * Bit 0 of bytes 3 and 4 of the same reply, read only when the reply has more than 4 bytes;
     * otherwise the earlier values stay.
     */
    private boolean isSupportReset;
    private boolean isSupportDisSwitch;
    /**
     * Bit 0 of bytes 5 and 6 of the 0x20/16 reply, read only when it has more than 6 bytes.
     */
    private boolean isSupportHideWeight;
    private boolean isSupportCloseHeartRate;
    /**
     * Bit 3 of byte 7 of the 0x20/16 reply, read only when it has more than 8 bytes.
     */
    private boolean isSupportBleTransfer;
    /**
     * Last e_2 built from the 0x20/16 reply. wifiConfigRetryTask reads its e() to pick the router
     * mode and falls back to e_2.i while this is null.
     */
    private e_2 deviceSupportInfo;
    /**
     * Bean held between a recalculated live measurement and the 0x20/22 reply that finally
     * delivers it with onMeasured and onMeasuredData.
     */
    private ScaleMeasuredBean pendingBodyBean;
    /**
     * Record and cloned user for stored records. A stored weight frame creates them and
     * parseBodyData completes them.
     */
    private BleUser bodyUser;
    private BleScaleData bodyData;
    private c measureConfig;
    /**
     * Stored-record beans waiting for sendPendingMeasures; a copy-on-write list, copied and
     * cleared there.
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> pendingMeasures = new CopyOnWriteArrayList<>();
    private int measureSeq = 0;
    /**
     * SSID and password chunk lists built by setWifiConfig. wifiChunkIndex counts the chunks sent;
     * the two lists share it, and it is reset to 0 between them.
     */
    private ArrayList<byte[]> wifiSsidChunks,wifiPasswordChunks;
    private int wifiChunkIndex;
    /**
     * Sent as the payload of the 0x72 command once the OTA URL chunks are acknowledged.
     */
    private String encryptKey;
    /**
     * Server and OTA URL chunk lists. Both share serverChunkIndex, which is reset to 0 after each
     * list completes.
     */
    private ArrayList<byte[]> serverUrlChunks,fotaUrlChunks;
    /**
     * Record and cloned user for final live weight frames. parseBodyData completes them and
     * reports them.
     */
    private BleUser storedBodyUser;
    private BleScaleData storedBodyData;
    /**
     * Resolution index multiplied into muscle mass, lean mass and bone in parseBodyData.
     */
    private int weightRatioIndex = 4;
    /**
     * These defaults stay until the feature characteristic is read. Bits 11 to 17 have no field
     * and are ignored.
     */
    private int featureBit0 = 1;
    private int featureBit1 = 1;
    private int featureBit2 = 1;
    private int featureBit3 = 1;
    private int featureBit4 = 1;
    private int featureBit5 = 1;
    private int featureBit6 = 0;
    private int featureBit7 = 1;
    private int featureBit8 = 1;
    private int featureBit9 = 0;
    private int featureBit10 = 0;
    private int featureBit18 = 1;
    private int featureBit19 = 1;
    private int featureBit20 = 1;
    private int featureBit21 = 1;
    private int featureBit22 = 1;
    private int featureBit23 = 1;
    private int featureBit24 = 1;
    private int featureBit25 = 0;
    private int featureBit26 = 1;
    private int featureBit27 = 1;
    /**
     * True when bit 5 of the weight frame flags is clear. A true value only updates the displayed
     * weight; a false value builds a record.
     */
    private boolean isRealtimeData = false;
    /**
     * Bit 1 of byte 15 of a weight frame, 0 or 1. It is attached to every bean reported.
     */
    private int lbPrecision;
    /**
     * Bit 0 of byte 15 of a weight frame of 18 or more bytes. It persists across frames until a
     * later long frame changes it.
     */
    private boolean isPregnantWoman = false;
    /**
     * Bytes 16 and 17 of a long weight frame, in tenths. A raw 255 keeps the previous value.
     */
    private double leftWeight = 0;
    /**
     * Number of 0x60 start sends left before wifiConfigRetryTask gives up. It is reset to 3 by
     * setWifiConfig and by any 0x61 reply.
     */
    private int wifiRetryCount=3;
    /**
     * Count of URL chunks sent, shared by the server and OTA lists. The ack handlers compare it
     * with the list size.
     */
    private int serverChunkIndex = 0;
    /**
     * Composition packets waiting to be joined. Every weight frame of 13 or more bytes clears
     * them, so packets from an earlier measurement are not joined to a new one.
     */
    private ConcurrentLinkedQueue<byte[]> pendingCharData=new ConcurrentLinkedQueue<>();
    /**
     * Base64 payload pieces of a 0x56 WiFi information message, queued until the last frame
     * arrives.
     */
    private ConcurrentLinkedQueue<byte[]> pendingWifiFrames=new ConcurrentLinkedQueue<>();
    /**
     * Reset to false by a live frame with neither fat nor heart-rate measuring, so onWeightStable
     * fires once per weighing.
     */
    private boolean isWeightSent=false; // 标记体重是否已经发送了稳定的数据。
    /**
     * Stores the scale and callback, and sets up measureConfig through its g and h with values
     * from the scale and from ScaleConfigHolder. The feature bits and ratios keep their field
     * defaults until the scale reports.
     */
    public WspDoubleDecoderImpl(BleScale bleScale, BleUser bleUser, WspScaleCallback callback){
        super(bleScale, bleUser, callback);

        this.callback7 = callback;
        this.scale = bleScale;
        measureConfig = new c();
        measureConfig.g(bleScale.l());
        measureConfig.h(ScaleConfigHolder.getInstance().getConfig().getAppInfo());
    }


    /**
     * Sends the next chunk of the server URL (type 0, opcode 0x6a) or of the OTA URL (any other
     * type, 0x70). Chunks are numbered from 1 because serverChunkIndex is pre-incremented.
     * Example: three chunks go out as frames 1, 2 and 3, leaving the index at 3, which the 0x6b or
     * 0x71 handler treats as done. An empty list, or an index past the end, only logs.
     */
    private void sendUrlChunk(int type) {
        ArrayList<byte[]> urlChunks;
        int opCode;
        if (type == 0) {
            urlChunks = this.serverUrlChunks;
            WspLogger.logWspError("发送设置server URL命令");
            opCode = 0x6a;
        } else {
            urlChunks = this.fotaUrlChunks;
            WspLogger.logWspError("发送设置fota lUrl命令");
            opCode = 0x70;
        }
        if (urlChunks == null || urlChunks.isEmpty()) {
            WspLogger.logWspWarning("构建配置服务器命令数据异常");
            return;
        }
        if (this.serverChunkIndex > urlChunks.size() - 1) {
            WspLogger.logWspWarning("构建配置服务器命令条数异常");
            return;
        }
        int[] urlChunk = UuidUtils.toIntArray(urlChunks.get(this.serverChunkIndex));
        byte[] bytes = CommandBuilder.buildTwoByteCommand(opCode, ++this.serverChunkIndex, urlChunk);
        this.callback7.onRawData2(bytes);
    }

    /**
     * Each record-building weight frame takes a fresh clone of the current user through this
     * helper.
     */
    private BleUser cloneBleUser() {
        return this.user.clone();
    }


    /**
     * Entry point for every GATT notification; it dispatches on the characteristic UUID string,
     * and a null value is ignored. totalBytes is read only by the user-visit reply, where it is
     * reported as the user; for unmatched UUIDs it is passed on to handleCommand.
     */
    public void onCharacteristicChanged(BluetoothGattCharacteristic bluetoothGattCharacteristic, int totalBytes) {
        int bytesLength;
        byte[] value = bluetoothGattCharacteristic.getValue();
        if (value == null) {
            return;
        }
        // Body Composition Feature (0x2A9B): four bytes, with index 3 passed first, form a bit
        // field, and bit n goes to featureBitn.
        if (bluetoothGattCharacteristic.getUuid().toString().equals("00002a9b-0000-1000-8000-00805f9b34fb")) {
            if (value.length < 4) {
                return;
            }
            long bytesToLong = UuidUtils.bytesToLong(value[3], value[2], value[1], value[0]);
            this.featureBit0 = (int) (1 & bytesToLong);
            this.featureBit1 = (int) ((bytesToLong >> 1) & 1);
            this.featureBit2 = (int) ((bytesToLong >> 2) & 1);
            this.featureBit3 = (int) ((bytesToLong >> 3) & 1);
            this.featureBit4 = (int) ((bytesToLong >> 4) & 1);
            this.featureBit5 = (int) ((bytesToLong >> 5) & 1);
            this.featureBit6 = (int) ((bytesToLong >> 6) & 1);
            this.featureBit7 = (int) ((bytesToLong >> 7) & 1);
            this.featureBit8 = (int) ((bytesToLong >> 8) & 1);
            this.featureBit9 = (int) ((bytesToLong >> 9) & 1);
            this.featureBit10 = (int) ((bytesToLong >> 10) & 1);
            this.featureBit18 = (int) ((bytesToLong >> 18) & 1);
            this.featureBit19 = (int) ((bytesToLong >> 19) & 1);
            this.featureBit20 = (int) ((bytesToLong >> 20) & 1);
            this.featureBit21 = (int) ((bytesToLong >> 21) & 1);
            this.featureBit22 = (int) ((bytesToLong >> 22) & 1);
            this.featureBit23 = (int) ((bytesToLong >> 23) & 1);
            this.featureBit24 = (int) ((bytesToLong >> 24) & 1);
            this.featureBit25 = (int) ((bytesToLong >> 25) & 1);
            this.featureBit26 = (int) ((bytesToLong >> 26) & 1);
            this.featureBit27 = (int) ((bytesToLong >> 27) & 1);
            // Adds 4 to the width of each enabled field. With every counted bit at 1, as in the
            // field defaults, the total is 39; a value with only bit 0 set gives 4 + 7 = 11. Bits
            // 6, 9, 10 and 25 are not counted.
            this.featureFrameLength = 4 + (this.featureBit0 * 7) + this.featureBit1 + (this.featureBit2 * 2) + (this.featureBit3 * 2) + (this.featureBit4 * 2) + (this.featureBit5 * 2) + (this.featureBit7 * 2) + (this.featureBit8 * 4) + (this.featureBit18 * 2) + this.featureBit19 + (this.featureBit20 * 2) + (this.featureBit21 * 2) + this.featureBit22 + this.featureBit23 + (this.featureBit24 * 2) + this.featureBit26 + this.featureBit27;
            WspLogger.logWspInfo("人体成分支持属性回复结果=" + UuidUtils.bytesToHexWithSpaces(value));
            // Ends the previous sync, starts a new one in that order, then moves to mode 5.
            this.callback7.onSyncFinished();
            this.callback7.onSyncStarted();
            setMode(5);
        } else if (bluetoothGattCharacteristic.getUuid().toString().equals("00002a9d-0000-1000-8000-00805f9b34fb")) {
            if (value.length < 3) {
                return;
            }
            this.isStoredData = ((value[0] >> 4) & 1) == 1;
            WspLogger.logWspError("是否是存储数据：" + this.isStoredData);
            this.isRealtimeData = ((value[0] >> 5) & 1) == 0;
            WspLogger.logWspError("是否是实时数据：" + this.isRealtimeData);
            boolean isFatMeasuring = ((value[0] >> 6) & 1) == 1;
            WspLogger.logWspError("是否启动测脂：" + isFatMeasuring);
            boolean isHeartRateMeasuring = ((value[0] >> 7) & 1) == 1;
            WspLogger.logWspError("是否启动心率：" + isHeartRateMeasuring);
            // A plain live weight frame starts a new weighing, so the next stable weight can be
            // reported again.
            if ((this.isRealtimeData && !isFatMeasuring && !isHeartRateMeasuring) ) {
                this.isWeightSent=false;
            }

            // The weight field always uses defaultWeightRatioIndex. A zero ratio leaves the weight
            // at 0 and only logs.
            double realWeightRatio = WeightUtils.getWeightRatio(defaultWeightRatioIndex);
            double calcRealWeight = 0d;
            if(realWeightRatio != 0){
                // Bytes 1 and 2, with index 2 passed first, form the unsigned raw weight, which
                // calcRealWeight scales by the ratio.
                calcRealWeight  = WeightUtils.calcRealWeight(
                        UuidUtils.bytesToUnsignedShort(value[2], value[1]),
                        realWeightRatio
                );
            }else{
                WspLogger.logWspWarning("KG体重分辨率错误，realWeightRatio=" + realWeightRatio + "，weightRatio" + defaultWeightRatioIndex);
            }
            // Fat measuring in progress: the weight is reported live, and also as stable the first
            // time in a weighing, before mode 7 is set.
            if (isFatMeasuring) {
                this.callback7.onRealTimeWeight(calcRealWeight, this.isPregnantWoman, false, this.lbPrecision,this.leftWeight);
                if(!isWeightSent){ // 表示发送的稳定体重
                    isWeightSent=true;
                    this.callback7.onWeightStable(calcRealWeight,this.lbPrecision);
                }
                setMode(7);// 测量体脂步骤
            } else if (!isHeartRateMeasuring) {
                int length = value.length;
                byte[] recytes = new byte[length];
                if (length >= 13) {
                    System.arraycopy(value, 0, recytes, 0, value.length);
                    // Bytes 15 to 17 need at least 18 bytes: bit 0 of byte 15 is the pregnancy
                    // flag and bit 1 is the lb precision.
                    if (length > 17) {
                        this.isPregnantWoman = ((recytes[15] & 1) == 1);
                        int bytesToUnsignedShort = UuidUtils.bytesToUnsignedShort(recytes[17], recytes[16]);
                        WspLogger.logWspError("左重量为：" + bytesToUnsignedShort);
                        // 255 marks no left weight and keeps the previous value; otherwise the
                        // value is in tenths, so 500 gives 50.0.
                        if (bytesToUnsignedShort != 255) {
                            this.leftWeight = bytesToUnsignedShort * 0.1d;
                        }
                        this.lbPrecision = ((recytes[15] >> 1) & 1);
                    }
                    // The record count and total are read only for stored frames of 20 or more
                    // bytes.
                    if (length >= 20 && this.isStoredData) {
                        this.storedDataCount = UuidUtils.toUnsignedInt(value[18]);
                         this.storedDataTotal= UuidUtils.toUnsignedInt(value[19]);
                    }
                    WspLogger.logWspError("isPregnantWoman=" + this.isPregnantWoman + ",leftWeight=" + this.leftWeight);
                    // A live frame only updates the displayed weight and sets mode 6. Final
                    // frames, with bit 5 set, go on to build a record.
                    if (this.isRealtimeData) {
                        setMode(6);// 测量体重步骤
                        this.callback7.onRealTimeWeight(calcRealWeight, this.isPregnantWoman, false, this.lbPrecision,this.leftWeight);
                    } else {
                        // Bytes 11 and 12, in tenths, are stored through setBmi. Bytes 3 and 4
                        // give the year, and bytes 5 to 9 give month, day, hour, minute and
                        // second.
                        double bytesToUnsignedShort2 = UuidUtils.bytesToUnsignedShort(recytes[12], recytes[11]) * 0.1d;
                        Calendar calendar = Calendar.getInstance();
                        // Calendar fields are given by number: 1 YEAR, 2 MONTH (0-based, hence the
                        // -1), 5 DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE and 13 SECOND.
                        calendar.set(1, UuidUtils.bytesToUnsignedShort(recytes[4], recytes[3]));
                        calendar.set(2, recytes[5] - 1);
                        calendar.set(5, recytes[6]);
                        calendar.set(11, recytes[7]);
                        calendar.set(12, recytes[8]);
                        calendar.set(13, recytes[9]);
                        // Adds ZONE_OFFSET (15) plus DST_OFFSET (16) as milliseconds (14). In a
                        // UTC+8 zone without DST, the time moves 8 hours later.
                        calendar.add(14, calendar.get(15) + calendar.get(16));
                        // Byte 10, unsigned, is handed to V on the cloned user.
                        int bytesToUnsigned = recytes[10] & 0xFF;
                        long currentTimeMillis = System.currentTimeMillis();
                        // A time in the future, or more than 365 days (31,536,000,000 ms) in the
                        // past, is replaced by the current time.
                        Date date2 = (calendar.getTimeInMillis() > currentTimeMillis || currentTimeMillis - calendar.getTimeInMillis() > 31536000000L) ? new Date(currentTimeMillis) : calendar.getTime();
                        // Stored frames fill bodyData and bodyUser; final live frames fill
                        // storedBodyData and storedBodyUser. parseBodyData picks the same pair
                        // from isStoredData. The measure time set by buildScaleData is then
                        // overwritten with date2.
                        if (this.isStoredData) {
                            this.bodyData = buildScaleData(calcRealWeight, Calendar.getInstance().getTime(), 0, 0, true);
                            this.bodyUser = cloneBleUser();
                            this.bodyData.setBmi(bytesToUnsignedShort2);
                            this.bodyData.setPregnantWoman(this.isPregnantWoman);
                            this.bodyData.setLeftWeight(this.leftWeight);
                            this.bodyData.setMeasureTime(date2);
                            this.bodyUser.V(bytesToUnsigned);
                        } else {
                            this.storedBodyData = buildScaleData(calcRealWeight, Calendar.getInstance().getTime(), 0, 0, true);
                            this.storedBodyUser = cloneBleUser();
                            this.storedBodyData.setBmi(bytesToUnsignedShort2);
                            this.storedBodyData.setPregnantWoman(this.isPregnantWoman);
                            this.storedBodyData.setLeftWeight(this.leftWeight);
                            this.storedBodyData.setMeasureTime(date2);
                            this.storedBodyUser.V(bytesToUnsigned);
                            // The stable weight is sent here unless a fat or heart-rate frame of
                            // this weighing already sent it.
                            if (!isFatMeasuring && !isWeightSent) {
                                this.isWeightSent=true;
                                this.callback7.onWeightStable(calcRealWeight,this.lbPrecision);
                            }
                        }
                    }
                    WspLogger.logWspError("体重返回数据：" + UuidUtils.bytesToHexWithSpaces(value));
                    WspLogger.logWspError("清除bodyDatas数据");
                    // Every usable weight frame drops queued composition packets, so a new set
                    // starts with this measurement.
                    pendingCharData.clear();
                    return;
                }
                return;
            } else {
                // Heart-rate measuring: a zero weight, including one caused by a zero ratio, is
                // not reported, but mode 8 is set either way.
                if (calcRealWeight > 0.0d) {
                    this.callback7.onRealTimeWeight(calcRealWeight, this.isPregnantWoman, false, this.lbPrecision,this.leftWeight);
                    if(!isWeightSent){ // 表示发送的稳定体重
                        isWeightSent=true;
                        this.callback7.onWeightStable(calcRealWeight,this.lbPrecision);
                    }
                }
                setMode(8);// 测量心率步骤
                return;
            }
        } else if (bluetoothGattCharacteristic.getUuid().toString().equals("00002a9c-0000-1000-8000-00805f9b34fb")) {
            // 人体成分数据分多包返回，收齐后拼接解析
            pendingCharData.offer(value);
            // Body Composition Measurement (0x2A9C) packets are queued. Four are awaited when
            // scale.F() and scale.C() are both true, three when only F() is, and two otherwise.
            // The joined bytes must reach 79, 59 or 39 so that parseBodyData and
            // parseResistanceData stay in range. A set that is too short is discarded, since its
            // packets were already polled.
            WspLogger.logWspError("人体成分返回数据：" + UuidUtils.bytesToHexWithSpaces(value)+"---数据包数---"+pendingCharData.size());
            if(scale.F()){
                if(scale.C()){
                    if (pendingCharData.size() == 4) {
                        byte[] bytes1 = pendingCharData.poll();
                        byte[] bytes2 = pendingCharData.poll();
                        byte[] bytes3 = pendingCharData.poll();
                        byte[] bytes4 = pendingCharData.poll();
                        bytesLength = bytes1.length+bytes2.length+bytes3.length+bytes4.length;
                        byte[] recytes2 = new byte[bytesLength];
                        System.arraycopy(bytes1, 0, recytes2, 0, bytes1.length);
                        System.arraycopy(bytes2, 0, recytes2, bytes1.length, bytes2.length);
                        System.arraycopy(bytes3, 0, recytes2, bytes1.length + bytes2.length, bytes3.length);
                        System.arraycopy(bytes4, 0, recytes2, bytes1.length + bytes2.length+bytes3.length, bytes4.length);
                        // Example: packets of 20, 20, 20 and 19 bytes join to 79, the minimum for
                        // both resistance blocks, which read up to index 78.
                        if ( bytesLength >= 39+20+20) {
                            parseBodyData(recytes2, true,true);
                        }
                    }
                }else{
                    if (pendingCharData.size() == 3) {
                        byte[] bytes1 = pendingCharData.poll();
                        byte[] bytes2 = pendingCharData.poll();
                        byte[] bytes3 = pendingCharData.poll();
                        bytesLength = bytes1.length+bytes2.length+bytes3.length;
                        byte[] recytes2 = new byte[bytesLength];
                        System.arraycopy(bytes1, 0, recytes2, 0, bytes1.length);
                        System.arraycopy(bytes2, 0, recytes2, bytes1.length, bytes2.length);
                        System.arraycopy(bytes3, 0, recytes2, bytes1.length + bytes2.length, bytes3.length);
                        if ( bytesLength >= 39+20) {
                            parseBodyData(recytes2, true,false);
                        }
                    }
                }


            }else{
                if (pendingCharData.size() == 2) {
                    byte[] bytes1 = pendingCharData.poll();
                    byte[] bytes2 = pendingCharData.poll();
                    bytesLength = bytes1.length+bytes2.length;
                    byte[] recytes2 = new byte[bytesLength];
                    System.arraycopy(bytes1, 0, recytes2, 0, bytes1.length);
                    System.arraycopy(bytes2, 0, recytes2, bytes1.length, bytes2.length);
                    // Two packets must hold at least 39 bytes, because the last index
                    // parseBodyData reads is 38.
                    if (bytesLength >= 39) {
                        parseBodyData(recytes2, false,false);
                    }
                }
            }

        } else if (bluetoothGattCharacteristic.getUuid().toString().equals("00002a9f-0000-1000-8000-00805f9b34fb")) {
            // User Control Point (0x2A9F) replies with op 32 in byte 0. Frames under 3 bytes are
            // dropped.
            if (value.length < 3) {
                return;
            }
            if (value[0] == 32) {
                if (value[1] == 1) {//注册用户返回数据解析
                    UserRegisterResult userRegisterResult = new UserRegisterResult();
                    // Registration succeeds only with status 1 plus a fourth byte holding the new
                    // index (0 to 255). The result, with d set from user.o(), is reported in both
                    // cases.
                    boolean isRegistered = value[2] == 1 && value.length > 3;
                    userRegisterResult.c(isRegistered);
                    if (isRegistered) {
                        int userIndex = value[3] & 0xFF;
                        userRegisterResult.e(userIndex);
                        userRegisterResult.d(user.o());
                        // On success the index goes to this.user through V and S(true) is set;
                        // onUserRegistered then fires before onUserRegisterResult.
                        this.user.V(userIndex);
                        this.user.S(true); // 表示有曾经绑定注册过
                        this.callback7.onUserRegistered();
                        WspLogger.logWspError("注册用户成功,userIndex=" + userIndex);
                    } else {
                        userRegisterResult.d(user.o());
                        WspLogger.logWspError("注册用户失败，超过秤端最大用户");
                    }
                    this.callback7.onUserRegisterResult(userRegisterResult);
                } else if (value[1] == 2) {//用户访问返回数据解析
                    UserVisitResult userVisitResult = new UserVisitResult();
                    // totalBytes is reported as the visiting user, and byte 2 as the unsigned
                    // status.
                    userVisitResult.c(totalBytes);
                    userVisitResult.d(value[2] & 255);
                    this.callback7.onUserVisitResult(userVisitResult);
                    WspLogger.logWspError("用户(" + totalBytes + ")访问结果：" + (value[2] & 255) + "，1-访问成功 4-访问失败(UserIndex 错误）5-访问失败（Key错误)");
                }
            }
        } else if (bluetoothGattCharacteristic.getUuid().toString().equals("00002a25-0000-1000-8000-00805f9b34fb")) {
            // Serial Number String (0x2A25): the bytes are turned into text and passed to
            // onSerialNumberRead.
            String string = UuidUtils.bytesToString(value);
            WspLogger.logWspError("读取的SN=" + string);
            this.callback7.onSerialNumberRead(string);
        } else {
            // Any other characteristic is treated as a command reply.
            handleCommand(value,totalBytes);
        }
    }

    /**
     * Dispatches command replies on the unsigned opcode in byte 0. Opcode 0x20 carries a sub-code
     * in byte 1. Opcodes 0x56 to 0x77 carry WiFi information and the provisioning steps, and each
     * step sends the next command through onRawData2. Null or empty input is ignored.
     */
    public void handleCommand(byte[] value, int userIndex) {
        byte[] value2;
        if (value != null && value.length > 0) {
            switch (value[0] & 0xFF) {
                case 32:
                    if (value.length < 2) {
                        return;
                    }
                    // Sub-codes 16, 21 and 32 are accepted with only two bytes, because none of
                    // them reads byte 2 without a check. Every other sub-code needs byte 2.
                    if (value.length < 3 && value[1] != 16 && value[1] != 21 && value[1] != 32) {
                        return;
                    }
                    if (value[1] == 3) { //秤体改变单位数据返回
                        WspLogger.logWspError("秤体改变单位数据返回，weightUnit=" + (value[2] & 0xFF));
                        return;
                    } else if (value[1] == 4) { //ota升级
                        WspLogger.logWspError("OTA 升级结果：" + value[2] + ",0 未执行，1 已执OWs行");
                        return;
                    } else if (value[1] == 5) {//自定义协议删除用户返回数据解析
                        // Delete and update replies use 0 for success, while the reset, OTA-start
                        // and fat-setting replies use 1.
                        boolean result = (value[2] == 0);
                        WspLogger.logWspError("自定义协议删除用户，result=" + result);
                        UserDefinedDeleteResult userDefinedDeleteResult = new UserDefinedDeleteResult();
                        userDefinedDeleteResult.b(result);
                        this.callback7.onUserDeleteResult(userDefinedDeleteResult);
                        return;
                    } else if (value[1] == 6) { //自定义协议通知秤延迟息屏时间返回解析
                        WspLogger.logWspError("自定义协议通知秤延迟息屏时间，result=" + value[2] + ", 0为成功，1为失败");
                        return;
                    } else if (value[1] == 7) {//自定义更新用户测量最新数据返回数据解析
                        boolean result = (value[2] == 0);
                        WspLogger.logWspError("自定义更新用户测量最新数据，result=" + value[2] + ", 0为成功，1为失败");
                        this.callback7.onUpdateUserDataResult(result);
                        // On success the write-back continues with state 1; a failure sends -1, so
                        // no impedance write-back follows.
                        if (result) {
                            this.callback7.onWriteBackState(1);
                        } else {
                            WspLogger.logWspError("反写体重失败，直接结束反写阻抗的任务");
                            this.callback7.onWriteBackState(-1);
                        }
                        return;
                    } else if (value[1] == 8) { //自定义APP设置秤端位置信息返回数据解析
                        WspLogger.logWspError("自定义APP设置秤端位置信息，result=" + value[2] + ", 0为成功，1为失败");
                        this.callback7.onSetLocationResult(value[2] == 0);
                    } else if (value[1] == 9) { //自定义APP设置秤端用户名返回数据解析
                        WspLogger.logWspError("自定义APP设置秤端用户名，result=" + value[2] + ", 0为成功，1为失败");
                        return;
                    } else if (value[1] == 10) {  //自定义APP设置/读取秤端控制显示指标返回数据解析
                        if (value.length < 4) {
                            return;
                        }
                        WspLogger.logWspError("自定义APP设置/读取秤端控制显示指标，回复的指标为=" + UuidUtils.bytesToUnsignedShort(value[3], value[2]));
                        return;
                    } else if (value[1] == 14) {//自定义APP控制固定语音播放-返回数据解析
                        WspLogger.logWspError("自定义APP控制固定语音播放，result=" + value[2] + ", 1为成功，0为失败");
                        return;
                    } else if (value[1] == 15) {//自定义APP设置用户语音功能-返回数据解析
                        WspLogger.logWspError("自定义APP设置用户语音功能，result=" + value[2] + ", 1为成功，0为失败");
                        return;
                    } else if (value[1] == 16) {//APP读取设备可支持的信息-返回数据解析
                        // Bits 0 to 4 of byte 2 are kg, lb, st plus lb, jin and st. Without byte 2
                        // the flags keep their earlier values.
                        if (value.length > 2) {
                            byte value3 = value[2];
                            WspLogger.logWspError("app读取设备可支持的单位信息 => " + value3);
                            this.isSupportKG = (value3 & 1) == 1;
                            this.isSupportLB = ((value3 >> 1) & 1) == 1;
                            this.isSupportStAndLb = ((value3 >> 2) & 1) == 1;
                            this.isSupportJin = ((value3 >> 3) & 1) == 1;
                            this.isSupportSt = ((value3 >> 4) & 1) == 1;
                        }
                        if (value.length > 4) {
                            this.isSupportReset = (value[3] & 1) == 1;
                            this.isSupportDisSwitch = (value[4] & 1) == 1;
                        }
                        WspLogger.logWspError("app读取设备可支持的信息 isSupportKG => " + isSupportKG);
                        WspLogger.logWspError("app读取设备可支持的信息 isSupportLB => " + isSupportLB);
                        WspLogger.logWspError("app读取设备可支持的信息 isSupportStAndLb => " + isSupportStAndLb);
                        WspLogger.logWspError("app读取设备可支持的信息 isSupportJIN => " + isSupportJin);
                        WspLogger.logWspError("app读取设备可支持的信息 isSupportST => " + isSupportSt);
                        WspLogger.logWspError("app读取设备可支持的信息 isSupportReset => " + isSupportReset);
                        WspLogger.logWspError("app读取设备可支持的信息 isSupportDisSwitch => " + isSupportDisSwitch);
                        if (value.length > 6) {
                            byte value4 = value[5];
                            byte value5 = value[6];
                            this.isSupportHideWeight = (value4 & 1) == 1;
                            this.isSupportCloseHeartRate = (value5 & 1) == 1;
                            WspLogger.logWspError("app读取设备可支持的信息 isSupportHideWeight => " + isSupportHideWeight);
                            WspLogger.logWspError("app读取设备可支持的信息 isSupportCloseHeartRate => " + isSupportCloseHeartRate);
                        }
                        // A new e_2 is built on every reply, and the fields from byte 7 are set
                        // only when the reply has more than 8 bytes.
                        e_2 buttonConfig = new e_2();
                        buttonConfig.p(isSupportSt);
                        buttonConfig.o(isSupportReset);
                        buttonConfig.k(isSupportDisSwitch);
                        buttonConfig.l(isSupportHideWeight);
                        buttonConfig.j(isSupportCloseHeartRate);

                        if (value.length > 8) {
                            buttonConfig.m((value[7] & 1) == 1);
                            WspLogger.logWspError("app读取设备可支持的信息 isSupportJapanRouter => " + buttonConfig.e());
                            // Bit 0 of byte 7 goes to m. Bit 2 is the fat-measure control flag,
                            // also passed to scale.a0. Bit 3 is the BLE transfer flag.
                            boolean isSupportMeasureFatControl=( (value[7] >> 2 )& 1) == 1;
                            buttonConfig.n(isSupportMeasureFatControl);
                            WspLogger.logWspError("app读取设备可支持的信息 isSupportMeasureFatControl => " + buttonConfig.f());
                            scale.a0(isSupportMeasureFatControl);
                            this.isSupportBleTransfer = ((value[7] >> 3) & 1) == 1;
                            buttonConfig.i(isSupportBleTransfer);
                            WspLogger.logWspError("app读取设备可支持的信息 isSupportBleTransfer => " + buttonConfig.a());
                        }
                        // Kept for the router-mode choice in wifiConfigRetryTask.
                        deviceSupportInfo = buttonConfig;
                        this.callback7.onDeviceSupportInfo(buttonConfig);
                        return;
                    } else if ((value[1]) == 17) {//reset设置-返回数据解析
                        int result = value[2] & 0xff;
                        WspLogger.logWspError("reset设置结果 => " + (result == 1));
                        this.callback7.onResetResult(result == 1);
                        return;
                    } else if (value[1] == 18) { //startBleOTA 设置-返回数据解析
                        int result = value[2] & 0xff;
                        WspLogger.logWspError("startBleOTA设置结果 => " + (result == 1));
                        this.callback7.onStartBleOtaResult(result == 1);
                        return;
                    } else if (value[1] == 21) {
                        this.callback7.onWifiListRequest();
                        return;
                    } else if (value[1] == 22) { //访客模式平滑结果
                        // Guest smoothing reply: delivers the pendingBodyBean saved by
                        // parseBodyData, flagged as recalculated. It sets mode 9 so later frames
                        // of this weighing are not reported. pendingBodyBean must have been set by
                        // an earlier recalculated measurement.
                        int result = value[2] & 0xff;
                        WspLogger.logWspError("访客模式平滑结果 => " + (result == 1));
                        setMode(9);
                        this.pendingBodyBean.i().setLbPrecision(this.lbPrecision);
                        this.callback7.onMeasured(this.pendingBodyBean, this.scale);
                        this.callback7.onMeasuredData(this.pendingBodyBean, true);
                        return;
                    } else if (value[1] == 23) { //反写阻抗
                        // Byte 2 of 33 marks the first impedance packet as written (state 2), and
                        // 34 marks the second (state 0); other values are ignored.
                        byte response = value[2];
                        if (response == 33) {
                            WspLogger.logWspError("反写阻抗第一包完成");
                            this.callback7.onWriteBackState(2);
                        } else if (response == 34) {
                            WspLogger.logWspError("反写阻抗第二包完成");
                            this.callback7.onWriteBackState(0);
                        }
                        return;
                    }else if (value[1] == 25) { //测脂功能设置
                        int result = value[2] & 0xff;
                        WspLogger.logWspError("测脂功能设置结果 => " + (result == 1));
                        this.callback7.onFatMeasureSetResult(result == 1);
                        return;
                    } else if (value[1] == 32) {
                        this.callback7.onSmoothSwitch();
                    }
                    return;
                case 0x56:
                    // WiFi information frame. Byte 1 is the message type; the high nibble of byte
                    // 2 is the frame total and the low nibble is this frame's number, so 0x32
                    // means frame 2 of 3. The payload is bytes 3 to length-2.
                    if (value.length < 4) {
                        return;
                    }
                    byte messageType = value[1];
                    byte check = value[2];
                    int totalFrames = (check >> 4) & 0x0F; //总包数
                    // 去掉3字节头和末尾1字节
                    byte[] payload = new byte[value.length - 4];
                    System.arraycopy(value, 3, payload, 0, payload.length);
                    // Every frame is queued and echoed through onWifiFrame before it is known
                    // whether the set is complete.
                    pendingWifiFrames.offer(payload);
                    this.callback7.onWifiFrame(value[2]);
                    int currentFrames = check & 0x0F;
                    // Assembly starts only when the frame number equals the total, so the last
                    // frame must arrive last.
                    if (totalFrames != currentFrames) {
                        return;
                    }
                    StringBuilder messageBuilder = new StringBuilder();
                    // If the queue does not hold exactly the announced number of frames, it is
                    // dropped and nothing is reported.
                    if (pendingWifiFrames.isEmpty() || pendingWifiFrames.size() != totalFrames) { // 清空数据
                        pendingWifiFrames.clear();
                    } else {
                        List<Byte> list = new ArrayList<>();
                        for (int i = 0; i < totalFrames; i++) {
                            byte[] frame = pendingWifiFrames.poll();
                            for (byte b : frame) {
                                list.add(b);
                            }
                        }
                        byte[] bytes = new byte[list.size()];
                        for (int i = 0; i < bytes.length; i++) {
                            bytes[i] = list.get(i);
                        }
                        try {
                            // The joined payload is Base64 text, and the decoded bytes become a
                            // String in the platform charset. A decode error leaves the builder
                            // empty, so nothing is reported.
                            messageBuilder.append(new String(Base64.decode(bytes, Base64.NO_WRAP)));
                        } catch (IllegalArgumentException e) {
                            WspLogger.logWspWarning("WiFi信息解码失败");
                        }
                    }
                    if (!TextUtils.isEmpty(messageBuilder.toString())) {
                        WSPWiFIInfo wspWiFiInfo = new WSPWiFIInfo();
                        wspWiFiInfo.h(messageType);
                        wspWiFiInfo.j(messageBuilder.toString());
                        this.callback7.onWifiInfo(wspWiFiInfo);
                        WspLogger.logWspError("收到WiFi信息：" + wspWiFiInfo);
                    }
                    return;
                case 0x61:
                    // Reply to the 0x60 start command. Any reply resets the retry budget and
                    // cancels pending retries; status 1 sends the first SSID chunk, and anything
                    // else ends with mode 21.
                    if (value.length < 3) {
                        return;
                    }
                    wifiRetryCount = 3;
                    mainHandler.removeCallbacks(wifiConfigRetryTask);
                    if (value[2] != 1) {
                        setMode(21);
                        this.callback7.onOtaProgress(1243);
                        return;
                    }
                    sendWifiChunk(true);
                    return;
                case 0x63:
                    // SSID chunk ack, ignored until the first chunk is sent. Once all chunks are
                    // acknowledged, the index resets and 0x64 announces the password chunk count;
                    // for example, three SSID chunks finish when the third ack finds
                    // wifiChunkIndex at 3.
                    if (this.wifiSsidChunks == null || this.wifiChunkIndex == 0) {
                        return;
                    } else if (wifiChunkIndex >= wifiSsidChunks.size()) {
                        WspLogger.logWspError("发送设置wifi名字的命令完成");
                        if (this.wifiPasswordChunks == null) {
                            setMode(21);
                            this.callback7.onOtaProgress(1243);
                            return;
                        }
                        this.wifiChunkIndex = 0;
                        value2 = CommandBuilder.buildTwoByteCommand(0x64, this.wifiPasswordChunks.size());
                        this.callback7.onRawData2(value2);
                        return;
                    } else {
                        sendWifiChunk(true);
                        return;
                    }
                case 0x65:
                    // Reply to 0x64: status 1 starts the password chunks with 0x66.
                    if (value.length < 3) {
                        return;
                    }
                    if (value[2] != 1) {
                        setMode(21);
                        this.callback7.onOtaProgress(1243);
                        return;
                    }
                    sendWifiChunk(false);
                    return;
                case 0x67:
                    // Password chunk ack. With an empty password, the single 0x66 frame carries
                    // only index 1, and its ack finds 1 > 0, so mode 30 starts and 0x68 announces
                    // the server URL chunk count.
                    if (this.wifiPasswordChunks == null || this.wifiChunkIndex == 0) {
                        return;
                    } else if (wifiChunkIndex == wifiPasswordChunks.size() || wifiChunkIndex > wifiPasswordChunks.size()) {
                        WspLogger.logWspError("发送设置wifi秘钥命令完成");
                        setMode(30);
                        this.serverChunkIndex = 0;
                        value2 = CommandBuilder.buildTwoByteCommand(0x68, this.serverUrlChunks.size());
                        this.callback7.onRawData2(value2);
                        WspLogger.logWspError("启动服务器配置的命令");
                        return;
                    } else {
                        sendWifiChunk(false);
                        return;
                    }
                case 0x69:
                    // Reply to 0x68: status 1 sends server URL chunk 1 with 0x6a; a failure ends
                    // with mode 31.
                    if (value.length < 3) {
                        return;
                    }
                    if (value[2] != 1) {
                        WspLogger.logWspError("server ip设置失败");
                        setMode(31);
                        this.callback7.onOtaProgress(1243);
                        return;
                    }
                    sendUrlChunk(0);
                    return;
                case 0x6b:
                    // Server URL ack: after the last chunk the shared index resets and 0x6e
                    // announces the OTA URL chunk count.
                    if (this.serverUrlChunks == null || this.serverChunkIndex == 0) {
                        return;
                    } else if (this.serverChunkIndex == this.serverUrlChunks.size()) {
                        this.serverChunkIndex = 0;
                        WspLogger.logWspError("serverURL数据发送完成");
                        value2 = CommandBuilder.buildTwoByteCommand(0x6e, this.fotaUrlChunks.size());
                        this.callback7.onRawData2(value2);
                        return;
                    } else {
                        sendUrlChunk(0);
                        return;
                    }
                case 0x6f:
                    // Reply to 0x6e: status 1 sends the OTA URL chunks with 0x70.
                    if (value.length < 3) {
                        return;
                    }
                    if (value[2] != 1) {
                        WspLogger.logWspError("启动fotaurl设置失败");
                        setMode(31);
                        this.callback7.onOtaProgress(1243);
                        return;
                    }
                    sendUrlChunk(1);
                    return;
                case 0x71:
                    // OTA URL ack: after the last chunk, 0x72 sends the encryption key bytes as a
                    // single frame numbered 1.
                    if (fotaUrlChunks == null || this.serverChunkIndex == 0) {
                        return;
                    } else if (serverChunkIndex == fotaUrlChunks.size()) {
                        this.serverChunkIndex = 0;
                        WspLogger.logWspError("fotaurl数据发送完成");
                        value2 = CommandBuilder.buildUserCommand(0x72, 1, UuidUtils.toIntArray(UuidUtils.stringToBytes(encryptKey)));
                        this.callback7.onRawData2(value2);
                        return;
                    } else {
                        sendUrlChunk(1);
                        return;
                    }
                case 0x73:
                    // Reply to 0x72: status 1 completes the server setup in mode 32.
                    if (value.length < 3) {
                        return;
                    }
                    if (value[2] != 1) {
                        WspLogger.logWspError("加密密钥设置失败");
                        setMode(31);
                        this.callback7.onOtaProgress(1243);
                        return;
                    }
                    setMode(32);
                    WspLogger.logWspError("加密密钥设置成功");
                    WspLogger.logWspError("WIFI服务器配置完成");
                    return;
                case 0x74:
                    // Final provisioning result. 0x75 is sent at once, while the result is applied
                    // 3000 ms later on mainHandler; success sets mode 22 and calls
                    // onWifiConfigSuccess.
                    if (value.length < 3) {
                        return;
                    }
                    this.mainHandler.postDelayed(() -> {
                        if (value[2] != 1) {
                            setMode(21);
                            WspLogger.logWspError("秤端配网失败");
                            this.callback7.onOtaProgress(1240);
                            return;
                        }
                        WspLogger.logWspError("秤端配网成功");
                        setMode(22);
                        this.callback7.onWifiConfigSuccess();
                    }, 3000);
                    value2 = CommandBuilder.buildTwoByteCommand(0x75, 1);
                    this.callback7.onRawData2(value2);
                    return;
                case 0x77:
                    if (value.length < 3) {
                        return;
                    }
                    if (value[2] != 1) {
                        WspLogger.logWspError("秤端与wifi未连接");
                    } else {
                        WspLogger.logWspError("秤端与wifi已连接");
                    }
                    // Byte 2 equal to 1 reports the scale as connected to WiFi; any other value
                    // reports it as not connected.
                    this.callback7.onWifiConnected(value[2] == 1);
                    return;
                case 0x58:
                    this.callback7.onCommand58();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Decodes a joined composition buffer into one of the two records set up by the last weight
     * frame, then reports it. Fields are unsigned byte pairs, higher index passed first, in tenths
     * or multiplied by the weight ratio. isResistance adds the resistance block from byte 39, and
     * isHighResistance adds the original block from byte 59. Stored records are queued; live ones
     * are reported at once or held in pendingBodyBean.
     */
    private void parseBodyData(byte[] bytes,boolean isResistance,boolean isHighResistance) {
        // 体重分辨率
        double weightRatio = WeightUtils.getWeightRatio(this.weightRatioIndex);
        // 体脂率
        double bmi = UuidUtils.bytesToUnsignedShort(bytes[3], bytes[2]) * 0.1d;
        // 时间戳
        Calendar cal = Calendar.getInstance();
        // Bytes 4 and 5 are the year and bytes 6 to 10 are month (1-based), day, hour, minute and
        // second. The same zone shift and 365-day window as in weight frames apply.
        cal.set(Calendar.YEAR, UuidUtils.bytesToUnsignedShort(bytes[5], bytes[4]));
        cal.set(Calendar.MONTH, bytes[6] - 1); // 月份从 0 开始
        cal.set(Calendar.DAY_OF_MONTH, bytes[7]);
        cal.set(Calendar.HOUR_OF_DAY, bytes[8]);
        cal.set(Calendar.MINUTE, bytes[9]);
        cal.set(Calendar.SECOND, bytes[10]);
        // 加上时区和夏令时偏移（毫秒）
        cal.add(Calendar.MILLISECOND, cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));
        long currentTimeMillis = System.currentTimeMillis();
        Date handleTime;
        if (cal.getTimeInMillis() <= currentTimeMillis && currentTimeMillis - cal.getTimeInMillis() <= 365 * 24 * 60 * 60 * 1000L) {
            handleTime = cal.getTime();
        } else {
            handleTime = new Date(currentTimeMillis);
            WspLogger.logWspError("秤返回的异常时间戳：" + cal.getTime().toString());
        }
        WspLogger.logWspError("收到数据时间戳:", handleTime.getTime() + "");
        // 基础代谢
        int bmr = UuidUtils.bytesToUnsignedShort(bytes[13], bytes[12]);
        // 肌肉率
        double muscle = UuidUtils.bytesToUnsignedShort(bytes[15], bytes[14]) * 0.1d;
        // 肌肉量
        double muscleMass = UuidUtils.bytesToUnsignedShort(bytes[17], bytes[16]) * weightRatio;
        // 去脂体重
        double lbm = UuidUtils.bytesToUnsignedShort(bytes[19], bytes[18]) * weightRatio;
        // 水分率
        double water = UuidUtils.bytesToUnsignedShort(bytes[21], bytes[20]) * 0.1d;
        // 阻抗50
        int resistance50;
        //阻抗500
        int resistance500;
        // 阻抗被扰乱时还原真实阻抗
        if (scale.v()) {
            // When scale.v() is true, the stored pair is combined back: r50 = 3 × raw500 - 1.5 ×
            // raw50 and r500 = 1.5 × raw50 - raw500, rounded half up. Example: raw 500 and 400
            // give 1200 - 750 = 450 and 750 - 400 = 350; raw 501 and 400 give 448.5 → 449 and
            // 351.5 → 352.
            int tmpResistance50 = UuidUtils.bytesToUnsignedShort(bytes[23], bytes[22]);
            int tmpResistance500 = UuidUtils.bytesToUnsignedShort(bytes[25], bytes[24]);
            WspLogger.logWspError(" 收到阻抗" + "resistance50=" + tmpResistance50 + ",resistance500=" + tmpResistance500);
            resistance50 = new BigDecimal(String.valueOf((tmpResistance500 * 3) - (tmpResistance50 * 1.5))).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            resistance500 = new BigDecimal(String.valueOf(tmpResistance50 * 1.5 - tmpResistance500)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        } else {
            resistance50 = UuidUtils.bytesToUnsignedShort(bytes[23], bytes[22]);
            resistance500 = UuidUtils.bytesToUnsignedShort(bytes[25], bytes[24]);
        }
        WspLogger.logWspError("阻抗是否扰乱:" + scale.v() + "收到阻抗:" + "resistance50=" + resistance50 + ",resistance500=" + resistance500);
        // 骨量
        double bone = UuidUtils.bytesToUnsignedShort(bytes[27], bytes[26]) * weightRatio;
        // 内脏脂肪
        int visfat = bytes[28] & 0xFF;
        // 皮下脂肪率
        double subfat = UuidUtils.bytesToUnsignedShort(bytes[30], bytes[29]) * 0.1d;
        // 蛋白质
        double protein = UuidUtils.bytesToUnsignedShort(bytes[32], bytes[31]) * 0.1d;
        // 体年龄
        int bodyAge = bytes[33] & 0xFF;
        // 心率
        int heartRate = bytes[34] & 0xFF;
        // 分值
        double score = UuidUtils.bytesToUnsignedShort(bytes[36], bytes[35]) * 0.1d;
        // 身体形状
        int withShape = bytes[37] & 0xFF;
        // 心脏指数
        double heartIndex = (bytes[38] & 0xFF)*0.1d;

        // Stored records are filled into bodyData, which a stored weight frame set up, and then
        // queued rather than reported.
        ScaleMeasuredBean bean;
        if (this.isStoredData) {//是否是存储数据
            fillScaleData(this.bodyData, handleTime, bmr, muscle, muscleMass, lbm, water, resistance50, resistance500, bmi, bone, visfat, subfat, protein, bodyAge, heartRate, score, withShape, heartIndex, this.scale.a());
            if (isResistance) {  // 解析阻抗
                parseResistanceData(bodyData,bytes,isHighResistance);
            }
            // 接口传递数据
            bean = this.buildMeasuredBean(bodyData,this.bodyUser);
            bean.q(1);
            bean.i().setLbPrecision(lbPrecision);
            // Queued records go out together once storedDataCount is above zero and equals
            // storedDataTotal, for example on the third of three. A live measurement or a lost
            // connection also flushes them.
            this.pendingMeasures.add(bean);
            WspLogger.logWspError("人体成分返回存储数据：" + UuidUtils.bytesToHexWithSpaces(bytes));
            //存储数据总數和接收到数据一样调发送数据到app
            if (storedDataCount > 0 && storedDataCount == storedDataTotal ) {
                WspLogger.logWspError("共有" + this.storedDataCount + "条存储数据");
                sendPendingMeasures();
            }
        } else { //实时数据
            // A live record is queued like a stored one when DebugConfig.debugKey is non-empty and
            // storedBodyUser.q() is 0xFF.
            boolean isRealDataAsStored = false;
            // 坑位 0xFF 的测量完成数据当作存储数据返回
            if(!TextUtils.isEmpty(DebugConfig.debugKey)){
                if(  storedBodyUser.q() == 0xFF){
                    fillScaleData(this.storedBodyData,handleTime, bmr, muscle, muscleMass, lbm, water, resistance50, resistance500, bmi, bone, visfat, subfat, protein, bodyAge, heartRate, score, withShape, heartIndex, this.scale.a());
                    if (isResistance) {  // 解析阻抗
                        parseResistanceData(storedBodyData,bytes,isHighResistance);
                    }
                    // 接口传递数据
                    bean = this.buildMeasuredBean(storedBodyData,this.storedBodyUser);
                    bean.q(1);
                    bean.i().setLbPrecision(lbPrecision);
                    this.pendingMeasures.add(bean);
                    isRealDataAsStored=true;
                    WspLogger.logWspInfo("SDK模式 坑位0XFF的测量完成数据返回为存储数据：" + UuidUtils.bytesToHexWithSpaces(bytes));
                }

            }
            // Flushes queued records, including one just queued above, before any live result is
            // reported.
            sendPendingMeasures();
            if (!isRealDataAsStored) {
                // When scale.E() and storedBodyUser.G() are both true, only the two resistances
                // are kept and every other composition field is written as 0.
                if (scale.E() && storedBodyUser.G()) {
                    WspLogger.logWspError("当前为八电极支持游客拟合设备，在游客模式下测量!");
                    fillScaleData(this.storedBodyData, handleTime, 0, 0, 0.0, 0.0, 0.0, resistance50, resistance500, 0.0, 0.0, 0, 0.0, 0.0, 0, 0, 0.0, 0, 0.0, this.scale.a());
                }else {
                    fillScaleData(this.storedBodyData, handleTime, bmr, muscle, muscleMass, lbm, water, resistance50, resistance500, bmi, bone, visfat, subfat, protein, bodyAge, heartRate, score, withShape, heartIndex, this.scale.a());
                }
                ScaleMeasuredBean bodyMeasuredBean = new ScaleMeasuredBean();
                boolean isRecalculated=false; // 是否重新计算了八电极数据
                // bodyMeasuredBean is built from clone() results taken right after the resistances
                // are parsed, before calcEightData. Without resistances it stays an empty bean
                // that neither report below uses.
                if (isResistance) {
                    parseResistanceData(this.storedBodyData,bytes,isHighResistance);
                    bodyMeasuredBean = buildMeasuredBean((BleScaleData) storedBodyData.clone(), storedBodyUser.clone());
                    // A zero body fat together with a positive LH20 resistance triggers a
                    // recalculation through calcEightData on storedBodyData.
                    if(this.storedBodyData.getBodyfat()==0 && this.storedBodyData.getResistanceLH20()>0){
                        WspLogger.logWspError("八电极秤端测量数据没有体脂率但有阻抗！");
                        isRecalculated=true;
                        this.storedBodyData.calcEightData(this.storedBodyUser,false);
                    }
                }
                // 接口传递数据
                 bean = buildMeasuredBean(this.storedBodyData, this.storedBodyUser);
                 bean.q(1);
                // Mode 9 is set once a result is delivered, so later composition frames of the
                // same weighing are decoded but not reported again.
                if(this.mode != 9){

                    // A recalculated result on a scale.E() scale is not final. pendingBodyBean is
                    // shown through onRealTimeData, replaced by the MeasureHandler result for the
                    // earlier snapshot when a handler exists, and delivered on the 0x20/22 reply.
                    if(isRecalculated &&  scale.E()){
                        this.pendingBodyBean=bean;
                        MeasureHandler measureHandler = EventBus.getInstance().getMeasureHandler();
                        if (measureHandler != null) {
                            this.pendingBodyBean  = measureHandler.handleMeasure(this.scale.h(), bodyMeasuredBean, false);
                        }
                        this.callback7.onRealTimeData(this.pendingBodyBean);
                    }else{
                        // Otherwise the result is final. onMeasured gets the snapshot when
                        // resistances were parsed, and onMeasuredData gets the bean from the
                        // record along with the recalculation flag.
                        this.setMode(9);
                        if (isResistance) {
                            bodyMeasuredBean.i().setLbPrecision(lbPrecision);
                            this.callback7.onMeasured(bodyMeasuredBean, this.scale);
                        }
                        bean.i().setLbPrecision(lbPrecision);
                        this.callback7.onMeasuredData(bean,isRecalculated);
                    }
                }
                WspLogger.logWspError("人体成分返回测量数据：" + UuidUtils.bytesToHexWithSpaces(bytes));
            }
        }

    }

    /**
     * Copies decoded values into a record. The bmi argument is written as body fat, and each
     * resistance goes to both its true and its plain setter. The method passed here is later
     * replaced by 7 when parseResistanceData reads a full block.
     */
    private void fillScaleData(BleScaleData userBeanScale, Date handleTime, int bmr, double muscle, double muscleMass, double lbm, double water, int resistance50, int resistance500, double bmi, double bone, int visfat, double subfat, double protein, int bodyAge, int heartRate, double score, int withShape, double heartIndex, int scaleMethod) {
        userBeanScale.setBodyfat(bmi);
        userBeanScale.setMeasureTime(handleTime);
        userBeanScale.setBmr(bmr);
        userBeanScale.setMuscle(muscle);
        userBeanScale.setMuscleMass(muscleMass);
        userBeanScale.setLbm(lbm);
        userBeanScale.setWater(water);
        userBeanScale.setTrueResistance50(resistance50);
        userBeanScale.setTrueResistance500(resistance500);
        userBeanScale.setResistance50(resistance50);
        userBeanScale.setResistance500(resistance500);
        userBeanScale.setBone(bone);
        userBeanScale.setVisfat(visfat);
        userBeanScale.setSubfat(subfat);
        userBeanScale.setProtein(protein);
        userBeanScale.setBodyAge(bodyAge);
        userBeanScale.setHeartRate(heartRate);
        userBeanScale.setScore(score);
        userBeanScale.setBodyShape(withShape);
        userBeanScale.setHeartIndex(heartIndex);
        userBeanScale.setMethod(scaleMethod);
    }


    /**
     * 解析阻抗数据
     */
    private void parseResistanceData(BleScaleData bodyData, byte [] bytes,boolean isHighResistance) {
        // Needs at least 59 bytes. The ten resistances are byte pairs from index 39 on, each
        // passed to scaleValue with 0.1, in the order LF, RF, LH, RH and T, each at 20 and then
        // 100. A shorter buffer leaves the record untouched, method included.
        if (bytes.length < 59) {
            WspLogger.logWspWarning("八电极收到的数据有误");
            return;
        }
        double resistanceLF20 = UuidUtils.scaleValue(bytes[40], bytes[39], 0.1d);
        double resistanceLF100 = UuidUtils.scaleValue(bytes[42], bytes[41], 0.1d);
        double resistanceRF20 = UuidUtils.scaleValue(bytes[44], bytes[43], 0.1d);
        double resistanceRF100 = UuidUtils.scaleValue(bytes[46], bytes[45], 0.1d);
        double resistanceLH20 = UuidUtils.scaleValue(bytes[48], bytes[47], 0.1d);
        double resistanceLH100 = UuidUtils.scaleValue(bytes[50], bytes[49], 0.1d);
        double resistanceRH20 = UuidUtils.scaleValue(bytes[52], bytes[51], 0.1d);
        double resistanceRH100 = UuidUtils.scaleValue(bytes[54], bytes[53], 0.1d);
        double resistanceT20 = UuidUtils.scaleValue(bytes[56], bytes[55], 0.1d);
        double resistanceT100 = UuidUtils.scaleValue(bytes[58], bytes[57], 0.1d);
        WspLogger.logWspError("resistanceLF20: " + resistanceLF20);
        WspLogger.logWspError("resistanceLF100: " + resistanceLF100);
        WspLogger.logWspError("resistanceRF20: " + resistanceRF20);
        WspLogger.logWspError("resistanceRF100: " + resistanceRF100);
        WspLogger.logWspError("resistanceLH20: " + resistanceLH20);
        WspLogger.logWspError("resistanceLH100: " + resistanceLH100);
        WspLogger.logWspError("resistanceRH20: " + resistanceRH20);
        WspLogger.logWspError("resistanceRH100: " + resistanceRH100);
        WspLogger.logWspError("resistanceT20: " + resistanceT20);
        WspLogger.logWspError("resistanceT100: " + resistanceT100);
        bodyData.setResistanceLF20(resistanceLF20);
        bodyData.setResistanceLF100(resistanceLF100);
        bodyData.setResistanceRF20(resistanceRF20);
        bodyData.setResistanceRF100(resistanceRF100);
        bodyData.setResistanceLH20(resistanceLH20);
        bodyData.setResistanceLH100(resistanceLH100);
        bodyData.setResistanceRH20(resistanceRH20);
        bodyData.setResistanceRH100(resistanceRH100);
        bodyData.setResistanceT20(resistanceT20);
        bodyData.setResistanceT100(resistanceT100);
        // fillOriginResistances runs for every valid buffer, before and independently of the
        // original block below.
        fillOriginResistances(bodyData);
        // The original block needs isHighResistance and 79 bytes; otherwise method 7 is set
        // without it.
        if (!isHighResistance || bytes.length < 79) {
            bodyData.setMethod(7);
            return;
        }
        // 原始阻抗数据
        double originResistanceLF20 = UuidUtils.scaleValue(bytes[60], bytes[59], 0.1d);
        // The original values follow the same limb order as the first block, starting at byte 59.
        double originResistanceLF100 = UuidUtils.scaleValue(bytes[62], bytes[61], 0.1d);
        double originResistanceRF20 = UuidUtils.scaleValue(bytes[64], bytes[63], 0.1d);
        double originResistanceRF100 = UuidUtils.scaleValue(bytes[66], bytes[65], 0.1d);
        double originResistanceLH20 = UuidUtils.scaleValue(bytes[68], bytes[67], 0.1d);
        double originResistanceLH100 = UuidUtils.scaleValue(bytes[70], bytes[69], 0.1d);
        double originResistanceRH20 = UuidUtils.scaleValue(bytes[72], bytes[71], 0.1d);
        double originResistanceRH100 = UuidUtils.scaleValue(bytes[74], bytes[73], 0.1d);
        double originResistanceT20 = UuidUtils.scaleValue(bytes[76], bytes[75], 0.1d);
        double originResistanceT100 = UuidUtils.scaleValue(bytes[78], bytes[77], 0.1d);


        bodyData.setOriginResistanceLH20(originResistanceLH20);
        bodyData.setOriginResistanceRH20(originResistanceRH20);
        bodyData.setOriginResistanceLF20(originResistanceLF20);
        bodyData.setOriginResistanceRF20(originResistanceRF20);
        bodyData.setOriginResistanceT20(originResistanceT20);
        bodyData.setOriginResistanceLH100(originResistanceLH100);
        bodyData.setOriginResistanceRH100(originResistanceRH100);
        bodyData.setOriginResistanceLF100(originResistanceLF100);
        bodyData.setOriginResistanceRF100(originResistanceRF100);
        bodyData.setOriginResistanceT100(originResistanceT100);
        // joinResistances takes the originals in a different order from the buffer: LH, RH, LF, RF
        // and T at 20, then the same five at 100.
        bodyData.setOriginResistances(joinResistances(originResistanceLH20, originResistanceRH20,
                originResistanceLF20, originResistanceRF20, originResistanceT20, originResistanceLH100,
                originResistanceRH100, originResistanceLF100, originResistanceRF100, originResistanceT100));
        WspLogger.logWspError("originLF20: " + originResistanceLF20);
        WspLogger.logWspError("originLF100: " + originResistanceLF100);
        WspLogger.logWspError("originRF20: " + originResistanceRF20);
        WspLogger.logWspError("originRF100: " + originResistanceRF100);
        WspLogger.logWspError("originLH20: " + originResistanceLH20);
        WspLogger.logWspError("originLH100: " + originResistanceLH100);
        WspLogger.logWspError("originRH20: " + originResistanceRH20);
        WspLogger.logWspError("originRH100: " + originResistanceRH100);
        WspLogger.logWspError("originT20: " + originResistanceT20);
        WspLogger.logWspError("originT100: " + originResistanceT100);
        bodyData.setMethod(7);
    }

    /**
     * Hands all queued records to onMeasuredList as a new list, clearing the queue before the
     * call; with nothing queued it only logs. Runs when stored counts complete, before each live
     * result, and on connection loss.
     */
    public void sendPendingMeasures() {
        if (pendingMeasures.size() > 0) {
            WspLogger.logWspWarning("待发送的存储数据 " + pendingMeasures.size() + "条");
            List<ScaleMeasuredBean> deCopyList = new ArrayList<>(pendingMeasures);
            pendingMeasures.clear();
            this.callback7.onMeasuredList(deCopyList);
            return;
        }
        WspLogger.logWspWarning("没有待发送的存储数据");
    }

    /**
     * Sends the next SSID (0x62) or password (0x66) chunk, numbered from 1 because wifiChunkIndex
     * is pre-incremented. An empty list, as for an empty password, still sends one frame with
     * index 1 and no payload. A null list, or an index past the end, sends nothing. Example: two
     * password chunks go out as frames 1 and 2, and the second ack finds the index equal to the
     * size.
     */
    private void sendWifiChunk(boolean isSsid) {
        ArrayList<byte[]> arrayList;
        int opCode;
        byte[] bytes;
        if (isSsid) {
            arrayList = this.wifiSsidChunks;
            WspLogger.logWspError("发送设置wifi名称命令");
            opCode = 0x62;
        } else {
            arrayList = wifiPasswordChunks;
            WspLogger.logWspError("发送设置wifi密码命令");
            opCode = 0x66;
        }
        if (arrayList == null) {
            WspLogger.logWspError("构建WIFI配网命令数据异常");
            return;
        } else if(!arrayList.isEmpty()){
            if (wifiChunkIndex > arrayList.size() - 1) {
                WspLogger.logWspError("构建WIFI配网命令条数异常");
                return;
            }
            int[] unsignedShortToBytes = UuidUtils.toIntArray(arrayList.get(wifiChunkIndex));
            bytes = CommandBuilder.buildTwoByteCommand(opCode, ++wifiChunkIndex, unsignedShortToBytes);
        }else{
            bytes = CommandBuilder.buildTwoByteCommand(opCode, ++wifiChunkIndex);
        }

        this.callback7.onRawData2(bytes);
    }
    /**
     * 开启wifi配网
     */
    private Runnable wifiConfigRetryTask = new Runnable() {
        // Sends the 0x60 start command with the SSID chunk count, using one unit of wifiRetryCount
        // per send. With a budget of 3, sends happen at 0, 2000 and 4000 ms; the run at 6000 ms
        // passes 1242 to onOtaProgress and sets mode 21 instead.
        @Override
        public void run() {
            if(wifiRetryCount<=0){
                WspLogger.logWspWarning("已经发送了三次启动wifi配网的命令了");
                callback7.onOtaProgress(1242);
                setMode(21);
                return;
            }
            // Each start resets wifiChunkIndex, so the SSID chunks are numbered from 1 again.
            wifiChunkIndex = 0;
            int routerMode;
            byte[] bytes;
            // Router mode is e_2.k when deviceSupportInfo.e() and scale.I() are both true, e_2.j
            // when only e() is, and e_2.i without device support. k and j append 2 and 1 to the
            // command; i appends nothing.
            if (deviceSupportInfo != null && deviceSupportInfo.e()) {
                if (scale.I()) {
                    routerMode = e_2.k;
                } else {
                    routerMode = e_2.j;
                }
            } else {
                routerMode = e_2.i;
            }
            if (routerMode == e_2.k) {
                bytes = CommandBuilder.buildTwoByteCommand(0x60, wifiSsidChunks.size(), 2);
            } else if (routerMode == e_2.j) {
                bytes = CommandBuilder.buildTwoByteCommand(0x60, wifiSsidChunks.size(), 1);
            } else {
                bytes = CommandBuilder.buildTwoByteCommand(0x60, wifiSsidChunks.size());
            }
            callback7.onRawData2(bytes);
            wifiRetryCount--;
            WspLogger.logWspDebug("发送开启wifi配网命令"+" RouterMode: " + routerMode);
            // Re-posted after each send. Only the 0x61 handler, a new setWifiConfig, or an
            // exhausted budget stops it.
            mainHandler.postDelayed(wifiConfigRetryTask, 2000);
        }
    };
    /**
     * Validates the settings, splits them into chunk lists, and starts the exchange by posting
     * wifiConfigRetryTask. On the first failed check it sets a mode and returns false: null SSID
     * 201, SSID over 32 characters 201, password over 64 bytes 202, empty server URL 26, empty OTA
     * URL 28, empty key 29. The SSID is split in Base64 form; the password and URLs are split as
     * raw bytes.
     */
    public boolean setWifiConfig(WSPWiFIInfo wspWiFiInfo) {
        String ssid = wspWiFiInfo.d();
        String password = wspWiFiInfo.e();
        String serverUrl=wspWiFiInfo.c();
        String fotaUrl=wspWiFiInfo.b();
        String encryptKey=wspWiFiInfo.a();
        WspLogger.logWspError("设置的wifi名称为：" + ssid + "，密码为：******" + ",serverUrl:"+serverUrl+",fotaUrl:"+fotaUrl);
        if (ssid == null) {
            WspLogger.logWspWarning("WIFI名称为空，不能设置");
            setMode(201);
            return false;
        }
        byte[] pwdBytes;
        // A null or empty password becomes an empty chunk list, which still leads to one empty
        // 0x66 frame later.
        if (TextUtils.isEmpty(password)) {
            pwdBytes = new byte[0];
        } else {
            pwdBytes = UuidUtils.stringToBytes(password);
        }
        String encode = Base64.encodeToString(ssid.getBytes(), Base64.NO_WRAP);
        byte[] recordBytes = UuidUtils.stringToBytes(encode);
        // The 32 limit applies to the characters of the raw SSID, not to its Base64 form.
        if (wspWiFiInfo.d().length() > 32) {
            WspLogger.logWspWarning("WIFI名称超过32位");
            setMode(201);
            return false;
        }
        if (pwdBytes.length > 64) {
            WspLogger.logWspWarning("WIFI密钥超过64位");
            setMode(202);
            return false;
        }
        if(TextUtils.isEmpty(serverUrl)){
            WspLogger.logWspWarning("WIFI配置服务器地址为空");
            setMode(26);
            return false;
        }
        if(TextUtils.isEmpty(fotaUrl)){
            WspLogger.logWspWarning("WIFI配置OTA地址为空");
            setMode(28);
            return false;
        }
        if(TextUtils.isEmpty(encryptKey)){
            WspLogger.logWspWarning("WIFI配置加密密钥为空");
            setMode(29);
            return false;
        }
        ArrayList<byte[]> wifiSsidChunks = UuidUtils.splitBytes(recordBytes, 16, 16);
        ArrayList<byte[]> wifiPasswordChunks=pwdBytes.length>0?UuidUtils.splitBytes(pwdBytes, 16, 16):new ArrayList<byte[]>();
        this.wifiSsidChunks=wifiSsidChunks;
        this.wifiPasswordChunks=wifiPasswordChunks;
        this.encryptKey=encryptKey;
        //服务器配置
        byte[] recordServerBytes = UuidUtils.stringToBytes(serverUrl);
        byte[] recordFotaBytes = UuidUtils.stringToBytes(fotaUrl);
        ArrayList<byte[]> serverchunks = UuidUtils.splitBytes(recordServerBytes, 16, 16);
        ArrayList<byte[]> fotachunks = UuidUtils.splitBytes(recordFotaBytes, 16, 16);
        this.serverUrlChunks=serverchunks;
        this.fotaUrlChunks=fotachunks;
        // The index and retry budget are reset and any pending start task is removed, so each
        // successful call restarts the exchange at the 0x60 command in mode 20.
        this.serverChunkIndex = 0;
        wifiRetryCount = 3;
        setMode(20);
        mainHandler.removeCallbacks(wifiConfigRetryTask);
        mainHandler.post(wifiConfigRetryTask);
        return true;
    }
    @Override
    public void onDataReceived(UUID characteristicUuid, byte[] data) {

    }

    /**
     * Flushes queued stored records, so they are reported even when the link drops before a live
     * result.
     */
    @Override
    public void onConnectionLost() {
        WspLogger.logWspWarning("WspDoubleDecoderImpl doOnDestroy");
        sendPendingMeasures();
    }
}
