/*
 * Decodes notification frames from a WSP-protocol Bluetooth scale and drives that scale's WiFi
 * provisioning handshake. onCharacteristicChanged hands each frame to onDataReceived, which
 * switches on the first byte. 0xA4 frames update the weight and the measurement flags, pairs of
 * 0xA5 frames are joined and parsed into body composition data, and each reply from 0x61 to 0x77
 * sends the next provisioning command. setWifiInfo must run before provisioning, since it fills
 * the chunk lists, key and counters that those reply handlers walk through. The flags set by one
 * 0xA4 frame decide how the following 0xA5 pair is filed: as a single final result, or queued for
 * a batch of stored measures.
 */
package app.scale.wsp;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.util.Base64;

import app.log.WspLogger;
import app.scale.broadcast.UuidUtils;

import config.DebugConfig;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.wsp.model.fuction.NewWspSupportFunction;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;

import decoder.ScaleConfigHolder;
import decoder.ScaleDecoder;

import device.scale.BaseScaleMeasurer;
import device.scale.CommandBuilder;

import weight.WeightConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Mutable decoding state lives in instance fields, so each instance tracks the frame stream of the
 * one scale it was built with.
 */
public class WspDecoder extends BaseScaleMeasurer implements ScaleDecoder {
    /**
     * Raw resolution code passed to WeightConverter.getWeightRatio for every 0xA4 weight; if the
     * converted ratio is 0, the weight stays at 0.
     */
    private static int weightRatio = 4;
    /**
     * Measurements waiting to be delivered as a batch; filled by parseBodyComposition and emptied
     * only by flushStoredMeasures.
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> storedMeasures;
     /**
      * Seeded in the constructor from scale.l(); its b() value is compared with the app's unit
      * config before onUnitChanged is requested, and h() is called on it after a non-zero 0xA7
      * result.
      */
     private com.dravanex.scale.model.c modelConfig;

    /**
     * Set from bits 2 to 6 of the flag byte of each 0xA4 frame and read when the next 0xA5 pair is
     * parsed; storeData files that result as a stored record.
     */
    private boolean storeData;
    private boolean finalData;
    private boolean pregnant;
    private boolean holdBaby;
    /**
     * Either 0 or 1, taken from bit 6 of the 0xA4 flag byte.
     */
    private int lbPrecision;
    /**
     * Last value from 0xA4 bytes 13 and 14, times 0.1; it is left unchanged when the raw value is
     * 255.
     */
    private double leftWeight;

    /**
     * One-based position of the next WiFi name or password chunk; sendWifiCommand pre-increments
     * it, and it is reset to 0 before the name phase and again before the password phase.
     */
    private int wifiChunkIndex;

    /**
     * Chunk lists built by setWifiInfo for the Base64 name, the password, the server URL and the
     * FOTA URL; they stay null until setWifiInfo succeeds, and the reply handlers check for that
     * before stepping.
     */
    private ArrayList<byte[]> wifiNameChunks;
    private ArrayList<byte[]> passwordChunks;
    private ArrayList<byte[]> serverUrlChunks;
    private ArrayList<byte[]> fotaUrlChunks;
    /**
     * Sent as the last provisioning step, command 114, after the FOTA URL chunks are done.
     */
    private String encryptKey;
    /**
     * 保留保存的测量数据
     **/
    private BleScaleData storedData;
    /**
     * Record for the live measurement; a final 0xA4 frame creates it and the following 0xA5 pair
     * completes it.
     */
    private BleScaleData measuredData;
    /**
     * 保留保存的测量数据对应的用户
     **/
    private BleUser storedUser;
    /**
     * User object paired with measuredData; it receives 0xA4 byte 3 through V().
     */
    private BleUser measuredUser;
    /**
     * Payloads of 0x56 packets, kept until the packet whose index equals the total count arrives.
     */
    private ConcurrentLinkedQueue<byte[]> wifiInfoBuffer;
    /**
     * Holds the first 0xA5 packet until its partner arrives; plain, store and final 0xA4 frames
     * clear it, so a stale half is not joined to a newer one.
     */
    private ConcurrentLinkedQueue<byte[]> bodyFatBuffer;
    /**
     * Remaining sends of the start command 0x60; setWifiInfo and every 0x61 reply set it back to
     * 3.
     */
    private int retryCount;
    /**
     * One-based position in the server or FOTA URL chunk list; it is reset to 0 between the two
     * lists.
     */
    private int urlChunkIndex;
    /**
     * Lets onMeasureStart fire only once per weighing; a 0xA4 frame with none of the body-fat,
     * heart, store or final bits set clears it.
     */
    private boolean dataSent;
    /**
     * True once onUnitChanged has been requested, so later weight frames do not request it again
     * until a 0xA7 reply clears it.
     */
    private boolean configSent;
    /**
     * Sends the start-of-provisioning command and re-posts itself every 2000 ms, until a 0x61
     * reply removes it or the retries run out.
     */
    private Runnable wifiConfigRetry;
    /**
     * The same callback that the base class receives, kept under its WspSupportCallback type for
     * the WiFi, user and notification events.
     */
    private WspSupportCallback callback6;

    /**
     * Builds the empty buffers and the retry runnable. The runnable reads callback6 and the chunk
     * lists only when it runs, so assigning them after the runnable is created is enough.
     */
    public WspDecoder(BleScale scale, BleUser user, WspSupportCallback callback) {
        super(scale, user, callback);
        this.storedMeasures = new CopyOnWriteArrayList<>();
        this.leftWeight = 0;
        this.wifiInfoBuffer = new ConcurrentLinkedQueue<>();
        this.bodyFatBuffer = new ConcurrentLinkedQueue<>();
        this.retryCount = 3;
        this.urlChunkIndex = 0;
        this.dataSent = false;
        this.wifiConfigRetry = new Runnable() {
            @Override
            public void run() {
                // With retryCount at 3, the command goes out at 0, 2000 and 4000 ms; the fourth
                // run, at 6000 ms, finds 0, reports error 1242, sets mode 21 and stops re-posting.
                if (retryCount <= 0) {
                    WspLogger.logWspVerbose("已经发送了三次启动wifi配网的命令了");
                    callback6.onWifiConfigError(1242);
                    setMode(21);
                    return;
                }
                // Restarts the name phase from the first chunk and tells the scale how many name
                // chunks will follow.
                wifiChunkIndex = 0;
                byte[] commandData = CommandBuilder.buildTwoByteCommand(0x60, wifiNameChunks.size());
                callback6.onRawData2(commandData);
                retryCount--;
                WspLogger.logWspTrace("发送开启wifi配网命令");
                // Re-posting goes on until the 0x61 handler removes this runnable or the count
                // reaches 0.
                mainHandler.postDelayed(this, 2000);
            }
        };
        // Assigned after the runnable is built; only setWifiInfo posts the runnable for the first
        // time, and by then this field is set.
        this.callback6 = callback;
        this.scale = scale;
        modelConfig = new com.dravanex.scale.model.c();
        // Seeds the unit comparison state from scale.l(), the same value that is later checked
        // against 133 for the bathroom flag.
        modelConfig.g(scale.l());
        ScaleConfigHolder.getInstance().getConfig();
    }

    /**
     * Entry point from the GATT layer: a frame with a null value is dropped, and every other frame
     * is passed on with the characteristic's UUID.
     */
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, int status) {
        byte[] data = characteristic.getValue();
        if (data == null) {
            return;
        }
        onDataReceived(characteristic.getUuid(), data);
    }


    /**
     * Sends one URL chunk. urlType 0 uses the server list with command 106, and any other value
     * uses the FOTA list with command 112. Each call pre-increments urlChunkIndex, so chunks go
     * out numbered 1, 2, 3.
     */
    private void sendUrlCommand(int urlType) {
        ArrayList chunks;
        int commandId;
        if (urlType == 0) {
            chunks = serverUrlChunks;
            WspLogger.logWspTrace("发送设置server URL命令");
            commandId = 106;
        } else {
            chunks = fotaUrlChunks;
            WspLogger.logWspTrace("发送设置fota lUrl命令");
            commandId = 112;
        }
        // A null or empty list only logs a warning and sends nothing.
        if (chunks != null && !chunks.isEmpty()) {
            // Rejects a call made after the last chunk; with 3 chunks, index 3 is refused here.
            if (urlChunkIndex > chunks.size() - 1) {
                WspLogger.logWspWarning("构建配置服务器命令条数异常");
                return;
            }
            byte[] data = (byte[]) chunks.get(urlChunkIndex);
            int[] subData = UuidUtils.toIntArray(data);
            // The number sent is the chunk's one-based position, and the 0x6B and 0x71 handlers
            // compare the incremented index with the list size to detect the end.
            byte[] commandData = CommandBuilder.buildTwoByteCommand(commandId, ++urlChunkIndex, subData);
            callback6.onRawData2(commandData);
        } else {
            WspLogger.logWspWarning("构建配置服务器命令数据异常");
        }
    }


    /**
     * Builds a new BleUser from seven values of the current user, giving storedUser and
     * measuredUser objects of their own, so setting their slot with V() leaves user itself
     * untouched.
     */
    private BleUser buildBleUser() {
        BleUser tempUser = new BleUser();
        tempUser.I(user.g());
        tempUser.J(user.h());
        tempUser.Q(user.getHeight());
        tempUser.P(user.l());
        tempUser.U(user.o());
        tempUser.N(user.i());
        tempUser.H(user.e());
        return tempUser;
    }

    /**
     * Sends the next name chunk with command 98, or the next password chunk with command 102,
     * numbered by the pre-incremented wifiChunkIndex.
     */
    private void sendWifiCommand(boolean isWifiName) {
        ArrayList chunks;
        byte[] commandData;
        int commandId;
        if (isWifiName) {
            chunks = wifiNameChunks;
            WspLogger.logWspTrace("发送设置wifi名称命令");
            commandId = 98;
        } else {
            chunks = passwordChunks;
            WspLogger.logWspTrace("发送设置wifi密码命令");
            commandId = 102;
        }
        // A null list means setWifiInfo has not filled it, so nothing is sent.
        if (chunks == null) {
            WspLogger.logWspVerbose("构建WIFI配网命令数据异常");
            return;
        }
        // An empty list, such as an empty password gives, still sends one command with index 1 and
        // no payload. The 0x67 handler then sees index 1 above size 0 and moves on to the server
        // URL.
        if (!chunks.isEmpty()) {
            // Reached after the last chunk; index 2 with 2 chunks only logs and sends nothing.
            if (wifiChunkIndex > chunks.size() - 1) {
                WspLogger.logWspVerbose("构建WIFI配网命令条数异常");
                return;
            }
            byte[] data = (byte[]) chunks.get(wifiChunkIndex);
            int[] subData = UuidUtils.toIntArray(data);
            commandData = CommandBuilder.buildTwoByteCommand(commandId, ++wifiChunkIndex, subData);
        } else {
            commandData = CommandBuilder.buildTwoByteCommand(commandId, ++wifiChunkIndex);
        }
        callback6.onRawData2(commandData);
    }

    /**
     * Delivers every queued stored measure in a single onMeasuredList call. The queue is copied
     * and cleared first, so no record is handed out twice, and an empty queue produces no
     * callback.
     */
    private void flushStoredMeasures() {
        if (storedMeasures.size() > 0) {
            WspLogger.logWspWarning("待发送的存储数据 " + storedMeasures.size() + "条");
            ArrayList toSend = new ArrayList(storedMeasures);
            storedMeasures.clear();
            callback.onMeasuredList(toSend);
            return;
        }
        WspLogger.logWspWarning("没有待发送的存储数据");
    }

    /**
     * Decodes a joined 0xA5 pair. Fields sit at offsets from index 3, and each two-byte value is
     * built from its byte pair with the higher index passed first, then scaled. Raw 225 for BMI
     * gives 22.5, and raw 60 for bone gives 3.0, because bone and the two mass fields use steps of
     * 0.05. The highest index read is 37, within the caller's 39-byte minimum.
     */
    private void parseBodyComposition(byte[] data) {
        int resistance50 = UuidUtils.bytesToUnsignedShort(data[3 + 1], data[3]);
        int resistance500 = UuidUtils.bytesToUnsignedShort(data[3 + 3], data[3 + 2]);
        double bmi = UuidUtils.bytesToUnsignedShort(data[3 + 5], data[3 + 4]) * 0.1;
        double bodyfat = UuidUtils.bytesToUnsignedShort(data[3 + 7], data[3 + 6]) * 0.1;
        double water = UuidUtils.bytesToUnsignedShort(data[3 + 9], data[3 + 8]) * 0.1;
        double muscle = UuidUtils.bytesToUnsignedShort(data[3 + 11], data[3 + 10]) * 0.1;
        int bmr = UuidUtils.bytesToUnsignedShort(data[3 + 13], data[3 + 12]);
        double bone = UuidUtils.bytesToUnsignedShort(data[3 + 15], data[3 + 14]) * 0.05;
        // Single-byte fields are read unsigned: visceral fat at index 25, heart rate at 23, heart
        // index at 24, body age at 26 and shape at 27. Only the heart index is scaled, by 0.1.
        int visfat = data[3 + 22] & 0xff;
        double subfat = UuidUtils.bytesToUnsignedShort(data[3 + 26], data[3 + 25]) * 0.1;
        double protein = UuidUtils.bytesToUnsignedShort(data[3 + 28], data[3 + 27]) * 0.1;
        int bodyAge = data[3 + 23] & 0xff;
        int bodyShape = data[3 + 24] & 0xff;
        double score = UuidUtils.bytesToUnsignedShort(data[3 + 30], data[3 + 29]) * 0.1;
        int heartRate = data[3 + 20] & 0xff;
        double heartIndex = 0.1 * (data[3 + 21] & 0xff);
        double muscleMass = UuidUtils.bytesToUnsignedShort(data[3 + 32], data[3 + 31]) * 0.05;
        double lbm = UuidUtils.bytesToUnsignedShort(data[3 + 34], data[3 + 33]) * 0.05;
        boolean isStored = false;
        // A stored-record cycle, set by the preceding 0xA4 frame, fills storedData and queues it
        // without flushing or firing onFinalMeasured. The queue goes out later, with a live result
        // or on link loss.
        if (storeData) {
            fillScaleData(storedData, bmi, bmr, muscle, muscleMass, lbm, water, resistance50,
                    resistance500, bodyfat, bone, visfat, subfat, protein, bodyAge, heartRate, score, bodyShape, heartIndex, scale.a());
            ScaleMeasuredBean bean = buildMeasuredBean(storedData, storedUser);
            bean.q(1);
            storedMeasures.add(bean);
            return;
        } else if(!TextUtils.isEmpty(DebugConfig.sdkKey)){
            if (measuredUser.q() == 255){
                fillScaleData(measuredData, bmi, bmr, muscle, muscleMass, lbm, water, resistance50,
                        resistance500, bodyfat, bone, visfat, subfat, protein, bodyAge, heartRate, score, bodyShape, heartIndex, scale.a());
                ScaleMeasuredBean bean = buildMeasuredBean(measuredData, measuredUser);
                bean.q(1);
                isStored = true;
                storedMeasures.add(bean);
                WspLogger.logWspDebug("SDK模式 坑位为0XFF的测量完成数据作为存储数据抛出：" + UuidUtils.bytesToHexWithSpaces(data));
            }
        }
        // Any queued stored records go out before the live result, so the callback sees them
        // first.
        flushStoredMeasures();
        // The final result is reported once per cycle. Mode 9 is set here, and while the mode
        // stays 9 a repeated 0xA5 pair still updates measuredData but fires no second
        // onFinalMeasured.
        if (!isStored) {
            fillScaleData(measuredData, bmi, bmr, muscle, muscleMass, lbm, water, resistance50,
                    resistance500, bodyfat, bone, visfat, subfat, protein, bodyAge, heartRate, score, bodyShape, heartIndex, scale.a());
            ScaleMeasuredBean bean = buildMeasuredBean(measuredData, measuredUser);
            bean.q(1);
            if (mode != 9) {
                setMode(9);
                callback.onFinalMeasured(bean, scale);
            }
        }
    }

    /**
     * Copies the parsed values into the given record; calcMethod comes from scale.a() at every
     * call site.
     */
    private void fillScaleData(BleScaleData scaleData, double bmi, int bmr, double muscle, double muscleMass, double lbm, double water, int resistance50, int resistance500, double bodyfat, double bone, int visfat, double subfat, double protein, int bodyAge, int heartRate, double score, int bodyShape, double heartIndex, int calcMethod) {
        scaleData.setBmi(bmi);
        scaleData.setBodyfat(bodyfat);
        scaleData.setBmr(bmr);
        scaleData.setMuscle(muscle);
        scaleData.setMuscleMass(muscleMass);
        scaleData.setLbm(lbm);
        scaleData.setWater(water);
        scaleData.setTrueResistance50(resistance50);
        scaleData.setTrueResistance500(resistance500);
        // The true resistances are always kept, but the reported ones are zeroed when body fat is
        // 0.0; readings of 500 and 480 are then stored as 0 and 0.
        if (bodyfat == 0.0) {
            resistance50 = 0;
            resistance500 = 0;
        }
        scaleData.setResistance50(resistance50);
        scaleData.setResistance500(resistance500);
        scaleData.setBone(bone);
        scaleData.setVisfat(visfat);
        scaleData.setSubfat(subfat);
        scaleData.setProtein(protein);
        scaleData.setBodyAge(bodyAge);
        scaleData.setHeartRate(heartRate);
        scaleData.setScore(score);
        scaleData.setBodyShape(bodyShape);
        scaleData.setHeartIndex(heartIndex);
        scaleData.setMethod(calcMethod);
    }

    /**
     * Validates the WiFi details, splits them into chunk lists and starts the handshake by posting
     * wifiConfigRetry. On the first failed check it sets an error mode and returns false, and the
     * lists from any earlier call are left as they were.
     */
    public boolean setWifiInfo(WSPWiFIInfo info) {
        WspLogger.logWspDebug("设置的wifi名称为：" + info.d() + "，密码为：" + (TextUtils.isEmpty(info.e()) ? "" : "******") + ",serverUrl:" + info.c() + ",fotaUrl:" + info.b());
        String lWifiName = info.d();
        // Only a null name is refused here; the length of any other name is checked below.
        if (lWifiName == null) {
            WspLogger.logWspWarning("WIFI名称为空，不能设置");
            setMode(201);
            return false;
        }
        String lPassword = info.e();
        byte[] passwordData;
        // An empty or null password becomes zero bytes, which later produces an empty chunk list
        // rather than null.
        if (TextUtils.isEmpty(lPassword)) {
            passwordData = new byte[0];
        } else {
            passwordData = UuidUtils.stringToBytes(lPassword);
        }
        // The name is sent Base64 encoded; flag 2 is NO_WRAP, so the text has no line breaks.
        // getBytes() uses the platform's default charset.
        byte[] wifiNameData = UuidUtils.stringToBytes(Base64.encodeToString(lWifiName.getBytes(), 2));
        // The 32 limit applies to the name's character count, not to its encoded length, while the
        // 64 limit applies to the password's bytes.
        if (info.d().length() > 32) {
            WspLogger.logWspWarning("WIFI名称超过32位");
            setMode(201);
            return false;
        } else if (passwordData.length > 64) {
            WspLogger.logWspWarning("WIFI密钥超过64位");
            setMode(202);
            return false;
        } else {
            String lServerUrl = info.c();
            if (TextUtils.isEmpty(lServerUrl)) {
                WspLogger.logWspWarning("WIFI配置服务器地址为空");
                setMode(26);
                return false;
            }

            String lFotaUrl = info.b();
            if (TextUtils.isEmpty(lFotaUrl)) {
                WspLogger.logWspWarning("WIFI配置OTA地址为空");
                setMode(28);
                return false;
            }

            String lEncryptKey = info.a();
            if (TextUtils.isEmpty(lEncryptKey)) {
                WspLogger.logWspWarning("WIFI配置加密密钥为空");
                setMode(29);
                return false;
            }

            // Each value is split with splitBytes(..., 16, 16), and the lists are assigned only
            // once every check has passed.
            ArrayList nameChunks = UuidUtils.splitBytes(wifiNameData, 16, 16);
            ArrayList<byte[]> passwordList = new ArrayList<>();
            if (passwordData.length > 0) {
                passwordList = UuidUtils.splitBytes(passwordData, 16, 16);
            }
            wifiNameChunks = nameChunks;
            passwordChunks = passwordList;
            encryptKey = lEncryptKey;
            byte[] serverUrlByte = UuidUtils.stringToBytes(lServerUrl);
            byte[] fotaUrlByte = UuidUtils.stringToBytes(lFotaUrl);
            ArrayList byteServerUrl = UuidUtils.splitBytes(serverUrlByte, 16, 16);
            ArrayList byteAppUrl = UuidUtils.splitBytes(fotaUrlByte, 16, 16);
            serverUrlChunks = byteServerUrl;
            fotaUrlChunks = byteAppUrl;
            // Resets the URL position and the retry budget, then removes any pending retry before
            // posting, so a repeated call restarts the loop instead of adding a second one.
            urlChunkIndex = 0;
            retryCount = 3;
            setMode(20);
            mainHandler.removeCallbacks(wifiConfigRetry);
            mainHandler.post(wifiConfigRetry);
            return true;
        }
    }

    /**
     * Logs the flag in hex and returns true when the frame is shorter than minLength; callers then
     * return without handling it.
     */
    private boolean isTooShort(byte[] data, int minLength, int commandFlag) {
        if (data.length < minLength) {
            WspLogger.logWspWarning("0x" + Integer.toHexString(commandFlag) + "返回的数据长度异常：" + data.length);
            return true;
        }
        return false;
    }

    /**
     * Routes each frame by its first byte, read unsigned so that 0xA4 matches as 164 and not as a
     * negative value. Empty frames and unknown flags are ignored, and most reply handlers read
     * their result from index 2.
     */
    @Override
    public void onDataReceived(UUID uuid, byte[] data) {
        if (data.length == 0) {
            return;
        }
        int commandFlag = data[0] & 0xff;
        double weight = 0;
        String logDebug;
        switch (commandFlag) {
            // Forwarded without reading the rest of the frame.
            case 0x58:
                callback6.onScaleNotify();
                break;
            case 0xAD:
                if (isTooShort(data, 3, commandFlag)) {
                    return;
                }
                // A byte 2 equal to 0 is logged as success; no callback is made.
                WspLogger.logWspError("反写体重结果：" + ((data[3 - 1] & 0xff) == 0));
                break;
            case 0xA1: {
                if (isTooShort(data, 3, commandFlag)) {
                    return;
                }
                // Here 1, not 0, counts as success, and the result is only logged.
                boolean result = (data[3 - 1] & 0xff) == 1;
                WspLogger.logWspError("同步时间结果返回，timeResult=" + result);
                break;
            }
            case 0xA4:
                // The left-weight field reads index 14, and the check requires 16 bytes.
                if (data.length < 4 + 10 + 2) {
                    WspLogger.logWspWarning("0xA4返回的数据长度异常");
                    return;
                } else {
                    // Byte 2 is a bit field: bit 0 body fat, bit 1 heart, bit 2 store, bit 3
                    // final, bit 4 pregnant, bit 5 hold baby and bit 6 lb precision. For example,
                    // 0x0C sets only store and final, so this frame starts a stored record.
                    int commandType = data[2] & 0xff;
                    boolean isMeasureBodyFat = (commandType & 1) == 1;
                    boolean isMeasureHeart = (commandType >> 1 & 1) == 1;
                    storeData = ((commandType >> 2) & 1) == 1;
                    //最终返回体脂率的数据
                    finalData = ((commandType >> 3) & 1) == 1;
                    pregnant = ((commandType >> 4) & 1) == 1;
                    holdBaby = ((commandType >> 5) & 1) == 1;
                    lbPrecision = ((commandType >> 6) & 1);
                    // A plain weight frame, with none of the four mode bits set, re-arms
                    // onMeasureStart for the next measurement.
                    if (!storeData && !finalData && !isMeasureBodyFat && !isMeasureHeart) {
                        dataSent = false;
                    }
                    WspLogger.logWspError("isMeasureBodyFat:" + isMeasureBodyFat);
                    WspLogger.logWspError("isMeasureHeart:" + isMeasureHeart);
                    WspLogger.logWspError("isStoreData:" + storeData);
                    WspLogger.logWspError("isFinalData:" + finalData);
                    WspLogger.logWspError("isPregnant:" + pregnant);
                    WspLogger.logWspError("isHoldBaby:" + holdBaby);
                    WspLogger.logWspError("lbPrecision:" + lbPrecision);
                    // The weight comes from bytes 11 and 12, passed as (data[12], data[11]); it
                    // stays 0 if the ratio lookup yields 0.
                    double realWeightRatio = WeightConverter.getWeightRatio(weightRatio);
                    if (realWeightRatio != 0) {
                        weight = WeightConverter.calcWeight(UuidUtils.bytesToUnsignedShort(data[3 + 9], data[3 + 8]), realWeightRatio);
                    } else {
                        logDebug = "KG体重分辨率错误，realWeightRatio=" + realWeightRatio + "，weightRatio" + weightRatio;
                        WspLogger.logWspWarning(logDebug);
                    }
                    // Body-fat and heart frames only report the live weight and the start event,
                    // and heart frames skip both while the weight is 0 or less. Neither path
                    // clears bodyFatBuffer.
                    if (isMeasureBodyFat) {
                        callback6.onWeightChanged(weight, pregnant, holdBaby, lbPrecision, leftWeight);
                        if (!dataSent) {
                            dataSent = true;
                            callback6.onMeasureStart(weight, lbPrecision);
                        }
                        //展示实时体重
                        setMode(7);
                    } else if (isMeasureHeart) {
                        if (weight > 0) {
                            callback6.onWeightChanged(weight, pregnant, holdBaby, lbPrecision, leftWeight);
                            if (!dataSent) {
                                dataSent = true;
                                callback6.onMeasureStart(weight, lbPrecision);
                            }
                        }
                        //展示实时体重
                        setMode(8);
                    } else {
                        // Bytes 13 and 14 hold the left weight in tenths: raw 125 gives 12.5, and
                        // raw 255 keeps the previous value.
                        int nByteLeft = UuidUtils.bytesToUnsignedShort(data[3 + 11], data[3 + 10]);
                        logDebug = "左重量为：" + nByteLeft;
                        WspLogger.logWspError(logDebug);
                        if (nByteLeft != 255) {
                            leftWeight = nByteLeft * 0.1;
                        }
                        // A store or final frame opens a new record, which the following 0xA5 pair
                        // completes.
                        if (finalData || storeData) {
                            Calendar calendar = Calendar.getInstance();
                            // Bytes 4 to 10 hold the year, month, day, hour, minute and second.
                            // The month is made zero-based for Calendar, and fields not set here,
                            // such as milliseconds, keep the values of the current time.
                            calendar.set(1, UuidUtils.bytesToUnsignedShort(data[5], data[4]));
                            calendar.set(2, data[6] - 1);
                            calendar.set(5, data[7]);
                            calendar.set(11, data[8]);
                            calendar.set(12, data[9]);
                            calendar.set(13, data[10]);
                            // Shifts the assembled time by the sum of the zone offset and the DST
                            // offset.
                            int bias = calendar.get(Calendar.ZONE_OFFSET);
                            int daylight = calendar.get(Calendar.DST_OFFSET);
                            calendar.add(Calendar.MILLISECOND, bias + daylight);
                            int userIndex = data[3] & 0xff;
                            Date measureDate;
                            long currentTime = System.currentTimeMillis();
                            long oneYearMillis = 365 * 24 * 60 * 60 * 1000L;
                            long measureTime = calendar.getTimeInMillis();

                            // A time in the future, or more than 365 days old, falls back to now;
                            // a reading stamped 400 days ago is dated to the current time.
                            if (measureTime > currentTime || currentTime - measureTime > oneYearMillis) {
                                measureDate = new Date(currentTime);  // 未来时间或超过1年，使用当前时间
                            } else {
                                measureDate = calendar.getTime();  // 使用测量时间
                            }
                            // Both branches build the same fields but write to different holders,
                            // so a stored record and a live one can be pending at once. A
                            // scale.l() value of 133 marks the record with setBathroom(true).
                            if (storeData) {
                                storedData = buildScaleData(weight, Calendar.getInstance().getTime(), 0, 0, true);
                                storedUser = buildBleUser();
                                storedData.setPregnantWoman(pregnant);
                                storedData.setHoldBaby(holdBaby);
                                storedData.setLbPrecision(lbPrecision);
                                storedData.setLeftWeight(leftWeight);
                                storedData.setMeasureTime(measureDate);
                                // 判断是否是浴室秤指令
                                int scaleModel = scale.l();
                                if (scaleModel == 133) {
                                    storedData.setBathroom(true);
                                }
                                storedUser.V(userIndex);
                            } else {
                                measuredData = buildScaleData(weight, Calendar.getInstance().getTime(), 0, 0, true);
                                measuredUser = buildBleUser();
                                measuredData.setPregnantWoman(pregnant);
                                measuredData.setHoldBaby(holdBaby);
                                measuredData.setLbPrecision(lbPrecision);
                                measuredData.setLeftWeight(leftWeight);
                                measuredData.setMeasureTime(measureDate);
                                // 判断是否是浴室秤指令
                                int scaleModel = scale.l();
                                if (scaleModel == 133) {
                                    measuredData.setBathroom(true);
                                }
                                measuredUser.V(userIndex);
                                // A final live frame also fires onMeasureStart, provided no
                                // earlier frame in this weighing already did.
                                if (!isMeasureBodyFat && !dataSent) {
                                    dataSent = true;
                                    callback6.onMeasureStart(weight, lbPrecision);
                                }
                            }
                        } else {
                            //展示实时体重
                            setMode(6);
                            callback6.onWeightChanged(weight, pregnant, holdBaby, lbPrecision, leftWeight);
                            // A plain weight frame may request a unit change once. When the app
                            // config's d() differs from modelConfig.b(), the config value is
                            // mapped 1 to 1, 2 to 2, 4 to 4, 8 to 3, 16 to 5 and anything else to
                            // 1, then sent through onUnitChanged.
                            if (!configSent) {
                                BleScaleConfig scaleConfig = ScaleConfigHolder.getInstance().getConfig();
                                if (scaleConfig.d() != modelConfig.b()) {
                                    configSent = true;
                                    int unit;
                                    // 将配置中的单位值映射为秤端的单位编号
                                    switch (scaleConfig.d()) {
                                        case 1:
                                            unit = 1;
                                            break;
                                        case 2:
                                            unit = 2;
                                            break;
                                        case 4:
                                            unit = 4;
                                            break;
                                        case 8:
                                            unit = 3;
                                            break;
                                        case 16:
                                            unit = 5;
                                            break;
                                        default:
                                            unit = 1;
                                            break;
                                    }
                                    callback6.onUnitChanged(unit);
                                }
                            }
                        }
                        // Drops a half-received 0xA5 pair whenever a plain, store or final 0xA4
                        // frame arrives.
                        bodyFatBuffer.clear();
                    }
                }
                break;
            case 0xA7: {
                if (isTooShort(data, 3, commandFlag)) {
                    return;
                }
                // The reply re-arms the unit check, and a non-zero result also calls
                // modelConfig.h() with the app config's d().
                configSent = false;
                int result = data[3 - 1] & 0xff;
                WspLogger.logWspError("单位设置结果：" + result);
                if (result != 0) {
                    BleScaleConfig cfg = ScaleConfigHolder.getInstance().getConfig();
                    modelConfig.h(cfg.d());
                }
                break;
            }
            case 0xAF:
                // A frame under 5 bytes still produces an onSupportFunction call, with a
                // NewWspSupportFunction whose d() and e() were not set; longer frames take bit 0
                // and bit 1 of byte 3.
                NewWspSupportFunction ppi = new NewWspSupportFunction();
                if (data.length >= 5) {
                    int commType = data[3] & 0xff;
                    boolean pregnantCom = (commType & 1) == 1;
                    boolean tb = ((commType >> 1) & 1) == 1;
                    WspLogger.logWspError("是否支持抱娃模式：" + pregnantCom);
                    WspLogger.logWspError("是否支持体重或者体脂目标设置：" + tb);
                    ppi.d(pregnantCom);
                    ppi.e(tb);
                }
                callback6.onSupportFunction(ppi);
                break;
            case 0xB1:
                if (isTooShort(data, 3, commandFlag)) {
                    return;
                }
                // A result of 1 is reported to onStartBleOtaResult as success.
                int dresult = data[3 - 1] & 0xff;
                WspLogger.logWspError("startBleOTA设置结果 => " + (dresult == 1));
                callback6.onStartBleOtaResult(dresult == 1);
                break;
            case 0xB3:
                if (isTooShort(data, 3, commandFlag)) {
                    return;
                }
                // Only logged; no callback is made.
                int bsh = data[3 - 1] & 0xff;
                WspLogger.logWspError("切换报娃模式结果 => " + (bsh == 1));
                break;
            case 0xC1:
                // Needs 4 bytes because the result is read from index 3, where 1 means success.
                if (isTooShort(data, 4, commandFlag)) {
                    return;
                }
                WspLogger.logWspError("设置目标结果： " + (data[3] == 1));
                break;
            case 0xA3: {
                // data[2]: 1-注册，2-访问，其他-删除；data[3]: 结果；data[4]: 用户坑位
                if (isTooShort(data, 5, commandFlag)) {
                    return;
                }
                // Byte 4 is read unsigned as the slot. Byte 2 is read signed, which matters only
                // for values above 127, and all of those fall through to the delete branch.
                int uid = data[4] & 0xFF;
                int cmy = data[2];
                int result2 = data[3] & 0xff;
                if (cmy == 1) {
                    // 注册用户
                    boolean register = result2 == 1;
                    UserRegisterResult registerResult = new UserRegisterResult();
                    registerResult.c(register);
                    if (register) {
                        registerResult.e(uid);
                        registerResult.d(user.o());
                        // On success the slot is written into user, and user is synced before
                        // onRegisterResult fires.
                        user.V(uid);
                        user.S(true);
                        callback6.onSyncUser(user);
                        WspLogger.logWspError("注册用户成功,userIndex=" + uid);
                    } else {
                        registerResult.d(user.o());
                        WspLogger.logWspVerbose("注册用户失败，超过秤端最大用户");
                    }
                    callback6.onRegisterResult(registerResult);
                } else if (cmy == 2) {
                    // 访问用户
                    UserVisitResult visitResult = new UserVisitResult();
                    visitResult.c(uid);
                    // Byte 3 is passed through unchanged, so callers receive codes such as 4 and
                    // 5, as listed in the log text.
                    visitResult.d(result2);
                    callback6.onVisitResult(visitResult);
                    WspLogger.logWspVerbose("用户(" + uid + ")访问结果：" + result2 + "，1-访问成功，4-访问失败（UserIndex 错误）5-访问失败（Key错误)");
                    setMode(5);
                } else {
                    // 删除用户
                    boolean delete = result2 == 1;
                    UserDeleteResult deleteResult = new UserDeleteResult();
                    // Receives the raw signed byte 3, unlike the unsigned value used for the log;
                    // user is synced after every delete reply, whatever the result.
                    deleteResult.b(data[3]);
                    callback6.onDeleteResult(deleteResult);
                    WspLogger.logWspError("删除用户结果： " + delete);
                    WspLogger.logWspTrace("开始同步用户信息");
                    callback6.onSyncUser(user);
                }
                break;
            }
            case 0xA5:
                // 人体成分数据分两包返回，拼接后解析
                bodyFatBuffer.offer(data);
                if (bodyFatBuffer.size() == 2) {
                    byte[] fatFirst = bodyFatBuffer.poll();
                    byte[] fatLast = bodyFatBuffer.poll();
                    int fatLen = fatFirst.length + fatLast.length;
                    byte[] fdata = new byte[fatLen];
                    System.arraycopy(fatFirst, 0, fdata, 0, fatFirst.length);
                    System.arraycopy(fatLast, 0, fdata, fatFirst.length, fatLast.length);
                    // A joined pair under 39 bytes is dropped. Both halves have already been
                    // polled, so the next 0xA5 frame starts a fresh pair.
                    if (fatLen < 36 + 3) {
                        logDebug = "人体成分返回数据长度异常：" + fatLen;
                        WspLogger.logWspWarning(logDebug);
                        return;
                    }
                    parseBodyComposition(fdata);
                    return;
                }
                break;
            case 0x56: {
                // WiFi信息分包上报，data[2]高4位为当前包序号，低4位为总包数
                if (isTooShort(data, 4, commandFlag)) {
                    return;
                }
                byte command = data[1];
                int occupied = data[2];
                // Byte 2 splits into nibbles: 0x23 means packet 2 of 3.
                int currentIndex = (occupied >> 4) & 0x0F;
                int totalCount = occupied & 0x0F;
                // The payload runs from index 3 to the second-last byte, so a 20-byte frame gives
                // 16 bytes.
                byte[] payload = new byte[data.length - 4];
                System.arraycopy(data, 3, payload, 0, payload.length);
                wifiInfoBuffer.offer(payload);

                // The raw index byte is reported for every packet, before any assembly.
                callback6.onWifiInfoPacket(data[2]);

                // 拼包完成
                if (currentIndex == totalCount) {
                    StringBuilder sb = new StringBuilder();
                    // Assembly proceeds only when exactly totalCount payloads are buffered;
                    // otherwise the buffer is cleared and nothing is reported. For example, if
                    // packet 2 of 3 is lost, packet 3 finds only 2 entries, and packets 1 and 3
                    // are discarded.
                    if (!wifiInfoBuffer.isEmpty() && wifiInfoBuffer.size() == totalCount) {
                        List<Byte> bytesList = new ArrayList<>();
                        for (int i = 0; i < totalCount; i++) {
                            byte[] array = wifiInfoBuffer.poll();
                            for (byte b : array) {
                                bytesList.add(b);
                            }
                        }
                        Byte[] bytes = bytesList.toArray(new Byte[bytesList.size()]);
                        byte[] bytes1 = new byte[bytes.length];
                        for (int i = 0; i < bytes.length; i++) {
                            bytes1[i] = bytes[i];
                        }
                        // The joined payload is Base64-decoded with NO_WRAP and turned into text
                        // with the default charset.
                        String str = new String(Base64.decode(bytes1, Base64.NO_WRAP));
                        sb.append(str);
                    } else {
                        wifiInfoBuffer.clear();
                    }
                    // An empty decoded string is not reported.
                    if (!TextUtils.isEmpty(sb.toString())) {
                        WSPWiFIInfo wspwiFiName = new WSPWiFIInfo();
                        // The frame's byte 1 is stored alongside the text through h().
                        wspwiFiName.h(command);
                        wspwiFiName.j(sb.toString());
                        callback6.onWifiInfoReceived(wspwiFiName);
                        WspLogger.logWspError("收到WiFi信息：" + wspwiFiName);
                    }
                }
                break;
            }
            case 0x61:
                if (isTooShort(data, 3, commandFlag)) {
                    return;
                }
                // Any 0x61 reply stops the retry loop and refills its budget. A result of 1 sends
                // the first name chunk, and anything else ends provisioning with mode 21 and error
                // 1243.
                retryCount = 3;
                mainHandler.removeCallbacks(wifiConfigRetry);
                int flagSystem = data[3 - 1] & 0xff;
                if (flagSystem == 1) {
                    sendWifiCommand(true);
                } else {
                    setMode(21);
                    callback6.onWifiConfigError(1243);
                }
                break;
            case 0x63:
                // A wifiChunkIndex of 0 means no name chunk has been sent yet, so the reply is
                // ignored. While chunks remain, the next one is sent; after the last, the index
                // resets and command 100 announces the password chunk count, which may be 0.
                if (wifiNameChunks != null && wifiChunkIndex != 0) {
                    if (wifiChunkIndex < wifiNameChunks.size()) {
                        sendWifiCommand(true);
                        return;
                    }
                    WspLogger.logWspError("发送设置wifi名字的命令完成");
                    if (passwordChunks != null) {
                        wifiChunkIndex = 0;
                        byte[] wifiNameCom = CommandBuilder.buildTwoByteCommand(100, passwordChunks.size());
                        callback6.onRawData2(wifiNameCom);
                    } else {
                        setMode(21);
                        callback6.onWifiConfigError(1243);
                    }
                }
                break;
            case 0x65:
                if (isTooShort(data, 3, commandFlag)) {
                    return;
                }
                // A result of 1 for the password announcement sends the first password chunk.
                int wifiPasswordResult = data[3 - 1] & 0xff;
                if (wifiPasswordResult == 1) {
                    sendWifiCommand(false);
                } else {
                    setMode(21);
                    callback6.onWifiConfigError(1243);
                }
                break;
            case 0x67:
                // Ends the password phase once the index reaches or passes the list size;
                // otherwise the next chunk goes out. With 2 chunks, the reply at index 2 sets mode
                // 30 and sends command 104 with the server URL chunk count.
                if (passwordChunks != null && wifiChunkIndex != 0) {
                    if (wifiChunkIndex == passwordChunks.size() || wifiChunkIndex > passwordChunks.size()) {
                        WspLogger.logWspError("发送设置wifi秘钥命令完成");
                        setMode(30);
                        urlChunkIndex = 0;
                        byte[] serverCom = CommandBuilder.buildTwoByteCommand(104, serverUrlChunks.size());
                        callback6.onRawData2(serverCom);
                        WspLogger.logWspTrace("启动服务器配置的命令");
                        return;
                    }
                    sendWifiCommand(false);
                }
                break;
            case 0x69:
                if (isTooShort(data, 3, commandFlag)) {
                    return;
                }
                // A result of 1 sends the first server URL chunk; a failure sets mode 31 and
                // reports 1243.
                int serverResult = data[3 - 1] & 0xff;
                if (serverResult == 1) {
                    sendUrlCommand(0);
                } else {
                    WspLogger.logWspVerbose("server ip设置失败");
                    setMode(31);
                    callback6.onWifiConfigError(1243);
                }
                break;
            case 0x6B:
                // After the last server chunk, the index resets and command 110 announces the FOTA
                // chunk count, while earlier replies send the next chunk. An index of 0 means no
                // chunk has been sent, so the reply is ignored.
                if (serverUrlChunks != null && urlChunkIndex != 0) {
                    if (urlChunkIndex == serverUrlChunks.size()) {
                        urlChunkIndex = 0;
                        WspLogger.logWspTrace("serverURL数据发送完成");
                        byte[] fotaCommand = CommandBuilder.buildTwoByteCommand(110, fotaUrlChunks.size());
                        callback6.onRawData2(fotaCommand);
                    } else {
                        sendUrlCommand(0);
                    }
                }
                break;
            case 0x6F:
                if (isTooShort(data, 3, commandFlag)) {
                    return;
                }
                int cFotaResult = data[3 - 1] & 0xff;
                // A result of 1 sends the first FOTA URL chunk.
                if (cFotaResult == 1) {
                    sendUrlCommand(1);
                } else {
                    WspLogger.logWspVerbose("启动fotaurl设置失败");
                    setMode(31);
                    callback6.onWifiConfigError(1243);
                }
                break;
            case 0x71:
                // After the last FOTA chunk, the encryption key is sent whole, as a single command
                // 114 built by buildUserCommand with 0x01, rather than in chunks.
                if (fotaUrlChunks != null && urlChunkIndex != 0) {
                    if (urlChunkIndex != fotaUrlChunks.size()) {
                        sendUrlCommand(1);
                    } else {
                        urlChunkIndex = 0;
                        WspLogger.logWspTrace("fotaurl数据发送完成");
                        byte[] keyCom = CommandBuilder.buildUserCommand(114, 0x01, UuidUtils.toIntArray(UuidUtils.stringToBytes(encryptKey)));
                        callback6.onRawData2(keyCom);
                    }
                }
                break;
            case 0x73:
                if (isTooShort(data, 3, commandFlag)) {
                    return;
                }
                int encryptKeyResult = data[3 - 1] & 0xff;
                // Success sets mode 32; no further command is sent from here until a 0x74 frame
                // arrives.
                if (encryptKeyResult == 1) {
                    setMode(32);
                    WspLogger.logWspError("加密密钥设置成功");
                    WspLogger.logWspError("WIFI服务器配置完成");
                } else {
                    WspLogger.logWspVerbose("加密密钥设置失败");
                    setMode(31);
                    callback6.onWifiConfigError(1243);
                }
                break;
            case 0x74:
                if (isTooShort(data, 3, commandFlag)) {
                    return;
                }
                // The result byte is read after 3000 ms, and only then are the mode and the
                // success or error callback set; command 117 with 0x01 is sent at once.
                mainHandler.postDelayed(() -> {
                    int r = data[3 - 1] & 0xff;
                    if (r == 1) {
                        WspLogger.logWspTrace("秤端配网成功");
                        setMode(22);
                        callback6.onWifiConfigSuccess();
                    } else {
                        setMode(21);
                        WspLogger.logWspVerbose("秤端配网失败");
                        callback6.onWifiConfigError(1240);
                    }
                }, 3000);
                byte[] startNetworkMacket = CommandBuilder.buildTwoByteCommand(117, 0x01);
                callback6.onRawData2(startNetworkMacket);
                break;
            case 0x77:
                if (isTooShort(data, 3, commandFlag)) {
                    return;
                }
                int isConnect = data[3 - 1] & 0xff;
                // Any value other than 1 is reported as not connected.
                if (isConnect != 1) {
                    WspLogger.logWspTrace("秤端与wifi未连接");
                } else {
                    WspLogger.logWspTrace("秤端与wifi已连接");
                }
                callback6.onWifiConnectState(isConnect == 1);
                break;
        }
    }

    @Override
    public void onConnectionLost() {
        WspLogger.logWspWarning("NewWspDecoderImpl doOnDestroy");
        flushStoredMeasures();
    }
}
