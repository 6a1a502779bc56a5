/*
 * Decodes notification packets from a Bluetooth body scale into weight, impedance, heart-rate and
 * stored-history records, and sends results and outgoing commands through a ScaleEventListener.
 * onData handles battery level and one characteristic matched by UUID string directly and passes
 * every other packet to onDataReceived, which switches on the first byte. A config packet (0x12)
 * sets the device type, weight divisor, precision and supported units, then answers with a unit
 * command. Live packets (0x10) move the inherited mode to 6, then 7, 8 or 9, and 0x23 packets
 * queue stored records that flushPendingData delivers as one list. Until a config packet arrives,
 * weights use the default divisor 100 and precision 0. Delayed work runs on the inherited
 * mainHandler: a stability timeout, a 200 ms delay before final results, and a time-command retry
 * loop that only the 0x21 packet stops.
 */
package app.scale.bluetooth;

import android.bluetooth.BluetoothGatt;

import androidx.annotation.RequiresApi;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import ble.uuid.BaseTime;
import ble.uuid.BleUuids;

import app.log.NormalLogger;

import app.scale.broadcast.UuidUtils;

import holder.ClientHolder;
import holder.ScaleConfigHolder;
import holder.ScaleTaskManager;

import device.scale.BaseScaleMeasurer;
import device.scale.CommandBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 解码设备通知上报的数据。
 *
 */
public class BleScaleDecoder extends BaseScaleMeasurer implements ScaleGattCallback {
    //lb 显示精度
    private int precision;
    //是否直发数据
    private boolean directSend;
    //阻抗系数
    private double resistanceFactor = 0.1;

    //秤的类型
    private int deviceType;
    //单位转换参数
    private static double weightDivisor = 100;

    /**
     * Unit codes the scale reports (0x01 kg, 0x02 lb, 0x04 jin, 0x08 st:lb, 0x10 st, as labelled
     * in the config parsing); filled by the 0x12 packet and read by sendUnitConfig to pick the
     * unit to command.
     */
    private final ArrayList<Byte> supportedUnits = new ArrayList<>();

    /**
     * Wall-clock ms stamped at the end of each 0x12 config packet; every buildTime call here
     * (posted config task, 0x14 reply, retryTask) sends this value, which stays 0 until the first
     * config packet.
     */
    private long lastCommandTime = 0;

    /**
     * Receives decoded results and the commands this class wants written or notified.
     */
    protected ScaleEventListener listener;

    /**
     * Base delay in ms for this class: 6× gives the 1500 ms stability timeout, 18× the 4500 ms
     * full-impedance threshold, 4/5× the 200 ms final-result delay, and 1× the retry period.
     */
    private final long pollInterval = 250;

    /**
     * Set on the first 0x00 live weight packet and never cleared here, so the connected/status
     * callback fires once per decoder instance.
     */
    private boolean startSent = false;

    /**
     * Keeps onWeightStable to at most one call per measurement; cleared by each 0x00 live packet
     * and set by timeoutTask or a delayed final-result task, whichever runs first.
     */
    private boolean finalSent = false;

    /**
     * Makes the switch from mode 1 to mode 5 happen only on the first qualifying config packet.
     */
    private boolean initSent;

    /**
     * Fallback for live weights that get no final packet: reposted 1500 ms after each 0x00 packet
     * of 5 or more, it acts only while mode is still 6, moving to 7 and reporting the last weight
     * as stable once.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (lastWeight != 0 && listener != null && mode == 6) {
                setMode(7);
                if (!finalSent) {
                    finalSent = true;
                    listener.onWeightStable(lastWeight, precision);
                }
            }
        }
    };

    /**
     * Weight from the latest 0x00 live packet; compared with a final packet's weight for
     * hasMeasured and reported by timeoutTask.
     */
    private double lastWeight;

    /**
     * Time of the latest 0x00 live packet. Example: last live packet at t=10000 and a final packet
     * at t=15000 with the same weight gives dif 5000 ≥ 4500, so hasMeasured is true.
     */
    private long lastMeasureTime;
    private boolean extraFlag;
    /**
     * Per-segment resistances filled from the multi-packet live impedance report of scale.l() 127
     * and copied into the result by createMeasureData; they keep their values between
     * measurements.
     */
    private double resistanceLH20;
    private double resistanceLF20;
    private double resistanceRH20;
    private double resistanceRF20;
    private double resistanceLH100;
    private double resistanceLF100;
    private double resistanceRH100;
    private double resistanceRF100;
    private double resistanceT20;
    private double resistanceT100;

    /**
     * Written from the 0x1b reply and reset to false by setFatMode; volatile, so a write is
     * visible to the tasks posted on mainHandler that read it.
     */
    private volatile boolean fatModeEnabled;
    /**
     * True between an initiative setFatMode call and the next 0x1b reply, so only replies to such
     * calls reach onSleepModeChanged.
     */
    private boolean fatModePending;

    /**
     * Created in the constructor and updated with the state bytes of each config packet; a
     * non-zero c() value is applied with n() to single-packet stored records.
     */
    private com.dravanex.scale.model.c measureConfig;

    /**
     * Seeds measureConfig from scale.l() and the global config's d(); for scale.l() 135 or 142
     * also calls scale.a0(true), and those two values gate fat-mode handling throughout the class.
     */
    public BleScaleDecoder(BleScale scale, BleUser user, ScaleEventListener listener) {
        super(scale, user, listener);
        this.listener = listener;
        measureConfig = new com.dravanex.scale.model.c();
        measureConfig.g(scale.l());
        measureConfig.h(ScaleConfigHolder.getInstance().getConfig().d());
        if (scale.l() == 135 || scale.l() == 142) {
            scale.a0(true);
        }
    }


    /**
     * 按包序号缓存的存储数据包
     */

    private HashMap<Integer, byte[]> packets = new HashMap<>();

    /**
     * 待同步给用户的之前完成的测量数据
     */

    private final CopyOnWriteArrayList<ScaleMeasuredBean> pendingData = new CopyOnWriteArrayList<>();

    /**
     * Builds a live result from the resistance fields; resistance50 and resistance500 are foot
     * sums truncated to int, e.g. LF20 250.7 + RF20 249.6 = 500.3 gives 500, and the same integers
     * are set as plain and true resistances.
     */
    private BleScaleData createMeasureData(double weight, Date date, boolean hasMeasured) {
        BleScaleData data = new BleScaleData();
        data.setHasMeasured(hasMeasured);
        data.setWeight(weight);
        data.setMeasureTime(date);
        data.setMac(scale.h());
        data.setMethod(7);
        int resistance50 = (int) (resistanceLF20 + resistanceRF20);
        int resistance500 = (int) (resistanceLF100 + resistanceRF100);
        data.setResistance50(resistance50);
        data.setResistance500(resistance500);
        data.setTrueResistance50(resistance50);
        data.setTrueResistance500(resistance500);
        data.setResistanceLF20(resistanceLF20);
        data.setResistanceLF100(resistanceLF100);
        data.setResistanceLH20(resistanceLH20);
        data.setResistanceLH100(resistanceLH100);
        data.setResistanceRF20(resistanceRF20);
        data.setResistanceRF100(resistanceRF100);
        data.setResistanceRH20(resistanceRH20);
        data.setResistanceRH100(resistanceRH100);
        data.setResistanceT20(resistanceT20);
        data.setResistanceT100(resistanceT100);
        fillOriginResistances(data);
        return data;
    }

    /**
     * Starts from a new user holding the stored user's fields so short packets still yield a
     * complete user, then overrides fields from the packet.
     */
    private BleUser parseUser(byte[] value) {
        BleUser currentUser = new BleUser();
        currentUser.I(user.g());
        currentUser.J(user.h());
        currentUser.Q(user.getHeight());
        currentUser.P(user.l());
        currentUser.U(user.o());
        currentUser.N(user.i());
        // Only packets longer than 14 bytes carry user fields; indexes 15 to 18 are read only when
        // the packet is at least 19 bytes long. Shorter packets keep the stored user's
        // values.
        if (value.length > 14) {
            // value[11] is a signed Java byte, so 0x80 and above become a negative number in the
            // string.
            currentUser.T("" + value[11]);
            // A byte equal to 1 maps to 0; any other value maps to 1.
            currentUser.P((value[12] & 0xFF) == 1 ? 0 : 1);
            currentUser.Q(value[13] & 0xFF);
            currentUser.J(user.j(value[14] & 0xFF));
            if (value.length > 18) {
                // Each pair is read as an unsigned 16-bit number and scaled by 0.1, so 650 becomes
                // 65.0.
                currentUser.O((UuidUtils.bytesToUnsignedShort(value[15], value[16]) * 0.1));
                currentUser.L((UuidUtils.bytesToUnsignedShort(value[17], value[18]) * 0.1));
            }
        }
        return currentUser;
    }

    /**
     * 功能：同步之前完成的测量量数据给用户
     */
    private void flushPendingData() {
        // Hands the listener a plain ArrayList snapshot and empties the queue so records are not
        // delivered twice; called after the last stored packet and on connection loss.
        if (pendingData.size() > 0) {
            NormalLogger.logNormalInfo("待发送的存储数据 " + pendingData.size() + "条");
            ArrayList<ScaleMeasuredBean> beans = new ArrayList<>(pendingData);
            pendingData.clear();
            listener.onMeasuredList(beans);
        } else {
            NormalLogger.logNormalInfo("没有待发送的存储数据");
        }
    }


    /**
     * Read from bit 4 of config byte 10 only when deviceType is 0xFF; with deviceType 32 it makes
     * the first live packet call onDeviceConnected instead of onStatusChanged(-1).
     */
    private boolean altMode;

    /**
     * Bit 5 of config byte 10, refreshed only when deviceType is 0xFF; turns on special mode.
     */
    private boolean supportsSpecialUnit;

    /**
     * Special mode (device type 0x21 or that flag) changes the final-packet path: no immediate
     * send or acknowledgement, a delayed onMeasuredDataReceived with mode 8, and heart rate taken
     * from stored records.
     */
    private boolean isSpecialMode() {
        return deviceType == 0x21 || supportsSpecialUnit;
    }

    /**
     * Decodes one stored record split over two packets from scale.l() 127: weight, timestamp and
     * the first resistances come from the first packet, the rest from the second, with RH100
     * spanning both (current[17] and next[5]). Local variables shadow the resistance fields, so
     * live measurement state is untouched.
     */
    private void decodeStoredData(byte[] currentPacket, byte[] nextPacket) {

        // Zero weight marks an empty record and is skipped before any time check.
        double weight = normalizeByDivision(UuidUtils.bytesToUnsignedShort(currentPacket[9], currentPacket[10]), weightDivisor);
        if (weight == 0) {
            return;
        }
        // Bytes 5 to 8 form a little-endian unsigned seconds offset, e.g. 0x10 0x27 0x00 0x00
        // gives 10000; masking with 0xFFL keeps sign extension out of the long.
        long timestamp = 0;
        for (int i = 0; i < 4; i++) {
            timestamp |= ((currentPacket[5 + i] & 0xFFL) << (i * 8));
        }
        // Records later than now or older than 365 days are dropped; 365*24*60*60 is formed as int
        // and the final 1000L widens it to 31,536,000,000 ms without overflow.
        long time = System.currentTimeMillis();
        // The offset is added to BaseTime's base seconds and converted to milliseconds.
        long measureTime = (BaseTime.getBaseTimeSeconds() + timestamp) * 1000;
        //如果当前时间比测量时间小，或者测量时间与当前时间相差超出365天说明时间不正确，则丢弃数据
        if (!(time < measureTime || time - measureTime > 365 * 24 * 60 * 60 * 1000L)) {

            double resistanceLH20 = computeScaledValue(currentPacket[11], currentPacket[12], resistanceFactor);
            double resistanceLH100 = computeScaledValue(currentPacket[13], currentPacket[14], resistanceFactor);
            double resistanceRH20 = computeScaledValue(currentPacket[15], currentPacket[16], resistanceFactor);
            double resistanceRH100 = computeScaledValue(currentPacket[17], nextPacket[5], resistanceFactor);

            double resistanceLF20 = computeScaledValue(nextPacket[6], nextPacket[7], resistanceFactor);
            double resistanceLF100 = computeScaledValue(nextPacket[8], nextPacket[9], resistanceFactor);
            double resistanceRF20 = computeScaledValue(nextPacket[10], nextPacket[11], resistanceFactor);
            double resistanceRF100 = computeScaledValue(nextPacket[12], nextPacket[13], resistanceFactor);
            double resistanceT20 = computeScaledValue(nextPacket[14], nextPacket[15], resistanceFactor);
            double resistanceT100 = computeScaledValue(nextPacket[16], nextPacket[17], resistanceFactor);


            // Same truncated foot sums as createMeasureData.
            int resistance50 = (int) (resistanceLF20 + resistanceRF20);
            int resistance500 = (int) (resistanceLF100 + resistanceRF100);
            BleScaleData dataTemp = new BleScaleData();
            dataTemp.setHasMeasured(false);
            dataTemp.setWeight(weight);
            dataTemp.setMeasureTime(new Date(measureTime));
            dataTemp.setMac(scale.h());
            dataTemp.setMethod(7);

            dataTemp.setResistance50(resistance50);
            dataTemp.setResistance500(resistance500);
            dataTemp.setTrueResistance50(resistance50);
            dataTemp.setTrueResistance500(resistance500);
            dataTemp.setResistanceLF20(resistanceLF20);
            dataTemp.setResistanceLF100(resistanceLF100);
            dataTemp.setResistanceLH20(resistanceLH20);
            dataTemp.setResistanceLH100(resistanceLH100);
            dataTemp.setResistanceRF20(resistanceRF20);
            dataTemp.setResistanceRF100(resistanceRF100);
            dataTemp.setResistanceRH20(resistanceRH20);
            dataTemp.setResistanceRH100(resistanceRH100);
            dataTemp.setResistanceT20(resistanceT20);
            dataTemp.setResistanceT100(resistanceT100);
            fillOriginResistances(dataTemp);

            // Queued with the stored user and delivered later by flushPendingData, not sent here.
            ScaleMeasuredBean bean = buildMeasuredBean(dataTemp, user);
            bean.i().setLbPrecision(precision);
            pendingData.add(bean);
        } else {
            // Logs both nibbles of byte 3, the total and current record numbers.
            NormalLogger.logNormalDebug("存储的测量时间不正确，则丢弃数据：" + (((currentPacket[3] >> 4) & 0x0F) + "-" + (currentPacket[3] & 0x0F)));
        }
    }

    /**
     * Picks the unit to command from targetUnit and supportedUnits, then writes a 0x13 command
     * with deviceType, that unit, initUnit and values from the user. The switch maps the target to
     * preferredUnit: lb as is, jin only if supported, st:lb and st fall back to lb when
     * unsupported, anything else keeps kg.
     */
    private void sendUnitConfig(UUID sID, int targetUnit, int initUnit) {
        final boolean supportKg = supportedUnits.contains((byte) 0x01);
        final boolean supportLb = supportedUnits.contains((byte) 0x02);
        final boolean supportJin = supportedUnits.contains((byte) 0x04);
        final boolean supportStLb = supportedUnits.contains((byte) 0x08);
        final boolean supportSt = supportedUnits.contains((byte) 0x10);

        byte unit = (byte) 0x01;

        int preferredUnit = unit;
        switch (targetUnit) {
            case 0x02:
                preferredUnit = 0x02;
                break;
            case 0x04:
                if (supportJin) {
                    preferredUnit = 0x04;
                }
                break;
            case 0x08:
                if (supportStLb) {
                    preferredUnit = 0x08;
                } else {
                    preferredUnit = 0x02;
                }
                break;
            case 0x10:
                if (supportSt) {
                    preferredUnit = 0x10;
                } else {
                    preferredUnit = 0x02;
                }
                break;
            default:
                break;
        }

        // kg chain: kg, else jin, else lb, else st:lb, else st, else the first supported unit,
        // else kg. Example: supported {0x02, 0x08} with target 0x04 leaves preferredUnit 0x01; no
        // kg or jin but lb is present, so 0x02.
        if (preferredUnit == 0x01) {
            if (!supportKg) {
                if (supportJin) {
                    unit = 0x04;
                } else if (!supportLb) {
                    if (supportStLb) {
                        unit = 0x08;
                    } else if (supportSt) {
                        unit = 0x10;
                    } else {
                        unit = supportedUnits.size() > 0 ? supportedUnits.get(0) : 0x01;
                    }
                } else {
                    unit = 0x02;
                }
            } else {
                unit = (byte) preferredUnit;
            }
        } else if (preferredUnit == 0x02) { // lb优先
            // lb chain: st:lb, st, kg, jin, first supported, then kg. Example: target 0x08 on a
            // scale with {0x01, 0x04} gives preferredUnit 0x02, then kg 0x01.
            if (!supportLb) {
                if (supportStLb) {
                    unit = 0x08;
                } else if (supportSt) {
                    unit = 0x10;
                } else if (supportKg) {
                    unit = 0x01;
                } else if (supportJin) {
                    unit = 0x04;
                } else if (supportedUnits.size() > 0) {
                    unit = supportedUnits.get(0);
                } else {
                    unit = 0x01;
                }
            } else {
                unit = (byte) preferredUnit;
            }

        } else {
            // Reached only for jin, st:lb or st, which the switch picks only when supported.
            unit = (byte) preferredUnit;
        }

        NormalLogger.logNormalDebug("supportKg：" + supportKg);
        NormalLogger.logNormalDebug("supportLb：" + supportLb);
        NormalLogger.logNormalDebug("supportJin：" + supportJin);
        NormalLogger.logNormalDebug("supportStLb：" + supportStLb);
        NormalLogger.logNormalDebug("supportSt：" + supportSt);
        NormalLogger.logNormalDebug("targetUnit：" + targetUnit);
        NormalLogger.logNormalDebug("tryUnit：" + preferredUnit);
        NormalLogger.logNormalDebug("unit：" + unit);

        // initUnit is sent as given; the config branch passes the global config's c() value, or 16
        // without a config.
        byte[] buff = CommandBuilder.buildTwoByteCommand(0x13,
                deviceType, unit, initUnit, user.getHeight(),
                user.a(), user.l() == 1 ? 0 : 1);
        listener.onWriteRequested(sID, buff);

    }

    /**
     * Dispatches on the first byte; each branch reads fixed indexes of the layout for its packet
     * type, and unknown types are ignored.
     */
    @Override
    public void onDataReceived(UUID sID, byte[] value) {
        if (value == null) {
            return;
        }
        switch (value[0]) {
            case (byte) 0xFD:
                // Only subtype 113 is handled; bit 0 of byte 3 is the reported state.
                if (value[2] == 113) {
                    listener.onSettingStateReceived(value[3] & 1);
                }
                break;
            case (byte) 0x10:
                // Bytes 3 and 4 hold the raw weight for every subtype, and byte 5 selects the
                // packet kind.
                double weight = normalizeByDivision(UuidUtils.bytesToUnsignedShort(value[3], value[4]), weightDivisor);
                switch (value[5]) {
                    case (byte) 0x00:
                        // First live packet only: deviceType 32 or altMode reports a connection;
                        // other scales send status -1.
                        if (!startSent) {
                            startSent = true;
                            if (deviceType == 32 || altMode) {
                                listener.onDeviceConnected(sID);
                            } else {
                                listener.onStatusChanged(-1);
                            }
                        }
                        setMode(6);
                        // Each new live packet starts a fresh measurement for the stable-weight
                        // guard.
                        finalSent = false;
                        this.lastWeight = weight;
                        this.lastMeasureTime = System.currentTimeMillis();
                        double leftWeight = 0;
                        // A second weight exists only when byte 1 equals 0x0e, read from bytes 11
                        // and 12; otherwise 0 is passed.
                        if (value[1] == (byte) 0x0e) {
                            leftWeight = normalizeByDivision(UuidUtils.bytesToUnsignedShort(value[11], value[12]), weightDivisor);
                        }
                        listener.onBodyDataCalculated(weight, leftWeight, precision);
                        // Removing before reposting restarts the 1500 ms timeout, so it fires 1500
                        // ms after the last live packet; weights under 5 cancel it without
                        // rearming.
                        mainHandler.removeCallbacks(timeoutTask);
                        if (weight >= 5) {
                            mainHandler.postDelayed(timeoutTask, 6 * pollInterval); // 超时兜底
                        }
                        break;
                    case (byte) 0x11:
                    case (byte) 0x12:
                        // 0x11 and 0x12 only forward the weight, with no mode change or timeout.
                        double leftWeightFinal = 0;
                        if (value[1] == (byte) 0x0e) {
                            leftWeightFinal = normalizeByDivision(UuidUtils.bytesToUnsignedShort(value[11], value[12]), weightDivisor);

                        }
                        listener.onBodyDataCalculated(weight, leftWeightFinal, precision);
                        break;
                    case (byte) 0x01:
                        // scale.l() 127 sends impedance over several packets: the high nibble of
                        // byte 6 is the packet count and the low nibble the current packet, e.g.
                        // 0x22 is packet 2 of 2. Every packet is acknowledged with a 0x1f command
                        // echoing byte 6.
                        if (scale.l() == 127) {
                            NormalLogger.logNormalDebug("count => " + ((value[6] >> 4) & 0x0F));
                            NormalLogger.logNormalDebug("current => " + (value[6] & 0x0F));
                            byte[] complete = CommandBuilder.buildTwoByteCommand(0x1f, deviceType, 0x10, value[6]);
                            listener.onWriteRequested(sID, complete);
                            // On the last packet the fields from the earlier packet and this one
                            // form the result; any other packet only stores its five fields.
                            if (((value[6] >> 4) & 0x0F) == (value[6] & 0x0F)) {
                                resistanceLF100 = computeScaledValue(value[7], value[8], resistanceFactor);
                                resistanceRF20 = computeScaledValue(value[9], value[10], resistanceFactor);
                                resistanceRF100 = computeScaledValue(value[11], value[12], resistanceFactor);
                                resistanceT20 = computeScaledValue(value[13], value[14], resistanceFactor);
                                resistanceT100 = computeScaledValue(value[15], value[16], resistanceFactor);
                                //解析到的阻抗数据
                                NormalLogger.logNormalDebug("解析到的电阻 LH100K => " + resistanceLF100);
                                NormalLogger.logNormalDebug("解析到的电阻 RH20K => " + resistanceRF20);
                                NormalLogger.logNormalDebug("解析到的电阻 RH100K => " + resistanceRF100);
                                NormalLogger.logNormalDebug("解析到的电阻 T20K => " + resistanceT20);
                                NormalLogger.logNormalDebug("解析到的电阻 T100K => " + resistanceT100);
                                long time = System.currentTimeMillis();
                                long dif = time - lastMeasureTime;
                                NormalLogger.logNormalDebug("上次体重 => " + lastWeight);
                                NormalLogger.logNormalDebug("本次体重 => " + weight);
                                NormalLogger.logNormalDebug("时间差值 => " + dif);
                                // Equal weight and at least 4500 ms (18 × 250) since the last live
                                // packet mark a complete impedance measurement.
                                boolean hasMeasured = lastWeight == weight && dif >= pollInterval * 18;
                                NormalLogger.logNormalDebug("本次测量时是否有完整的阻抗测量：" + hasMeasured);
                                final BleScaleData data = createMeasureData(weight, Calendar.getInstance().getTime(), hasMeasured);
                                // The bean for onMeasured is built from data.clone() and
                                // user.clone() before calcEightData runs on data; onFinalMeasured
                                // later gets data after calcEightData.
                                ScaleMeasuredBean dataTemp = buildMeasuredBean((BleScaleData) data.clone(), user.clone());
                                data.calcEightData(user, true);
                                // After 200 ms (4 × 250 / 5) both beans are delivered once,
                                // guarded by mode 9, followed by the stable weight unless
                                // timeoutTask already reported it.
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ScaleMeasuredBean bean = buildMeasuredBean(data, user);
                                        NormalLogger.logNormalDebug("本次测量数据: " + bean.toString());
                                        if (mode != 9) {
                                            setMode(9);
                                            listener.onMeasured(dataTemp, scale);
                                            bean.i().setLbPrecision(precision);
                                            listener.onFinalMeasured(bean, scale);
                                        }
                                        if (!finalSent) {
                                            finalSent = true;
                                            listener.onWeightStable(weight, precision);
                                        }
                                    }
                                }, 4 * pollInterval / 5L);
                            } else {
                                resistanceLH20 = computeScaledValue(value[7], value[8], resistanceFactor);
                                resistanceLH100 = computeScaledValue(value[9], value[10], resistanceFactor);
                                resistanceRH20 = computeScaledValue(value[11], value[12], resistanceFactor);
                                resistanceRH100 = computeScaledValue(value[13], value[14], resistanceFactor);
                                resistanceLF20 = computeScaledValue(value[15], value[16], resistanceFactor);
                                //解析到的阻抗数据
                                NormalLogger.logNormalDebug("解析到的电阻 LF20K => " + resistanceLH20);
                                NormalLogger.logNormalDebug("解析到的电阻 LF100K => " + resistanceLH100);
                                NormalLogger.logNormalDebug("解析到的电阻 RF20K => " + resistanceRH20);
                                NormalLogger.logNormalDebug("解析到的电阻 RF100K => " + resistanceRH100);
                                NormalLogger.logNormalDebug("解析到的电阻 LH20K => " + resistanceLF20);
                            }
                        } else {
                            // Other scales carry two resistances in bytes 6 to 9; values of 60000
                            // or more are treated as absent and become 0.
                            int resistance50 = parseResistance(value[6], value[7]);
                            int resistanceValue500 = parseResistance(value[8], value[9]);
                            if (resistance50 >= 60000) {
                                resistance50 = 0;
                            }
                            if (resistanceValue500 >= 60000) {
                                resistanceValue500 = 0;
                            }
                            long time = System.currentTimeMillis();
                            long dif = time - lastMeasureTime;
                            boolean hasMeasured = lastWeight == weight && dif >= pollInterval * 18 ? true : false;
                            NormalLogger.logNormalDebug("本次测量时是否有完整的阻抗测量：" + hasMeasured);
                            Date date = Calendar.getInstance().getTime();
                            final BleScaleData data = buildScaleData(weight, date, resistance50, resistanceValue500, hasMeasured);
                            if (value[1] == (byte) 0x0e) {
                                data.setLeftWeight(normalizeByDivision(UuidUtils.bytesToUnsignedShort(value[11], value[12]), weightDivisor));
                            }
                            // User fields from the packet, when long enough, override the stored
                            // user for this record.
                            BleUser currentUser = parseUser(value);
                            final ScaleMeasuredBean bean = buildMeasuredBean(data, currentUser);
                            // Outside special mode the result is either sent at once (directSend,
                            // bit 3 of config byte 16) or the scale gets a 0x10 setting command.
                            if (!isSpecialMode()) {
                                if (directSend) {
                                    listener.onMeasuredDataReceived(sID, bean);
                                } else {
                                    byte[] buff = CommandBuilder.buildSetting(deviceType, 0x10);
                                    listener.onWriteRequested(sID, buff);
                                }
                            }
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isSpecialMode()) {
                                        if (mode != 9) {
                                            setMode(9);
                                            bean.i().setLbPrecision(precision);
                                            // For scale.l() 135 or 142 with scale.k() false and
                                            // fat mode enabled, BMI is computed from the user's
                                            // height and the measured weight, and onMeasuredResult
                                            // replaces onFinalMeasured.
                                            if ((scale.l() == 135 || scale.l() == 142) && (scale.k() != null && !scale.k() && fatModeEnabled)) {
                                                bean.i().setBmi(bean.i().calcBmi(user.getHeight(), bean.i().getWeight()));
                                                listener.onMeasuredResult(bean);
                                            } else {
                                                listener.onFinalMeasured(bean, scale);
                                            }
                                        }
                                    } else {
                                        // Special mode ends in mode 8 and delivers through
                                        // onMeasuredDataReceived instead of onFinalMeasured.
                                        setMode(8);
                                        listener.onMeasuredDataReceived(sID, bean);
                                    }
                                    if (!finalSent) {
                                        finalSent = true;
                                        listener.onWeightStable(weight, precision);
                                    }
                                }
                            }, 4 * pollInterval / 5L);
                        }
                        break;
                    case (byte) 0x02:
                        // 0x02 final packets are acknowledged first and delivered synchronously,
                        // with heart rate from byte 10; this path does not call onWeightStable.
                        byte[] complete = CommandBuilder.buildSetting(deviceType, 0x10);
                        listener.onWriteRequested(sID, complete);
                        int resistanceValue50 = parseResistance(value[6], value[7]);
                        int resistanceValue500 = parseResistance(value[8], value[9]);
                        if (resistanceValue50 >= 60000) {
                            resistanceValue50 = 0;
                        }
                        if (resistanceValue500 >= 60000) {
                            resistanceValue500 = 0;
                        }
                        long time = System.currentTimeMillis();
                        long dif = time - lastMeasureTime;
                        boolean hasMeasured = lastWeight == weight && dif >= pollInterval * 18;
                        NormalLogger.logNormalDebug("本次测量时是否有完整的阻抗测量：" + hasMeasured);
                        final BleScaleData data = buildScaleData(weight, Calendar.getInstance().getTime(), resistanceValue50, resistanceValue500, hasMeasured);
                        if (value[1] == (byte) 0x0e) {
                            data.setLeftWeight(normalizeByDivision(UuidUtils.bytesToUnsignedShort(value[11], value[12]), weightDivisor));
                        }
                        data.setHeartRate(value[10] & 255);
                        BleUser heartUser = parseUser(value);
                        final ScaleMeasuredBean bean = buildMeasuredBean(data, heartUser);
                        if (mode != 9) {
                            setMode(9);
                            bean.i().setLbPrecision(precision);
                            if ((scale.l() == 135 || scale.l() == 142) && (scale.k() != null && !scale.k() && fatModeEnabled)) {
                                bean.i().setBmi(bean.i().calcBmi(user.getHeight(), bean.i().getWeight()));
                                listener.onMeasuredResult(bean);
                            } else {
                                listener.onFinalMeasured(bean, scale);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case (byte) 0x21:
                // Resetting retryCount and removing retryTask stops the time-command resends
                // started by the config or 0x14 packets.
                retryCount = 0;
                mainHandler.removeCallbacks(retryTask);
                ScaleTaskManager.getInstance().stop();
                // The 0x22 notify goes out after 250 ms, or 550 ms for scale.l() 135 or 142.
                long delay = 0;
                if (scale.l() == 135 || scale.l() == 142) {
                    delay = 300;
                }
                listener.onConfirmRequested(null);

                // Compensation is written before the delayed 0x22 notify.
                sendResistanceCompensation();

                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        byte[] buff = CommandBuilder.buildTwoByteCommand(0x22, deviceType);
                        listener.onNotifyReceived(sID, buff);
                    }
                }, delay + pollInterval);
                listener.onScaleReset();
                break;
            case (byte) 0x1b:
                {
                    // Reply to setFatMode; byte 3 equal to 1 enables fat mode.
                    boolean status = value[3] == 1;
                    fatModeEnabled = status;
                    NormalLogger.logNormalDebug("设置秤体测脂模式是否成功: " + status);
                    if (fatModePending) {
                        fatModePending = false;
                        listener.onSleepModeChanged(fatModeEnabled);
                    }
                }
                break;
            case (byte) 0x1d:
                // Reply to a scale settings write; only logged.
                boolean status = value[3] == 1;
                NormalLogger.logNormalDebug("设置秤端设置是否成功: " + status);
                break;
            case (byte) 0x12:
                // deviceType is taken from byte 2 even when the packet is too short for the rest
                // of the config.
                deviceType = UuidUtils.toUnsignedInt(value[2]);
                if (value.length >= 15) {
                    // Moves mode 1 to 5 once; later config packets or other modes leave the mode
                    // alone.
                    if (!initSent && mode == 1) {
                        initSent = true;
                        setMode(5);
                    }
                    pendingFlag = value[9];
                    pendingState = value[11];
                    measureConfig.f(scale.h());
                    measureConfig.d(pendingState);
                    measureConfig.i(pendingFlag);
                    ClientHolder.getInstance().refresh();
                    // Bit 0 of byte 10 picks the divisor: set gives 100, clear gives 10. The field
                    // is static, so this changes the divisor for every decoder instance.
                    weightDivisor = ((value[10] & 0x01) == 0x01) ? 100.0 : 10.0;
                    BleScaleConfig bleScaleConfig = ScaleConfigHolder.getInstance().getConfig();
                    // Without a global config the defaults are unit code 1 and 16.
                    int unitCode = bleScaleConfig == null ? 1 : bleScaleConfig.d();
                    int decimalPrecision = bleScaleConfig == null ? 16 : bleScaleConfig.c();
                    if (value.length > 17) {
                        // Byte 16 is read only when present: precision is bit 1 and directSend bit
                        // 3; shorter packets keep the previous values.
                        precision = (value[16] >> 1) & 0x01;
                        directSend = ((value[16] >> 3) & 0x01) == 0x01;
                    }
                    // New unit protocol only when byte 17 exists with bit 1 set; then bits 2 to 6
                    // of byte 17 list the units one by one.
                    boolean isOldUnitProtocol = !((value.length > 18) && ((value[17] >> 1) & 0x01) != 0);
                    supportedUnits.clear();
                    if (isOldUnitProtocol) {
                        // supportedUnits is rebuilt from each config packet, so a repeated config
                        // packet replaces the earlier units.
                        supportedUnits.add((byte) 0x01);
                        supportedUnits.add((byte) 0x02);
                        // Old protocol derives extra units from bits 1 and 2 of byte 10: either
                        // bit adds jin, bit 2 adds st:lb, both add st. Example: 0x06 yields kg,
                        // lb, jin, st:lb and st; 0x02 yields kg, lb and jin.
                        if (((value[10] >> 1) & 0x01) == 0x01 || ((value[10] >> 2) & 0x01) == 0x01) {
                            supportedUnits.add((byte) 0x04);
                        }
                        if (((value[10] >> 2) & 0x01) == 0x01) {
                            supportedUnits.add((byte) 0x08);
                        }
                        if (((value[10] >> 1) & 0x01) == 0x01 && ((value[10] >> 2) & 0x01) == 0x01) {
                            supportedUnits.add((byte) 0x10);
                        }
                    } else {
                        if (((value[17] >> 2) & 0x01) == 0x01) {
                            supportedUnits.add((byte) 0x01); //kg
                        }
                        if (((value[17] >> 3) & 0x01) == 0x01) {
                            supportedUnits.add((byte) 0x02); //lb
                        }
                        if (((value[17] >> 4) & 0x01) == 0x01) {
                            supportedUnits.add((byte) 0x04); //斤
                        }
                        if (((value[17] >> 5) & 0x01) == 0x01) {
                            supportedUnits.add((byte) 0x08); // st:lb
                        }
                        if (((value[17] >> 6) & 0x01) == 0x01) {
                            supportedUnits.add((byte) 0x10); // st
                        }
                    }

                    NormalLogger.logNormalDebug("isOldUnitStandardEffect：" + isOldUnitProtocol);
                    // The units go to onRawData as a byte array in the order added.
                    byte[] effectUnits = new byte[supportedUnits.size()];
                    for (int i = 0; i < supportedUnits.size(); i++) {
                        effectUnits[i] = supportedUnits.get(i);
                        NormalLogger.logNormalDebug("此秤支持的单位：" + supportedUnits.get(i));
                    }
                    listener.onRawData(effectUnits);
                    // These flags are refreshed only for deviceType 0xFF; other types keep earlier
                    // values.
                    if (deviceType == 0xFF) {
                        altMode = ((value[10] >> 4) & 0x01) == 0x01;
                        supportsSpecialUnit = ((value[10] >> 5) & 0x01) == 0x01;
                        extraFlag = ((value[12] >> 6) & 0x01) == 0x01 ? true : false;
                    }

                    listener.onWifiConfigResult(scale.h(), scale.i());
                    listener.onPowerStateChanged(isSpecialMode());
                    // The unit command is written on each config packet, after the flags that
                    // isSpecialMode reads have been updated.
                    sendUnitConfig(sID, unitCode, decimalPrecision);
                    // When the listener is not connected yet, a time command is sent after 300 ms
                    // and the retry loop starts; by then lastCommandTime holds this packet's time.
                    if (!listener.isConnected()) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                byte[] buff = CommandBuilder.buildTime(deviceType, lastCommandTime);
                                listener.onNotifyReceived(sID, buff);
                                mainHandler.postDelayed(retryTask, pollInterval);
                            }
                        }, 300);
                    }
                    lastCommandTime = System.currentTimeMillis();
                    listener.onProgressChanged(pendingFlag, pendingState);
                }
                break;
            case (byte) 0x14:
                // 0x14: a connected listener gets the time command, and the retry loop starts.
                if (listener.isConnected()) {
                    byte[] buff = CommandBuilder.buildTime(deviceType, lastCommandTime);
                    listener.onNotifyReceived(sID, buff);
                    mainHandler.postDelayed(retryTask, pollInterval);
                }
                if (value.length >= 11) {
                    // For packets of at least 11 bytes, bytes 6 and 7 are combined into the code
                    // passed to onErrorCode.
                    int error = UuidUtils.combineBytesToShort(value[6], value[7]);
                    NormalLogger.logNormalDebug("硬件版本号 " + error);
                    listener.onErrorCode(error);
                }
                break;
            case 0x23:// 储存数据
                // scale.l() 127 stores each record in two packets: byte 3 nibbles are total and
                // current record, byte 4 nibbles total and current packet. Example: byte 3 = 0x32
                // is record 2 of 3, byte 4 = 0x22 is packet 2 of 2.
                if (scale.l() == 127) {
                    byte count = value[3];
                    int totalCount = (count >> 4) & 0x0F;
                    if (totalCount == 0) {
                        NormalLogger.logNormalDebug("没有存储数据");
                        break;
                    }
                    int curCount = count & 0x0F;
                    NormalLogger.logNormalDebug("总的存储数据笔数: " + totalCount);
                    NormalLogger.logNormalDebug("当前存储数据笔数: " + curCount);
                    byte countCur = value[4];
                    int packetCount = ((countCur >> 4) & 0x0F);
                    int packetCur = (countCur & 0x0f);
                    NormalLogger.logNormalDebug("存储数据总包数: " + packetCount);
                    NormalLogger.logNormalDebug("存储数据当前包数: " + packetCur);
                    // Packets are kept by packet number, so a later record replaces the same keys;
                    // decoding waits for the last packet and a full map.
                    packets.put(packetCur, value);
                    if (packetCur == packetCount) {
                        Set<Map.Entry<Integer, byte[]>> entrySet = packets.entrySet();
                        if (entrySet.size() == packetCount) {
                            byte[] current = null, next = null;
                            for (Map.Entry<Integer, byte[]> entry : entrySet) {
                                int key = entry.getKey();
                                byte[] v = entry.getValue();
                                // Packet 1 is the first half; any other key is taken as the
                                // second.
                                if (key == 1) {
                                    current = v;
                                } else {
                                    next = v;
                                }
                            }
                            if (current != null && next != null) {
                                // Both halves must carry the same current record number in the low
                                // nibble of byte 3.
                                if ((current[3] & 0x0F) == (next[3] & 0x0F)) {
                                    decodeStoredData(current, next);
                                } else {
                                    NormalLogger.logNormalDebug("两包数据的CurCNT不一致，不属于同一条存储数据");
                                }
                            } else {
                                NormalLogger.logNormalDebug("两包数据有一包数据为null");
                            }
                        }
                    }
                    // Delivery happens once the last packet of the last record is in.
                    if (totalCount == curCount && packetCount == packetCur) {
                        NormalLogger.logNormalDebug("storeList:" + pendingData.size());
                        flushPendingData();
                    }

                } else {
                    // Other scales send one record per packet, with the same little-endian
                    // timestamp in bytes 5 to 8 and weight in bytes 9 and 10.
                    long timestamp = 0;
                    //字节数组转long
                    for (int i = 0; i < 4; i++) {
                        timestamp |= ((value[5 + i] & 0xFFL) << (i * 8));
                    }
                    double storedWeight = normalizeByDivision(UuidUtils.bytesToUnsignedShort(value[9], value[10]), weightDivisor);
                    if (storedWeight == 0) {
                        break;
                    }
                    long time = System.currentTimeMillis();
                    long measureTime = (BaseTime.getBaseTimeSeconds() + timestamp) * 1000;
                    //如果当前时间比测量时间小，或者测量时间与当前时间相差超出365天说明时间不正确，则丢弃数据
                    if (time < measureTime || time - measureTime > 365 * 24 * 60 * 60 * 1000L) {
                        NormalLogger.logNormalDebug("存储的测量时间不正确，则丢弃数据");
                        break;
                    }
                    // Resistances in bytes 11 to 14 use the same 60000 cutoff as live packets.
                    int resistanceValue50 = parseResistance(value[11], value[12]);
                    int resistanceValue500 = parseResistance(value[13], value[14]);
                    if (resistanceValue50 >= 60000) {
                        resistanceValue50 = 0;
                    }
                    if (resistanceValue500 >= 60000) {
                        resistanceValue500 = 0;
                    }
                    BleScaleData data = buildScaleData(storedWeight, new Date(measureTime), resistanceValue50, resistanceValue500, false);
                    // Heart rate from byte 15 is used only in special mode; a second weight from
                    // bytes 16 and 17 only when byte 1 is 0x0e.
                    if (isSpecialMode()) {
                        data.setHeartRate(value[15] & 0xFF);
                    }
                    if (value[1] == (byte) 0x0e) {
                        data.setLeftWeight(normalizeByDivision(UuidUtils.bytesToUnsignedShort(value[16], value[17]), weightDivisor));
                    }
                    ScaleMeasuredBean bean = buildMeasuredBean(data, user);
                    if (measureConfig != null && measureConfig.c() != 0) {
                        bean.n(measureConfig.c());
                    }
                    bean.i().setLbPrecision(precision);
                    pendingData.add(bean);
                    NormalLogger.logNormalDebug("storeList:" + pendingData.size());
                    // The queue is flushed when raw bytes 3 and 4 are equal.
                    if (value[3] == value[4]) {
                        flushPendingData();
                    }
                }
                break;

            case 0x41:
                // Bytes 4 and 3 are printed as upper-case hex in that order, e.g. byte 3 0x34 and
                // byte 4 0x12 give 1234.
                String typeCode = String.format("%02X%02X", (byte) value[4], (byte) value[3]);
                NormalLogger.logNormalDebug("获取型号:" + typeCode);
                // Clears the task manager's listener and reports the query as done.
                ScaleTaskManager.getInstance().setListener(null);
                listener.onQueryDone();
                break;
        }

    }

    /**
     * Counts retryTask runs since the last 0x21 reset.
     */
    private int retryCount = 0;

    /**
     * Resends the time command at most three times after each reset (runs with count 0, 1 and 2)
     * but keeps rescheduling itself every 250 ms; this class removes it only on a 0x21 packet.
     */
    private Runnable retryTask = new Runnable() {

        @Override
        public void run() {
            if (retryCount < 3) {
                byte[] buff = CommandBuilder.buildTime(deviceType, lastCommandTime);
                listener.onNotifyReceived(null, buff);
            }
            retryCount++;
            mainHandler.postDelayed(this, pollInterval);
        }
    };


    @Override
    public void onConnectionEvent(BluetoothGatt gatt, int status, int newState) {
        // Connection state changes are handled entirely by GattEventHelper with this decoder.
        GattEventHelper.handleGattEvent(this, gatt, status, newState);
    }


    @RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onData(UUID character, byte[] data) {
        // One-byte battery packets become an unsigned status 0 to 255; the characteristic matching
        // the UUID string is turned into text for onDeviceNameSet; all else goes to
        // onDataReceived.
        if (data == null) {
            return;
        }
        if (character.equals(BleUuids.batteryLevel) && data.length == 1) {
            listener.onStatusChanged(data[0] & 0xFF);
        } else if (character.toString().equals("00002a25-0000-1000-8000-00805f9b34fb")) {
            String name = UuidUtils.bytesToString(data);
            listener.onDeviceNameSet(name);
        } else {
            onDataReceived(character, data);
        }
    }

    @Override
    public void onConnectionLost() {
        NormalLogger.logNormalInfo("QNDecoderImpl doOnDestroy");
        // Queued stored records are delivered on disconnect, so records still waiting for a final
        // flush reach the listener.
        flushPendingData();
    }

    @Override
    public void onMeasuredData(UUID sID, double kg, int lb, double jin, int cur) {
        // kg and jin are sent as tenths split into high and low bytes. Example: kg 65.25 gives
        // 652.5, rounded to 653, sent as 0x02 0x8D; jin 130.5 gives 1305, sent as 0x05 0x19. lb
        // and cur go as given.
        int data0 = (int) Math.round(kg * 10d);
        int data1 = (int) Math.round(jin * 10d);
        byte[] buff = CommandBuilder.buildTwoByteCommand(0x1f, deviceType,
                0x10, data0 >> 8, data0 & 0xff, lb, data1 >> 8, data1 & 0xff, cur);
        listener.onWriteRequested(sID, buff);
    }

    /**
     * 重力加速度补偿值
     */
    public void sendResistanceCompensation() {
        // Sent only when scale.A() is true and scale.d() is positive. The value is rounded half-up
        // to 4 decimals, multiplied by 10000, truncated to int and packed into 2 bytes; e.g. 1.25
        // becomes 12500.
        if (scale.A() && scale.d() > 0) {
            NormalLogger.logNormalVerbose("设置重力加速度补偿值 " + scale.d());
            BigDecimal decimal = new BigDecimal(scale.d());
            decimal = decimal.setScale(4, BigDecimal.ROUND_HALF_UP);//保留4位小数
            int compensation = (int) (decimal.doubleValue() * 10000);
            byte[] data = UuidUtils.intToBytes((int) compensation, 2);
            data = UuidUtils.buildPacket(0x1C, deviceType, data);
            listener.onWriteRequested(null, data);
        }
    }


    public void setFatMode(boolean enable, boolean isInitiative) {
        // Applies only to scale.l() 135 or 142. fatModeEnabled stays false until the 0x1b reply
        // confirms the new state; an initiative call also marks that reply for onSleepModeChanged.
        if (scale.l() == 135 || scale.l() == 142) {
            fatModeEnabled = false;
            if (isInitiative) {
                fatModePending = true;
            }
            byte[] data = CommandBuilder.buildTwoByteCommand(0x1a, deviceType, enable ? 1 : 0);
            listener.onWriteRequested(null, data);
        }
    }

}
