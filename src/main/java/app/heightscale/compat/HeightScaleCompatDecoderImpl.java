/*
 * Decodes the command packets a height and weight scale sends over Bluetooth and writes the
 * matching replies and requests back through the DecoderListener. onDataReceived checks each
 * packet against a minimum length for its first (command) byte, then either handles it inline or
 * passes it to helpers that rebuild multi-packet payloads such as measurements, stored records,
 * barcodes, Base64 text and WiFi info. The 0x16 packet fills capability fields: supported units
 * and voices, the weight ratio, feature flags and the stored-record count. Later unit conversion,
 * weight decoding and stored-data flushing read those fields. configWifi starts a chained exchange
 * in which each reply from the device triggers the next step: SSID chunks, password chunks, user
 * data, preset data and finally the token. Progress and failures are reported through setMode
 * codes and listener callbacks.
 */
package app.heightscale.compat;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import app.log.HeightScaleLogger;
import app.log.RoundingUtils;
import app.scale.broadcast.UuidUtils;

import com.dravanex.heightscale.constant.StorageMeaMode;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.constant.WorkMode;
import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.qnble.constant.LengthEnum;
import com.dravanex.qnble.constant.WeightUnitEnum;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import device.config.ClientHolder;
import device.config.ScaleConfigHolder;

import device.scale.BaseScaleMeasurer;
import device.scale.CommandBuilder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Members such as mode, setMode, mainHandler, scale, user, codeType, codeVersion, computeWeight,
 * computeScaledInt, buildScaleData and buildMeasuredBean are not declared in this class, so they
 * come from BaseScaleMeasurer. Packet handling keeps state across calls, so one instance should
 * serve one device connection.
 */
public class HeightScaleCompatDecoderImpl extends BaseScaleMeasurer implements PacketDecoder {

    /**
     * Set on the first 0x21 packet so that onDeviceReady fires only once per decoder, even if the
     * device sends 0x21 again.
     */
    private boolean hasReported = false;

    /**
     * Passed to computeWeight with every raw weight. It starts at 100.0, and each 0x16 packet sets
     * it from bit 0 of byte 8: 100.0 when the bit is set, 10.0 when it is clear.
     */
    private double weightRatio = 100.0;
    // 设备是否支持充电
    private boolean supportsCharging;
    // 设备是否支持APP切换使用场景
    private boolean supportsAppModeSwitch;
    // 设备是否支持扫码枪
    private boolean supportsBarcodeGun;
    // 设备是否支持Usb2RS232
    private boolean supportsUsb2Rs232;
    // 设备是否支持数据带扫码枪信息
    private boolean supportsBarcodeInfo;

    /**
     * These five flags are read from byte 16 of a 0x16 packet only when that packet is at least 18
     * bytes long. If no such packet arrives, they keep their default of false.
     */
    private boolean supportsWifiScan;
    private boolean supportsWifiConfig;
    private boolean supportsVolumeSetting;
    private boolean supportsRestoreFactory;
    private boolean supportsDeviceInfoRead;

    // 当前是否为扫码模式
    private boolean isBarCode;

    // 是否已上报连接状态
    private boolean connectedReported;

    private final boolean localFlag;

    // 最后测量时间（时间戳，毫秒）
    private long lastMeasureTime;

    // 最后一次体重值
    private double lastWeight;

    // 同步给设备的时间（秒）
    private long mt = 0L;

    // 当前测量的身高
    private double heightB;

    // 存储数据总条数
    private int storeCount;

    // 设备的用户索引
    private int devNum;

    // 设备支持的体重单位
    private final ArrayList<Byte> mValue;

    // 设备支持的长度单位
    private final ArrayList<Byte> mlValue;

    // 设备支持的语音类型
    private final ArrayList<Byte> voiceValue;

    // 设备测量处理器初始化配置
    private final com.dravanex.scale.model.c deviceConfig;

    // wifi配置时，WIFI名称,密码;分片
    private ArrayList<byte[]> ssidData;
    /**
     * Holds the password cut into chunks the same way as ssidData. When the password is empty this
     * is an empty list, not null, so the password step still runs and sends one data-less packet.
     */
    private ArrayList<byte[]> pwdData;

    // 用户数据, 预置数据;分片
    private ArrayList<byte[]> userdData;
    /**
     * Sent after userdData with commands 110 and 112. The 0x6B handler reads its size, so it must
     * be set whenever userdData is.
     */
    private ArrayList<byte[]> presetdData;

    /**
     * Sent as extended command 114 once the device has acknowledged the last preset chunk.
     * configWifi refuses to start without it.
     */
    private String token;

    // 待逐包发送的数据
    private ArrayList<byte[]> pendingPackets;

    // 当前ssidData 或 pwdData 的索引
    private int wifiPacketIndex;

    /**
     * Holds the payload chunks of one 0x24 barcode. Chunk index 1 clears it, and a completed or
     * mismatched barcode empties it.
     */
    private final ConcurrentLinkedQueue<byte[]> barCodeQr = new ConcurrentLinkedQueue<>();

    /**
     * Holds decoded stored records until flush hands them to onStoredData. Both 0x26 and 0x2A
     * records collect here.
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> storeArray = new CopyOnWriteArrayList<>();

    /**
     * Holds the 0x26 packets of one stored record. A record is two packets, and anything beyond
     * two is discarded.
     */
    private final ConcurrentLinkedQueue<byte[]> storeQueue = new ConcurrentLinkedQueue<>();

    // 发送数据的runnable
    private final Runnable sendSsidRunnable = new Runnable() {
        @Override
        public void run() {
            // configWifi and the 0x61 handler both reset retryCount to 3. An unanswered start
            // therefore writes command 96 at about 0, 400 and 800 ms, and on the fourth run, at
            // about 1200 ms, gives up with mode 21.
            if (retryCount <= 0) {
                // 重试超时
                setMode(21);
                return;
            }
            // Resetting the index on every start attempt makes the first SSID chunk go out as
            // packet 1 once the device accepts the start.
            wifiPacketIndex = 0;
            byte[] a = CommandBuilder.buildCommand(96, ssidData.size());
            HeightScaleCompatDecoderImpl.this.listener.writeData(null, a);
            retryCount--;

            // Reposts itself until the 0x61 reply removes this callback or the retries run out.
            mainHandler.postDelayed(sendSsidRunnable, 400L);
        }
    };

    // 数据传输的超时runnable
    private final Runnable checkTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The 0x7F handler removes this callback. When a failing 0x7F arrives, that handler
            // sets the same mode 38 itself.
            setMode(38);
        }
    };

    /**
     * Holds the packets of a split 0x1B measurement in arrival order. handleSplitMeasureData takes
     * the first two, and handleBarCodeMeasure drains the rest as barcode chunks.
     */
    private final ConcurrentLinkedQueue<byte[]> fourData = new ConcurrentLinkedQueue<>();

    /**
     * Holds the packets of one 0x2A stored record with a barcode, in index order.
     * handleStoredBarCodeData consumes it when the final packet arrives.
     */
    private final ConcurrentLinkedQueue<byte[]> storeData = new ConcurrentLinkedQueue<>();

    /**
     * Holds the payload parts of one 0x83 Base64 text message, trimmed of the 4-byte header and
     * the last byte.
     */
    private final ConcurrentLinkedQueue<byte[]> textData = new ConcurrentLinkedQueue<>();

    /**
     * Holds the payload parts of one 0x56 WiFi info message until the last part arrives.
     */
    private final ConcurrentLinkedQueue<byte[]> wifiData = new ConcurrentLinkedQueue<>();

    // 发送数据时的重试次数
    private int retryCount = 3;
    // 当前userData或presetData的索引
    private int dataPacketIndex = 0;
    // 当前pendingPackets的索引
    private int pendingPacketIndex = 0;

    /**
     * Kept as a DecoderListener so that the callbacks used here (writeData, onStoredData,
     * onMeasureResult and so on) can be called directly. The same object is also passed to the
     * superclass.
     */
    protected DecoderListener listener;

    /**
     * Seeds deviceConfig from the scale and from ScaleConfigHolder's current config. Unlike the
     * 0x16 handler, this code does not check the config for null, so a config must already be set
     * when the decoder is built.
     */
    public HeightScaleCompatDecoderImpl(BleScale scale, BleUser user, DecoderListener decoderListener) {
        super(scale, user, decoderListener);
        localFlag = false;
        mValue = new ArrayList<>();
        mlValue = new ArrayList<>();
        voiceValue = new ArrayList<>();
        listener = decoderListener;
        deviceConfig = new com.dravanex.scale.model.c();
        deviceConfig.g(scale.l());
        deviceConfig.h(ScaleConfigHolder.getInstance().getConfig().d());
    }

    /**
     * Finishes a split measurement that carries a barcode. Byte 5 of secData is the barcode
     * length, and barcode bytes run from index 6 up to, but not including, the last byte. Each
     * remaining fourData packet adds bytes from index 5 up to its last byte. Example: totalByte
     * 20, a 20-byte secData gives indexes 6..18 (13 bytes), and one 13-byte extra packet gives
     * 5..11 (7 bytes), so 20 bytes match and the ASCII barcode is reported. Any other total drops
     * the result silently.
     */
    public static void handleBarCodeMeasure(HeightScaleCompatDecoderImpl decoder, byte[] secData, double weight, int fat,
                                            int muscle, WorkMode workMode, HeightModeStatus hms, double bmi) {
        if (secData == null || secData.length < 6) {
            HeightScaleLogger.e("11h finalSecData is error");
            return;
        }
        int totalByte = UuidUtils.toUnsignedInt(secData[5]);
        List<Byte> barCodeBytes = new ArrayList<>();
        for (int i = 6; i < secData.length - 1; i++) {
            barCodeBytes.add(secData[i]);
        }
        // 完善组包条码数据
        int size = decoder.fourData.size();
        // The size is read once before polling because each poll shrinks the queue. A concurrent
        // removal that leaves poll returning null aborts the whole result.
        for (int i = 0; i < size; i++) {
            byte[] a = decoder.fourData.poll();
            if (a == null) {
                HeightScaleLogger.e("data is null");
                return;
            }
            for (int j = 5; j < a.length - 1; j++) {
                barCodeBytes.add(a[j]);
            }
        }
        if (barCodeBytes.size() != totalByte) {
            HeightScaleLogger.e("11h barCodeBytes.size() != totalByte");
            return;
        }
        // Heart rate is passed as 0 because this path has no heart rate value.
        decoder.notifyMeasureResult(weight, fat, muscle, workMode, 0, hms, bmi,
                new String(UuidUtils.listToByteArray(barCodeBytes), StandardCharsets.US_ASCII));
    }

    /**
     * Type 0 sends the next userdData chunk as command 106; any other type sends the next
     * presetdData chunk as command 112. The pre-increment makes packet numbers 1-based and leaves
     * dataPacketIndex equal to the number of chunks sent. The 0x6B and 0x71 handlers compare that
     * count with the list size to detect the end. Once the index reaches the size, or the list is
     * null or empty, nothing is written.
     */
    private void sendDataPacket(int type) {
        ArrayList<byte[]> list;
        int cmd;
        if (type == 0) {
            list = userdData;
            cmd = 106;
        } else {
            list = presetdData;
            cmd = 112;
        }
        if (list != null && !list.isEmpty() && dataPacketIndex <= list.size() - 1) {
            int[] data = UuidUtils.byteArrayToIntArray(list.get(dataPacketIndex));
            byte[] a = CommandBuilder.buildCommand(cmd, ++dataPacketIndex, data);
            listener.writeData(null, a);
        }
    }

    /**
     * Copies six values from the current user into a fresh BleUser for live results. Stored
     * records use user itself.
     */
    private BleUser buildUserInfo() {
        BleUser bleUser = new BleUser();
        bleUser.I(this.user.g());
        bleUser.J(this.user.h());
        bleUser.Q(this.user.getHeight());
        bleUser.P(this.user.l());
        bleUser.U(this.user.o());
        bleUser.N(this.user.i());
        return bleUser;
    }

    /**
     * true sends the next SSID chunk as command 98, false the next password chunk as command 102,
     * numbered from 1 through wifiPacketIndex. An empty list sends one packet with only the
     * number, which is how an empty password is signalled. A null list, or an index already past
     * the end, writes nothing.
     */
    private void sendWifiPacket(boolean ssid) {
        ArrayList<byte[]> list;
        int cmd;
        if (ssid) {
            list = ssidData;
            cmd = 98;
        } else {
            list = pwdData;
            cmd = 102;
        }
        if (list != null) {
            byte[] a;
            if (!list.isEmpty()) {
                if (wifiPacketIndex > list.size() - 1) {
                    return;
                }
                int[] data = UuidUtils.byteArrayToIntArray(list.get(wifiPacketIndex));
                a = CommandBuilder.buildCommand(cmd, ++wifiPacketIndex, data);
            } else {
                a = CommandBuilder.buildCommand(cmd, ++wifiPacketIndex);
            }
            listener.writeData(null, a);
        }
    }

    /**
     * Hands all collected records to the listener in one call and empties the list, so each record
     * is delivered once. It runs when the last stored index arrives and again from doOnDestroy.
     * With nothing pending it only logs.
     */
    private void flush() {
        if (storeArray.size() > 0) {
            HeightScaleLogger.e("待发送的存储数据 " + storeArray.size() + "条");
            ArrayList<ScaleMeasuredBean> list = new ArrayList<>(storeArray);
            storeArray.clear();
            listener.onStoredData(list);
            return;
        }
        HeightScaleLogger.e("没有待发送的存储数据");
    }

    /**
     * Decodes a single-packet 0x11 measurement. Weight is in bytes 3-4, height in tenths in bytes
     * 5-6, fat in 7-8, muscle in 9-10, heart rate in 11, BMI in tenths in 12-13, state in 14, user
     * mode in 15 and work mode in 16. For example, height bytes worth 1753 give heightB 175.3.
     * minPacketLength guarantees the 17 bytes these reads need.
     */
    private void handleMeasureData(UUID uuid, byte[] value) {
        //1. weight
        double weightInGram = computeWeight(UuidUtils.bytesToUnsignedShort(value[3], value[4]), weightRatio);
        //2. height
        this.heightB = UuidUtils.bytesToUnsignedShort(value[5], value[6]) * 0.1;
        //3.fat
        int fat = computeScaledInt(value[7], value[8]);
        //4.muscle
        int muscle = computeScaledInt(value[9], value[10]);
        //5.heart rate
        int hrt = UuidUtils.toUnsignedInt(value[11]);
        //6.bmi
        double bmiInGram = Double.parseDouble(
                UuidUtils.formatDouble(UuidUtils.bytesToUnsignedShort(value[12], value[13]) * 0.1, 1));
        //7.用户类型
        UserMode userMode = UserMode.a(value[15]);
        //8.工作模式
        WorkMode workMode = WorkMode.a(value[16]);
        HeightModeStatus hms = new HeightModeStatus(userMode, workMode, null);
        // The unit bytes 17-18 are read only from packets of 20 bytes or more. Shorter packets
        // leave the scale's current units unchanged.
        if (value.length >= 20) {
            WeightUnitEnum weightUnitEnum = WeightUnitEnum.a(value[17]);
            LengthEnum lengthEnum = LengthEnum.a(value[18]);
            scale.S(weightUnitEnum);
            scale.R(lengthEnum);
        }

        byte state = value[14];
        // The callback runs only for state 4. It first acknowledges with buildAck(devNum, 16) and
        // then reports the result. All other states only update the mode and the listener.
        dispatchMeasureState(state, weightInGram, hms, () -> {
            byte[] sp = CommandBuilder.buildAck(devNum, 16);
            listener.writeData(uuid, sp);
            notifyMeasureResult(weightInGram, fat, muscle, workMode, hrt, hms, bmiInGram, null);
        });
    }

    /**
     * Decodes a 0x1B measurement that may span several packets. The high nibble of byte 3 is the
     * packet count and the low nibble is this packet's index, so 0x31, 0x32, 0x33 form one
     * three-packet set. Index 1 resets fourData, and a packet is queued only if its index is the
     * next one expected, so duplicates and gaps are not queued. On the final index, the first two
     * queued packets become firstData and secData, and the rest stay queued for barcode assembly.
     */
    private void handleSplitMeasureData(UUID uuid, byte[] value) {
        byte[] firstData = value;
        int packH = UuidUtils.highNibble(value[3]);
        int packL = UuidUtils.lowNibble(value[3]);
        byte[] secData;
        if (packH == 1) {
            //单包
            secData = null;
        } else {
            //多包
            if (packL == 1) {
                //重置数据
                fourData.clear();
            }
            if (fourData.size() + 1 == packL) {
                //组包
                fourData.offer(value);
            }
            if (packH == packL) {
                //组包成功
                firstData = fourData.poll();
                secData = fourData.poll();
            } else {
                firstData = null;
                secData = null;
            }
        }
        // A single packet has to hold every field up to index 18, but minPacketLength only
        // guarantees 5 bytes for 0x1B, so shorter packets are rejected here.
        if (packH == 1 && firstData.length < 20) {
            HeightScaleLogger.e("11h firstData is error");
            return;
        }
        // Non-final packets of a multi-packet set arrive here with firstData null and wait. An
        // incomplete set whose first queued packet is short is also rejected here.
        if (packH > 1 && (firstData == null || firstData.length < 20)) {
            HeightScaleLogger.w("packH: " + packH + "  packL: " + packL + " waiting next");
            return;
        }

        //1. 当前秤状态
        byte state = firstData[4];
        //2. weight
        double weightInGram = computeWeight(UuidUtils.bytesToUnsignedShort(firstData[5], firstData[6]), weightRatio);
        //3. height
        this.heightB = UuidUtils.bytesToUnsignedShort(firstData[7], firstData[8]) * 0.1;
        //4.fat
        int fat = computeScaledInt(firstData[9], firstData[10]);
        //5.muscle
        int muscle = computeScaledInt(firstData[11], firstData[12]);
        //6.bmi
        double bmiInGram = Double.parseDouble(
                UuidUtils.formatDouble(UuidUtils.bytesToUnsignedShort(firstData[13], firstData[14]) * 0.1, 1));
        //7.用户类型
        UserMode userMode = UserMode.a(firstData[15]);
        //8.工作模式
        WorkMode workMode = WorkMode.a(firstData[16]);
        HeightModeStatus hms = new HeightModeStatus(userMode, workMode, null);
        if (firstData.length >= 20) {
            WeightUnitEnum weightUnitEnum = WeightUnitEnum.a(firstData[17]);
            LengthEnum lengthEnum = LengthEnum.a(firstData[18]);
            scale.S(weightUnitEnum);
            scale.R(lengthEnum);
        }
        // The task receives secData, which is null for a single-packet measurement.
        // dispatchMeasureState runs it only when the state byte is 4.
        PendingMeasureTask pendingMeasureTask = new PendingMeasureTask(this, secData, weightInGram, fat, muscle, workMode, hms, bmiInGram);
        dispatchMeasureState(state, weightInGram, hms, pendingMeasureTask);
    }

    /**
     * Decodes a stored record with a barcode from the 0x2A packets queued in storeData. The first
     * packet holds the time and body values. The second holds BMI in tenths at bytes 6-7, the
     * measure mode at 8, the barcode length at 9 and the start of the barcode from 10. Any further
     * packets add barcode bytes from index 6 up to, but not including, their last byte. Any null
     * or short packet, or a barcode length mismatch, drops the record without storing it.
     */
    private void handleStoredBarCodeData(UUID uuid, int index) {
        // 弹出健康数据 && 条码数据 两个数据包数组
        byte[] firstData = storeData.poll();
        byte[] secData = storeData.poll();
        if (firstData != null && secData != null) {
            if (firstData.length < 18 || secData.length < 10) {
                HeightScaleLogger.e("2ah firstData or secData length is error");
                return;
            }
            // Bytes 6..9 are read low byte first as seconds and then scaled to milliseconds. For
            // example, bytes 0x10, 0x00, 0x00, 0x00 give 16 seconds, which is 16000 ms.
            long dat = ((firstData[9] << 24 & ~0xffffff) + (firstData[8] << 16 & 0xff0000)
                    + (firstData[7] << 8 & 0xff00) + (firstData[6] & 0xff)) * 1000L;
            double weightInGram = computeWeight(UuidUtils.bytesToUnsignedShort(firstData[10], firstData[11]), this.weightRatio);
            double hd = UuidUtils.bytesToUnsignedShort(firstData[12], firstData[13]) * 0.1;
            int fat = computeScaledInt(firstData[14], firstData[15]);
            int muscle = computeScaledInt(firstData[16], firstData[17]);
            double bmiInGram = Double.parseDouble(
                    UuidUtils.formatDouble(UuidUtils.bytesToUnsignedShort(secData[6], secData[7]) * 0.1, 1));
            BleScaleData bleScaleData = buildScaleData(weightInGram, new Date(dat), fat, muscle, false);
            bleScaleData.setHeight(hd);
            bleScaleData.setHeightMode(secData[8]);
            ScaleMeasuredBean measureBeans = buildMeasuredBean(bleScaleData, user);
            measureBeans.i().setBmi(bmiInGram);
            HeightScaleLogger.d("2ah 存储数据bmi " + bmiInGram);
            StorageMeaMode storageMeaMode = StorageMeaMode.a(secData[8]);
            measureBeans.p(new HeightModeStatus(null, null, storageMeaMode));
            // Reads secData[9] and uses it as the barcode length.
            int barCodeLenght = UuidUtils.toUnsignedInt(secData[9]);
            List<Byte> LThird = new ArrayList<>();
            for (int i = 10; i < secData.length - 1; i++) {
                LThird.add(secData[i]);
            }
            // 完善组包条码数据
            int size = storeData.size();
            // The size is read once because polling shrinks the queue while the loop runs.
            for (int i = 0; i < size; i++) {
                byte[] a = storeData.poll();
                if (a == null) {
                    HeightScaleLogger.e("data is null");
                    return;
                }
                for (int j = 6; j < a.length - 1; j++) {
                    LThird.add(a[j]);
                }
            }
            if (LThird.size() != barCodeLenght) {
                HeightScaleLogger.e("2ah barCodeBytes.size() != totalByte");
                return;
            }
            String barCode = new String(UuidUtils.listToByteArray(LThird), StandardCharsets.US_ASCII);
            HeightScaleLogger.d("2ah barCode " + barCode);
            measureBeans.g = barCode;
            storeArray.add(measureBeans);
            // storeCount comes from the 0x16 packet. Records accumulate until the device sends
            // that last index, and doOnDestroy flushes any remainder.
            if (index == storeCount) {
                flush();
            }
            return;
        }
        HeightScaleLogger.e("2ah firstData or secData is null");
    }

    /**
     * Rebuilds a 0x83 text message. Byte 3 must be 1, otherwise onDecodeTextFail is called. The
     * high and low nibbles of byte 2 are the part count and the part index. Each part keeps bytes
     * from index 4 up to, but not including, the last byte, so a 20-byte packet adds 15 bytes.
     * Parts that arrive out of order are not queued.
     */
    private void handleTextData(UUID uuid, byte[] value) {
        if (value[3] == 1) {
            int cutCount = UuidUtils.highNibble(value[2]);
            int curIndex = UuidUtils.lowNibble(value[2]);
            if (curIndex == 1) {
                textData.clear();
            }
            if (textData.size() + 1 == curIndex) {
                int len = value.length - 5;
                byte[] part = new byte[len];
                System.arraycopy(value, 4, part, 0, len);
                textData.offer(part);
            }
            // The text is decoded only when the final index arrives and exactly cutCount parts are
            // queued. A gap leaves the parts queued until the next index-1 packet clears them.
            if (cutCount == curIndex && !textData.isEmpty() && textData.size() == cutCount) {
                List<Byte> lst = new ArrayList<>();
                for (int i = 0; i < cutCount; i++) {
                    byte[] datList = textData.poll();
                    if (datList != null) {
                        for (byte b : datList) {
                            lst.add(b);
                        }
                    }
                }
                // Converts the boxed list into a primitive array, because both String and Base64
                // need a byte[].
                Byte[] dats = lst.toArray(new Byte[lst.size()]);
                byte[] as1 = new byte[dats.length];
                for (int i = 0; i < dats.length; i++) {
                    as1[i] = dats[i];
                }
                // 设备发送的是Base64编码的文本
                String asciiStr = new String(as1, StandardCharsets.US_ASCII);
                String decodedText = new String(Base64.decode(asciiStr, Base64.DEFAULT), StandardCharsets.UTF_8);
                HeightScaleLogger.d("asciiStr: " + asciiStr + " decodedText: " + decodedText);
                listener.onDecodedText(decodedText);
            }
            return;
        }
        listener.onDecodeTextFail();
    }

    /**
     * Maps the device state byte to a mode and a listener call. Only state 0 records lastWeight
     * and lastMeasureTime. Only state 4 runs the callback that reports the result. Values outside
     * 0..7 are ignored.
     */
    private void dispatchMeasureState(byte state, double weight, HeightModeStatus hms, Runnable callback) {
        switch (state) {
            case 0:
                setMode(6);
                // 记录最后一次体重值
                this.lastWeight = weight;
                // 标记最后测量时间
                this.lastMeasureTime = System.currentTimeMillis();
                listener.onWeightChanging(weight, hms);
                break;
            case 1:
                listener.onHeightChanging(this.heightB, hms);
                setMode(10);
                break;
            case 2:
                setMode(7);
                // The second argument is always 0 on this path.
                listener.onMeasuringHeight(weight, 0);
                break;
            case 3:
                setMode(8);
                break;
            case 4:
                if (callback != null) {
                    callback.run();
                }
                break;
            case 5:
                listener.onMeasureError(hms);
                setMode(11);
                break;
            case 6:
                setMode(12);
                break;
            case 7:
                setMode(13);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a result stamped with the current time and the heightB of the last decoded packet.
     * The heightMode is 2 for WorkMode.FAT and 1 otherwise. Once a result is reported the mode
     * becomes 9, and further state-4 packets report nothing until another path changes the mode. A
     * height of 0 or below reports an error and sets mode 11 instead.
     */
    private void notifyMeasureResult(double weight, int fat, int muscle, WorkMode workMode, int heartRate,
                                     HeightModeStatus hms, double bmi, String barCode) {
        Date date = Calendar.getInstance().getTime();

        BleScaleData bleScaleData = buildScaleData(weight, date, fat, muscle, workMode == WorkMode.FAT);
        bleScaleData.setHeight(heightB);
        bleScaleData.setHeightMode(workMode == WorkMode.FAT ? 2 : 1);
        bleScaleData.setHeartRate(heartRate);
        ScaleMeasuredBean measureBeans = buildMeasuredBean(bleScaleData, buildUserInfo());
        measureBeans.g = barCode;
        if (this.mode != 9) {
            if (this.heightB > 0.0) {
                setMode(9);
                measureBeans.p(hms);
                measureBeans.i().setBmi(bmi);
                listener.onMeasureResult(measureBeans, scale);
                return;
            }
            listener.onMeasureError(hms);
            setMode(11);
        }
    }

    /**
     * Passes the codes 1, 2, 4 and 8 through unchanged, and turns anything else, including the -1
     * used when no config exists, into (byte) -1. It does not check mlValue.
     */
    private byte toLengthUnitFlag(int unitH) {
        int unit = -1;
        switch (unitH) {
            case (0x01):
                unit = 0x01;
                break;
            case (0x02):
                unit = 0x02;
                break;
            case (0x04):
                unit = 0x04;
                break;
            case (0x08):
                unit = 0x08;
                break;
            default:
                break;
        }
        return (byte) unit;
    }

    /**
     * Returns NO_CHANGE unless the 0x16 flags allowed app mode switching and the target is FAMILY
     * or BUSINESS.
     */
    private UserMode toSupportedUserMode(UserMode targetUserMode) {
        UserMode userMode = UserMode.NO_CHANGE;
        if (this.supportsAppModeSwitch) {
            switch (targetUserMode) {
                case FAMILY:
                    userMode = UserMode.FAMILY;
                    break;
                case BUSINESS:
                    userMode = UserMode.BUSINESS;
                    break;
                default:
                    break;
            }
        }
        return userMode;
    }

    /**
     * Returns the requested voice code only if the 0x16 packet announced it in voiceValue, and -1
     * otherwise.
     */
    private byte toVoiceFlag(int voiceV) {
        // 中文语音播报
        boolean cn_ch = this.voiceValue.contains((byte) 0x01);
        // 英文播报
        boolean en_ch = this.voiceValue.contains((byte) 0x02);
        // 阿拉伯文
        boolean al_ch = this.voiceValue.contains((byte) 0x03);
        switch (voiceV) {
            case (0x01): // 中文
                return cn_ch ? (byte) 0x01 : -1;
            case (0x02): // 英文
                return en_ch ? (byte) 0x02 : -1;
            case (0x03): // 阿拉伯文
                return al_ch ? (byte) 0x03 : -1;
            default:
                return -1;
        }
    }

    /**
     * Accepts volume levels 0..3. Anything else, including the 0xFF passed by the five-argument
     * overload, logs and yields -1.
     */
    private byte toVolumeFlag(int volume) {
        int volumeFlag;
        switch (volume) {
            case (0x00):
                volumeFlag = 0x00;
                break;
            case (0x01):
                volumeFlag = 0x01;
                break;
            case (0x02):
                volumeFlag = 0x02;
                break;
            case (0x03):
                volumeFlag = 0x03;
                break;
            default:
                HeightScaleLogger.e("getChangeVolume", "targetVolume is not expected value:" + volume);
                return -1;
        }
        return (byte) volumeFlag;
    }

    /**
     * Maps a requested weight unit onto one the device announced, falling back toward kg. For
     * example, a request for 0x08 on a device that announced only kg gives 0x02 because stlb is
     * false, then 0x01 because lb is false and kg is true. A kg result on a device without kg, or
     * an unknown code, gives -1.
     */
    private byte toWeightUnitFlag(int unitG) {
        boolean kg = this.mValue.contains((byte) 0x01);
        boolean lb = this.mValue.contains((byte) 0x02);
        boolean jin = this.mValue.contains((byte) 0x04);
        boolean stlb = this.mValue.contains((byte) 0x08);
        boolean ct = this.mValue.contains((byte) 0x10);
        int unit;
        switch (unitG) {
            case (0x01):
                unit = kg ? 0x01 : -1;
                break;
            case (0x02):
                unit = 0x02;
                break;
            case (0x04):
                unit = jin ? 0x04 : 0x01;
                break;
            case (0x08):
                unit = stlb ? 0x08 : 0x02;
                break;
            case (0x10):
                unit = ct ? 0x08 : 0x02;
                break;
            default:
                unit = -1;
                break;
        }
        // 设备不支持时回退到公斤
        if (unit == 0x01) {
            if (!kg) {
                return -1;
            }
        } else if (unit == 0x02 && !lb) {
            return kg ? (byte) 0x01 : -1;
        }
        return (byte) unit;
    }

    /**
     * Acknowledges each 0x24 barcode chunk as command 37, echoing the serial byte and chunk index.
     * This happens even for chunks later rejected as errors.
     */
    private void sendBarCodeAck(byte serial, int curIndex) {
        byte[] a = UuidUtils.buildPacket(37, serial, curIndex);
        listener.writeData(null, a);
    }

    /**
     * Sends the next entry of pendingPackets as command 128 with a 1-based number. It runs when a
     * 0x81 reply does not yet cover every entry, and after a successful 0x7F. When the list is
     * null or every entry has been sent, it only logs.
     */
    private void sendNextPendingPacket() {
        if (pendingPackets == null || pendingPacketIndex < 0 || pendingPacketIndex >= pendingPackets.size()) {
            HeightScaleLogger.e("pendingPacketIndex out of range " + pendingPacketIndex);
            return;
        }
        pendingPacketIndex++;
        byte[] a = UuidUtils.buildPacket(128, pendingPacketIndex, pendingPackets.get(pendingPacketIndex - 1));
        listener.writeData(null, a);
    }

    /**
     * Passes volume 0xFF, which toVolumeFlag turns into -1. That value is sent only on devices
     * that support volume setting.
     */
    private void sendDeviceSettings(UUID uuid, int unitG, int unitH, int voiceV, UserMode user) {
        sendDeviceSettings(uuid, unitG, unitH, voiceV, user, 0XFF);
    }

    /**
     * Gives, for each command byte, the length needed to cover the highest index its handler reads
     * without checking the length first. For example, 0x11 reads up to index 16, so it needs 17
     * bytes. Unlisted commands need only the command byte itself.
     */
    private static int minPacketLength(byte cmd) {
        switch (cmd) {
            case 0x11:
                return 17;
            case 0x16:
                return 14;
            case 0x18:
            case 0x24:
            case 0x26:
            case 0x2A:
            case 0x33:
                return 6;
            case (byte) 0x83:
            case 0x1B:
                return 5;
            case 0x28:
            case 0x56:
                return 4;
            case (byte) 0x81:
            case (byte) 0x85:
            case 0x12:
            case 0x35:
            case 0x58:
            case 0x61:
            case 0x65:
            case 0x69:
            case 0x6F:
            case 0x73:
            case 0x74:
            case 0x77:
            case 0x7F:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * Writes command 0x17 with devNum followed by the weight unit, length unit, voice and user
     * mode codes. The volume byte is appended only when the device supports volume setting. Any
     * value the device cannot use goes out as -1 or NO_CHANGE rather than being left out.
     */
    private void sendDeviceSettings(
        UUID uuid, int unitG, int unitH, int voiceV, UserMode user, int volumeValue
    ) {
        //体重小单位
        byte unitGFlag = toWeightUnitFlag(unitG);
        //身高小单位
        byte unitHFlag = toLengthUnitFlag(unitH);
        //语音
        byte voiceVFlag = toVoiceFlag(voiceV);
        // 音量
        byte volumeFlag = toVolumeFlag(volumeValue);
        //用户模式
        int userModeCode = toSupportedUserMode(user).d();

        byte[] value;
        if (supportsVolumeSetting) {
            value = UuidUtils.buildPacket(0x17,
                devNum, unitGFlag, unitHFlag, voiceVFlag, userModeCode, volumeFlag);
        } else {
            value = UuidUtils.buildPacket(0x17,
                devNum, unitGFlag, unitHFlag, voiceVFlag, userModeCode);
        }
        listener.writeData(uuid, value);
    }

    /**
     * Dispatches on the command byte once the packet passes the length check. Most cases return on
     * their own. Only a 0x81 that does not complete the list and a successful 0x7F break out to
     * send the next pending packet.
     */
    @Override
    public void onDataReceived(UUID uuid, byte[] value) {
        if (value == null || value.length == 0) {
            return;
        }
        if (value.length < minPacketLength(value[0])) {
            HeightScaleLogger.e("packet length is error " + value.length);
            return;
        }
        switch (value[0]) {
            case (byte) 0x81:
                // When pendingPackets is null, the packet falls through to sendNextPendingPacket,
                // which logs and sends nothing.
                if (pendingPackets != null && UuidUtils.toUnsignedInt(value[2]) == pendingPackets.size()) {
                    pendingPackets.clear();
                    setMode(37);
                    return;
                }
                break;
            case (byte) 0x83:
                handleTextData(uuid, value);
                return;
            case (byte) 0x85:
                // Byte 2 equal to 1 reports success; any other value reports failure.
                listener.onWifiScanResult(value[2] == 1);
                return;
            case 0x11: // 测量数据上传
                handleMeasureData(uuid, value);
                return;
            case 0x12:
            {
                // 获取用户索引
                devNum = UuidUtils.toUnsignedInt(value[2]);
                // 进行签名信息处理
                String ssOld = scale.h();
                String[] ss = ssOld.split(":");
                // Needs scale.h() to have at least six colon-separated hex fields. Fields 5 and 0
                // are each shifted left with the low bit set, ANDed, and cut to one byte. For
                // example, fields A1 and 3C give 0x143 & 0x79 = 0x41, which is sent with devNum
                // and 1 as command 21. A shorter or non-hex string throws here.
                int vendorF = Integer.parseInt(ss[5], 16) << 1 | 1;
                int vendorS = Integer.parseInt(ss[0], 16) << 1 | 1;
                int vt = UuidUtils.toUnsignedInt((byte) (vendorS & vendorF));
                byte[] aa = UuidUtils.buildPacket(21, devNum, 1, vt);
                listener.writeData(uuid, aa);
                return;
            }
            case 0x16:
            {
                // The connected mode 5 is reported once, and only if the decoder is still in mode
                // 1 when the first 0x16 packet arrives.
                if (!connectedReported && mode == 1) {
                    connectedReported = true;
                    setMode(5);
                }
                // 保存状态位信息
                codeType = value[3];
                codeVersion = value[4];
                deviceConfig.f(scale.h());
                deviceConfig.d(codeVersion);
                deviceConfig.i(codeType);
                ClientHolder.getInstance().refresh();
                // Bits 0..3 of byte 5 list weight units, byte 6 length units and bits 0..2 of byte
                // 7 voices. The lists are never cleared, so a repeated 0x16 appends duplicates,
                // which the contains() checks tolerate.
                if ((value[5] & 1) == 1) {
                    mValue.add((byte) 0x01);
                    HeightScaleLogger.d("支持KG");
                }
                if ((value[5] >> 1 & 1) == 1) {
                    mValue.add((byte) 0x02);
                    HeightScaleLogger.d("支持LB");
                }
                if ((value[5] >> 2 & 1) == 1) {
                    mValue.add((byte) 0x04);
                    HeightScaleLogger.d("支持斤");
                }
                if ((value[5] >> 3 & 1) == 1) {
                    mValue.add((byte) 0x08);
                    HeightScaleLogger.d("支持ST:LB");
                }
                if ((value[6] & 1) == 1) {
                    this.mlValue.add((byte) 0x01);
                    HeightScaleLogger.d("支持CM");
                }
                if ((value[6] >> 1 & 1) == 1) {
                    this.mlValue.add((byte) 0x02);
                    HeightScaleLogger.d("支持FT:IN");
                }
                if ((value[6] >> 2 & 1) == 1) {
                    this.mlValue.add((byte) 0x04);
                    HeightScaleLogger.d("支持IN");
                }
                if ((value[6] >> 3 & 1) == 1) {
                    this.mlValue.add((byte) 0x08);
                    HeightScaleLogger.d("支持FT");
                }
                if ((value[7] & 1) == 1) {
                    this.voiceValue.add((byte) 0x01);
                    HeightScaleLogger.d("支持中文语音播报");
                }
                if ((value[7] >> 1 & 1) == 1) {
                    this.voiceValue.add((byte) 0x02);
                    HeightScaleLogger.d("支持英文语音播报");
                }
                if (UuidUtils.getBit(value[7], 2) == 1) {
                    this.voiceValue.add((byte) 0x03);
                    HeightScaleLogger.d("支持阿拉伯文语音播报");
                }
                // individualFlag位掩码数据处理
                byte flg = value[8];
                // Bit 0 selects the ratio, bits 1..4 and 6 are feature flags, and bit 5 is passed
                // to the scale with h0. Bytes 9-10 then give the stored-record count that later
                // decides when to flush.
                this.weightRatio = ((flg & 0x01) == 0x01) ? 100.0 : 10.0;
                this.supportsCharging = (((flg >> 1) & 0x01) == 0x01);
                this.supportsAppModeSwitch = (((flg >> 2) & 0x01) == 0x01);
                this.supportsBarcodeGun = (((flg >> 3) & 0x01) == 0x01);
                this.supportsUsb2Rs232 = (((flg >> 4) & 0x01) == 0x01);

                boolean workSecretOpen = ((flg >> 5) & 0x01) == 0x01;
                scale.h0(workSecretOpen);
                // bit6: 支持数据带扫码枪信息
                this.supportsBarcodeInfo = UuidUtils.getBit(value[8], 6) == 1;
                // 获取存储数据总条数
                this.storeCount = UuidUtils.combineBytesToShort(value[9], value[10]);
                HeightScaleLogger.d("weightRatio " + this.weightRatio);
                HeightScaleLogger.d("是否支持充电 " + this.supportsCharging);
                HeightScaleLogger.d("是否支持APP切换使用场景 " + this.supportsAppModeSwitch);
                HeightScaleLogger.d("是否支持扫码枪 " + this.supportsBarcodeGun);
                HeightScaleLogger.d("是否支持Usb2RS232 " + this.supportsUsb2Rs232);
                HeightScaleLogger.d("是否使用阻抗加密 " + workSecretOpen);
                HeightScaleLogger.d("是否支持数据带扫码枪信息 " + this.supportsBarcodeInfo);
                HeightScaleLogger.d("storeCount " + this.storeCount);

                UserMode userMode = UserMode.a(value[11]);
                WorkMode workMode = WorkMode.a(value[12]);
                HeightScaleLogger.d("当前使用模式 " + userMode);
                HeightScaleLogger.d("当前工作模式 " + workMode);
                // Only a user mode of BAR_CODE marks barcode mode. A 0x28 packet can change it
                // later.
                isBarCode = userMode == UserMode.BAR_CODE;

                // [13] 协议版本号（Protocol Version）
                HeightScaleLogger.d("协议版本 " + RoundingUtils.roundToOneDecimal(value[13] * 0.1));
                // The current display units in bytes 14-15 are present only in packets of 17 bytes
                // or more.
                if (value.length >= 17) {
                    // value[14]: 体重小单位
                    // value[15]: 身高小单位
                    WeightUnitEnum weightUnitEnum = WeightUnitEnum.a(value[14]);
                    LengthEnum lengthEnum = LengthEnum.a(value[15]);
                    HeightScaleLogger.d("curShowWeightUnit " + weightUnitEnum);
                    HeightScaleLogger.d("curShowLengthUnit " + lengthEnum);
                    scale.S(weightUnitEnum);
                    scale.R(lengthEnum);
                }

                // Byte 16 carries the extended feature bits. A 17-byte packet has that index but
                // is not read for it, because this branch requires 18 bytes.
                if (value.length >= 18) {
                    byte deviceFlag = value[16];
                    this.supportsWifiScan = (UuidUtils.getBit(deviceFlag, 0) == 1);
                    this.supportsWifiConfig = (UuidUtils.getBit(deviceFlag, 1) == 1);
                    this.supportsVolumeSetting = (UuidUtils.getBit(deviceFlag, 2) == 1);
                    this.supportsRestoreFactory = (UuidUtils.getBit(deviceFlag, 3) == 1);
                    this.supportsDeviceInfoRead = (UuidUtils.getBit(deviceFlag, 4) == 1);
                    HeightScaleLogger.d("是否支持设备wifi扫描 " + supportsWifiScan);
                    HeightScaleLogger.d("是否支持wifi配置获取或清除 " + supportsWifiConfig);
                    HeightScaleLogger.d("是否支持音量设置 " + supportsVolumeSetting);
                    HeightScaleLogger.d("是否支持恢复出厂设置 " + supportsRestoreFactory);
                    HeightScaleLogger.d("是否支持设备信息读取 " + supportsDeviceInfoRead);
                }

                // 发送设备设置
                BleScaleConfig config = ScaleConfigHolder.getInstance().getConfig();
                // Without a config every setting is -1 and the user mode is NO_CHANGE, so the
                // device is asked to keep its current settings.
                int unitG = config == null ? -1 : config.d();
                int unitH = config == null ? -1 : config.b();
                int voiceV = config == null ? -1 : config.f();
                UserMode user = config == null ? UserMode.NO_CHANGE : config.e();
                sendDeviceSettings(uuid, unitG, unitH, voiceV, user);
                listener.onBindStatus(false);
                // Devices that can charge get a battery read 100 ms later. Others are reported to
                // the listener with level -1.
                if (supportsCharging) {
                    this.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.readBattery(uuid);
                        }
                    }, 100L);
                    return;
                }
                listener.onBatteryLevel(-1);
                return;
            }
            case 0x18: // 发送配置的结果
            {
                // Bytes 3..5 are always present. Byte 6 is read only from packets of at least 8
                // bytes, and byte 7 only when volume setting is supported and the packet has at
                // least 9 bytes.
                CompatHeightScaleConfigResult configCallback = new CompatHeightScaleConfigResult();
                configCallback.i(value[3] == 1);
                configCallback.e(value[4] == 1);
                configCallback.g(value[5] == 1);
                if (value.length >= 8) {
                    configCallback.f(value[6] == 1);
                }
                if (this.supportsVolumeSetting && value.length >= 9) {
                    configCallback.h(value[7] == 1);
                }
                listener.onConfigResult(configCallback);
                this.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Sends the current Unix time in seconds, low byte first. For example, mt
                        // 0x01020304 becomes {4, 3, 2, 1}, which is written 300 ms after the
                        // config result.
                        mt = System.currentTimeMillis() / 1000L;
                        int[] intArray = new int[4];

                        for (int i = 0; i < 4; i++) {
                            // Shift right by 8 bits (i * 8 is [0, 8, 16, 24])
                            long shifted = mt >> (i * 8);

                            // Mask with 0xFF (binary 11111111) to get the lowest 8 bits
                            intArray[i] = (int) (shifted & 0xFF);
                        }
                        byte[] a = CommandBuilder.buildCommand(32, devNum, intArray);
                        listener.writeData(uuid, a);
                    }
                }, 300L);
                return;
            }
            case 0x1B: // 测量数据上传(拆包)
            {
                // The acknowledgement below follows every 0x1B packet whose own byte 4 is state 4
                // or 5, including non-final packets of a split set.
                handleSplitMeasureData(uuid, value);
                byte state = value[4];
                if (state != 4 && state != 5) {
                    return;
                }
                // Command 31 echoes devNum and the packet-number byte 3, with result 1 for state 4
                // and 0 for state 5.
                int result = state == 4 ? 1 : 0;
                byte[] sp = CommandBuilder.buildCommand(31, devNum, value[3], result);
                listener.writeData(uuid, sp);
                return;
            }
            case 0x21:
            {
                // After readiness, 300 ms later, a WiFi setup pending on the scale takes priority.
                // Only when none is pending are stored records requested with command 34, and only
                // if the 0x16 count was above zero.
                if (!this.hasReported) {
                    this.hasReported = true;
                    listener.onDeviceReady();
                }
                this.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scale.e() != null) {
                            configWifi(scale.e());
                            return;
                        }
                        if (storeCount > 0) {
                            byte[] a = CommandBuilder.buildCommand(34, devNum);
                            listener.writeData(uuid, a);
                        }
                    }
                }, 300L);
                return;
            }
            case 0x24: // bar code 数据
            {
                // Byte 3 is the chunk count and byte 4 the chunk index. The payload runs from
                // index 5 up to, but not including, the last byte. Unlike the other reassemblies,
                // chunks are queued without an order check, so a duplicate makes the queue size
                // differ from cutCount and the barcode is discarded.
                int cutCount = UuidUtils.toUnsignedInt(value[3]);
                int curIndex = UuidUtils.toUnsignedInt(value[4]);
                if (curIndex == 1) {
                    // 清理旧数据
                    barCodeQr.clear();
                }
                int length = value.length - 6;
                byte[] currentData = new byte[length];
                System.arraycopy(value, 5, currentData, 0, length);
                barCodeQr.offer(currentData);
                // 通知返回
                sendBarCodeAck(value[2], curIndex);
                // A zero count or index is reported as an error only after the chunk has been
                // queued and acknowledged.
                if (cutCount == 0 || curIndex == 0) {
                    listener.onBarCodeError();
                    return;
                }
                // 拆包后，确定是否为最后一包数据(拼接)
                if (cutCount != curIndex) {
                    return;
                }
                StringBuilder builder = new StringBuilder();
                if (!barCodeQr.isEmpty() && barCodeQr.size() == cutCount) {
                    List<Byte> lst = new ArrayList<>();
                    for (int i = 0; i < cutCount; i++) {
                        byte[] datList = barCodeQr.poll();
                        for (byte b : datList) {
                            lst.add(b);
                        }
                    }
                    Byte[] dats = lst.toArray(new Byte[lst.size()]);
                    byte[] as1 = new byte[dats.length];
                    for (int z = 0; z < dats.length; z++) {
                        as1[z] = dats[z];
                    }
                    // The barcode is reported only if the assembled string is not empty.
                    builder.append(UuidUtils.bytesToString(as1));
                } else {
                    barCodeQr.clear();
                }

                if (!TextUtils.isEmpty(builder.toString())) {
                    HeightScaleLogger.d("barCode data：" + builder.toString());
                    listener.onBarCode(builder.toString());
                }
                return;
            }
            case 0x26: // 接收存储的数据
            {
                // Index 0 means the device has no stored records, and nothing is queued. Byte 5 is
                // the packet count, and a record is decoded only once two packets are queued and
                // the second declares a count of 2.
                int index = UuidUtils.bytesToUnsignedShort(value[3], value[4]);
                if (index == 0) {
                    return;
                }
                int packCount = UuidUtils.toUnsignedInt(value[5]);
                storeQueue.add(value);
                if (packCount == 2 && storeQueue.size() == 2) {
                    byte[] firstData = storeQueue.poll();
                    byte[] secData = storeQueue.poll();
                    // First packet: the time is at bytes 6..9 read as in the barcode variant,
                    // weight at 10-11, height in tenths at 12-13, fat at 14-15 and muscle at
                    // 16-17. Second packet: heart rate at 6, BMI in tenths at 7-8 and measure mode
                    // at 9. Both packets are polled before this check, so a short pair is
                    // discarded, not retried.
                    if (firstData != null && secData != null && firstData.length >= 19 && secData.length >= 11) {
                        long dat = ((firstData[9] << 24 & ~0xffffff) + (firstData[8] << 16 & 0xff0000)
                                + (firstData[7] << 8 & 0xff00) + (firstData[6] & 0xff)) * 1000L;
                        double weightInGram = computeWeight(UuidUtils.bytesToUnsignedShort(firstData[10], firstData[11]), this.weightRatio);
                        double hd = UuidUtils.bytesToUnsignedShort(firstData[12], firstData[13]) * 0.1;
                        int fat = computeScaledInt(firstData[14], firstData[15]);
                        int muscle = computeScaledInt(firstData[16], firstData[17]);
                        int hrt = UuidUtils.toUnsignedInt(secData[6]);
                        double bmiInGram = Double.parseDouble(
                                UuidUtils.formatDouble(UuidUtils.bytesToUnsignedShort(secData[7], secData[8]) * 0.1, 1));
                        BleScaleData bleScaleData = buildScaleData(weightInGram, new Date(dat), fat, muscle, false);
                        bleScaleData.setHeight(hd);
                        bleScaleData.setHeightMode(secData[9]);
                        bleScaleData.setHeartRate(hrt);
                        ScaleMeasuredBean measureBeans = buildMeasuredBean(bleScaleData, user);
                        measureBeans.i().setBmi(bmiInGram);
                        HeightScaleLogger.d("存储数据bmi " + bmiInGram);
                        StorageMeaMode storageMeaMode = StorageMeaMode.a(secData[9]);
                        measureBeans.p(new HeightModeStatus(null, null, storageMeaMode));
                        storeArray.add(measureBeans);
                        if (index == storeCount) {
                            flush();
                        }
                        return;
                    }
                    HeightScaleLogger.d("存储数据长度异常");
                    return;
                }
                // A third packet arriving without a decode resets the queue, so the next record
                // starts clean.
                if (storeQueue.size() > 2) {
                    HeightScaleLogger.d("存储数据包数异常");
                    storeQueue.clear();
                }
                return;
            }
            case 0x28:
            {
                // Byte 3 equal to 1 turns barcode mode on. Command 41 acknowledges by echoing byte
                // 2.
                isBarCode = value[3] == 1;
                byte[] sp = CommandBuilder.buildCommand(41, value[2]);
                listener.onBarCodeModeChanged(isBarCode);
                listener.writeData(uuid, sp);
                return;
            }
            case 0x2A: // 接收存储的数据(带条码)
            {
                int index = UuidUtils.bytesToUnsignedShort(value[3], value[4]);
                if (index == 0) {
                    // 没有存储数据
                    HeightScaleLogger.d("empty store data");
                    return;
                }
                // The pack byte 5 is split into count and index nibbles and queued in order as in
                // the 0x1B reassembly. Every packet, final or not, is acknowledged with command 47
                // echoing bytes 3, 4 and 5.
                int packH = UuidUtils.highNibble(value[5]);
                int packL = UuidUtils.lowNibble(value[5]);
                if (packL == 1) {
                    //重置数据
                    storeData.clear();
                }
                if (storeData.size() + 1 == packL) {
                    //组包
                    storeData.offer(value);
                }
                if (packH == packL) {
                    handleStoredBarCodeData(uuid, index);
                }
                byte[] sp = CommandBuilder.buildCommand(47, devNum, value[3], value[4], value[5]);
                listener.writeData(uuid, sp);
                return;
            }
            case 0x33: // 设备信息读取响应
            {
                // The four values are taken directly from bytes 2..5.
                HeightDeviceInfo deviceInfo = new HeightDeviceInfo();
                deviceInfo.f(value[2]);
                deviceInfo.h(value[3]);
                deviceInfo.e(value[4]);
                deviceInfo.g(value[5]);
                listener.onDeviceInfo(deviceInfo);
                return;
            }
            case 0x35:
                listener.onRestoreFactoryResult(value[2] == 1);
                return;
            case 0x56: // WiFi信息
            {
                // Byte 1 is kept as the info's index, and byte 2 holds the part count and part
                // index nibbles. Each part keeps bytes from index 3 up to, but not including, the
                // last byte. The joined parts are Base64-decoded and turned into a String using
                // the platform default charset.
                byte index = value[1];
                int cutCount = UuidUtils.highNibble(value[2]);
                int curIndex = UuidUtils.lowNibble(value[2]);
                if (curIndex == 1) {
                    // 清理旧数据
                    wifiData.clear();
                }
                if (wifiData.size() + 1 == curIndex) {
                    int len = value.length - 4;
                    byte[] au = new byte[len];
                    System.arraycopy(value, 3, au, 0, len);
                    wifiData.offer(au);
                }

                if (cutCount == curIndex) {
                    StringBuilder builder = new StringBuilder();
                    if (!wifiData.isEmpty() && wifiData.size() == cutCount) {
                        List<Byte> lst = new ArrayList<>();
                        for (int i = 0; i < cutCount; i++) {
                            byte[] datList = wifiData.poll();
                            for (byte b : datList) {
                                lst.add(b);
                            }
                        }
                        Byte[] dats = lst.toArray(new Byte[lst.size()]);
                        byte[] as1 = new byte[dats.length];
                        for (int z = 0; z < dats.length; z++) {
                            as1[z] = dats[z];
                        }
                        builder.append(new String(Base64.decode(as1, Base64.NO_WRAP)));
                    } else {
                        // A final part arriving with a missing or extra part discards everything,
                        // and no info is reported.
                        wifiData.clear();
                    }

                    if (!TextUtils.isEmpty(builder.toString())) {
                        HeightScaleWiFIInfo hwi = new HeightScaleWiFIInfo();
                        hwi.g(index);
                        hwi.h(builder.toString());
                        listener.onWifiInfo(hwi);
                        HeightScaleLogger.d("收到WiFi信息：" + hwi);
                    }
                }
                return;
            }
            case 0x58:
                // Byte 2 is reported as an unsigned status value without interpretation.
                listener.onWifiStatus(UuidUtils.toUnsignedInt(value[2]));
                return;
            case 0x61:
                // The device answered the SSID start, so the retry loop stops. A refusal sets mode
                // 21; acceptance sends SSID chunk 1.
                retryCount = 3;
                this.mainHandler.removeCallbacks(sendSsidRunnable);
                if (value[2] != 1) {
                    setMode(21);
                    return;
                }
                sendWifiPacket(true);
                return;
            case 0x63:
            {
                // wifiPacketIndex 0 means no chunk has gone out in this step, so stray
                // acknowledgements are ignored. After the last SSID chunk, command 100 announces
                // the password chunk count, which is 0 for an empty password.
                if (ssidData != null && wifiPacketIndex != 0) {
                    if (wifiPacketIndex == ssidData.size()) {
                        if (pwdData != null) {
                            wifiPacketIndex = 0;
                            byte[] a = CommandBuilder.buildCommand(100, pwdData.size());
                            listener.writeData(uuid, a);
                            return;
                        }
                        setMode(21);
                        return;
                    }
                    sendWifiPacket(true);
                }
                return;
            }
            case 0x65:
                if (value[2] != 1) {
                    setMode(21);
                    return;
                }
                sendWifiPacket(false);
                return;
            case 0x67:
            {
                // Each acknowledgement sends the next password chunk until all are sent. For an
                // empty password the single header packet leaves the index at 1, which is above
                // the size 0, so this step ends at once with mode 30 and the data index is reset
                // for the user data step.
                if (pwdData != null && wifiPacketIndex != 0) {
                    if (wifiPacketIndex != pwdData.size() && wifiPacketIndex <= pwdData.size()) {
                        sendWifiPacket(false);
                        return;
                    }
                    setMode(30);
                    dataPacketIndex = 0;
                }
                return;
            }
            case 0x69:
                if (value[2] != 1) {
                    setMode(31);
                    return;
                }
                // Acceptance sends user data chunk 1; refusal sets mode 31.
                sendDataPacket(0);
                return;
            case 0x6B:
            {
                if (userdData != null && dataPacketIndex != 0) {
                    // After the last user data chunk, command 110 announces the number of preset
                    // chunks.
                    if (dataPacketIndex == userdData.size()) {
                        dataPacketIndex = 0;
                        byte[] a = CommandBuilder.buildCommand(110, presetdData.size());
                        listener.writeData(uuid, a);
                        return;
                    }
                    sendDataPacket(0);
                }
                return;
            }
            case 0x6F:
                if (value[2] != 1) {
                    setMode(31);
                    return;
                }
                // Acceptance sends preset chunk 1; refusal sets mode 31.
                sendDataPacket(1);
                return;
            case 0x71:
            {
                if (presetdData != null && dataPacketIndex != 0) {
                    // After the last preset chunk, the token goes out as extended command 114 with
                    // sub-command 1.
                    if (dataPacketIndex == presetdData.size()) {
                        dataPacketIndex = 0;
                        byte[] a = CommandBuilder.buildExtendedCommand(114, 1,
                                UuidUtils.byteArrayToIntArray(UuidUtils.stringToBytes(token)));
                        listener.writeData(uuid, a);
                        return;
                    }
                    sendDataPacket(1);
                }
                return;
            }
            case 0x73:
                if (value[2] != 1) {
                    setMode(31);
                    return;
                }
                // The two modes are set in this order, so listeners see 32 before 22.
                setMode(32);
                setMode(22);
                return;
            case 0x74:
            {
                // On success the user data count goes out as command 104 after 100 ms. That
                // delayed write reads userdData, which only configWifi sets. In both outcomes
                // command 117 acknowledges at once.
                if (value[2] != 1) {
                    setMode(21);
                } else {
                    this.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] a = CommandBuilder.buildCommand(104, userdData.size());
                            listener.writeData(uuid, a);
                        }
                    }, 100L);
                }
                byte[] sp = CommandBuilder.buildCommand(117, 1);
                listener.writeData(uuid, sp);
                return;
            }
            case 0x77:
            {
                // Result 1 sets mode 24, 0 sets 25, 2 sets 34 and 3 sets 35. Any other value is
                // only logged.
                byte ret = value[2];
                if (ret == 1) {
                    setMode(24);
                    return;
                }
                if (ret == 0) {
                    setMode(25);
                    return;
                }
                if (ret == 2) {
                    setMode(34);
                    return;
                }
                if (ret == 3) {
                    setMode(35);
                    return;
                }
                HeightScaleLogger.e("77 unknown result");
                return;
            }
            case 0x78:
            {
                // The device's 0x78 is always answered with command 121 and the value 1.
                byte[] sp = CommandBuilder.buildCommand(121, 1);
                listener.writeData(uuid, sp);
                return;
            }
            case 0x7F:
                // The timeout is cancelled first, so the timeout runnable cannot also fire. A
                // failure sets mode 38; success continues with the next pending packet.
                this.mainHandler.removeCallbacks(checkTimeoutRunnable);
                if (value[2] != 1) {
                    setMode(38);
                    return;
                }
                break;
            default:
                // Commands without a handler are ignored and no reply is sent.
                return;
        }
        // Reached only through the break paths of 0x81 and 0x7F.
        sendNextPendingPacket();
    }

    @Override
    @RequiresApi(api = 18)
    public void onDataReceived2(UUID uuid, byte[] value) {
        // A null packet is dropped; an empty one is dropped by onDataReceived itself.
        if (value == null) {
            return;
        }
        onDataReceived(uuid, value);
    }

    @Override
    public void doOnDestroy() {
        HeightScaleLogger.e("HeightScaleCompatDecoderImpl doOnDestroy");
        // Delivers any stored records collected before the last index arrived, so they are not
        // lost when the decoder is torn down.
        flush();
    }

    /**
     * Checks the WiFi request and on success starts the chained transfer by posting
     * sendSsidRunnable, then returns true. Checks run in order and the first failure sets its mode
     * and returns false. A null SSID or one longer than 32 characters gives 201. A password over
     * 64 bytes gives 202. Missing user data gives 26, missing preset data 28 and a missing token
     * 29. For example, a long password with no token reports 202, not 29.
     */
    public boolean configWifi(HeightScaleWiFIInfo info) {
        String ssid = info.e();
        String pwd = info.f();
        String userData = info.d();
        String presetData = info.b();
        String tokenStr = info.a();
        if (ssid == null) {
            setMode(201);
            return false;
        }
        byte[] pwdBytes;
        if (TextUtils.isEmpty(pwd)) {
            pwdBytes = new byte[0];
        } else {
            pwdBytes = UuidUtils.stringToBytes(pwd);
        }
        // Only the SSID is Base64-encoded, using the platform default charset, before chunking, so
        // a 30-byte SSID becomes 40 characters to send. The password is sent unencoded. The length
        // limit is checked on the SSID text, not on the encoded form.
        byte[] ssidBytes = UuidUtils.stringToBytes(Base64.encodeToString(ssid.getBytes(), Base64.NO_WRAP));
        if (info.e().length() > 32) {
            setMode(201);
            return false;
        }
        int code;
        if (pwdBytes.length > 64) {
            code = 202;
        } else if (TextUtils.isEmpty(userData)) {
            code = 26;
        } else if (TextUtils.isEmpty(presetData)) {
            code = 28;
        } else {
            if (!TextUtils.isEmpty(tokenStr)) {
                // 按16字节拆分为数组
                ArrayList<byte[]> ssidList = UuidUtils.splitBytes(ssidBytes, 16, 16);
                // An empty password becomes an empty list instead of going through splitBytes,
                // which the password step handles by sending one data-less packet.
                ArrayList<byte[]> pwdList = pwdBytes.length > 0 ? UuidUtils.splitBytes(pwdBytes, 16, 16) : new ArrayList<>();
                ssidData = ssidList;
                pwdData = pwdList;
                token = tokenStr;
                byte[] userBytes = UuidUtils.stringToBytes(userData);
                byte[] presetBytes = UuidUtils.stringToBytes(presetData);
                ArrayList<byte[]> userList = UuidUtils.splitBytes(userBytes, 16, 16);
                ArrayList<byte[]> presetList = UuidUtils.splitBytes(presetBytes, 16, 16);
                userdData = userList;
                presetdData = presetList;
                // The indexes and retry budget are reset so that a new setup does not inherit
                // counts from an earlier one.
                dataPacketIndex = 0;
                retryCount = 3;
                setMode(20);
                mainHandler.post(sendSsidRunnable);
                return true;
            }
            code = 29;
        }
        setMode(code);
        return false;
    }
}
