/*
 * Lets the user name a wrist band reached over BLE, then runs its setup as a chain where each step
 * is started by the broadcast that ends the step before it. The activity binds BluetoothLeService
 * and asks it to connect once the binding returns and again on resume. A local receiver reacts to
 * GATT and registration broadcasts. The flags gattConnected, notificationRegistered,
 * setupInProgress and deviceNameSent are shared by the receiver, the click handler and the
 * lifecycle methods. The button starts setup only after notifications are registered, and the
 * final disconnect decides between success and failure.
 */
package com.obvivio.basic.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.NetworkUtils;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.ViewIds;
import com.obvivio.basic.R;
import com.obvivio.basic.StringRes2;
import com.obvivio.basic.jstyle.BluetoothLeService;
import com.obvivio.basic.persistence.DevicePreferences;
import com.obvivio.basic.services.ProfileFetchService;
import com.obvivio.basic.services.RISTJobIntentService;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;

import resources.AppStringIds;

import rist.BleCommandBuilder;

/**
 * Pairs a wrist device over BLE. Setup runs as a chain driven by broadcasts: time set, then server
 * registration, then target steps, then personal info, then device name. The closing GATT
 * disconnect while setupInProgress, after the device name has been sent, is taken as success.
 */
public class SetupRISTActivity extends BaseActivity3 implements View.OnClickListener {
    private static final String LOG_TAG = SetupRISTActivity.class.getSimpleName();

    private EditText nameEdit;
    private SeekBar timeoutBar;
    /**
     * Sent with the registration request and the target steps command. It stays 10000 until the
     * seek bar moves, after which it is 1000 × (progress + 3).
     */
    private int timeoutMillis = 10_000;

    private TextView statusText;
    private TextView timeLabel;

    private ProgressBar progressBar;
    private ImageView deviceImage;

    private BluetoothLeService bluetoothService;
    private Button actionButton;
    private String deviceAddress;
    private String deviceName;
    private ProgressDialog progressDialog;
    /**
     * Set and cleared by the GATT connected and disconnected broadcasts; connectToDevice does not
     * connect while it is true.
     */
    private boolean gattConnected = false;
    private boolean setupInProgress = false;
    /**
     * Becomes true on the notification registered broadcast and is never cleared; onClick refuses
     * to start setup until then.
     */
    private boolean notificationRegistered = false;
    /**
     * Volatile because delayedSetDeviceName sets it on a worker thread, while the disconnect
     * handler reads it on the main thread where LocalBroadcastManager delivers broadcasts.
     */
    private volatile boolean deviceNameSent = false;

    /**
     * Connects only when the service is bound and no GATT connection is up. It is called from both
     * onServiceConnected and onResume, so whichever runs once the service is bound starts the
     * connection.
     */
    private void connectToDevice() {
        if (!gattConnected && bluetoothService != null) {
            bluetoothService.connect(deviceAddress);
        }
    }

    private void showFailureAndFinish() {
        ObvivioUtils.showToast(StringRes2.setup_failed);
        finish();
    }

    /**
     * Readiness comes from the service's own isReady check, which is separate from the
     * gattConnected flag kept here.
     */
    private boolean isBluetoothConnected() {
        return bluetoothService != null && bluetoothService.isReady();
    }

    /**
     * All actions but the last use the jstyle prefix; the last carries the device registration
     * result in a boolean success extra.
     */
    private static IntentFilter createGattFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obvivio.basic.jstyle.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.obvivio.basic.jstyle.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.obvivio.basic.jstyle.ACTION_GATT_CONNECTING");
        intentFilter.addAction("com.obvivio.basic.jstyle.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.obvivio.basic.jstyle.ACTION_NOTIFICATION_REGISTERED");
        intentFilter.addAction("com.obvivio.basic.jstyle.ACTION_DISPLAY_DATA_CHANGED");
        intentFilter.addAction("com.obvivio.basic.jstyle.ACTION_TIME_SET");
        intentFilter.addAction("com.obvivio.basic.jstyle.ACTION_TARGET_STEPS_SET");
        intentFilter.addAction("com.obvivio.basic.jstyle.ACTION_PERSONAL_INFO_SET");
        intentFilter.addAction("com.obvivio.REGISTER_DEVICE_RESPONSE");
        return intentFilter;
    }

    /**
     * Entry to the setup chain. If the service is not ready, it shows the failure toast and
     * closes. Otherwise it marks setup as running, shows the dialog that every later step updates,
     * takes the edited name and sets the device clock. The resulting ACTION_TIME_SET broadcast
     * drives the next step.
     */
    private void startRegistration() {
        if (!isBluetoothConnected()) {
            showFailureAndFinish();
            return;
        }
        setupInProgress = true;
        // The dialog is indeterminate and not cancelable, so it stays up until a failure or the
        // final disconnect dismisses it.
        progressDialog = ProgressDialog.show(SetupRISTActivity.this, getString(StringRes2.setup_dialog_title), getString(StringRes2.setup_dialog_message), true, false);
        // Replaces the name taken from the launching intent; this edited name is the one
        // registered, written to the device and saved.
        deviceName = nameEdit.getText().toString();
        bluetoothService.setCurrentTime();
    }

    private void sendInitCommand() {
        if (!isBluetoothConnected())
            return;
        // Sends a fixed command built from a single byte each time the activity pauses; nothing is
        // sent if the service is not ready.
        bluetoothService.writeTransmitCharacteristic(BleCommandBuilder.buildCommand((byte) 10));
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup_rist;
    }

    @Override
    protected void bindViews() {
        nameEdit = (EditText) findViewById(ViewIds.et_device_name);
        timeoutBar = (SeekBar) findViewById(ViewIds.sb_target);

        actionButton = (Button) findViewById(ViewIds.btn_action);
        actionButton.setOnClickListener(this);

        statusText = (TextView) findViewById(ViewIds.tv_status);
        timeLabel = (TextView) findViewById(ViewIds.tv_target_value);
        progressBar = (ProgressBar) findViewById(ViewIds.pb_connecting);
        deviceImage = (ImageView) findViewById(ViewIds.iv_device);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != ViewIds.btn_action)
            return;

        // Pressing the button before the device has registered notifications only shows a message.
        if (!notificationRegistered) {
            ToastUtils.showMessage(getString(StringRes2.device_not_ready));
            return;
        }

        if (ObvivioUtils.isAnyEditTextEmpty(nameEdit)) {
            ObvivioUtils.showToast(StringRes2.enter_device_name);
            return;
        }

        startRegistration();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Without network the activity closes before binding the service or listening for
         // broadcasts.
         if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showToast(AppStringIds.no_internet);
            finish();
            return;
        }
        Intent intent = getIntent();
        deviceName = intent.getStringExtra("DEVICE_NAME");
        deviceAddress = intent.getStringExtra("DEVICE_ADDRESS");
        getSupportActionBar().hide();

        Intent bindingIntent = new Intent(this, BluetoothLeService.class);
        // Binding is asynchronous: bluetoothService stays null until onServiceConnected runs, and
        // every use in this class checks for that.
        bindService(bindingIntent, serviceConnection, BIND_AUTO_CREATE);
        LocalBroadcastManager.getInstance(this).registerReceiver(gattReceiver, createGattFilter());

        // Pre-fills the field with the name passed in, or leaves it empty, and puts the cursor at
        // the end.
        nameEdit.setText(deviceName != null ? deviceName : "");
        nameEdit.setSelection(nameEdit.getText().length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService throws IllegalArgumentException when no binding is held, so the error is
        // reported instead of crashing the teardown.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gattReceiver);
        try {
            unbindService(serviceConnection);
        } catch (Exception exception) {
            CrashReporter.logException(exception);
        }
        bluetoothService = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        sendInitCommand();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries the connection on return to the screen when the service is bound but not ready.
        if (!isBluetoothConnected()) {
            connectToDevice();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        timeoutBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Three-second floor: progress 0 gives 3000, progress 7 gives 10000. The label
                // shows the same value.
                timeoutMillis = 1000 * (progress + 3);
                timeLabel.setText(getString(StringRes2.target_value_format, timeoutMillis));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void onStatusUpdate(int status) {

    }

    final private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            bluetoothService = ((BluetoothLeService.LocalBinder) service).getService();
            // If the service cannot initialise, the activity finishes.
            if (!bluetoothService.initialize()) {
                AppLogger.e(LOG_TAG, "Unable to initialize Bluetooth");
                finish();
            }
            connectToDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference makes the null checks in the worker threads and in
            // isBluetoothConnected skip further commands.
            bluetoothService = null;
        }
    };

    final private BroadcastReceiver gattReceiver = new BroadcastReceiver() {

        // Runs on its own thread and waits one second. It sets deviceNameSent before writing the
        // name, so a disconnect that follows the write is taken as success.
        private void delayedSetDeviceName() {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (null != bluetoothService) {
                deviceNameSent = true;
                bluetoothService.setDeviceName(deviceName);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.obvivio.basic.jstyle.ACTION_GATT_CONNECTED".equals(action)) {
                gattConnected = true;
                onStatusUpdate(StringRes2.status_connected);
            } else if ("com.obvivio.basic.jstyle.ACTION_GATT_DISCONNECTED".equals(action)) {
                gattConnected = false;
                onStatusUpdate(StringRes2.status_disconnected);
                // A disconnect during setup after the device name was sent is treated as
                // completion: the device is saved, and Dashboard is opened with Success placed on
                // top of it.
                if (setupInProgress && !deviceNameSent) {
                    // The name was never sent, so the disconnect ended setup early and counts as
                    // failure.
                    setupInProgress = false;
                    progressDialog.dismiss();
                    showFailureAndFinish();
                } else if (setupInProgress) {
                    progressDialog.dismiss();
                    // Saves the address and name before opening the next screens.
                    DevicePreferences.getInstance(SetupRISTActivity.this)
                            .saveDevice(deviceAddress, deviceName)
                            .applyChanges();
                    Intent dashboardIntent =
                            new Intent(context, DashboardActivity.class);
                    dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // startActivities stacks the intents in order, so Success shows on top of
                    // Dashboard. The CLEAR_TOP and NEW_TASK flags on the first intent clear
                    // activities above an existing Dashboard.
                    Intent[] intents = new Intent[]{
                            dashboardIntent,
                            new Intent(context, SetupRISTSuccessful.class)
                    };
                    context.startActivities(intents);
                }
            } else if ("com.obvivio.basic.jstyle.ACTION_GATT_CONNECTING".equals(action)) {
                onStatusUpdate(StringRes2.status_connecting);
            } else if ("com.obvivio.basic.jstyle.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // nothing to do until notifications are registered
            } else if ("com.obvivio.basic.jstyle.ACTION_NOTIFICATION_REGISTERED".equals(action)) {
                // Swaps the connecting spinner for the device image and unlocks the action button.
                progressBar.setVisibility(View.GONE);
                deviceImage.setVisibility(View.VISIBLE);
                statusText.setText(StringRes2.device_ready);
                notificationRegistered = true;
            } else if ("com.obvivio.basic.jstyle.ACTION_TIME_SET".equals(action)) {
                // Each step checks setupInProgress, so its broadcast does nothing outside a
                // running setup.
                if (setupInProgress) {
                    progressDialog.setMessage(getString(StringRes2.registering_device));
                    // Passes the name, address and seek bar value. The chain continues only when a
                    // REGISTER_DEVICE_RESPONSE broadcast arrives.
                    RISTJobIntentService.requestDeviceRegistration(deviceName, deviceAddress, timeoutMillis);
                }
            } else if ("com.obvivio.REGISTER_DEVICE_RESPONSE".equals(action)) {
                // A missing success extra counts as failure.
                boolean success = intent.getBooleanExtra("success", false);
                if (success) {
                    // The profile fetch starts on any successful response, whether or not setup is
                    // running.
                    ProfileFetchService.fetchProfile(SetupRISTActivity.this, true);
                    if (setupInProgress) {
                        progressDialog.setMessage(getString(StringRes2.setting_target_steps));
                        // The command goes out one second after the previous step's broadcast. The
                        // sleep runs on a new thread so the main thread is not blocked.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (null != bluetoothService)
                                    bluetoothService.setTargetSteps(timeoutMillis);
                            }
                        }).start();
                    }
                } else {
                    progressDialog.dismiss();
                    showFailureAndFinish();
                }
            } else if ("com.obvivio.basic.jstyle.ACTION_TARGET_STEPS_SET".equals(action)) {
                if (setupInProgress) {
                    progressDialog.setMessage(getString(StringRes2.setting_personal_info));
                    // Same one-second delay on a separate thread as the target steps step.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (null != bluetoothService)
                                bluetoothService.setPersonalInformation();
                        }
                    }).start();
                }
            } else if ("com.obvivio.basic.jstyle.ACTION_PERSONAL_INFO_SET".equals(action)) {
                if (setupInProgress) {
                    progressDialog.setMessage(getString(StringRes2.setting_device_name));
                    // The last step; after it, the disconnect handler decides the outcome.
                    new Thread(this::delayedSetDeviceName).start();
                }
            }
        }
    };
}
