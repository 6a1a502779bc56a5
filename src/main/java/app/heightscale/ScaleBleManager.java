/*
 * Bluetooth manager for the height scale that finds the notify and write characteristics, passes
 * every received characteristic to its Callback and sends outgoing commands one at a time.
 * enqueueWrite adds a command to a queue, and sendNextCommand sends the head only while
 * latestCmdUuid is null. The write callback, the descriptor callback i and the 2000 ms timeout
 * each clear that mark and pull the next command, and g also tries the next one. isNewProtocol,
 * set by the controller before connecting, selects the service and characteristic UUIDs and how
 * the first request on the notify characteristic is built.
 */
package app.heightscale;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import androidx.annotation.RequiresApi;

import app.ble.BluetoothUuids;
import app.log.HeightScaleLogger;
import app.util6.BleFormat;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.scale.model.a_2;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ScaleBleManager extends BleManager<ScaleBleManager.Callback> {

    public interface Callback extends com.dravanex.qnble.blemanage.profile.b_2 {
        void onCharacteristic(BluetoothGattCharacteristic characteristic);
    }

    /**
     * Commands waiting to be written, added by enqueueWrite, polled by sendNextCommand and emptied
     * by the timeout task after a disconnect.
     */
    private ConcurrentLinkedQueue<a_2> pendingCommands = new ConcurrentLinkedQueue<>();

    BluetoothGattCharacteristic notifyCharacteristic;
    BluetoothGattCharacteristic writeCharacteristic;

    /**
     * Non-null while a write is in flight and gates sendNextCommand; volatile so a value set on
     * one thread is seen by callbacks running on another.
     */
    volatile String latestCmdUuid;
    boolean isNewProtocol;

    Runnable writeTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // After 2000 ms with no write callback the in-flight mark is dropped so the queue does
            // not stall; the remaining commands are logged in hex first.
            latestCmdUuid = null; //置为当前不在发数据的状态
            HeightScaleLogger.logHeightDebug("特征值写入数据超时");
            if (!pendingCommands.isEmpty()) {
                HeightScaleLogger.logHeightDebug("------------------------剩余待发送命令 start------------------------");
                for (a_2 bleCMD : pendingCommands) {
                    HeightScaleLogger.logHeightDebug(BleFormat.toHexString(bleCMD.b()));
                }
                HeightScaleLogger.logHeightDebug("------------------------剩余待发送命令 end------------------------");
            }
            // The queue continues only if the controller's w1() returns true; otherwise all
            // pending commands are discarded.
            if (HeightScaleController.getInstance(r()).w1()) {
                HeightScaleLogger.logHeightDebug("超时，继续队列");
                sendNextCommand();
            } else {
                HeightScaleLogger.logHeightDebug("已断开，清除队列");
                pendingCommands.clear();
            }
        }
    };

    ScaleBleManager(Context context) {
        super(context);
    }

    final void sendNextCommand() {
        if (latestCmdUuid == null) {
            if (!pendingCommands.isEmpty()) {
                // The command is removed before the write starts, so one whose write cannot be
                // started is not retried.
                a_2 dataCache = pendingCommands.poll();
                writeCommand(dataCache.a(), dataCache.b());
            } else {
                latestCmdUuid = null;
            }
        } else {
            HeightScaleLogger.logHeightDebug("latestCmdUUID不为空 等待任务完成");
        }
    }

    private void writeCommand(BluetoothGattCharacteristic characteristic, byte[] data) {
        // Marked in flight before F is called, so any sendNextCommand reached in the meantime
        // waits.
        latestCmdUuid = characteristic.getUuid().toString();
        characteristic.setValue(data);
        if (!F(characteristic)) {
            latestCmdUuid = null; //置为当前不在发数据的状态
        } else {
            // The timeout is armed only when F reports that the write started; the write callback
            // cancels it.
            b.postDelayed(writeTimeoutTask, 2000);
        }
    }

    public void enqueueWrite(byte[] value) {
        BluetoothGattCharacteristic characteristic = writeCharacteristic;
        // Commands are dropped with a log entry while the write characteristic is not yet found or
        // has been cleared by j().
        if (characteristic != null) {
            a_2 dataCache = new a_2();
            dataCache.c(characteristic);
            dataCache.d(value);

            pendingCommands.add(dataCache);

            sendNextCommand();
        } else {
            HeightScaleLogger.logHeightInfo("writeBleData发送命令时acmeWriteBgc为null");
        }
    }

    public void setNewProtocol(boolean newProtocol) {
        isNewProtocol = newProtocol;
    }

    @Override
    protected BleManager<Callback>.e_2 s() {
        return gattCallback;
    }

    @Override
    protected void t() {
        i = "HEIGHT_SCALE";
    }

    /**
     * BluetoothGatt callbacks object.
     */
    private final BleManager<Callback>.e_2 gattCallback = new e_2() {

        @Override
        @RequiresApi(api = 18)
        protected boolean c(BluetoothGatt gatt) {
            final BluetoothGattService service;
            // The protocol flag picks between two sets of service and characteristic UUIDs; the
            // result is true only when both the notify and the write characteristic were found.
            if (isNewProtocol) {
                service = gatt.getService(BluetoothUuids.uuidNewService);
                v(service);
                if (service != null) {
                    notifyCharacteristic = q(gatt, BluetoothUuids.uuidNewService, BluetoothUuids.uuidNewNotify);
                    writeCharacteristic = q(gatt, BluetoothUuids.uuidNewService, BluetoothUuids.uuidNewWrite);
                }
            } else {
                service = gatt.getService(BluetoothUuids.uuidAbf0);
                v(service);
                if (service != null) {
                    notifyCharacteristic = q(gatt, BluetoothUuids.uuidAbf0, BluetoothUuids.uuidAbf1);
                    writeCharacteristic = q(gatt, BluetoothUuids.uuidAbf0, BluetoothUuids.uuidAbf2);
                }
            }
            return notifyCharacteristic != null && writeCharacteristic != null;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Runs 50 ms after the write callback: clears the in-flight mark, cancels the pending
            // timeout and sends the next command.
            b.postDelayed(new Runnable() {
                @Override
                public void run() {
                    latestCmdUuid = null;
                    HeightScaleLogger.logHeightDebug("特征值写入数据成功，继续队列");
                    b.removeCallbacks(writeTimeoutTask);
                    sendNextCommand();
                }
            }, 50);
        }

        @Override
        protected void e(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.e(gatt, characteristic);
            a.onCharacteristic(characteristic);
        }

        @Override
        protected void f(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.f(gatt, characteristic);
            a.onCharacteristic(characteristic);
        }

        @Override
        protected void g(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.g(gatt, characteristic);
            a.onCharacteristic(characteristic);
            // Besides forwarding the value, this callback also tries the next queued command.
            sendNextCommand();
        }

        @Override
        protected Queue<Request> a(BluetoothGatt gatt) {
            final Queue<Request> requests = new LinkedList<>();
            // The initial request list holds a single request on the notify characteristic, built
            // with d for the new protocol and with e otherwise.
            requests.add(isNewProtocol ? Request.d(notifyCharacteristic)
                    : Request.e(notifyCharacteristic));
            return requests;
        }

        @Override
        protected void j() {
            // With both cleared, enqueueWrite refuses commands until c finds them again.
            notifyCharacteristic = null;
            writeCharacteristic = null;
        }

        @Override
        protected void i(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
            // Handled like a finished write: clear the mark and send the next queued command.
            latestCmdUuid = null;
            HeightScaleLogger.logHeightDebug("特征值使能成功，继续队列");
            sendNextCommand();
        }
    };
}
