/*
 * Abstract base for scanners: the constructor captures the context, the device Bluetooth adapter
 * and a main-thread Handler for subclasses, and getInstance hands out one shared ButtonConfig2
 * created on the first call.
 */
package ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util6.BluetoothCheck;

public abstract class DebugConfig {


    protected Context context;

    protected final Handler mainHandler;

    protected BluetoothAdapter bluetoothAdapter;

    private static DebugConfig instance;

    protected volatile boolean scanning = false;

    public static String authCode = "";

    /**
     * True only when authCode exactly matches a fixed string; the comparison is case-sensitive.
     */
    public static boolean isAuthorized(){
        return "ACME202106".equals(authCode);
    }


    protected DebugConfig(Context context){
        this.context = context;
        this.bluetoothAdapter = BluetoothCheck.getBluetoothAdapter(context);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static DebugConfig getInstance(Context context) {
        // The Context of the first call builds the instance; contexts passed on later calls are
        // ignored.
        if(instance == null) {
            instance = new ButtonConfig2(context);
        }
        return instance;
    }


    abstract void internalStartScan(ScanListener listener, boolean doFilter);
    abstract void internalStopScan();

    public void stopScan2(ScanListener listener){}


    public void startScan2(ScanListener listener, boolean doFilter) {

    }
    public ScanConfig getScanConfig(){return null;}


}
