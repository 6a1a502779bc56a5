/*
 * Runs a bound Android service that drives one Bluetooth LE GATT connection to a band and turns
 * the band's replies into stored activity data and in-process broadcasts. A client calls
 * initialize, then connect; the GATT callback then walks connectionState from 1 (connecting)
 * through 2 (connected), 3 (services found) and 4 (notify descriptor written). Command writes go
 * through writeTransmitCharacteristic, which refuses to send until that state reaches 4. Replies
 * arrive as characteristic notifications or reads, are dispatched on their first byte in
 * handleCommand, and step records are written on a background Rx scheduler through
 * updateOrInsertStepsLog. The GATT reference, cached characteristics and connectionState are
 * shared between client calls on the caller's thread and callbacks on Bluetooth threads.
 */
package com.obvivio.basic.jstyle;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseAlertManager;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.StringRes2;
import com.obvivio.basic.persistence.DevicePreferences;
import com.obvivio.basic.services.ProfileSaveService;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.RistUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import com.obvivio.basic.rx.EmptyObserverAdapter;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import rxutils.RxSchedulers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

import compat.ReceiverCompat;

import rist.BleCommandBuilder;
import rist.BleDataParser;
import rist.BleUuids;

/**
 * Service for managing connection and data communication with a GATT server hosted on a
 * given Bluetooth LE device. The service
 * 1. Connects to the device
 * 2. Enables notifications for the device's notify characteristic
 * 3. Handles the command responses sent by the band
 * After binding to the service, clients listen to {@link LocalBroadcastManager} intents
 * to know of events, such as
 * com.obvivio.basic.jstyle.ACTION_GATT_CONNECTING
 * com.obvivio.basic.jstyle.ACTION_GATT_CONNECTED
 * com.obvivio.basic.jstyle.ACTION_GATT_DISCONNECTED
 * com.obvivio.basic.jstyle.ACTION_GATT_SERVICES_DISCOVERED
 * com.obvivio.basic.jstyle.ACTION_DISPLAY_DATA_CHANGED
 * com.obvivio.basic.jstyle.ACTION_INFO_CHANGED_FOR_DATE
 * com.obvivio.basic.jstyle.ACTION_NOTIFICATION_REGISTERED
 * <p>
 * Clients can request the service to write characteristics or check connection status using publicly available methods.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothLeService extends Service {
    private static final String logTag = BluetoothLeService.class.getSimpleName();

    /**
     * Worker thread shared by every instance of the service; it is only used to run the delayed
     * device-name write off the GATT callback thread.
     */
    private static final HandlerThread workerThread;

    static {
        // Static initializers run in textual order, so this block must stay above workerHandler;
        // otherwise workerThread would still be null when the Handler is built from its looper.
        workerThread = new HandlerThread("ble-service");
        workerThread.start();
    }

    private static final Handler workerHandler = new Handler(workerThread.getLooper());
    /**
     * Returned from onBind so that clients in the same process can call the public methods
     * directly.
     */
    private final IBinder binder = new LocalBinder();
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattService gattService;
    /**
     * Tracks the single characteristic whose notifications enableNotification last turned on, so
     * that it can be switched off before another one is enabled.
     */
    private BluetoothGattCharacteristic enabledCharacteristic = null;
    /**
     * Both are looked up in onServicesDiscovered and stay null until that callback succeeds;
     * writeTransmitCharacteristic sends every command through writeCharacteristic.
     */
    private BluetoothGattCharacteristic notifyCharacteristic, writeCharacteristic;
    // 0 disconnected, 1 connecting, 2 connected, 3 services discovered, 4 notifications registered
    private int connectionState = 0;
    /**
     * Holds the last sync time, which is refreshed after every saved steps record.
     */
    private DevicePreferences syncStateStore;
    /**
     * Day-month-year text built from the band's time reply; it stays null until such a reply has
     * been handled.
     */
    private String ristTime;
    /**
     * Loaded from the profile in onCreate and passed with each saved steps record; setTargetSteps
     * replaces it, but a target-steps reply from the band does not.
     */
    private int targetSteps;
    private Profile profile;
    /**
     * Watches adapter on/off changes. When the adapter turns off, only the GATT reference is
     * dropped, so a later closeGatt or write sees null and returns early. connectionState is not
     * reset here.
     */
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action == null) {
                return;
            }
            
            AppLogger.d(logTag, "bluetoothStatusChangeReceiver callback");

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                    bluetoothGatt = null;
                    AppLogger.d("debug-ble", "bluetoothStatusChangeReceiver: 10");
                } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                    AppLogger.d("debug-ble", "bluetoothStatusChangeReceiver: 12");
                } else {
                    AppLogger.d("debug-ble", "bluetoothStatusChangeReceiver: " + intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1));
                }
            }
        }
    };

    // Implements callback methods for GATT events that the app cares about.  For example,
    // connection change and services discovered.
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Runs on a Bluetooth binder thread, not on the main thread.
            AppLogger.d(logTag, "onConnectionStateChange callback status:" + status + ", state:" + newState);
            String intentAction = null;

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                intentAction = "com.obvivio.basic.jstyle.ACTION_GATT_CONNECTED";
                // Set before discovery starts, so isConnected is already true while services are
                // still unknown.
                connectionState = 2;
                AppLogger.d(logTag, "Connected to GATT server.");
                // Attempts to discover services after successful connection.
                try {
                    // Without the connect permission (Android 12 and later), the method returns
                    // here: the CONNECTED broadcast and the status event are skipped, and
                    // connectionState stays at 2.
                    if (!hasConnectPermission(BluetoothLeService.this)) {
                        reportSyncWithoutPermission();
                        return;
                    }
                    // Discovery completes asynchronously in onServicesDiscovered. The boolean only
                    // says whether the request was queued.
                    AppLogger.d(logTag, "Attempting to start service discovery:" +
                            bluetoothGatt.discoverServices());
                } catch (Exception e) {
                    CrashReporter.log(e);
                }

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                intentAction = "com.obvivio.basic.jstyle.ACTION_GATT_DISCONNECTED";
                connectionState = 0;
                AppLogger.d(logTag, "Disconnected from GATT server.");
            }
            if (intentAction != null) {
                sendBroadcastAction(intentAction);
            }
            // A non-zero status is logged as a failure event for any new state, including a
            // successful connect that carried an error status.
            if (status != 0) {
                BaseAlertManager.logEvent("BleConnectionFailure", "status", String.valueOf(status));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            AppLogger.d(logTag, "onServicesDiscovered callback");

            if (status == BluetoothGatt.GATT_SUCCESS) {

                // Reads from the stored bluetoothGatt field rather than the callback argument;
                // both refer to the connection opened in connect.
                gattService = bluetoothGatt.getService(BleUuids.SERVICE_UUID);
                writeCharacteristic = gattService.getCharacteristic(BleUuids.WRITE_CHARACTERISTIC_UUID);
                notifyCharacteristic = gattService.getCharacteristic(BleUuids.NOTIFY_CHARACTERISTIC_UUID);
                // Starts the descriptor write whose completion arrives in onDescriptorWrite. The
                // state set just below is therefore 3 while that write is still pending.
                enableNotifications();

                connectionState = 3;
                sendBroadcastAction("com.obvivio.basic.jstyle.ACTION_GATT_SERVICES_DISCOVERED");
            } else {
                BaseAlertManager.logEvent("BleDiscoverFailure", "status", String.valueOf(status));
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            AppLogger.d(logTag, "onCharacteristicRead callback");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                handleCharacteristic("com.obvivio.basic.jstyle.ACTION_DATA_AVAILABLE", characteristic);
            } else {
                AppLogger.d(logTag, "onCharacteristicRead error: " + status);
                BaseAlertManager.logEvent("BleCharReadFailure", "status", String.valueOf(status));
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            AppLogger.d(logTag, "onDescriptorWrite callback");
            // The write only counts as success if the descriptor holds the enable-notification
            // value and the status is GATT_SUCCESS. Any other write to this descriptor is logged
            // as a failure and leaves the state at 3.
            if (!Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue()) ||
                    status != BluetoothGatt.GATT_SUCCESS) {
                AppLogger.d(logTag, "onDescriptorWrite error: " + status);
                BaseAlertManager.logEvent("BleDescWriteFailure", "status", String.valueOf(status));
            } else {
                // This must come before fetchRistDate, because writeTransmitCharacteristic refuses
                // to send unless isReady, which needs state 4.
                connectionState = 4;
                sendBroadcastAction("com.obvivio.basic.jstyle.ACTION_NOTIFICATION_REGISTERED");
                // First command sent once the link is ready. If the band's reply starts with byte
                // 65, handleCommand stores it as ristTime.
                fetchRistDate();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            AppLogger.d(logTag, "onCharacteristicChanged callback");
            // Notifications and successful reads both end in handleCommand with the
            // characteristic's current value.
            handleCharacteristic("com.obvivio.basic.jstyle.ACTION_DATA_AVAILABLE", characteristic);
        }
    };

    private boolean hasConnectPermission(@NonNull Context context) {
        // Below Android 12 no runtime BLUETOOTH_CONNECT permission exists, so the check passes
        // without asking the system.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Runs on workerThread after a reply whose first byte is 61. It waits one second before
     * sending command 46; if the sleep is interrupted, it logs the trace and sends at once.
     */
    private void sendDeviceNameCommand() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AppLogger.d(logTag, "SET_DEVICE_NAME_COMMAND");
        writeTransmitCharacteristic(BleCommandBuilder.buildCommand((byte) 46));
    }

    private void saveDetailedStepsLog(Calendar calendar,
                                      double nSteps,
                                      double nDistance,
                                      double nCalories,
                                      double nActivityTime,
                                      double mode) throws Exception {
        // Fractional steps and distance are truncated to whole numbers, for example 1234.9 steps
        // is saved as 1234.
        updateOrInsertStepsLog(calendar, (int) nSteps, (int) nDistance, nCalories, nActivityTime, (int) mode);
    }

    private void saveStepsLog(Calendar calendar,
                              double nSteps,
                              double nDistance,
                              double nCalories) throws Exception {
        // Passes -1.0 for activity time and -1 for mode; these are the two fields the detailed
        // path fills in.
        updateOrInsertStepsLog(calendar, (int) nSteps, (int) nDistance, nCalories, -1.0, -1);
    }

    /**
     * Runs when the Completable.defer in handleCommand is subscribed, so the database write
     * happens on the background scheduler. The returned source is already complete, and an
     * exception thrown here reaches the subscriber as an error.
     */
    private CompletableSource saveDayDataAndBroadcast(Calendar calendar,
                                        double nCalories,
                                        double nActPeriod,
                                        int days) throws Exception {
        //Write data in db
        updateOrInsertStepsLog(calendar, -1, -1, nCalories, nActPeriod, -1);

        //broadcast
        Intent intent = new Intent("com.obvivio.basic.jstyle.ACTION_INFO_CHANGED_FOR_DATE");
        // Lets listeners tell which day was updated, counted back from today; 0 is today.
        intent.putExtra("days_ago", days);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        return Completable.complete();
    }

    private void reportSyncWithoutPermission() {
        CrashReporter.logException(new IllegalStateException("Requesting sync without permission"));
    }

    /**
     * Synchronized because several background Rx actions can call it at once; each call formats
     * the date, saves through BleDataParser with the current targetSteps, stamps the sync time and
     * broadcasts a display refresh.
     */
    private synchronized void updateOrInsertStepsLog(Calendar calendar,
                                                     int nSteps,
                                                     int nDistance,
                                                     double nCalories,
                                                     double nActivityTime,
                                                     int mode) {

        // The calendar's date, formatted in the storage date pattern, is the key under which the
        // record is saved.
        String date = ObvivioUtils.getStorageDateFormat().format(calendar.getTime());

        AppLogger.d(logTag, "updateOrInsertStepsLog: " + date + ", steps: " + nSteps);

        BleDataParser.saveStepsData(date, nSteps, nDistance, nCalories,
                nActivityTime, mode, true, targetSteps, getContentResolver(), 0L, false);
        // Marks a sync for every saved record, including partial day records.
        syncStateStore.setLastSyncTime(System.currentTimeMillis());

        Intent intent = new Intent("com.obvivio.basic.jstyle.ACTION_DISPLAY_DATA_CHANGED");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void fetchRistDate() {
        AppLogger.d(logTag, "fetchRistDate");
        writeTransmitCharacteristic(BleCommandBuilder.buildCommand((byte) 65));
    }

    private void handleCommand(byte[] data) {
        // Dispatches on the first byte of the band's reply; the later bytes hold fields whose
        // layout depends on that byte. Unknown values are only logged.
        switch (data[0]) {
            case 1:
                AppLogger.d(logTag, "SET_TIME_COMMAND");
                sendBroadcastAction("com.obvivio.basic.jstyle.ACTION_TIME_SET");
                break;
            case 65:
                AppLogger.d(logTag, "GET_TIME_COMMAND");
                // The three bytes are BCD-decoded and read in reverse: data[3] becomes the day,
                // data[2] the month and data[1] the year in the formatted string, despite the
                // local variable names.
                int sec2 = BleDataParser.decodeBcd(data[3]);
                int min2 = BleDataParser.decodeBcd(data[2]);
                int hour2 = BleDataParser.decodeBcd(data[1]);
                ristTime = CalendarUtils.getDayInDDFormat(sec2) + "-" + CalendarUtils.getMonthInMMFormat(min2) + "-" + CalendarUtils.getYearInYYFormat(hour2);
                AppLogger.d(logTag, "Rist Time: " + ristTime);
                sendBroadcastAction("com.obvivio.basic.jstyle.ACTION_TIME_GET");
                break;
            case 61:
                AppLogger.d(logTag, "SET_DEVICE_NAME_COMMAND");
                // Posted to the worker thread so that the one-second wait in sendDeviceNameCommand
                // does not block the GATT callback thread.
                workerHandler.post(this::sendDeviceNameCommand);
                break;
            case 62:
                AppLogger.d(logTag, "READ_DEVICE_NAME_COMMAND");
                break;
            case 2:
                AppLogger.d(logTag, "SET_PERSONAL_INFORMATION_COMMAND");
                ObvivioUtils.showToast(StringRes2.personal_info_set);
                sendBroadcastAction("com.obvivio.basic.jstyle.ACTION_PERSONAL_INFO_SET");
                break;
            case 66:
                AppLogger.d(logTag, "GET_PERSONAL_INFORMATION_COMMAND");
                // Personal-info fields are read as unsigned bytes, so 0xB4 reads as 180 rather
                // than -76. They are only logged, not stored.
                int age = BleDataParser.unsignedValue(data[1]);
                int sex = BleDataParser.unsignedValue(data[2]);
                int height = BleDataParser.unsignedValue(data[3]);
                int weight = BleDataParser.unsignedValue(data[4]);
                int stride = BleDataParser.unsignedValue(data[5]);
                AppLogger.e(logTag, "Personal info:: " + age + ", " + sex + ", " + height + ", " + weight + ", " + stride);
                break;
            case 11:
                AppLogger.d(logTag, "SET_TARGET_STEPS_COMMAND");
                ObvivioUtils.showToast(StringRes2.target_steps_set);
                sendBroadcastAction("com.obvivio.basic.jstyle.ACTION_TARGET_STEPS_SET");
                break;
            case 75:
                AppLogger.d(logTag, "GET_TARGET_STEPS_COMMAND");
                // The band's target is only logged; the targetSteps field is not changed.
                int totalTanbihSteps = (int) BleDataParser.readRange(data, 1, 3);
                AppLogger.d(logTag, "Target Steps: " + totalTanbihSteps);
                break;
            case 9:
                AppLogger.d(logTag, "START_REAL_TIME_METER_MODE_COMMAND");
                // The reading is ignored when the step count is zero; no record is saved.
                final double nSteps = BleDataParser.readRange(data, 1, 3);
                if (nSteps <= 0) {
                    return;
                }
                final double nDistance = BleDataParser.readRange(data, 4, 6);
                // Calories and activity time arrive in hundredths, so a raw 1234 is saved as
                // 12.34.
                final double nCalories = BleDataParser.readRange(data, 7, 9) / 100.0;
                final double nActivityTime = BleDataParser.readRange(data, 10, 12) / 100.0;
                final double mode = BleDataParser.readRange(data, 13, 14);
                // Real-time readings carry no date of their own, so they are saved under the
                // current moment.
                final Calendar calendar = DateUtils2.getCalendar();

                // The save runs on the background scheduler so that the database work stays off
                // the Bluetooth thread.
                Completable.fromAction(() -> saveDetailedStepsLog(calendar, nSteps, nDistance, nCalories, nActivityTime, mode))
                        .compose(RxSchedulers.background())
                        .subscribe(new EmptyCompletableObserverAdapter() {

                        });

                break;
            case 7:
                AppLogger.d(logTag, "GET_SOMEDAY_ACTIVITY_DATA_COMMAND");
                // responseNumber picks which half of the day record this packet holds. 0 carries
                // steps, distance and calories; 1 carries calories and the active period. Any
                // other value saves nothing.
                final int responseNumber = BleDataParser.decodeBcd(data[1]);
                final int days = BleDataParser.unsignedValue(data[2]);

                int yr = BleDataParser.decodeBcd(data[3]);
                int mnth = BleDataParser.decodeBcd(data[4]);
                int day = BleDataParser.decodeBcd(data[5]);

                AppLogger.d(logTag, "GET_SOMEDAY_ACTIVITY_DATA_COMMAND: days=" + days + ", responseNumber:" + responseNumber);
                AppLogger.d(logTag, "year:" + yr + ", month:" + mnth + ", day:" + day);

                // An all-zero date means the band has no record for that day. Only the second
                // packet still broadcasts, so that listeners waiting on that day are told it is
                // done.
                if (day == 0 && mnth == 0 && yr == 0) {
                    if (responseNumber == 1) {
                        Intent intent = new Intent("com.obvivio.basic.jstyle.ACTION_INFO_CHANGED_FOR_DATE");
                        intent.putExtra("days_ago", days);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    }
                    break;
                }

                // The year comes from today minus days rather than from the band's year byte.
                // Counting back across New Year therefore gives the previous year.
                Calendar logCalendar = DateUtils2.getCalendar();
                logCalendar.add(Calendar.DAY_OF_MONTH, -days);
                int year = logCalendar.get(Calendar.YEAR);

                Calendar dateTime = CalendarUtils.getCalendar(String.valueOf(day), String.valueOf(mnth), String.valueOf(year));
                // If the day, month and year do not form a date, the record falls back to today
                // minus days.
                if (dateTime == null) {
                    AppLogger.d(logTag, "RIST log date is null");
                    BaseAlertManager.logSimpleEvent("NullRistLogDate");
                    dateTime = DateUtils2.getCalendar();
                    dateTime.add(Calendar.DAY_OF_MONTH, -days);
                }

                switch (responseNumber) {
                    case 0:
                        double nSteps2 = BleDataParser.readRange(data, 6, 8);
                        double nDistance2 = BleDataParser.readRange(data, 9, 11);
                        // Calories arrive in hundredths, for example a raw 50075 becomes 500.75.
                        double nCalories2 = BleDataParser.readRange(data, 12, 14) / 100.0;

                        // dateTime is reassigned above, so the lambda cannot capture it directly;
                        // these effectively final copies are what the deferred save reads.
                        final Calendar dateTimeFinal = dateTime;
                        final double stepsFinal = nSteps2;
                        final double distanceFinal = nDistance2;
                        final double caloriesFinal = nCalories2;

                        Completable.fromAction(() -> saveStepsLog(dateTimeFinal, stepsFinal, distanceFinal, caloriesFinal))
                                .compose(RxSchedulers.background())
                                .subscribe(new EmptyCompletableObserverAdapter() {

                                });

                        break;
                    case 1:
                        // In this packet calories sit in bytes 6 to 8, not 12 to 14 as in packet
                        // 0, and the active period follows in bytes 9 and 10.
                        double nCalories3 = BleDataParser.readRange(data, 6, 8) / 100.0;
                        double nActPeriod3 = BleDataParser.readRange(data, 9, 10);

                        final Calendar dateTimeFinal2 = dateTime;
                        final double nCaloriesFinal = nCalories3;
                        final double nActPeriodFinal = nActPeriod3;
                        final int daysAgo = days;
                        
                        // defer rather than fromAction, because saveDayDataAndBroadcast returns
                        // the CompletableSource the chain continues with.
                        Completable.defer(() -> saveDayDataAndBroadcast(dateTimeFinal2,
                                nCaloriesFinal,
                                nActPeriodFinal,
                                daysAgo))
                                .compose(RxSchedulers.background())
                                .subscribe(new EmptyCompletableObserverAdapter() {

                                });

                        break;
                }
                break;
            default:
                AppLogger.d(logTag, "Handle Command:: " + data[0]);
        }
    }

    /**
     * Initializes a reference to the local Bluetooth adapter.
     *
     * @return Return true if the initialization is successful.
     */
    public boolean initialize() {
        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        if (bluetoothManager == null) {
            // The manager is cached after the first success, but the adapter is fetched again on
            // every call.
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                AppLogger.e(logTag, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            AppLogger.e(logTag, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    public boolean isConnected() {
        // True from a reported connection onward, including while discovery and the descriptor
        // write are still in progress.
        return connectionState >= 2;
    }

    public boolean isReady() {
        // Only state 4, reached after the notify descriptor write succeeds, allows commands to be
        // sent.
        return connectionState == 4;
    }

    public void enableNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        // Does nothing without an adapter, an open GATT connection or the connect permission.
        if (bluetoothAdapter == null || bluetoothGatt == null || !hasConnectPermission(this)) {
            AppLogger.w(logTag, "BluetoothAdapter not initialized");
            return;
        }

        int charaProp = characteristic.getProperties();
        if ((charaProp | BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
            try {
                // If there is an active notification on a characteristic, clear it first.
                if (enabledCharacteristic != null) {
                    bluetoothGatt.setCharacteristicNotification(enabledCharacteristic, false);
                    enabledCharacteristic = null;
                }

                enabledCharacteristic = characteristic;

                bluetoothGatt.setCharacteristicNotification(characteristic, enabled);

                // Only the band's notify characteristic gets the standard client characteristic
                // configuration descriptor written. That write is what later drives
                // onDescriptorWrite and the move to state 4.
                if (BleUuids.NOTIFY_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID
                            .fromString("00002902-0000-1000-8000-00805f9b34fb"));
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    bluetoothGatt.writeDescriptor(descriptor);
                }
            } catch (Exception e) {
                // Any failure while changing notification state is only reported; connectionState
                // is left unchanged.
                CrashReporter.log(e);
            }
        }
    }

    public void setCurrentTime() {
        AppLogger.d(logTag, "setCurrentTime");
        // The six string fields are parsed in array order and passed positionally to the set-time
        // command.
        String[] ristCurrentTime = BleDataParser.getCurrentTimeFields();
        writeTransmitCharacteristic(BleCommandBuilder.buildSetTimeCommand(Integer.parseInt(ristCurrentTime[0]), Integer.parseInt(ristCurrentTime[1]), Integer.parseInt(ristCurrentTime[2]),
                Integer.parseInt(ristCurrentTime[3]), Integer.parseInt(ristCurrentTime[4]), Integer.parseInt(ristCurrentTime[5])));
    }

    public void setDeviceName(final String deviceName) {
        AppLogger.d(logTag, "setDeviceName");
        writeTransmitCharacteristic(BleCommandBuilder.buildSetDeviceNameCommand(deviceName));
    }

    public void setPersonalInformation() {
        AppLogger.d(logTag, "setPersonalInformation");
        // Sex is sent as 1 for male and 0 otherwise. Height, weight and stride are truncated to
        // whole numbers.
        int personSex = profile.isMale() ? 1 : 0;
        writeTransmitCharacteristic(BleCommandBuilder.buildPersonalInfoCommand(personSex, profile.getAgeIntWithoutDoB(), (int) profile.getHeight(), (int) profile.getWeight(),
                (int) profile.getStrideLength()));
    }

    public void setTargetSteps(int target) {
        AppLogger.d(logTag, "setTargetSteps");
        // The profile, the field and today's database target are all updated before the write. If
        // the band is not ready, the write only shows a toast, but the local changes remain.
        profile.setTargetSteps(target).commit();
        ProfileSaveService.start(this);
        this.targetSteps = target;
        RistUtils.setTargetStepsForTodayInDatabase(this, targetSteps);
        writeTransmitCharacteristic(BleCommandBuilder.buildSetTargetStepsCommand(targetSteps));
    }

    public void enableNotifications() {
        // Relies on onServicesDiscovered having set notifyCharacteristic.
        enableNotification(notifyCharacteristic, true);
    }

    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null || !hasConnectPermission(this)) {
            AppLogger.w(logTag, "BluetoothAdapter not initialized");
            return;
        }
        try {
            // The returned flag only says whether the write was queued; the result is logged and
            // not returned.
            boolean status = bluetoothGatt.writeCharacteristic(characteristic);
            AppLogger.d(logTag, "Written characteristic " + status);
        } catch (Exception e) {
            CrashReporter.log(e);
        }

    }

    public void writeTransmitCharacteristic(byte[] value) {
        AppLogger.d(logTag, "writeTransmitCharacteristic: " + new String(value));
        BluetoothGattCharacteristic characteristic = writeCharacteristic;

        // Checked before the characteristic so that an unready link shows the not-ready message
        // even when the characteristic is already cached.
        if (!isReady()) {
            ObvivioUtils.showToast(StringRes2.device_not_ready);
            return;
        }

        if (characteristic == null) {
            ObvivioUtils.showToast(StringRes2.write_characteristic_missing);
            return;
        }

        int charaProp = characteristic.getProperties();
        if ((charaProp | BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
            // With a null value, the characteristic's previous value is written again.
            if (value != null) {
                AppLogger.d(logTag, "Write request sent: " + Arrays.toString(value));
                characteristic.setValue(value);
            }

            writeCharacteristic(characteristic);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences, profile and target are loaded once per service instance. Public methods
        // that use profile or syncStateStore need onCreate to have run.
        syncStateStore = DevicePreferences.getInstance(this);
        profile = ObvivioApp.getInstance().getProfile();
        targetSteps = profile.getTargetSteps();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The receiver is registered once per creation and removed in onUnbind.
        ReceiverCompat.registerReceiverInstantApps(this, bluetoothStateReceiver, filter);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        unregisterReceiver(bluetoothStateReceiver);
        // Unbinding releases the GATT connection as well, so a client that binds again must call
        // connect again.
        closeGatt();
        return super.onUnbind(intent);
    }

    public void closeGatt() {
        // Without the permission the reference is kept, because close cannot be called.
        if (bluetoothGatt == null || !hasConnectPermission(this)) {
            return;
        }

        try {
            bluetoothGatt.close();
            bluetoothGatt.disconnect();
        } catch (Exception e) {
            CrashReporter.log(e);
        }

        // Cleared so that later calls see no connection until connect opens a new one.
        bluetoothGatt = null;
    }

    /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     *
     * @param address The device address of the destination device.
     * @return Return true if the connection is initiated successfully. The connection result
     * is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public boolean connect(final String address) {
        // initialize must have succeeded first, or the method returns false.
        if (bluetoothAdapter == null || address == null) {
            AppLogger.w(logTag, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // An already ready link is reused; no new connection is opened.
        if (isReady()) {
            AppLogger.d(logTag, "ready for comm. returning. ");
            return true;
        }

        if (!hasConnectPermission(this)) {
            reportSyncWithoutPermission();
            return false;
        }

        // The adapter resolves the address to a device object; the connection itself is only
        // attempted below.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);

        if (device == null) {
            AppLogger.w(logTag, "Device not found.  Unable to connect.");
            return false;
        }
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.

        try {
            // Any previous GATT client is released before a new one is opened, so only one
            // connection object is held at a time.
            closeGatt();
            bluetoothGatt = device.connectGatt(this, false, gattCallback);
            AppLogger.d(logTag, "Trying to create a new connection.");
            // Set only after connectGatt returns. If that call throws, the exception is logged and
            // the state is left unchanged.
            connectionState = 1;
            sendBroadcastAction("com.obvivio.basic.jstyle.ACTION_GATT_CONNECTING");
        } catch (Exception e) {
            CrashReporter.log(e);
        }

        // True means the attempt was started; the outcome arrives later in
        // onConnectionStateChange.
        return true;
    }

    public void disconnect() {
        // Same preconditions as the write path.
        if (bluetoothAdapter == null || bluetoothGatt == null || !hasConnectPermission(this)) {
            AppLogger.w(logTag, "BluetoothAdapter not initialized");
            return;
        }
        try {
            // Only asks the band to disconnect. The GATT object is kept, and the callback later
            // sets the state to 0.
            bluetoothGatt.disconnect();
        } catch (Exception e) {
            CrashReporter.log(e);
        }
    }

    @Nullable
    public String getRistTime() {
        return ristTime;
    }

    public int getTargetSteps() {
        return targetSteps;
    }

    private void sendBroadcastAction(String action) {
        Intent intent = new Intent(action);
        // LocalBroadcastManager delivers only to receivers in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void handleCharacteristic(String action, BluetoothGattCharacteristic characteristic) {
        // The action argument is not used; every value goes to handleCommand, which reads data[0].
        handleCommand(characteristic.getValue());
    }

    public class LocalBinder extends Binder {
        /**
         * The bound client gets this live service instance and calls its methods directly.
         */
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }
}
