/*
 * Sends a byte array to a scale over BLE GATT as a handshake-driven transfer. sendHeader writes a
 * 20-byte command frame with the total length to characteristic D. A status-0 reply on D starts
 * sendChunks on its own thread. The data, pre-split into 4096-byte chunks at construction, goes
 * out on B in packets of mtu - 3 payload bytes. Each write waits for its write-complete callback,
 * and each chunk must then be acknowledged by a B notification with its index and status 0. After
 * the last chunk an end command goes to D; setMtu must have been called before sending.
 */
package ble.scale.transfer;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import app.scale.bluetooth.GattEventHelper;

import checksum.CrcUtils;

import com.dravanex.scale.model.BleScale;

import device.scale.BaseScaleMeasurer;

import ble.uuid.BleExtraUuids;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class DataTransferTask extends BaseScaleMeasurer implements ScaleGattCallback {

    /**
     * Filled by onNotify from B notifications and drained by waitForAck on the sending thread;
     * take blocks until an acknowledgement arrives.
     */
    private LinkedBlockingQueue<byte[]> responseQueue = new LinkedBlockingQueue<>();
    /**
     * Pairs each packet write with its write-complete callback: sendPacket awaits ackCondition and
     * signalAck signals it.
     */
    private ReentrantLock lock = new ReentrantLock();
    private Condition ackCondition = lock.newCondition();

    private byte[] data;
    private ArrayList<byte[]> chunks = new ArrayList<>();
    /**
     * Sets the payload per packet to mtu - 3, e.g. mtu 23 gives 20 data bytes, which with the
     * 3-byte header makes a 23-byte packet.
     */
    private int mtu;
    private TransferListener listener;

    public DataTransferTask(BleScale bleScale, byte[] data, TransferListener listener) {
        super(bleScale, null, listener);
        this.data = data;
        this.listener = listener;
        // Chunks are built here so they are ready before sendHeader and the status reply start the
        // transfer.
        splitData();
    }

    /**
     * Fixed 20-byte frame: command little-endian in bytes 0-1, value from byte 2, and the CRC of
     * bytes 0-17 little-endian in bytes 18-19. Value bytes past the sixteenth are overwritten by
     * the CRC, and a value longer than 18 bytes makes arraycopy throw.
     */
    private byte[] buildPacket(int command, byte[] value) {
        int crc;
        byte[] packet = new byte[20];
        packet[0] = (byte) (command & 0xFF);
        packet[1] = (byte) ((command >> 8) & 0xFF);
        System.arraycopy(value, 0, packet, 2, value.length);
        crc = CrcUtils.calculate(packet, 0, 18);
        packet[packet.length - 2] = (byte) (crc & 0xFF);
        packet[packet.length - 1] = (byte) ((crc >> 8) & 0xFF);
        return packet;
    }

    /**
     * Slices data into 4096-byte chunks, so 10000 bytes give 4096, 4096 and 1808; empty data gives
     * no chunks.
     */
    private void splitData() {
        this.chunks.clear();
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(this.data);
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = stream.read(buffer)) != -1) {
                // Copied to bytesRead because the buffer is reused on the next read.
                byte[] chunk = Arrays.copyOf(buffer, bytesRead);
                this.chunks.add(chunk);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Only status 0 starts the transfer; any other value is ignored. sendChunks blocks on
     * acknowledgements that arrive through this object's callbacks, so it runs on a new single
     * thread, and shutdown lets that task finish before the thread ends.
     */
    private void handleStatus(int status) {
        if (status == 0) { //Header Ok
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        sendChunks();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            executor.shutdown();
        }
    }

    private void handleStartAck(int start) {

    }

    /**
     * Reads little-endian 16-bit fields: header from bytes 0-1, value from 2-3, argument from 4-5.
     * For {03,00,01,00,00,00} the header is 3, the value 1 and the argument 0, so handleStatus(0)
     * starts sending; value 2 goes to handleStartAck.
     */
    private void handleCommand(byte[] response) {

        int header = 0xffff & (((response[0]) & 0xff) | ((response[1] << 8) & 0xff00));
        if (header == 3) {
            int command = ((response[2]) & 0xff);
            int value = ((response[3] << 8) & 0xff00) | command;
            int what = ((response[4]) & 0xff);
            int arg1 = ((response[5] << 8) & 0xff00) | what;
            if (value == 1) {
                handleStatus(arg1);
            } else if (value == 2) {
                handleStartAck(arg1);

            }
        }

    }

    private void sendEndPacket() {
        byte[] packet = buildPacket(2, new byte[]{});
        listener.onProgress(100);
        listener.onSuccess();
        listener.sendCharacteristic(BleExtraUuids.bleUuidD, packet);
    }

    /**
     * Within each chunk, packets are numbered from 0, and the one that empties the stream is
     * numbered -1 and carries the chunk's CRC. A 4096-byte chunk with mtu 23 sends packets 0-203
     * of 20 bytes, then a 16-byte packet marked -1. Only the first offset bytes of the reused
     * buffer are sent. Progress after chunk i is i*100/size, so three chunks report 0, 33 and 66,
     * and the end packet reports 100. A failed acknowledgement reports onError and sends no end
     * packet.
     */
    private void sendChunks() throws IOException {
        int numChunks = this.chunks.size();
        int maxDataSize = mtu - 3;
        byte[] chunk = new byte[maxDataSize];
        for (int i = 0; i < numChunks; i++) {
            byte[] data = this.chunks.get(i);
            int j = 0;
            int crc = 0;
            int offset = -1;
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            while ((offset = stream.read(chunk)) != -1) {
                // the last packet of a chunk is marked with index -1 and carries the chunk's CRC
                if (stream.available() == 0) {
                    crc = CrcUtils.calculateAll(data);
                    j = -1;
                }
                sendPacket(chunk, offset, i, j, crc);
                listener.onChunkSent();
                j++;
            }
            if (waitForAck(i)) {
                listener.onProgress((i * 100) / this.chunks.size());
            } else {
                listener.onError();
                return;
            }
        }
        sendEndPacket();
    }

    /**
     * True only when bytes 0-1 (little-endian) equal the expected chunk index and bytes 2-3 hold
     * status 0, e.g. {01,00,00,00} acknowledges chunk 1; interruption also yields false.
     */
    private boolean waitForAck(int index) {
        try {            											
            byte[] response = responseQueue.take();
            int responseIndex = (int) (0xFFFFFFFF & ((response[0]) & 0xFF | (response[1] << 8) & 0xFF00));
            if (responseIndex == index) {
                int responseStatus = (int) ((response[2]) & 0xFF | ((response[3] << 8) & 0xFF00));
                if (responseStatus == 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Frame: chunk index little-endian in bytes 0-1, the packet index as one byte (so -1 is sent
     * as 0xFF), then the payload, plus a little-endian CRC on the final packet, e.g. 16 data bytes
     * give 21 bytes. Because the lock is taken before the write, signalAck cannot signal until
     * await has released it, so an early write callback is not lost and only one packet is in
     * flight.
     */
    private boolean sendPacket(byte[] data, int dataLength, int index, int w_index, int crc) {
        lock.lock();
        byte[] packet = new byte[w_index == -1 ? dataLength + 3 + 2 : dataLength + 3];
        packet[0] = (byte) (index & 0xFF);
        packet[1] = (byte) ((index >> 8) & 0xFF);
        packet[2] = (byte) w_index;
        System.arraycopy(data, 0, packet, 3, dataLength);
        if (w_index == -1) {
            packet[packet.length - 2] = (byte) (crc & 0xFF);
            packet[packet.length - 1] = (byte) ((crc >> 8) & 0xFF);
        }
        listener.sendCharacteristic(BleExtraUuids.bleUuidB, packet);
        boolean result = true;
        try {
            ackCondition.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            result = false;
        }
        lock.unlock();
        return result;
    }

    /**
     * Wakes the sending thread waiting in sendPacket.
     */
    private void signalAck() {
        lock.lock();
        ackCondition.signal();
        lock.unlock();
    }


    @Override
    public void onStop() {
        //ignore
    }

    @Override
    public void onMeasuredData(UUID characteristicUUID, double data, int dataState, double value, int valueState) {
        //ignore
    }


    @Override
    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    @Override
    public void onNotify(UUID characteristicUUID, byte[] response) {
        if (BleExtraUuids.bleUuidB.equals(characteristicUUID)) {
            responseQueue.add(response);
        } else if (BleExtraUuids.bleUuidC.equals(characteristicUUID)) {
            //ignore

        } else if (BleExtraUuids.bleUuidD.equals(characteristicUUID)) {
            handleCommand(response);
        } else if (BleExtraUuids.bleUuidE.equals(characteristicUUID)) {
            //ignore
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        UUID characteristicUUID = characteristic.getUuid();
        if (BleExtraUuids.bleUuidB.equals(characteristicUUID)) {
            signalAck();
        }
    }

    @Override
    public void onConnectionEvent(BluetoothGatt gatt, int status, int newState) {
        GattEventHelper.handleGattEvent(this, gatt, status, newState);
    }

    @Override
    public void onValueChanged(UUID characteristicUUID, byte[] value) {
        onNotify(characteristicUUID, value);
    }

    @Override
    public void sendHeader() {
        int dataLength = this.data.length & 0xFFFFFFFF;
        listener.onStart();
        listener.sendCharacteristic(BleExtraUuids.bleUuidD,
                buildPacket(1,
                        new byte[]{
                                (byte) (dataLength & 0xFF),
                                (byte) ((dataLength >> 8) & 0xFF),
                                (byte) ((dataLength >> 16) & 0xFF),
                                (byte) ((dataLength >> 24) & 0xFF),
                        })
        );
    }
}
