/*
 * Runs a Wi-Fi provisioning exchange with the scale over BLE. configureWifi checks the SSID and
 * password byte lengths, splits both into chunk lists and starts retryRunnable, which announces
 * the SSID chunk count with 0x60. Each reply handled in onData triggers the next write: 0x61
 * starts the SSID chunks (0x62), 0x63 acknowledges each one, 0x64 announces the password chunks,
 * 0x65 and 0x67 drive them (0x66), and 0x68 is answered with 0x69. chunkIndex is shared by both
 * phases, and outcomes are reported as setMode codes.
 */
package app.scale.bluetooth;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.client.WifiConfigurator;
import app.scale.broadcast.UuidUtils;
import ble.uuid.BleUuids;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import device.scale.CommandBuilder;

import java.util.ArrayList;
import java.util.UUID;

public class WifiConfigSession extends BleScaleDecoder implements WifiConfigurator {
    public WifiConfigSession(BleScale scale, BleUser user, ScaleEventListener listener) {
        super(scale, user, listener);
    }

    /**
     * Count of chunks already sent from the current list. sendNextChunk increments it before
     * building the packet, so the first chunk goes out numbered 1.
     */
    private int chunkIndex;
    /**
     * Port and timeout from configureWifi, sent only inside the 0x64 password announcement.
     */
    private int configValue2;
    private int configValue1;
    /**
     * Remaining 0x60 sends; reset to 3 by each configureWifi call and by every 0x61 reply.
     */
    private int retryCount2 = 3;
    private ArrayList<byte[]> ssidChunks;
    private ArrayList<byte[]> passwordChunks;

    /**
     * Picks the SSID list with command 0x62 or the password list with 0x66 and writes the chunk at
     * chunkIndex. Nothing is sent when the list is null, empty or fully sent. Example: with 3 SSID
     * chunks and chunkIndex 1, the second chunk goes out numbered 2 and chunkIndex becomes 2.
     */
    private void sendNextChunk(UUID uuid, boolean isSsid) {
        ArrayList<byte[]> chunks;
        int cmdCode;
        if (isSsid) {
            chunks = this.ssidChunks;
            cmdCode = 0x62;
        } else {
            chunks = this.passwordChunks;
            cmdCode = 0x66;
        }
        if (chunks != null && !chunks.isEmpty()) {
            if (this.chunkIndex <= chunks.size() - 1) {
                int[] ints = UuidUtils.toIntArray(chunks.get(this.chunkIndex));
                this.chunkIndex++;
                byte[] packet = CommandBuilder.buildTwoByteCommand(cmdCode, this.chunkIndex, ints);
                this.listener.onWriteRequested(uuid, packet);
            }
        }
    }

    /**
     * Returns true only when the exchange starts. Mode 0xc9 marks a null SSID or one over 32
     * bytes, and 0xca a password outside 8 to 64 bytes. Lengths are counted after String.getBytes
     * with the default charset, so multi-byte characters count more than once.
     */
    @Override
    public boolean configureWifi(@NonNull String ssid, @NonNull String wifiPassword, int timeout, int mqttPort) {
        boolean ok = false;
        if (ssid == null) {
            this.setMode(0xc9);
            return ok;
        } else {
            // A null or empty password is replaced by a fixed default, which passes the 8-to-64
            // check.
            String password = !TextUtils.isEmpty(wifiPassword) ? wifiPassword : "12345678";
            byte[] ssidBytes = ssid.getBytes();
            byte[] passwordBytes = password.getBytes();

            if (ssidBytes.length > 32) {
                this.setMode(0xc9);
            } else if (passwordBytes.length >= 8 && passwordBytes.length <= 64) {
                ArrayList<byte[]> ssidChunkList = UuidUtils.splitBytes(ssidBytes, 16, 16);
                ArrayList<byte[]> passwordChunkList = UuidUtils.splitBytes(passwordBytes, 16, 16);

                this.ssidChunks = ssidChunkList;
                this.passwordChunks = passwordChunkList;

                this.configValue1 = timeout;
                this.configValue2 = mqttPort;

                // Removing pending runs before posting keeps a repeated configureWifi call from
                // running two retry loops at once.
                this.setMode(0x14);
                this.mainHandler.removeCallbacks(this.retryRunnable);
                this.retryCount2 = 3;
                this.mainHandler.post(this.retryRunnable);
                return true;
            } else {
                this.setMode(0xca);
            }
        }
        return false;
    }

    /**
     * Each run restarts chunkIndex, writes 0x60 with the SSID chunk count under a null UUID and
     * reschedules itself 400 ms later. After three sends with no 0x61 reply, it sets mode 21.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (retryCount2 > 0) {
                chunkIndex = 0;
                byte[] data = CommandBuilder.buildTwoByteCommand(0x60, ssidChunks.size());
                listener.onWriteRequested(null, data);
                retryCount2--;
                mainHandler.postDelayed(retryRunnable, 400L);
                return;
            }
            setMode(21);
        }
    };

    @RequiresApi(api = 18)
    @Override
    public void onData(UUID uuid, byte[] data) {
        // The superclass sees every packet first, null ones included.
        super.onData(uuid, data);
        if (data == null) return;
        // A one-byte packet on the battery-level UUID is skipped; every other packet is dispatched
        // on byte 0.
        if (!uuid.equals(BleUuids.batteryLevel) || data.length != 1) {
            byte cmd = data[0];
            switch (cmd) {
                case 0x12:
                    // A 0x12 packet of 15 or more bytes with bit 7 of byte 10 clear sets mode 23;
                    // in all other cases nothing happens.
                    if (data.length >= 15) {
                        int b10 = data[10] & 0xff;
                        if (((b10 >> 7) & 1) == 1) {
                            return;
                        } else {
                            setMode(23);
                            return;
                        }
                    }
                    return;

                case 0x61:
                    // Any 0x61 reply stops the 0x60 retries. Byte 2 equal to 1 sends the first
                    // SSID chunk; other values set failure mode 21.
                    retryCount2 = 3;
                    mainHandler.removeCallbacks(retryRunnable);
                    if (data[2] == 1) {
                        sendNextChunk(uuid, true);
                        return;
                    }
                    setMode(21);
                    return;
                case 0x63:
                    ArrayList list;
                    if (data[2] != 1) {
                        setMode(21);
                        return;
                    }
                    list = this.ssidChunks;
                    // chunkIndex 0 means no SSID chunk has been sent in this round, so the reply
                    // is ignored.
                    if (list == null || this.chunkIndex == 0) {
                        return;
                    }
                    // Once every SSID chunk is acknowledged, chunkIndex restarts for the password
                    // phase, and 0x64 carries the password chunk count, timeout and port.
                    if (this.chunkIndex != list.size()) {
                        sendNextChunk(uuid, true);
                        return;
                    }
                    list = this.passwordChunks;
                    if (list != null && !list.isEmpty()) {
                        this.chunkIndex = 0;
                        byte[] cmd0x64 = CommandBuilder.buildTwoByteCommand(0x64, this.passwordChunks.size(), this.configValue1, this.configValue2);
                        this.listener.onWriteRequested(uuid, cmd0x64);
                        return;
                    }
                    setMode(21);
                    return;
                case 0x65:
                    if (data[2] == 1) {
                        sendNextChunk(uuid, false);
                        return;
                    }
                    setMode(21);
                    return;
                case 0x67:
                    if (data[2] != 1) {
                        setMode(21);
                        return;
                    }
                    list = this.passwordChunks;
                    if (list == null) {
                        return;
                    }
                    int chunkIndex = this.chunkIndex;
                    // Nothing is sent before the password phase has sent its first chunk (index 0)
                    // or after its last chunk (index equal to size).
                    if (chunkIndex == 0 || chunkIndex == list.size()) {
                        return;
                    }
                    sendNextChunk(uuid, false);
                    return;
                case 0x6c:
                    // A byte 2 of 1 maps to mode 0x18; anything else maps to 0x19.
                    if (data[2] != 1) {
                        this.setMode(0x19);
                        return;
                    } else {
                        this.setMode(0x18);
                        return;
                    }
                case 0x68:
                    // Mode 22 on success or 21 on failure; in both cases byte 2 is echoed back in
                    // a 0x69 packet.
                    if (data[2] != 1) {
                        this.setMode(21);
                    } else {
                        this.setMode(22);
                    }
                    byte[] reply = CommandBuilder.buildTwoByteCommand(0x69, data[2]);
                    this.listener.onWriteRequested(uuid, reply);
                    return;
                default:
            }
        }
    }
}
