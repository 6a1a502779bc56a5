/*
 * Decodes notification packets from a height-and-weight scale by their first byte and drives
 * several acknowledged, multi-step transfers back to the device. Weight packets (0x10) report
 * live, stable, height and failure results and move the measuring mode. The 0x12 packet carries
 * capability flags that set the weight divisor and feature booleans, then schedules time-sync and
 * follow-up commands. History frames, config and unit frames and history items go out one per
 * device reply, with frameIndex, configIndex and historyIndex as cursors shared between the send
 * helpers and the reply cases. Stored records (0x23) are buffered and flushed together, and
 * chunked text (0x24) is reassembled from queued chunks.
 */
package app.heightscale.compat;

import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.dravanex.heightscale.constant.StorageMeaMode;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.constant.WorkMode;
import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.c;

import app.log.HeightScaleLogger;
import app.scale.broadcast.UuidUtils;

import config.ClientHolder;
import config.ScaleConfigHolder;

import device.scale.BaseScaleMeasurer;
import device.scale.CommandBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class HeightScaleDecoderImpl extends BaseScaleMeasurer implements PacketDecoder {

    /**
     * Divisor handed to normalizeByDivision with every raw weight; starts at 100 and is reset to
     * 100 or 10 by bit 0 of the flag byte in each 0x12 packet.
     */
    private double weightScale = 100;
    /**
     * Last live (state 0x00) weight and when it arrived; a later stable packet counts as auto when
     * its weight equals lastWeight and at least 4500 ms have passed since lastMeasureTime.
     */
    private double lastWeight;
    private long lastMeasureTime;
    /**
     * Unsigned byte 2 of the latest 0x10 or 0x12 packet, echoed in acknowledgements, the
     * capability reply and the delayed 0x20 and 0x22 commands.
     */
    private int packetIndex;
    /**
     * Byte 13 of 0x12; a value above zero triggers the 0x22 command, and a stored record whose
     * byte 3 equals it flushes the buffered records.
     */
    private int packetTotal;
    /**
     * Makes the switch to mode 5 happen only on the first 0x12 packet seen while in mode 1.
     */
    private boolean initialReported;
    private boolean needsAck;
    private boolean holdModeEnabled;
    /**
     * Raw height times 0.1, overwritten by every 0x10 and 0x23 packet; e.g. raw 1725 gives 172.5.
     */
    private double heightValue;
    /**
     * Seconds since the epoch at the moment the time-sync command was built.
     */
    private long syncTimestamp = 0;
    /**
     * Derived from bits 1 and 2 of the 0x12 flag byte and consulted only when choosing the
     * capability reply type.
     */
    private boolean supportsCompact;
    private boolean supportsBmi;
    private boolean supportsMode16;
    /**
     * Converted with stringToBytes and sent with command 0x72 once the last unit frame is
     * acknowledged.
     */
    private String hexPayload;

    /**
     * Cursor for historyFrames or historyFramesAlt: holds the 1-based number of the last frame
     * sent, and is reset to 0 before each list starts; 0 means nothing sent yet, so frame acks are
     * ignored.
     */
    private int frameIndex;
    /**
     * Same cursor scheme for configFrames and unitFrames; reset to 0 when the alternate history
     * frames finish and when each of the two lists completes.
     */
    private int configIndex = 0;
    /**
     * Count of historyPackets items already sent; the next item sent is
     * historyPackets[historyIndex], numbered historyIndex+1.
     */
    private int historyIndex = 0;

    private ArrayList<byte[]> historyFrames;
    private ArrayList<byte[]> historyFramesAlt;
    private ArrayList<byte[]> historyPackets;
    private ArrayList<byte[]> configFrames;
    private ArrayList<byte[]> unitFrames;

    /**
     * Payloads of 0x24 chunks in arrival order; emptied when a chunk with offset 1 arrives or when
     * an assembled set has the wrong count.
     */
    private ConcurrentLinkedQueue<byte[]> pendingChunks = new ConcurrentLinkedQueue<>();
    protected DecoderListener listener;
    /**
     * Filled in the constructor and updated again on every 0x12 packet before ClientHolder is
     * refreshed.
     */
    private c deviceModel;

    /**
     * 稳定重量反馈
     */
    private Runnable weightStableTask = new Runnable() {
        @Override
        public void run() {
            // Runs 1500 ms after a 0x04 packet with sub-state 1; the && terms bind first, so mode
            // 10 alone is enough, while mode 6 also needs a nonzero lastWeight and a listener.
            if ((lastWeight != 0 && listener != null && mode == 6) || mode == 10) {
                setMode(7);
            }
        }
    };

    /**
     * Stored records waiting to be delivered; a copy-on-write list because it is appended from
     * packet handling and drained by flushPendingMeasures.
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> pendingMeasures = new CopyOnWriteArrayList<>();

    /**
     * Re-announces the history frame count with 0x60 every 400 ms while retries remain, resetting
     * frameIndex each time; once retryCount reaches 0 it sets mode 21 instead. A 0x61 reply
     * cancels it and restores the budget to 3.
     */
    private Runnable resendTask = new Runnable() {
        @Override
        public void run() {
            if (retryCount > 0) {
                frameIndex = 0;
                byte[] bytes = CommandBuilder.buildTwoByteCommand(0x60, historyFrames.size());
                listener.sendCommand(null, bytes);
                retryCount--;
                mainHandler.postDelayed(resendTask, 400);
            } else {
                setMode(21);
            }
        }
    };

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Posted elsewhere and cancelled by any 0x7F reply; if it fires first the mode becomes
            // 38.
            setMode(38);
        }
    };

    private int retryCount = 3;

    /**
     * Keeps its own reference to the listener besides passing it to the superclass, since every
     * callback here goes through this field.
     */
    public HeightScaleDecoderImpl(BleScale scale, BleUser user, DecoderListener listener) {
        super(scale, user, listener);
        this.listener = listener;
        deviceModel = new c();
        deviceModel.g(scale.l());
        deviceModel.h(ScaleConfigHolder.getInstance().getConfig().d());
    }

    /**
     * Flag 0 sends configFrames with 0x6A, any other flag unitFrames with 0x70. The frame at
     * configIndex is sent labelled with the incremented index, so configIndex 0 sends frames[0] as
     * frame 1. A null, empty or exhausted list sends nothing.
     */
    private void sendConfigFrame(int flag) {
        List<byte[]> frames;
        int cmdCode;
        if (flag == 0) {
            frames = configFrames;
            cmdCode = 0x6A;
        } else {
            frames = unitFrames;
            cmdCode = 0x70;
        }
        if (frames == null || frames.isEmpty() || configIndex > frames.size() - 1) {
            return;
        }
        int[] ints = UuidUtils.toIntArray(frames.get(configIndex));
        byte[] cmd = CommandBuilder.buildTwoByteCommand(cmdCode, ++configIndex, ints);
        listener.sendCommand(null, cmd);
    }

    /**
     * Live results get a new BleUser filled from six of this.user's properties, while stored
     * records are built with this.user itself.
     */
    private BleUser buildUser() {
        BleUser user = new BleUser();
        user.I(this.user.g());
        user.J(this.user.h());
        user.Q(this.user.getHeight());
        user.P(this.user.l());
        user.U(this.user.o());
        user.N(this.user.i());
        return user;
    }

    /**
     * true sends historyFrames with 0x62, false historyFramesAlt with 0x66. An empty list still
     * sends the incremented frame number with no payload, on every call; a non-empty list stops
     * once frameIndex passes its last element.
     */
    private void sendHistoryFrame(boolean rawFrames) {
        List<byte[]> list;
        int cmdCode;
        if (rawFrames) {
            list = historyFrames;
            cmdCode = 0x62;
        } else {
            list = historyFramesAlt;
            cmdCode = 0x66;
        }
        if (list == null) {
            return;
        }
        byte[] cmd;
        if (list.isEmpty()) {
            cmd = CommandBuilder.buildTwoByteCommand(cmdCode, ++frameIndex);
        } else {
            if (frameIndex > list.size() - 1) {
                return;
            }
            int[] ints = UuidUtils.toIntArray(list.get(frameIndex));
            cmd = CommandBuilder.buildTwoByteCommand(cmdCode, ++frameIndex, ints);
        }
        listener.sendCommand(null, cmd);
    }

    /**
     * Returns 0 unless both inputs are positive and scale.l() is 0x8a or 0x8b; any exception
     * during the calculation is logged and also yields 0.
     */
    private double calcOldBmi(int weight, int height) {
        /*
            bmi = 千克（特指 weight） / (米（特指 height） * 米（height）)
           保留一位小数
        */
        double bmi = 0;
        HeightScaleLogger.logHeightInfo("calcOldDeviceBmi calcWeight: " + weight + " calcHeight: " + height);
        if (weight > 0 && height > 0) {
            try {
                if (scale.l() == 0x8a) {
                    HeightScaleLogger.logHeightInfo("旧版CP30B计算bmi");

                    // Raw weight divided by 100 and height by 1000, rounded to one decimal by
                    // adding 0.05 and truncating tenths; e.g. weight 6550, height 1725: 65.5 /
                    // 2.975625 ≈ 22.01, plus 0.05, times 10 gives 220, so bmi is about 22.0.
                    int calcValue = (int) ((((weight / 100d) / Math.pow((height / 1000d), 2)) + 0.05) * 10);
                    bmi = calcValue * 0.1;
                } else if (scale.l() == 0x8b) {
                    HeightScaleLogger.logHeightInfo("旧版CP30C计算bmi  bleVersion: " + pendingState);
                    int calcValue;
                    // pendingState is byte 11 of the last 0x12 packet, so the formula depends on
                    // that packet having arrived.
                    if (pendingState == 5 || pendingState == 6) {
                        // Integer arithmetic in two divisions with rounding; weight 6550, height
                        // 1725: 6550000/1725 = 3797, 3797000/1725 = 2201, (2201+5)/10 = 220, so
                        // 22.0.
                        calcValue = (((int) (weight * 1000 / height) * 1000 / height) + 5) / 10;
                    } else {
                        // Truncating integer form of the same ratio; 655000000/1725 = 379710, then
                        // /1725 = 220, so 22.0.
                        calcValue = (100 * weight * 1000) / height / height;
                    }
                    bmi = calcValue * 0.1;
                }
            } catch (Exception e) {
                HeightScaleLogger.logHeightInfo("calcOldDeviceBmi error: " + e);
            }

        }

        HeightScaleLogger.logHeightInfo("calcOldDeviceBmi result: " + bmi);
        if (bmi > 0) {
            return bmi;
        } else {
            return 0;
        }
    }

    /**
     * Hands the listener a separate ArrayList and empties the shared list, so records added
     * afterwards start a new batch; called when the last stored record arrives and on connection
     * loss.
     */
    private void flushPendingMeasures() {
        if (pendingMeasures.size() > 0) {
            HeightScaleLogger.logHeightInfo("待发送的存储数据 " + pendingMeasures.size() + "条");
            ArrayList<ScaleMeasuredBean> copy = new ArrayList<>(pendingMeasures);
            pendingMeasures.clear();
            listener.onStoredData(copy);
        } else {
            HeightScaleLogger.logHeightInfo("没有待发送的存储数据");
        }
    }

    /**
     * Uses the raw weight and height values, not the scaled ones, because calcOldBmi applies its
     * own scaling.
     */
    private void applyBmi(ScaleMeasuredBean pendingBean, int weight, int height) {
        double bmi = calcOldBmi(weight, height);
        pendingBean.i().setBmi(bmi);
        listener.onMeasureComplete(pendingBean, scale);
    }

    /**
     * Acks a 0x24 chunk by echoing its byte 2 and its offset in a 0x25 packet.
     */
    private void sendAck(byte pktIndex, int param) {
        byte[] bytes = UuidUtils.buildPacket(0x25, pktIndex, param);
        listener.sendCommand(null, bytes);
    }

    /**
     * Increments before building, so the packet carries a 1-based number; returns without sending
     * once every item has gone out.
     */
    private void sendNextHistoryItem() {
        if (historyPackets == null || historyIndex >= historyPackets.size()) {
            return;
        }
        historyIndex++;
        byte[] cmd = UuidUtils.buildPacket(0x80, historyIndex, historyPackets.get(historyIndex - 1));
        listener.sendCommand(null, cmd);
    }

    /**
     * 回复上传的是哪一个协议
     *
     * @param uuid charUUID
     * @param type 配置的协议类型 0x02 0x04 0x08 0x10
     * @param data 配置值，仅旧版CP30C回传0x01或0x02
     */
    private void sendCapability(UUID uuid, int type, int data) {
        int type1 = 1;
        //部分协议未解析情况下都回复0x01
        switch (type) {
            case 0x02:
                type1 = 0x02;
                break;
            case 0x08:
                if (supportsBmi) {
                    type1 = 0x08;
                } else {
                    type1 = 0x02;
                }
                break;
            // Type 0x10 falls back step by step: 0x10 if both bits 1 and 2 were set, else 0x08 if
            // bit 2 was set, else 0x02; e.g. flag bits 2 only gives 0x08.
            case 0x10:
                if (supportsMode16) {
                    type1 = 0x10;
                } else if (!supportsBmi) {
                    type1 = 0x02;
                } else {
                    type1 = 0x08;
                }
                break;
            case 0x04:
                // Without compact support 0x04 keeps the default reply 0x01.
                if (supportsCompact) {
                    type1 = 0x04;
                }
                break;
        }

        //只在旧版cp30c时回传data
        int data1 = 0;
        if (scale.l() == 0x8B && (data == 0x01 || data == 0x02)) {
            data1 = data;
        }

        // Reply layout: command 0x13, the echoed packet index, chosen type, data value and three
        // zero fields.
        byte[] cmd = CommandBuilder.buildTwoByteCommand(0x13, packetIndex, type1, data1, 0, 0, 0);
        listener.sendCommand(uuid, cmd);
    }

    @Override
    public void onDataReceived(final UUID uuid, byte[] data) {
        // Empty or null input is ignored; each case below checks its own minimum length before
        // indexing, and the switch compares signed bytes, hence the cast on 0x81.
        if (data == null || data.length == 0) {
            return;
        } else {
            switch (data[0]) {
                case 0x10:
                    // 0x10 layout: byte 2 packet index, 3-4 weight, 5 state, 6-7 and 8-9 scaled
                    // values, 10 heart rate, 11-12 height, 15 sub-state, and 16-17 mode status
                    // when at least 19 bytes arrive.
                    if (data.length < 16) {
                        return;
                    }
                    packetIndex = UuidUtils.toUnsignedInt(data[2]);
                    int weightRaw = UuidUtils.bytesToUnsignedShort(data[3], data[4]);
                    double weight = normalizeByDivision(weightRaw, weightScale);
                    int heightMm = UuidUtils.bytesToUnsignedShort(data[11], data[12]);
                    heightValue = heightMm * 0.1;
                    // Values of 60000 or more are zeroed by the result cases before they are used.
                    int resTime = computeScaledInt(data[6], data[7]);
                    int impedance = computeScaledInt(data[8], data[9]);

                    HeightModeStatus modeStatus = null;
                    if (data.length >= 19) {
                        modeStatus = new HeightModeStatus(UserMode.a(data[16]), WorkMode.a(data[17]), null);
                    }


                    switch (data[5]) {
                        case 0x00:
                            // Live reading: records weight and time so a later stable packet can
                            // decide whether it was auto.
                            setMode(6);
                            lastWeight = weight;
                            lastMeasureTime = System.currentTimeMillis();
                            listener.onWeightChanged(weight, modeStatus);
                            break;
                        case 0x01: {
                            // The stable packet is acknowledged with 0x10 and the echoed index
                            // before any result is built.
                            byte[] ack = CommandBuilder.buildSetting(packetIndex, 0x10);
                            listener.sendCommand(uuid, ack);
                            if (resTime >= 60000) {
                                resTime = 0;
                            }
                            if (impedance >= 60000) {
                                impedance = 0;
                            }
                            // E.g. live 65.5 received, then stable 65.5 five seconds later gives
                            // true; a different weight or a gap under 4500 ms gives false.
                            boolean auto = lastWeight == weight && System.currentTimeMillis() - lastMeasureTime >= 4500;
                            BleScaleData scaleData = buildScaleData(weight, Calendar.getInstance().getTime(), resTime, impedance, auto);
                            scaleData.setHeight(heightValue);
                            // Height mode 2 is set only when a positive height came with the
                            // weight.
                            if (heightValue > 0) {
                                scaleData.setHeightMode(2);
                            }
                            ScaleMeasuredBean bean = buildMeasuredBean(scaleData, buildUser());
                            // Without hold mode the complete callback fires once, and a repeat
                            // while already in mode 9 is ignored; with hold mode only mode 8 is
                            // set. onStableWeight is called in every case.
                            if (!holdModeEnabled) {
                                if (mode != 9) {
                                    setMode(9);
                                    bean.p(modeStatus);
                                    applyBmi(bean, weightRaw, heightMm);
                                }
                            } else {
                                setMode(8);
                            }
                            listener.onStableWeight(weight, 0);
                        }
                        break;
                        case 0x03: {
                            // Shadows the field and reports the raw unscaled height, unlike
                            // heightValue, which was just set to raw times 0.1.
                            int heightValue = UuidUtils.bytesToUnsignedShort(data[11], data[12]);
                            listener.onHeightResult(heightValue, modeStatus);
                            setMode(10);
                        }
                        break;
                        case 0x02: {
                            byte[] ack = CommandBuilder.buildSetting(packetIndex, 0x10);
                            listener.sendCommand(uuid, ack);
                            if (resTime >= 60000) {
                                resTime = 0;
                            }
                            if (impedance >= 60000) {
                                impedance = 0;
                            }
                            boolean auto = lastWeight == weight && System.currentTimeMillis() - lastMeasureTime >= 4500;
                            BleScaleData scaleData = buildScaleData(weight, Calendar.getInstance().getTime(), resTime, impedance, auto);
                            scaleData.setHeight(heightValue);
                            scaleData.setHeartRate(data[10] & 0xff);
                            ScaleMeasuredBean bean = buildMeasuredBean(scaleData, buildUser());
                            // The acknowledgement has already been sent, so a duplicate arriving
                            // in mode 9 just returns with no callbacks.
                            if (mode == 9) {
                                return;
                            }
                            setMode(9);
                            bean.p(modeStatus);
                            applyBmi(bean, weightRaw, heightMm);
                        }
                        break;
                        case 0x05:
                            listener.onHeightFailed(modeStatus);
                            setMode(11);
                            break;
                        case 0x04: {
                            // Inside the data[15] == 0 branch this is always 1, so the result gets
                            // height mode 1.
                            int index = (data[15] & 0xFF) + 1;
                            if (data[15] == 0) {
                                byte[] ack = CommandBuilder.buildSetting(packetIndex, 0x10);
                                listener.sendCommand(uuid, ack);
                                if (resTime >= 60000) {
                                    resTime = 0;
                                }
                                if (impedance >= 60000) {
                                    impedance = 0;
                                }
                                BleScaleData scaleData = buildScaleData(weight, Calendar.getInstance().getTime(), resTime, impedance, false);
                                scaleData.setHeight(heightValue);
                                scaleData.setHeightMode(index);
                                scaleData.setHeartRate(data[10] & 0xff);
                                ScaleMeasuredBean bean = buildMeasuredBean(scaleData, buildUser());
                                if (mode == 9) {
                                    return;
                                }
                                // A zero height turns the result into a height failure instead of
                                // a completed measurement.
                                if (heightValue > 0) {
                                    setMode(9);
                                    bean.p(modeStatus);
                                    applyBmi(bean, weightRaw, heightMm);
                                } else {
                                    listener.onHeightFailed(modeStatus);
                                    setMode(11);
                                }
                            } else if (data[15] == 0x01) {
                                // Sub-state 1 restarts the stability check; loads under 5 only
                                // cancel the pending check without rearming it.
                                mainHandler.removeCallbacks(weightStableTask);
                                if (weight >= 5) {
                                    mainHandler.postDelayed(weightStableTask, 1500);
                                }
                            }
                        }
                        break;
                    }
                    break;
                case 0x12: {
                    if (data.length < 15) {
                        return;
                    }
                    packetIndex = UuidUtils.toUnsignedInt(data[2]);
                    packetTotal = data[13];
                    // 0x12 needs 15 bytes; bytes 9 and 11 also feed pendingFlag and pendingState,
                    // which selects the BMI formula.
                    if (!initialReported && mode == 1) {
                        initialReported = true;
                        setMode(5);
                    }

                    pendingFlag = data[9];
                    pendingState = data[11];

                    deviceModel.f(scale.h());
                    deviceModel.d(pendingState);
                    deviceModel.i(pendingFlag);
                    ClientHolder.getInstance().refresh();

                    byte flag = data[10];
                    // E.g. flag 0x35 has bits 0, 2, 4 and 5 set: divisor 100, compact and BMI
                    // supported, mode 16 not, needsAck and hold mode on.
                    weightScale = (flag & 0x01) == 0x01 ? 100 : 10;
                    needsAck = ((flag >> 4) & 0x01) == 0x01;
                    holdModeEnabled = ((flag >> 5) & 0x01) == 0x01;
                    supportsCompact = ((flag >> 1) & 0x01) == 0x01 || ((flag >> 2) & 0x01) == 0x01;
                    supportsBmi = ((flag >> 2) & 0x01) == 0x01;
                    supportsMode16 = ((flag >> 1) & 0x01) == 0x01 && ((flag >> 2) & 0x01) == 0x01;
                    // Bit 2 of byte 16 is read only when the packet is longer than 17 bytes.
                    if (data.length > 17) {
                        scale.h0((data[16] >> 2 & 0x01) == 0x01);
                    }

                    BleScaleConfig config = ScaleConfigHolder.getInstance().getConfig();
                    // Without a config both values are 1, and type 1 takes the switch default, so
                    // the reply type is 0x01.
                    sendCapability(uuid, config == null ? 1 : config.d(), config != null ? config.b() : 1);

                    // Time sync 300 ms later: the seconds value goes out low byte first, e.g.
                    // 0x01020304 becomes 4, 3, 2, 1. packetIndex is read when the runnable runs,
                    // so a newer packet changes it.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            syncTimestamp = System.currentTimeMillis() / 1000;
                            int[] timeArr = new int[4];
                            for (int i = 0; i < 4; ++i)
                                timeArr[i] = (int) (syncTimestamp >> i * 8) & 0xFF;
                            byte[] cmd = CommandBuilder.buildTwoByteCommand(0x20, packetIndex, timeArr);
                            listener.sendCommand(uuid, cmd);
                        }
                    }, 300);

                    // At 600 ms, after the time sync, 0x22 is sent only when the device reported a
                    // positive packetTotal.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (packetTotal > 0) {
                                byte[] cmd = CommandBuilder.buildTwoByteCommand(0x22, packetIndex);
                                listener.sendCommand(uuid, cmd);
                            }
                        }
                    }, 600);

                    listener.onHoldModeEnabled(holdModeEnabled);

                    // User info is requested after 100 ms, behind the capability reply.
                    if (needsAck) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSetUserInfo(uuid);
                            }
                        }, 100);
                    } else {
                        // 不需要设置用户信息 设置值-1
                        listener.setUserIndex(-1);
                    }
                    break;
                }
                case 0x61:
                    if (data.length < 3) {
                        return;
                    }
                    // Any reply to the history announcement restores the retry budget and stops
                    // the resend loop; byte 2 equal to 1 starts with the first raw frame.
                    retryCount = 3;
                    mainHandler.removeCallbacks(resendTask);
                    if (data[2] == 0x01) {
                        sendHistoryFrame(true);
                    } else {
                        setMode(21);
                    }
                    break;
                case 0x63:
                    // Per-frame ack for raw history frames; after the last one the alternate list
                    // is announced with 0x64 and its size, resetting the cursor, or mode 21 is set
                    // when there is no alternate list.
                    if (historyFrames != null && frameIndex != 0) {
                        if (frameIndex >= historyFrames.size()) {
                            if (historyFramesAlt != null) {
                                frameIndex = 0;
                                byte[] cmd = CommandBuilder.buildTwoByteCommand(0x64, historyFramesAlt.size());
                                listener.sendCommand(uuid, cmd);
                            } else {
                                setMode(21);
                            }
                        } else {
                            sendHistoryFrame(true);
                        }
                    }
                    break;
                case 0x65:
                    if (data.length < 3) {
                        return;
                    }
                    // Byte 2 equal to 1 starts the alternate frames; any other value sets mode 21.
                    if (data[2] == 0x01) {
                        sendHistoryFrame(false);
                    } else {
                        setMode(21);
                    }
                    break;
                case 0x67:
                    if (historyFramesAlt != null && frameIndex != 0) {
                        // After the last alternate frame, mode 30 is set and configIndex is
                        // cleared so config frames start from the first one.
                        if (frameIndex == historyFramesAlt.size() || frameIndex > historyFramesAlt.size()) {
                            setMode(30);
                            configIndex = 0;
                        } else {
                            sendHistoryFrame(false);
                        }
                    }
                    break;
                case 0x69:
                    if (data.length < 3) {
                        return;
                    }
                    // Byte 2 equal to 1 starts the config frames with the first one; anything else
                    // sets mode 31.
                    if (data[2] == 0x01) {
                        sendConfigFrame(0);
                    } else {
                        setMode(31);
                    }
                    break;
                case 0x6B:
                    if (configFrames != null && configIndex != 0) {
                        // After the last config frame the unit list is announced with 0x6E and its
                        // size, and the cursor is reset for it.
                        if (configIndex == configFrames.size()) {
                            configIndex = 0;
                            byte[] cmd = CommandBuilder.buildTwoByteCommand(0x6E, unitFrames.size());
                            listener.sendCommand(uuid, cmd);
                        } else {
                            sendConfigFrame(0);
                        }
                    }
                    break;
                case 0x6F:
                    if (data.length < 3) {
                        return;
                    }
                    // Byte 2 equal to 1 starts the unit frames; anything else sets mode 31.
                    if (data[2] == 0x01) {
                        sendConfigFrame(1);
                    } else {
                        setMode(31);
                    }
                    break;
                case 0x71:
                    if (unitFrames != null && configIndex != 0) {
                        // After the last unit frame the hex payload is sent with 0x72 as a single
                        // user command.
                        if (configIndex == unitFrames.size()) {
                            configIndex = 0;
                            byte[] cmd = CommandBuilder.buildUserCommand(0x72, 1, UuidUtils.toIntArray(UuidUtils.stringToBytes(hexPayload)));
                            listener.sendCommand(uuid, cmd);
                        } else {
                            sendConfigFrame(1);
                        }
                    }
                    break;
                case 0x73:
                    if (data.length < 3) {
                        return;
                    }
                    if (data[2] == 0x01) {
                        // Success sets mode 32 and then 22, in that order.
                        setMode(32);
                        setMode(22);
                    } else {
                        setMode(31);
                    }
                    break;
                case 0x74:
                    if (data.length < 3) {
                        return;
                    }
                    // On success replies 0x75 and 100 ms later announces the config frames with
                    // 0x68 and their count; replies arrive in the 0x69, 0x6B, 0x6F, 0x71 and 0x73
                    // cases above.
                    if (data[2] == 0x01) {
                        byte[] cmd = CommandBuilder.buildTwoByteCommand(0x75, 1);
                        listener.sendCommand(uuid, cmd);
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                byte[] bytes = CommandBuilder.buildTwoByteCommand(0x68, configFrames.size());
                                listener.sendCommand(uuid, bytes);
                            }
                        }, 100);
                    } else {
                        setMode(21);
                    }
                    break;
                case 0x77:
                    if (data.length < 3) {
                        return;
                    }
                    // Byte 2 equal to 1 sets mode 34, any other value mode 35.
                    if (data[2] == 0x01) {
                        setMode(34);
                    } else {
                        setMode(35);
                    }
                    break;
                case 0x7F:
                    if (data.length < 3) {
                        return;
                    }
                    // Any reply cancels the pending timeout; 1 starts sending history items,
                    // anything else sets mode 38.
                    mainHandler.removeCallbacks(timeoutTask);
                    if (data[2] == 0x01) {
                        sendNextHistoryItem();
                    } else {
                        setMode(38);
                    }
                    break;
                case (byte) 0x81:
                    if (data.length < 3 || historyPackets == null) {
                        return;
                    }
                    // Byte 2 is the number of the item acknowledged; once it equals the list size
                    // the list is emptied and mode 37 is set, otherwise the next item follows.
                    if (UuidUtils.toUnsignedInt(data[2]) == historyPackets.size()) {
                        historyPackets.clear();
                        setMode(37);
                    } else {
                        sendNextHistoryItem();
                    }
                    break;
                case 0x24:
                    if (data.length < 6) {
                        return;
                    }
                    // Byte 2 is echoed in the ack, byte 3 is the chunk total, byte 4 the 1-based
                    // offset, and the payload starts at byte 5; offset 1 clears leftovers so a
                    // restarted transfer begins fresh.
                    int total = UuidUtils.toUnsignedInt(data[3]);
                    int offset = UuidUtils.toUnsignedInt(data[4]);

                    if (offset == 1) {
                        pendingChunks.clear();
                    }

                    byte[] itemData = new byte[data.length - 6];
                    System.arraycopy(data, 5, itemData, 0, itemData.length);
                    pendingChunks.offer(itemData);

                    // 回复ack
                    sendAck(data[2], offset);

                    // A zero total or offset counts as an empty packet, after the ack. When offset
                    // equals total the chunks are joined only if exactly total are queued; e.g.
                    // total 3 with chunk 2 lost leaves 2 queued, so they are discarded and nothing
                    // is reported.
                    if (total == 0 || offset == 0) {
                        listener.onEmptyPacket();
                    } else if (total == offset && total != 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        if (!pendingChunks.isEmpty() && pendingChunks.size() == total) {
                            List<Byte> tempArray = new ArrayList<>();
                            // Chunks are joined in queue order, so this relies on them arriving in
                            // sequence; offsets are not used to reorder.
                            for (int i = 0; i < total; i++) {
                                byte[] element = pendingChunks.poll();
                                for (byte b : element) {
                                    tempArray.add(b);
                                }
                            }
                            Byte[] byteArr = tempArray.toArray(new Byte[tempArray.size()]);
                            byte[] finalData = new byte[byteArr.length];
                            for (int j = 0; j < byteArr.length; j++) {
                                finalData[j] = byteArr[j];
                            }
                            stringBuilder.append(UuidUtils.bytesToString(finalData));
                        } else {
                            pendingChunks.clear();
                        }

                        // A joined text that comes out empty is not reported.
                        if (!TextUtils.isEmpty(stringBuilder.toString())) {
                            listener.onPacketData(stringBuilder.toString());
                        }
                    }
                    break;
                case 0x23: {
                    // 存储的体重数据
                    if (data.length < 18) {
                        return;
                    }
                    int storedWeightRaw = UuidUtils.bytesToUnsignedShort(data[8], data[9]);
                    double measureWeight = normalizeByDivision(storedWeightRaw, weightScale);
                    int measureHeight = UuidUtils.bytesToUnsignedShort(data[15], data[16]);
                    heightValue = measureHeight * 0.1;
                    int heightModeFlag = data[17] & 0xFF;
                    // Zero-weight records are dropped before any other work, so they never reach
                    // the buffer.
                    if (measureWeight == 0) return;

                    // 秒级时间戳，低位在前
                    long measureTime = ((data[7] << 24 & 0xff000000) + (data[6] << 16 & 0xff0000) + (data[5] << 8 & 0xff00)
                            + (data[4] & 0xff)) * 1000L;
                    int storedResTime = computeScaledInt(data[10], data[11]);
                    int storedImpedance = computeScaledInt(data[12], data[13]);
                    if (storedResTime >= 60000) {
                        storedResTime = 0;
                    }
                    if (storedImpedance >= 60000) {
                        storedImpedance = 0;
                    }

                    BleScaleData info = buildScaleData(measureWeight, new Date(measureTime), storedResTime, storedImpedance, false);
                    info.setHeight(heightValue);
                    info.setHeightMode(heightModeFlag);
                    // The heart-rate byte is used only when hold mode was reported in the last
                    // 0x12 packet.
                    if (holdModeEnabled) {
                        info.setHeartRate(data[14] & 0xFF);
                    }
                    ScaleMeasuredBean measureBean = buildMeasuredBean(info, this.user);
                    // Mode status is added only for records of 20 bytes or more, read from byte
                    // 17, the same byte used as the height-mode flag.
                    if (data.length >= 20) {
                        StorageMeaMode heightMeaMode = StorageMeaMode.a(data[17]);
                        measureBean.p(new HeightModeStatus(null, null, heightMeaMode));
                    }
                    // Computed from the raw stored weight and height, the same way as for live
                    // results.
                    double bmi = calcOldBmi(storedWeightRaw, measureHeight);
                    measureBean.i().setBmi(bmi);
                    HeightScaleLogger.logHeightDebug("存储数据bmi " + bmi);
                    pendingMeasures.add(measureBean);

                    // Compares the signed record byte with packetTotal; a match delivers every
                    // buffered record at once.
                    if (data[3] == packetTotal)
                        flushPendingMeasures();

                    break;
                }
            }
        }
    }

    @Override
    @RequiresApi(api = 18)
    public void onCharacteristicChanged(UUID uuid, byte[] data) {
        // Null is dropped here; empty arrays are filtered by onDataReceived.
        if (data == null) {
            return;
        }

        onDataReceived(uuid, data);
    }

    @Override
    public void onConnectionLost() {
        HeightScaleLogger.logHeightInfo("HeightScaleDecoderImpl doOnDestroy");
        // Delivers buffered stored records even when the final record never arrived.
        flushPendingMeasures();
    }
}
