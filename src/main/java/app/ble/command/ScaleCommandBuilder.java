/*
 * Builds command packets for a Bluetooth body scale and queues them for sending, one d_2 operation
 * per command. Each public method picks a characteristic UUID with f, tags per-user commands with
 * the user index through e, packs the payload bytes with d, logs the hex form and hands the
 * operation to the shared RequestSink. Commands on the standard 2axx characteristics carry plain
 * little-endian fields, while those on the ffe2 and fff2 characteristics start with an opcode byte
 * and end with a one-byte additive checksum. setUserInfo, sendUserInfoByFlags, deleteUser and
 * deleteUsers chain several of the single commands, so their queue order is fixed by the call
 * order.
 */
package app.ble.command;

import app.log.WspLogger;
import app.scale.broadcast.UuidUtils;
import app.scale.ota.RequestSink;
import com.dravanex.scale.model.IndicateConfig;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.b_2;
import com.dravanex.scale.model.d_2;
import com.dravanex.scale.model.e_2;
import com.dravanex.scale.wsp.model.send.UserInfo;
import com.dravanex.scale.wsp.model.send.VisitUser;
import device.scale.CommandBuilder;
import measure.ResistanceWriter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.SimpleTimeZone;

/**
 * 秤命令构建器 - 构建发送给秤的命令
 */
public class ScaleCommandBuilder {
    /**
     * Sink that receives every built operation; set once by the constructor, and every sending
     * method ends by enqueueing on it.
     */
    private RequestSink channel;

    public ScaleCommandBuilder(RequestSink channel) {
        this.channel = channel;
    }

    /**
     * Sends the user's birth date to the standard Date of Birth characteristic as year (16-bit
     * little-endian), 1-based month and day, in the default time zone. Example: 1990-05-17 gives
     * year 0x07C6, so the payload is C6 07 05 11.
     */
    public void setBirthday(int i, Date date) {
        d_2 operation = new d_2();
        operation.e(i);
        operation.f("00002a85-0000-1000-8000-00805f9b34fb");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int i2 = calendar.get(1);
        // Calendar months run from 0, so 1 is added to send January as 1.
        int i3 = calendar.get(2) + 1;
        int i4 = calendar.get(5);
        String[] strArr = {"设置用户出生日期命令:"};
        ArrayList arrayList = new ArrayList();
        arrayList.add(Byte.valueOf((byte) (i2 & 255)));
        arrayList.add(Byte.valueOf((byte) ((i2 >> 8) & 255)));
        arrayList.add(Byte.valueOf((byte) i3));
        arrayList.add(Byte.valueOf((byte) i4));
        operation.d(UuidUtils.listToByteArray(arrayList));
        strArr[0] = strArr[0] + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError(strArr);
        channel.enqueue(operation);
    }

    /**
     * Sends one gender byte to the standard Gender characteristic for user i; only the low 8 bits
     * of i2 survive the cast.
     */
    public void setGender(int i, int i2) {
        d_2 operation = new d_2();
        operation.f("00002a8c-0000-1000-8000-00805f9b34fb");
        operation.e(i);
        String[] strArr = {"设置用户性别命令:"};
        ArrayList arrayList = new ArrayList();
        arrayList.add(Byte.valueOf((byte) i2));
        operation.d(UuidUtils.listToByteArray(arrayList));
        strArr[0] = strArr[0] + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError(strArr);
        channel.enqueue(operation);
    }

    /**
     * Sends the height to the standard Height characteristic as a 16-bit little-endian value,
     * first clamped to 40..240. Example: 250 becomes 240, payload F0 00; 30 becomes 40, payload 28
     * 00.
     */
    public void setHeight(int i, int i2) {
        if (i2 < 40) {
            WspLogger.logWspInfo("设置用户身高，用户身高为" + i2 + ",改为40");
            i2 = 40;
        } else if (i2 > 240) {
            WspLogger.logWspInfo("设置用户身高，用户身高为" + i2 + ",改为240");
            i2 = 240;
        }
        d_2 operation = new d_2();
        operation.e(i);
        operation.f("00002a8e-0000-1000-8000-00805f9b34fb");
        String[] strArr = {"设置用户身高命令:"};
        ArrayList arrayList = new ArrayList();
        arrayList.add(Byte.valueOf((byte) (i2 & 255)));
        arrayList.add(Byte.valueOf((byte) ((i2 >> 8) & 255)));
        operation.d(UuidUtils.listToByteArray(arrayList));
        strArr[0] = strArr[0] + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError(strArr);
        channel.enqueue(operation);
    }

    /**
     * Sends opcode 18 on ffe2 with sub-byte 1, the byte i and the low 32 bits of j in big-endian
     * order, followed by the checksum.
     */
    public void startOta(int i, long j) {
        d_2 operation = new d_2();
        operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 18);
        arrayList.add((byte) 1);
        arrayList.add(Byte.valueOf((byte) i));
        arrayList.add(Byte.valueOf((byte) ((j >> 24) & 255)));
        arrayList.add(Byte.valueOf((byte) ((j >> 16) & 255)));
        arrayList.add(Byte.valueOf((byte) ((j >> 8) & 255)));
        arrayList.add(Byte.valueOf((byte) (j & 255)));
        // Checksum rule shared by the ffe2/fff2 commands: the bytes are added as signed values and
        // only the low 8 bits are kept. Signed addition leaves the same low byte as unsigned
        // addition, so bytes above 127 do not change the result.
        int i2 = 0;
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            i2 += ((Byte) arrayList.get(i3)).byteValue();
        }
        arrayList.add(Byte.valueOf((byte) (i2 & 255)));
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("startBleOTA：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        channel.enqueue(operation);
    }

    /**
     * Same layout as startOta but with opcode 4: byte i, then j as four big-endian bytes, then the
     * checksum.
     */
    public void setOtaParams(int i, long j) {
        d_2 operation = new d_2();
        operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 4);
        arrayList.add((byte) 1);
        arrayList.add(Byte.valueOf((byte) i));
        // The mask -16777216 is 0xFF000000 sign-extended to a long; after the shift and byte cast
        // only bits 24..31 of j remain, exactly as with the unmasked shift in startOta.
        arrayList.add(Byte.valueOf((byte) ((j & -16777216) >> 24)));
        arrayList.add(Byte.valueOf((byte) ((j & 16711680) >> 16)));
        arrayList.add(Byte.valueOf((byte) ((j & 65280) >> 8)));
        arrayList.add(Byte.valueOf((byte) (j & 255)));
        int i2 = 0;
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            i2 += ((Byte) arrayList.get(i3)).byteValue();
        }
        // Casting to byte keeps the same low 8 bits that & 255 keeps in the other methods.
        arrayList.add(Byte.valueOf((byte) i2));
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("设置OTA命令：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        channel.enqueue(operation);
    }

    /**
     * Sends opcode 85 with sub-byte 4 on fff2; the mode byte is 2 when i equals e_2.k and 1
     * otherwise. Example with mode 1: 55 04 01 5A.
     */
    public void startWifiScan(int i) {
        d_2 operation = new d_2();
        operation.f("0000fff2-0000-1000-8000-00805f9b34fb");
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 85);
        arrayList.add((byte) 4);
        arrayList.add(Byte.valueOf(i != e_2.k ? (byte) 1 : (byte) 2));
        int i2 = 0;
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            i2 += ((Byte) arrayList.get(i3)).byteValue();
        }
        arrayList.add(Byte.valueOf((byte) i2));
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("开启wifi扫描 ModeFlag：" + i);
        WspLogger.logWspError("开启wifi扫描命令：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        channel.enqueue(operation);
    }

    /**
     * Sends the current time to the standard Current Time characteristic: year (16-bit
     * little-endian), month, day, hour, minute, second, day of week, then two zero bytes.
     */
    public void syncTime(Date date) {
        d_2 operation = new d_2();
        operation.f("00002a2b-0000-1000-8000-00805f9b34fb");
        ArrayList arrayList = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Setting the zone after setTime keeps the instant and makes the following get calls
        // return UTC fields rather than local ones.
        calendar.setTimeZone(new SimpleTimeZone(0, "UTC"));
        int i = calendar.get(1);
        // Calendar counts Sunday as 1 and Saturday as 7; subtracting 1 gives Monday 1 through
        // Saturday 6 with Sunday 0, which is then changed to 7, so the byte runs Monday 1 to
        // Sunday 7.
        int i2 = calendar.get(7) - 1;
        if (i2 == 0) {
            i2 = 7;
        }
        arrayList.add(Byte.valueOf((byte) (i & 255)));
        arrayList.add(Byte.valueOf((byte) ((i >> 8) & 255)));
        arrayList.add(Byte.valueOf((byte) (calendar.get(2) + 1)));
        arrayList.add(Byte.valueOf((byte) calendar.get(5)));
        arrayList.add(Byte.valueOf((byte) calendar.get(11)));
        arrayList.add(Byte.valueOf((byte) calendar.get(12)));
        arrayList.add(Byte.valueOf((byte) calendar.get(13)));
        arrayList.add(Byte.valueOf((byte) i2));
        arrayList.add((byte) 0);
        arrayList.add((byte) 0);
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("同步时间命令:" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        WspLogger.logWspError("同步时间命令:" + calendar.getTime().getTime());
        channel.enqueue(operation);
    }

    /**
     * Queues the full user profile for index userInfo.i() in a fixed order: consent via visitUser
     * first, then gender, height, birth date, age and algorithm. Each call enqueues its own
     * operation, so six operations join the queue.
     */
    public void setUserInfo(UserInfo userInfo) {
        WspLogger.logWspError("设置用户信息如下命令");
        visitUser(userInfo.i(), userInfo.g());
        setGender(userInfo.i(), userInfo.f());
        setHeight(userInfo.i(), userInfo.getHeight());
        setBirthday(userInfo.i(), userInfo.e());
        setUserAge(userInfo.i(), userInfo.a());
        setUserAlgorithm(userInfo.i(), userInfo.b(), userInfo.h());
    }

    /**
     * Sends only the optional settings whose flag in the e_2 config is set: c gates the scale
     * control command, d hide-weight, b heart-rate off, a transfer mode. With no flag set nothing
     * is queued.
     */
    public void sendUserInfoByFlags(UserInfo userInfo, e_2 bleConfigHome) {
        if (bleConfigHome.c()) {
            sendScaleControl(userInfo);
        }
        if (bleConfigHome.d()) {
            setHideWeight(userInfo.l());
        }
        if (bleConfigHome.b()) {
            setCloseHeartRate(userInfo.k());
        }
        if (bleConfigHome.a()) {
            setBleTransfer(userInfo.j());
        }
    }

    /**
     * Sends opcode 7 with the user index and the value d in units of 0.05 as a 16-bit
     * little-endian number. Example: d = 70.0 gives 1400 = 0x0578, bytes 07 i 78 05 plus checksum.
     */
    public void updateLatestRecord(int i, double d) {
        d_2 operation = new d_2();
        operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        int round = (int) Math.round(d / 0.05d);
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 7);
        arrayList.add(Byte.valueOf((byte) i));
        arrayList.add(Byte.valueOf((byte) (round & 255)));
        arrayList.add(Byte.valueOf((byte) ((round >> 8) & 255)));
        int i2 = 0;
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            i2 += ((Byte) arrayList.get(i3)).byteValue();
        }
        arrayList.add(Byte.valueOf((byte) (i2 & 255)));
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("更新用户最新测量记录：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        channel.enqueue(operation);
    }

    /**
     * Writes opcode 2 to the standard User Control Point with the user index and a 16-bit
     * little-endian code; per that standard this is the consent request that selects the user for
     * later per-user writes.
     */
    public void visitUser(int i, int i2) {
        d_2 operation = new d_2();
        operation.e(i);
        operation.f("00002a9f-0000-1000-8000-00805f9b34fb");
        String[] strArr = {"访问用户命令:"};
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 2);
        arrayList.add(Byte.valueOf((byte) i));
        arrayList.add(Byte.valueOf((byte) (i2 & 255)));
        arrayList.add(Byte.valueOf((byte) ((i2 >> 8) & 255)));
        operation.d(UuidUtils.listToByteArray(arrayList));
        strArr[0] = strArr[0] + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError(strArr);
        channel.enqueue(operation);
    }

    /**
     * Sends opcode 3, a zero byte and the unit byte on ffe2. Example: unit 1 gives 03 00 01 04.
     */
    public void setWeightUnit(int i) {
        d_2 operation = new d_2();
        operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 3);
        arrayList.add((byte) 0);
        arrayList.add(Byte.valueOf((byte) i));
        int i2 = 0;
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            i2 += ((Byte) arrayList.get(i3)).byteValue();
        }
        arrayList.add(Byte.valueOf((byte) (i2 & 255)));
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("发送设置体重单位命令：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        channel.enqueue(operation);
    }

    /**
     * Echoes byte b back under opcode 87 with sub-byte 4 on fff2, followed by the checksum.
     */
    public void replyWifiScan(byte b) {
        d_2 operation = new d_2();
        operation.f("0000fff2-0000-1000-8000-00805f9b34fb");
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 87);
        arrayList.add((byte) 4);
        arrayList.add(Byte.valueOf(b));
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            i += ((Byte) arrayList.get(i2)).byteValue();
        }
        arrayList.add(Byte.valueOf((byte) i));
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("回复秤端扫描WIFI：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        channel.enqueue(operation);
    }

    /**
     * Fixed packet 59 04 01 5E: opcode 89, sub-byte 4, value 1, checksum 94.
     */
    public void notifyWifiScanFinished() {
        d_2 operation = new d_2();
        operation.f("0000fff2-0000-1000-8000-00805f9b34fb");
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 89);
        arrayList.add((byte) 4);
        arrayList.add((byte) 1);
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            i += ((Byte) arrayList.get(i2)).byteValue();
        }
        arrayList.add(Byte.valueOf((byte) i));
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("回复秤端收到wifi结束扫描：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        channel.enqueue(operation);
    }

    /**
     * Queues two operations: first the consent for user i with code i2, then opcode 3 alone on the
     * User Control Point. The delete byte names no user, so it relies on the consent queued just
     * before it.
     */
    public void deleteUser(int i, int i2) {
        visitUser(i, i2);
        d_2 operation = new d_2();
        operation.e(i);
        operation.f("00002a9f-0000-1000-8000-00805f9b34fb");
        String[] strArr = {"删除用户命令:"};
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 3);
        operation.d(UuidUtils.listToByteArray(arrayList));
        strArr[0] = strArr[0] + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError(strArr);
        channel.enqueue(operation);
    }

    /**
     * Deletes users one by one; each entry adds two operations to the queue, so n users add 2n
     * operations. An empty list queues nothing.
     */
    public void deleteUsers(ArrayList<VisitUser> arrayList) {
        Iterator<VisitUser> it = arrayList.iterator();
        while (it.hasNext()) {
            VisitUser user = it.next();
            deleteUser(user.b(), user.a());
        }
    }

    /**
     * Deletes several users with a single ffe2 command: each user index k > 0 sets bit k-1 of a
     * mask, duplicates set the same bit, and index 0 or below is skipped. Example: users 1 and 3
     * give mask 0b101, payload 05 05 00 0A.
     */
    public void deleteUsersByMask(ArrayList<VisitUser> arrayList) {
        d_2 operation = new d_2();
        operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        Iterator<VisitUser> it = arrayList.iterator();
        int i = 0;
        while (it.hasNext()) {
            VisitUser next = it.next();
            if (next.b() > 0) {
                i |= 1 << (next.b() - 1);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add((byte) 5);
        // Only the low 16 bits of the mask are sent, so only indexes 1..16 can reach the scale.
        arrayList2.add(Byte.valueOf((byte) (i & 255)));
        arrayList2.add(Byte.valueOf((byte) ((i >> 8) & 255)));
        int i2 = 0;
        for (int i3 = 0; i3 < arrayList2.size(); i3++) {
            i2 += ((Byte) arrayList2.get(i3)).byteValue();
        }
        arrayList2.add(Byte.valueOf((byte) i2));
        operation.d(UuidUtils.listToByteArray(arrayList2));
        WspLogger.logWspError("自定义协议删除用户命令:" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList2)));
        channel.enqueue(operation);
    }

    /**
     * Sends opcode 32 with a 0/1 flag byte and a zero byte; true gives 20 01 00 21.
     */
    public void setBleTransfer(boolean z) {
        d_2 operation = new d_2();
        operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 32);
        arrayList.add(Byte.valueOf((byte) (z ? 1 : 0)));
        arrayList.add((byte) 0);
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            i += ((Byte) arrayList.get(i2)).byteValue();
        }
        arrayList.add(Byte.valueOf((byte) (i & 255)));
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("isBleTransfer:" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        channel.enqueue(operation);
    }

    /**
     * Sends opcode 21 with a 0/1 flag and a zero byte; true gives 15 01 00 16.
     */
    public void setCloseHeartRate(boolean z) {
        d_2 operation = new d_2();
        operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 21);
        arrayList.add(Byte.valueOf((byte) (z ? 1 : 0)));
        arrayList.add((byte) 0);
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            i += ((Byte) arrayList.get(i2)).byteValue();
        }
        arrayList.add(Byte.valueOf((byte) (i & 255)));
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("isCloseHeartRate:" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        channel.enqueue(operation);
    }

    /**
     * Sends opcode 20 with a 0/1 flag and a zero byte; false gives 14 00 00 14.
     */
    public void setHideWeight(boolean z) {
        d_2 operation = new d_2();
        operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 20);
        arrayList.add(Byte.valueOf((byte) (z ? 1 : 0)));
        arrayList.add((byte) 0);
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            i += ((Byte) arrayList.get(i2)).byteValue();
        }
        arrayList.add(Byte.valueOf((byte) (i & 255)));
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("isHideWeight:" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        channel.enqueue(operation);
    }

    /**
     * Fixed packet 06 01 00 07: opcode 6, sub-byte 1, value 0 and checksum 7.
     */
    public void notifyWifiConnectTime() {
        d_2 operation = new d_2();
        operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 6);
        arrayList.add((byte) 1);
        arrayList.add((byte) 0);
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            i += ((Byte) arrayList.get(i2)).byteValue();
        }
        arrayList.add(Byte.valueOf((byte) i));
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("通知秤息屏连接时间：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        channel.enqueue(operation);
    }

    /**
     * Quietly does nothing when the writer or its measurement data is null; otherwise forwards the
     * user index and the value from l() to updateLatestRecord.
     */
    public void sendLatestRecord(ResistanceWriter resistanceWriter) {
        b_2 b;
        if (resistanceWriter == null || (b = resistanceWriter.getMeasureData()) == null) {
            return;
        }
        updateLatestRecord(resistanceWriter.getUserIndex(), b.l());
    }

    /**
     * Sends one of two packets with five measured values from the writer under opcode 23: i = 1
     * selects sub-byte 33 with the values from b, a, f, e, d; i = 2 selects sub-byte 34 with c, h,
     * g, j, i. Any other i, a null writer or null data sends nothing.
     */
    public void overwriteResistance(int i, ResistanceWriter resistanceWriter) {
        d_2 operation;
        if (resistanceWriter == null || resistanceWriter.getMeasureData() == null) {
            return;
        }
        if (1 == i) {
            b_2 b = resistanceWriter.getMeasureData();
            operation = new d_2();
            operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
            // Each value is scaled by 10, rounded and sent as 16-bit little-endian, low byte
            // first. Example: 512.3 becomes 5123 = 0x1403, sent as 03 14.
            int round = (int) Math.round(b.b() * 10.0d);
            int i2 = (round >> 8) & 255;
            int i3 = round & 255;
            int round2 = (int) Math.round(b.a() * 10.0d);
            int i4 = (round2 >> 8) & 255;
            int i5 = round2 & 255;
            int round3 = (int) Math.round(b.f() * 10.0d);
            int i6 = (round3 >> 8) & 255;
            int i7 = round3 & 255;
            int round4 = (int) Math.round(b.e() * 10.0d);
            int i8 = (round4 >> 8) & 255;
            int i9 = round4 & 255;
            int round5 = (int) Math.round(b.d() * 10.0d);
            int i10 = (round5 >> 8) & 255;
            int i11 = round5 & 255;
            ArrayList arrayList = new ArrayList();
            arrayList.add((byte) 23);
            arrayList.add((byte) 33);
            arrayList.add(Byte.valueOf((byte) resistanceWriter.getUserIndex()));
            arrayList.add(Byte.valueOf((byte) i3));
            arrayList.add(Byte.valueOf((byte) i2));
            arrayList.add(Byte.valueOf((byte) i5));
            arrayList.add(Byte.valueOf((byte) i4));
            arrayList.add(Byte.valueOf((byte) i7));
            arrayList.add(Byte.valueOf((byte) i6));
            arrayList.add(Byte.valueOf((byte) i9));
            arrayList.add(Byte.valueOf((byte) i8));
            arrayList.add(Byte.valueOf((byte) i11));
            arrayList.add(Byte.valueOf((byte) i10));
            int i12 = 0;
            for (int i13 = 0; i13 < arrayList.size(); i13++) {
                i12 += ((Byte) arrayList.get(i13)).byteValue();
            }
            arrayList.add(Byte.valueOf((byte) i12));
            operation.d(UuidUtils.listToByteArray(arrayList));
            WspLogger.logWspError("overwriteResistance pack1：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        } else if (2 != i) {
            return;
        } else {
            b_2 b2 = resistanceWriter.getMeasureData();
            operation = new d_2();
            operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
            int round6 = (int) Math.round(b2.c() * 10.0d);
            int i14 = (round6 >> 8) & 255;
            int i15 = round6 & 255;
            int round7 = (int) Math.round(b2.h() * 10.0d);
            int i16 = (round7 >> 8) & 255;
            int i17 = round7 & 255;
            int round8 = (int) Math.round(b2.g() * 10.0d);
            int i18 = (round8 >> 8) & 255;
            int i19 = round8 & 255;
            int round9 = (int) Math.round(b2.j() * 10.0d);
            int i20 = (round9 >> 8) & 255;
            int i21 = round9 & 255;
            int round10 = (int) Math.round(b2.i() * 10.0d);
            int i22 = (round10 >> 8) & 255;
            int i23 = round10 & 255;
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add((byte) 23);
            arrayList2.add((byte) 34);
            arrayList2.add(Byte.valueOf((byte) resistanceWriter.getUserIndex()));
            arrayList2.add(Byte.valueOf((byte) i15));
            arrayList2.add(Byte.valueOf((byte) i14));
            arrayList2.add(Byte.valueOf((byte) i17));
            arrayList2.add(Byte.valueOf((byte) i16));
            arrayList2.add(Byte.valueOf((byte) i19));
            arrayList2.add(Byte.valueOf((byte) i18));
            arrayList2.add(Byte.valueOf((byte) i21));
            arrayList2.add(Byte.valueOf((byte) i20));
            arrayList2.add(Byte.valueOf((byte) i23));
            arrayList2.add(Byte.valueOf((byte) i22));
            int i24 = 0;
            for (int i25 = 0; i25 < arrayList2.size(); i25++) {
                i24 += ((Byte) arrayList2.get(i25)).byteValue();
            }
            arrayList2.add(Byte.valueOf((byte) i24));
            operation.d(UuidUtils.listToByteArray(arrayList2));
            WspLogger.logWspError("overwriteResistance pack2：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList2)));
        }
        // Both branches assign operation, and every other path has already returned, so it is
        // never null here.
        channel.enqueue(operation);
    }

    /**
     * The payload comes from CommandBuilder.buildTwoByteCommand(118, 1) and goes out on fff2.
     */
    public void queryWifiConnection() {
        d_2 operation = new d_2();
        operation.f("0000fff2-0000-1000-8000-00805f9b34fb");
        String[] strArr = {"查询WIFI连接命令："};
        byte[] command = CommandBuilder.buildTwoByteCommand(118, 1);
        operation.d(command);
        strArr[0] = strArr[0] + UuidUtils.bytesToHexWithSpaces(command);
        WspLogger.logWspError(strArr);
        channel.enqueue(operation);
    }

    /**
     * Queues an operation for the standard Body Composition Measurement characteristic with
     * neither payload nor user index; what the sink does with it depends on d_2 and the sink.
     */
    public void enableBodyComposition() {
        d_2 operation = new d_2();
        operation.f("00002a9c-0000-1000-8000-00805f9b34fb");
        WspLogger.logWspError("使能人体成分数据命令");
        channel.enqueue(operation);
    }

    /**
     * Payload-less operation for the standard Body Composition Feature characteristic.
     */
    public void readBodyCompositionFeatures() {
        d_2 operation = new d_2();
        operation.f("00002a9b-0000-1000-8000-00805f9b34fb");
        WspLogger.logWspError("读取人体成分支持特征命令");
        channel.enqueue(operation);
    }

    /**
     * Payload-less operation for the standard Serial Number String characteristic.
     */
    public void readSn() {
        d_2 operation = new d_2();
        operation.f("00002a25-0000-1000-8000-00805f9b34fb");
        WspLogger.logWspError("读取SN命令");
        channel.enqueue(operation);
    }

    /**
     * Payload-less operation for the standard Weight Measurement characteristic.
     */
    public void enableWeightData() {
        d_2 operation = new d_2();
        operation.f("00002a9d-0000-1000-8000-00805f9b34fb");
        WspLogger.logWspError("使能体重数据命令");
        channel.enqueue(operation);
    }

    /**
     * Payload-less operation for the standard Weight Scale Feature characteristic.
     */
    public void readWeightFeatures() {
        d_2 operation = new d_2();
        operation.f("00002a9e-0000-1000-8000-00805f9b34fb");
        WspLogger.logWspError("读取体重支持特征命令");
        channel.enqueue(operation);
    }

    /**
     * Fixed packet 10 01 00 11 on ffe2; the last byte 17 is the precomputed checksum 16 + 1 + 0.
     */
    public void readWspInfo() {
        d_2 operation = new d_2();
        operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        String[] strArr = {"读取WSP设备支持信息："};
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 16);
        arrayList.add((byte) 1);
        arrayList.add((byte) 0);
        arrayList.add((byte) 17);
        operation.d(UuidUtils.listToByteArray(arrayList));
        strArr[0] = strArr[0] + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError(strArr);
        channel.enqueue(operation);
    }

    /**
     * Writes opcode 1 to the User Control Point with a 16-bit little-endian code and no user
     * index. Example: code 1234 = 0x04D2 gives 01 D2 04.
     */
    public void registerUser(int i) {
        d_2 operation = new d_2();
        operation.f("00002a9f-0000-1000-8000-00805f9b34fb");
        String[] strArr = {"注册用户命令:"};
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 1);
        arrayList.add(Byte.valueOf((byte) (i & 255)));
        arrayList.add(Byte.valueOf((byte) ((i >> 8) & 255)));
        operation.d(UuidUtils.listToByteArray(arrayList));
        strArr[0] = strArr[0] + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError(strArr);
        channel.enqueue(operation);
    }

    /**
     * Sends opcode 19 followed by the control type, the user index and the control value taken
     * from the UserInfo, then the checksum; each field is cut to its low 8 bits.
     */
    public void sendScaleControl(UserInfo userInfo) {
        int userIndex = userInfo.i();
        int controlType = userInfo.d();
        int controlValue = userInfo.c();
        d_2 operation = new d_2();
        operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 19);
        arrayList.add(Byte.valueOf((byte) controlType));
        arrayList.add(Byte.valueOf((byte) userIndex));
        arrayList.add(Byte.valueOf((byte) controlValue));
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            i += ((Byte) arrayList.get(i2)).byteValue();
        }
        arrayList.add(Byte.valueOf((byte) (i & 255)));
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("scaleControl:" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        channel.enqueue(operation);
    }

    /**
     * Sends the caller's bytes unchanged on fff2; framing and checksum are up to the caller.
     */
    public void sendWifiConfig(byte[] bArr) {
        d_2 operation = new d_2();
        operation.f("0000fff2-0000-1000-8000-00805f9b34fb");
        operation.d(bArr);
        WspLogger.logWspError("发送WIFI配置或者服务配置数据命令：" + UuidUtils.bytesToHexWithSpaces(bArr));
        channel.enqueue(operation);
    }

    /**
     * Sends opcode 22 with three 16-bit little-endian values scaled by 10: body fat, BMI and
     * muscle mass in weight units, taken as muscle percent times weight. Example: muscle 40 and
     * weight 70 give 28.0, then 280 = 0x0118, sent as 18 01.
     */
    public void sendAdjustVisitorData(ScaleMeasuredBean scaleMeasuredBean) {
        d_2 operation = new d_2();
        operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        int bodyFat = (int) Math.round(scaleMeasuredBean.i().getBodyfat() * 10.0d);
        int bmi = (int) Math.round(scaleMeasuredBean.i().getBmi() * 10.0d);
        int muscleMass = (int) Math.round((scaleMeasuredBean.i().getMuscle() / 100.0d) * ((double) scaleMeasuredBean.i().getWeight()) * 10.0d);
        int i = (bodyFat >> 8) & 255;
        int i2 = bodyFat & 255;
        int i3 = (bmi >> 8) & 255;
        int i4 = bmi & 255;
        int i5 = (muscleMass >> 8) & 255;
        int i6 = muscleMass & 255;
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 22);
        arrayList.add(Byte.valueOf((byte) i2));
        arrayList.add(Byte.valueOf((byte) i));
        arrayList.add(Byte.valueOf((byte) i4));
        arrayList.add(Byte.valueOf((byte) i3));
        arrayList.add(Byte.valueOf((byte) i6));
        arrayList.add(Byte.valueOf((byte) i5));
        int i7 = 0;
        for (int i8 = 0; i8 < arrayList.size(); i8++) {
            i7 += ((Byte) arrayList.get(i8)).byteValue();
        }
        arrayList.add(Byte.valueOf((byte) i7));
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("sendAdjustVisitorData：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        channel.enqueue(operation);
    }

    /**
     * Builds a flag byte after opcode 25: bit 0 is set when z is false and bit 1 when z2 is true.
     * Example: z true and z2 true give 19 02 1B.
     */
    public void setFatMeasurementSwitch(boolean z, boolean z2) {
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 25);
        arrayList.add(Byte.valueOf((byte) ((z2 ? 2 : 0) | (z ? 0 : 1))));
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            i += ((Byte) arrayList.get(i2)).byteValue();
        }
        arrayList.add(Byte.valueOf((byte) (i & 255)));
        d_2 operation = new d_2();
        operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("setFatMeasurementSwitch：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        channel.enqueue(operation);
    }

    /**
     * Packs ten display flags into a 16-bit mask: f sets bit 0, then a, b, c, e, g, d, h, j and i
     * set bits 1 through 9. It is sent little-endian after opcode 10 and the user index. Example:
     * only f and a set give mask 3, payload 0A i 03 00 plus checksum.
     */
    public void setIndicateConfig(int i, IndicateConfig indicateConfig) {
        d_2 operation = new d_2();
        operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        int i2 = indicateConfig.f() ? 1 : 0;
        int i3 = indicateConfig.a() ? 2 : 0;
        if (indicateConfig.b()) {
            i3 |= 4;
        }
        if (indicateConfig.c()) {
            i3 |= 8;
        }
        if (indicateConfig.e()) {
            i3 |= 16;
        }
        if (indicateConfig.g()) {
            i3 |= 32;
        }
        if (indicateConfig.d()) {
            i3 |= 64;
        }
        if (indicateConfig.h()) {
            i3 |= 128;
        }
        if (indicateConfig.j()) {
            i3 |= 256;
        }
        if (indicateConfig.i()) {
            i3 |= 512;
        }
        int i4 = i2 | i3;
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 10);
        arrayList.add(Byte.valueOf((byte) i));
        arrayList.add(Byte.valueOf((byte) (i4 & 255)));
        arrayList.add(Byte.valueOf((byte) ((i4 >> 8) & 255)));
        int i5 = 0;
        for (int i6 = 0; i6 < arrayList.size(); i6++) {
            i5 += ((Byte) arrayList.get(i6)).byteValue();
        }
        arrayList.add(Byte.valueOf((byte) i5));
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("APP设置/读取秤端控制显示指标：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        channel.enqueue(operation);
    }

    /**
     * Sends opcode 8 followed by the bytes of str2, then the bytes of str, then the checksum; the
     * log line names str as longitude and str2 as latitude. No length or separator byte is added,
     * so the two strings sit back to back.
     */
    public void setLocation(String str, String str2) {
        d_2 operation = new d_2();
        operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 8);
        byte[] bytes = UuidUtils.stringToBytes(str2);
        for (int i = 0; i < bytes.length; i++) {
            arrayList.add(Byte.valueOf(bytes[i]));
        }
        byte[] bytes2 = UuidUtils.stringToBytes(str);
        for (int i2 = 0; i2 < bytes2.length; i2++) {
            arrayList.add(Byte.valueOf(bytes2[i2]));
        }
        int i3 = 0;
        for (int i4 = 0; i4 < arrayList.size(); i4++) {
            i3 += ((Byte) arrayList.get(i4)).byteValue();
        }
        arrayList.add(Byte.valueOf((byte) (i3 & 255)));
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("设置秤端位置信息：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        WspLogger.logWspError("longitude=" + str + "，latitude=" + str2);
        channel.enqueue(operation);
    }

    /**
     * Sends opcode 9, the user index, the count i2 capped at 5 and up to the first five bytes of
     * the upper-cased name. An empty name sends only the header and the checksum. Example: "ann"
     * becomes "ANN" and three bytes are sent.
     */
    public void setUserName(int i, int i2, String str) {
        d_2 operation = new d_2();
        operation.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 9);
        arrayList.add(Byte.valueOf((byte) i));
        arrayList.add(Byte.valueOf((byte) (i2 > 5 ? 5 : i2)));
        String upperCase = str.toUpperCase();
        if (upperCase.length() > 0) {
            byte[] bytes = UuidUtils.stringToBytes(upperCase);
            int length = upperCase.length();
            for (int i3 = 0; i3 < (length <= 5 ? length : 5); i3++) {
                arrayList.add(Byte.valueOf(bytes[i3]));
            }
        }
        int i4 = 0;
        for (int i5 = 0; i5 < arrayList.size(); i5++) {
            i4 += ((Byte) arrayList.get(i5)).byteValue();
        }
        arrayList.add(Byte.valueOf((byte) (i4 & 255)));
        operation.d(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError("设置秤端用户名：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList)));
        channel.enqueue(operation);
    }

    /**
     * Sends one age byte to the standard Age characteristic for user i; ages below 3 are raised to
     * 3, so 1 is sent as 03.
     */
    public void setUserAge(int i, int i2) {
        if (i2 < 3) {
            WspLogger.logWspInfo("设置用户年龄，用户年龄为" + i2 + ",改为3岁");
            i2 = 3;
        }
        d_2 operation = new d_2();
        operation.e(i);
        operation.f("00002a80-0000-1000-8000-00805f9b34fb");
        String[] strArr = {"设置用户年龄命令:"};
        ArrayList arrayList = new ArrayList();
        arrayList.add(Byte.valueOf((byte) i2));
        operation.d(UuidUtils.listToByteArray(arrayList));
        strArr[0] = strArr[0] + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError(strArr);
        channel.enqueue(operation);
    }

    /**
     * Sends two raw bytes, i2 then i3, to characteristic 2aff for user i, with no checksum.
     */
    public void setUserAlgorithm(int i, int i2, int i3) {
        d_2 operation = new d_2();
        operation.e(i);
        operation.f("00002aff-0000-1000-8000-00805f9b34fb");
        String[] strArr = {"设置用户算法命令:"};
        ArrayList arrayList = new ArrayList();
        arrayList.add(Byte.valueOf((byte) i2));
        arrayList.add(Byte.valueOf((byte) i3));
        operation.d(UuidUtils.listToByteArray(arrayList));
        strArr[0] = strArr[0] + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(arrayList));
        WspLogger.logWspError(strArr);
        channel.enqueue(operation);
    }
}
