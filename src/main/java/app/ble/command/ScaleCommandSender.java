/*
 * Builds command packets for a scale and queues them on a RequestSink. Most builders put a command
 * byte first and the finished packet's length second, then append a one-byte additive checksum.
 * Each builder passes a characteristic UUID string to f and the bytes to d on a new d_2, logs the
 * hex through WspLogger and enqueues the request. sendWifiConfig instead passes the caller's bytes
 * through unchanged. The transport is the only shared state; syncUserInfo may queue
 * readSupportInfo right after its own request, and sendVisitUsers ends in sendDeleteUser.
 */
package app.ble.command;

import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.d_2;
import com.dravanex.scale.wsp.model.fuction.NewWspSupportFunction;
import com.dravanex.scale.wsp.model.send.VisitUser;

import app.scale.broadcast.UuidUtils;
import app.log.WspLogger;
import app.scale.ota.RequestSink;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.SimpleTimeZone;

/**
 * 秤命令发送器
 * 负责将指令包封装为d_2并交由transport发送
 */
public class ScaleCommandSender {
    /**
     * Receives requests in the order the send methods are called; it is assigned only in the
     * constructor.
     */
    private RequestSink transport;

    public ScaleCommandSender(RequestSink transport) {
        this.transport = transport;
    }

    /**
     * Appends the low 8 bits of the signed sum of every byte so far, so it must run after the last
     * payload byte. Keeping only the low byte makes signed and unsigned sums agree: 55 04 01 sums
     * to 90, stored as 0x5A.
     */
    private void addChecksum(List<Byte> bytes) {
        int sum = 0;

        for (int index = 0; index < bytes.size(); ++index) {
            byte value = bytes.get(index);
            sum += value;
        }

        bytes.add((byte) sum);
    }

    /**
     * 发送删除用户命令
     */
    public void sendDeleteUser(int userMask, int reserved) {
        // The constant 1600 is split by intToBytes into two bytes, written below with index 1
        // first, then index 0.
        byte[] valueBytes = UuidUtils.intToBytes(1600, 2);
        d_2 request = new d_2();
        request.f("0000ffa1-0000-1000-8000-00805f9b34fb");
        String[] logArgs = new String[1];
        ArrayList packet = new ArrayList();
        // Twelve bytes in all: A2, length 12, 04, the mask, three zeros, the two bytes of 1600,
        // two zeros, then the checksum.
        packet.add((byte) -94);
        packet.add((byte) 12);
        packet.add((byte) 4);
        // The byte cast keeps only the low 8 bits of the mask, so only bits for users 1 to 8 reach
        // the scale.
        packet.add((byte) userMask);
        packet.add((byte) 0);
        packet.add((byte) 0);
        packet.add((byte) 0);
        packet.add(valueBytes[1]);
        packet.add(valueBytes[0]);
        packet.add((byte) 0);
        packet.add((byte) 0);
        this.addChecksum(packet);
        request.d(UuidUtils.listToByteArray(packet));
        logArgs[0] = "deleteUser: " + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(packet));
        WspLogger.logWspError(logArgs);
        this.transport.enqueue(request);
    }

    /**
     * 将visitUsers的用户编号组合成位掩码，然后发送删除用户命令
     */
    public void sendVisitUsers(ArrayList<VisitUser> visitUsers) {
        // A user whose b() is n > 0 sets bit n-1, so values 1 and 3 give 0b101 = 5. Non-positive
        // values are skipped, duplicates set the same bit, and an empty list sends mask 0.
        int userMask = 0;
        Iterator iterator = visitUsers.iterator();

        while (iterator.hasNext()) {
            VisitUser user = (VisitUser) iterator.next();
            if (user.b() > 0) {
                userMask |= 1 << user.b() - 1;
            }
        }

        this.sendDeleteUser(userMask, 0);
    }

    /**
     * 同步用户信息
     */
    public void syncUserInfo(BleUser user, NewWspSupportFunction function) {
        // genderFlag is 0 only when l() returns 1; height is scaled by ten before the two-byte
        // split, so 170 becomes 1700.
        byte genderFlag = (byte) (user.l() == 1 ? 0 : 1);
        int age = user.a();
        byte[] heightBytes = UuidUtils.intToBytes(user.getHeight() * 10, 2);
        byte extraValue = (byte) user.e();
        byte extendedFlag = (byte) (user.F() ? 1 : 0);
        boolean knownUser;
        byte userIndex;
        byte keyByte0;
        byte keyByte1;
        byte skipSupportRead;
        // G() true uses fixed values (index 0xAA, key bytes 39 and 15). Otherwise a positive q()
        // becomes the index and s() supplies the key bytes. Any other value marks a new user with
        // index 0, for whom no support-info read is queued afterwards.
        if (user.G()) {
            knownUser = true;
            keyByte0 = 39;
            keyByte1 = 15;
            userIndex = -86;
            skipSupportRead = 0;
        } else {
            int index = user.q();
            if (index > 0) {
                knownUser = true;
                userIndex = (byte) index;
                byte[] keyBytes = UuidUtils.intToBytes(user.s(), 2);
                keyByte0 = keyBytes[0];
                keyByte1 = keyBytes[1];
                skipSupportRead = 0;
            } else {
                knownUser = false;
                userIndex = 0;
                byte[] keyBytes = UuidUtils.intToBytes(user.s(), 2);
                keyByte0 = keyBytes[0];
                keyByte1 = keyBytes[1];
                skipSupportRead = 1;
            }
        }

        d_2 request = new d_2();
        request.f("0000ffa1-0000-1000-8000-00805f9b34fb");
        ArrayList packet = new ArrayList();
        packet.add((byte) -94);
        byte headerByte;
        // The length byte is 13 only when the extended flag will be appended, and the same test
        // guards that append below, keeping the length and the contents in step.
        if (function != null && function.b()) {
            headerByte = 13;
        } else {
            headerByte = 12;
        }

        packet.add(headerByte);
        // headerByte is reused for the third byte: 2 for a known user, 1 for a new one.
        if (knownUser) {
            headerByte = 2;
        } else {
            headerByte = 1;
        }

        packet.add(headerByte);
        packet.add(userIndex);
        // Key bytes go index 1 first, as do the height bytes below.
        packet.add(keyByte1);
        packet.add(keyByte0);
        packet.add(genderFlag);
        packet.add(heightBytes[1]);
        packet.add(heightBytes[0]);
        packet.add((byte) age);
        packet.add(extraValue);
        if (function != null && function.b()) {
            packet.add(extendedFlag);
        }

        this.addChecksum(packet);
        request.d(UuidUtils.listToByteArray(packet));
        WspLogger.logWspError("同步用户信息: " + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(packet)));
        this.transport.enqueue(request);
        // Queued after the sync request, so the scale receives the user packet first.
        if (skipSupportRead == 0) {
            this.readSupportInfo();
        }

    }

    /**
     *  读取设备支持信息命令
     */
    public void readSupportInfo() {
        d_2 request = new d_2();
        request.f("0000ffa1-0000-1000-8000-00805f9b34fb");
        ArrayList packet = new ArrayList();
        packet.add((byte) -82);
        packet.add((byte) 4);
        packet.add((byte) 1);
        // Inline copy of addChecksum: AE 04 01 sums to -77, stored as 0xB3.
        int sum = 0;

        for (int index = 0; index < packet.size(); ++index) {
            sum += (Byte) packet.get(index);
        }

        packet.add((byte) sum);
        request.d(UuidUtils.listToByteArray(packet));
        WspLogger.logWspError("读取设备支持信息命令：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(packet)));
        this.transport.enqueue(request);
    }

    /**
     * 发送WIFI配置或者服务配置数据命令
     *
     * @param data 配置数据
     */
    public void sendWifiConfig(byte[] data) {
        d_2 request = new d_2();
        request.f("0000ffa3-0000-1000-8000-00805f9b34fb");
        // No header, length or checksum is added, and the UUID is the ffa3 one, not the ffa1 used
        // for commands.
        request.d(data);
        WspLogger.logWspError("发送WIFI配置或者服务配置数据命令：" + UuidUtils.bytesToHexWithSpaces(data));
        this.transport.enqueue(request);
    }

    /**
     * 开始Ota
     */
    public void startBleOta(int packetSize, long totalLength) {
        d_2 request = new d_2();
        // f is called again below with the ffa1 UUID, after this ffe2 call.
        request.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        ArrayList packet = new ArrayList();
        packet.add((byte) -80);
        packet.add((byte) 9);
        packet.add((byte) 1);
        // packetSize keeps its low 8 bits. totalLength's low 32 bits follow high byte first, so
        // 70000 (0x00011170) becomes 00 01 11 70.
        packet.add((byte) packetSize);
        packet.add((byte) (int) (255L & totalLength >> 24));
        packet.add((byte) (int) (255L & totalLength >> 16));
        packet.add((byte) (int) (255L & totalLength >> 8));
        packet.add((byte) (int) (255L & totalLength));
        // Summing into a byte wraps at each step but gives the same low 8 bits as the int sums
        // elsewhere.
        byte checksum = 0;

        for (int index = 0; index < packet.size(); ++index) {
            byte value = (Byte) packet.get(index);
            checksum += value;
        }

        packet.add(checksum);
        request.d(UuidUtils.listToByteArray(packet));
        request.f("0000ffa1-0000-1000-8000-00805f9b34fb");
        WspLogger.logWspError("startBleOTA：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(packet)));
        this.transport.enqueue(request);
    }

    /**
     * 开始WiFi扫描
     */
    public void startWifiScan() {
        d_2 request = new d_2();
        request.f("0000ffa3-0000-1000-8000-00805f9b34fb");
        ArrayList packet = new ArrayList();
        // Fixed packet 55 04 01 5A (85+4+1 = 90).
        packet.add((byte) 85);
        packet.add((byte) 4);
        packet.add((byte) 1);
        int sum = 0;

        for (int index = 0; index < packet.size(); ++index) {
            sum += (Byte) packet.get(index);
        }

        packet.add((byte) sum);
        request.d(UuidUtils.listToByteArray(packet));
        WspLogger.logWspError("开启wifi扫描命令：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(packet)));
        this.transport.enqueue(request);
    }

    /**
     * 同步时间
     */
    public void syncTime(Date date) {
        d_2 request = new d_2();
        request.f("0000ffa1-0000-1000-8000-00805f9b34fb");
        String[] logArgs = new String[1];
        ArrayList packet = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Setting UTC after setTime keeps the instant but makes the field reads below return UTC
        // values.
        calendar.setTimeZone(new SimpleTimeZone(0, "UTC"));
        int year = calendar.get(1);
        calendar.get(7);
        packet.add((byte) -96);
        packet.add((byte) 10);
        // The year goes low byte first, the reverse of the OTA length order. The month adds 1
        // because Calendar months start at 0. Fields 5, 11, 12 and 13 are the day of month,
        // 24-hour hour, minute and second.
        packet.add((byte) (255 & year));
        packet.add((byte) (255 & year >> 8));
        packet.add((byte) (calendar.get(2) + 1));
        packet.add((byte) calendar.get(5));
        packet.add((byte) calendar.get(11));
        packet.add((byte) calendar.get(12));
        packet.add((byte) calendar.get(13));
        this.addChecksum(packet);
        request.d(UuidUtils.listToByteArray(packet));
        logArgs[0] = "同步时间命令:" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(packet));
        WspLogger.logWspError(logArgs);
        // A second log line gives the same instant as epoch milliseconds.
        WspLogger.logWspError("同步时间命令:" + calendar.getTime().getTime());
        this.transport.enqueue(request);
    }

    /**
     * 设置体重单位
     */
    public void setWeightUnit(int unit) {
        d_2 request = new d_2();
        request.f("0000ffa1-0000-1000-8000-00805f9b34fb");
        ArrayList packet = new ArrayList();
        packet.add((byte) -90);
        packet.add((byte) 5);
        packet.add((byte) 0);
        // The third byte is fixed at 0, and unit keeps only its low 8 bits.
        packet.add((byte) unit);
        int sum = 0;

        for (int index = 0; index < packet.size(); ++index) {
            sum += (Byte) packet.get(index);
        }

        packet.add((byte) sum);
        request.d(UuidUtils.listToByteArray(packet));
        WspLogger.logWspError("发送设置体重单位命令：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(packet)));
        this.transport.enqueue(request);
    }

    /**
     * 回复秤端扫描WIFI
     */
    public void replyWifiScan(byte status) {
        d_2 request = new d_2();
        request.f("0000ffa3-0000-1000-8000-00805f9b34fb");
        ArrayList packet = new ArrayList();
        packet.add((byte) 87);
        packet.add((byte) 4);
        // Status 1 gives 57 04 01 5C.
        packet.add(status);
        int sum = 0;

        for (int index = 0; index < packet.size(); ++index) {
            sum += (Byte) packet.get(index);
        }

        packet.add((byte) sum);
        request.d(UuidUtils.listToByteArray(packet));
        WspLogger.logWspError("回复秤端扫描WIFI：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(packet)));
        this.transport.enqueue(request);
    }

    /**
     * 回复秤端收到wifi结束扫描
     */
    public void replyWifiScanEnd() {
        d_2 request = new d_2();
        request.f("0000ffa3-0000-1000-8000-00805f9b34fb");
        ArrayList packet = new ArrayList();
        // Fixed packet 59 04 01 5E (89+4+1 = 94).
        packet.add((byte) 89);
        packet.add((byte) 4);
        packet.add((byte) 1);
        int sum = 0;

        for (int index = 0; index < packet.size(); ++index) {
            sum += (Byte) packet.get(index);
        }

        packet.add((byte) sum);
        request.d(UuidUtils.listToByteArray(packet));
        WspLogger.logWspError("回复秤端收到wifi结束扫描：" + UuidUtils.bytesToHexWithSpaces(UuidUtils.listToByteArray(packet)));
        this.transport.enqueue(request);
    }
}
