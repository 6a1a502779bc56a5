/*
 * On a Bluetooth adapter state change to off, tears down every scale connection component: the
 * device controller, connection manager, broadcast helper, VA manager, OTA helpers, session and
 * connector. Turning on and every other state do nothing.
 */
package ble.receivers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.scale.ota.BleScaleHelper;
import app.scale.ota.WspScaleFacade;
import app.scale.va.ScaleVaManager;

import ble.broadcast.BroadcastHelper;
import ble.connection.ConnectionManager;
import ble.session.SessionManager;

import qn.scale.core.SdkLog;

import scale.ble.device.DeviceController;
import scale.ble.device.ScaleConnector;

public class BluetoothStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields -1, which matches no case and is ignored.
        int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        switch (blueState) {
            case BluetoothAdapter.STATE_ON:
                return;
            case BluetoothAdapter.STATE_OFF:
                // BroadcastHelper.stop and DeviceController.disconnect run again at the end of the
                // sequence, after every other component has been released.
                SdkLog.logWarn("蓝牙开关关闭，断开所有连接");
                DeviceController.getInstance(context).disconnect();
                ConnectionManager.release(context);
                BroadcastHelper.stop(context);
                ScaleVaManager.getInstance(context).stopConnect();
                BleScaleHelper.stopScale(context);
                WspScaleFacade.stop(context);
                SessionManager.close(context);
                ScaleConnector.disconnect(context);
                BroadcastHelper.stop(context);
                DeviceController.getInstance(context).disconnect();
                return;
            default:
        }
    }
}
