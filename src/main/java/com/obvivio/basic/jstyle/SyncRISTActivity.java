/*
 * Runs the sync screen for a paired wristband: it binds to BluetoothLeService, connects to the
 * stored device address and pulls step data one day at a time while RistStepsFragment shows the
 * chosen date. Control starts in onCreate, which binds the service; onServiceConnected and
 * onResume both call refreshConnectionState, which either starts syncPastDays or shows a status
 * card explaining what blocks the sync. Each ACTION_INFO_CHANGED_FOR_DATE broadcast decides
 * whether to request the next older day or finish through stopSyncJob. The isSyncing,
 * syncCommandSent, connectionStep and lastSyncedDayDiff fields carry that progress between
 * callbacks. The receiver lives between onResume and onPause, and the EventBus subscription
 * between onStart and onStop.
 */
package com.obvivio.basic.jstyle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.schedule.LocationPermissionEvent;

import com.obvivio.base.BaseApplication;
import com.obvivio.base.AppLogger;
import com.obvivio.base.singleton.Singletons.CalendarSingleton;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventBusUtils;
import com.obvivio.base.utils.BaseUiUtils;
import com.obvivio.basic.AnimIds;
import com.obvivio.basic.fragments.DatePickerDialogFragment;
import com.obvivio.basic.fragments.RistStepsFragment;
import com.obvivio.basic.R;
import com.obvivio.basic.StringRes2;
import com.obvivio.basic.ViewIds;
import com.obvivio.basic.persistence.DevicePreferences;
import com.obvivio.basic.services.RISTJobIntentService;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.RistUtils;
import com.obvivio.basic.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;

import org.greenrobot.eventbus.ThreadMode;

import ble.BleStatusUtils;
import com.obvivio.basic.BaseActivity;
import com.obvivio.smart_scale.presentation.utils.GarbeRioViewHelper;
import rist.BleCommandBuilder;

/**
 * Every clickable view in the layout and in the action bar header routes to onClick, which
 * dispatches on the view id. The date picker dialog reports back through onDateSet.
 */
public class SyncRISTActivity extends BaseActivity implements View.OnClickListener, DatePickerDialogFragment.DateSetListener {

    private static final String logTag = "SyncRISTActivity";
    /**
     * Command buttons, each wired to onClick in initViews. The field names do not match the view
     * ids they are bound to (connectButton is btn_start_sync), so when changing behaviour go by
     * the id handled in onClick.
     */
    private Button connectButton;
    private Button disconnectButton;
    private Button readDataButton;
    private Button setTimeButton;
    private Button sendCommandButton;
    private Button renameDeviceButton;
    private Button unitButton;
    private Button modeButton;
    private Button fetchDayZeroButton;
    private Button connectDeviceButton;
    private Button stopSyncButton;
    private Button deviceStatusButton;
    private Button stepGoalButton;

    /**
     * The header is inflated in initViews and installed as the action bar's custom view in
     * onCreate, with actionBarParams sizing it.
     */
    private ActionBar actionBar;
    private View headerView;
    private ActionBar.LayoutParams actionBarParams;
    private TextView dateLabel;
    private ImageButton previousDayButton;
    private ImageButton nextDayButton;
    private FrameLayout fragmentContainer;
    private LinearLayout infoLayout;
    private EditText stepsInput;
    private RelativeLayout syncedCard;
    private TextView syncedDeviceName;
    private TextView lastSyncText;
    private ImageButton syncButton;
    private ImageButton toggleInputButton;

    private RelativeLayout statusCard;
    private TextView cardTitle;
    private TextView cardMessage;
    private ImageView cardIcon;
    private TextView statusText;
    private TextView statusTitle;
    private ProgressBar progressBar;

    private BluetoothAdapter bluetoothAdapter;
    private AlertDialog locationDialog;
    private AlertDialog timeDialog;
    private DevicePreferences preferences;

    /**
     * Null until onServiceConnected and set back to null on service disconnect and in
     * unbindBluetoothService. Most callers check for null before writing commands.
     */
    private BluetoothLeService bluetoothService;
    /**
     * The diary date being shown, always read back from CalendarSingleton, so the singleton and
     * this screen agree on the day.
     */
    private Calendar selectedDate;

    /**
     * Refreshed on each refreshConnectionState. The receiver treats -1 as a separate case that
     * keeps walking back while days have steps; any other value is the deepest day index to
     * request.
     */
    private int lastSyncedDayDiff;

    // RE-SYNC STUFF
    private boolean isSyncing = false;

    private String deviceName;
    private String deviceAddress;
    /**
     * Records which fixable card is showing: 1 for Bluetooth off, 2 for connection timeout, 3 for
     * connected but not ready. requestBluetoothEnable resets the connection only for 2 or 3.
     */
    private int connectionStep = 0;
    /**
     * Set in onCreate; onStart asks for permissions only on a fresh start, not when the activity
     * is recreated from saved state.
     */
    private boolean wasRestored = false;
    /**
     * Only ever set to true here, so the time mismatch dialog appears at most once per activity
     * instance.
     */
    private boolean timeDialogShown = false;

    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The binder is cast to LocalBinder, which only works because the service is bound in
            // the same process.
            bluetoothService = ((BluetoothLeService.LocalBinder) service).getService();
            // If the service cannot set up Bluetooth the screen finishes.
            if (!bluetoothService.initialize()) {
                AppLogger.d(logTag, "Unable to initialize Bluetooth");
                finish();
            }
            // Evaluating state as soon as the service is available lets a ready band start syncing
            // without a user tap.
            refreshConnectionState();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference makes the null checks elsewhere skip command writes until the
            // service binds again.
            bluetoothService = null;
        }
    };

    // Set once a start/stop data-sync command has been sent to the band; cleared on disconnect.
    private boolean syncCommandSent = false;

    /**
     * Receives the service's local broadcasts on the main thread, as LocalBroadcastManager
     * delivers them there. It is registered in onResume with buildGattIntentFilter and
     * unregistered in onPause.
     */
    private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving before binding completes or after an unbind are ignored, because
            // every branch below relies on the service.
            if (bluetoothService == null) {
                return;
            }

            // Any failure while handling one broadcast is reported and swallowed, so one bad
            // intent does not crash the receiver.
            try {
                String action = intent.getAction();
                AppLogger.d(logTag, "onReceive::" + action);
                if ("com.obvivio.basic.jstyle.ACTION_GATT_CONNECTED".equals(action)) {

                } else if ("com.obvivio.basic.jstyle.ACTION_GATT_DISCONNECTED".equals(action)) {
                    updateStatusOnUiThread(StringRes2.rist_disconnected);
                    setStatusText();
                } else if ("com.obvivio.basic.jstyle.ACTION_GATT_CONNECTING".equals(action)) {

                    // Each connecting broadcast schedules its own check six seconds later; if the
                    // band is still not ready by then, a timeout card appears.
                    scheduleConnectPrompt();

                    updateStatusOnUiThread(StringRes2.rist_connecting);
                    setStatusText();
                } else if ("com.obvivio.basic.jstyle.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {

                } else if ("com.obvivio.basic.jstyle.ACTION_DATA_AVAILABLE".equals(action)) {

                } else if ("com.obvivio.basic.jstyle.ACTION_NOTIFICATION_REGISTERED".equals(action)) {
                    updateStatusOnUiThread(StringRes2.rist_connected);
                } else if ("com.obvivio.basic.jstyle.ACTION_TIME_GET".equals(action)) {

                    // Band time arriving is what unlocks the day-by-day sync, since syncDaysAgo
                    // returns early while getRistTime is empty.
                    syncPastDays();

                } else if ("com.obvivio.basic.jstyle.ACTION_INFO_CHANGED_FOR_DATE".equals(action)) {

                    // Index of the day the band just reported, counted back from today; a missing
                    // extra reads as 0.
                    int daysAgoFromUTC = intent.getIntExtra("days_ago", 0);
                    Calendar gregorianCalendar = DateUtils2.getCalendar();
                    gregorianCalendar.add(Calendar.DATE, -daysAgoFromUTC);
                    // With no last-synced marker the walk continues while the reported day has
                    // more than zero steps. For example, if day 2 has steps, day 3 is requested
                    // next; the first day with no steps ends the sync.
                    if (lastSyncedDayDiff == -1) {
                        boolean shouldSyncNextDay = RistUtils.isStepsOnDateGreaterThan(getContentResolver(), gregorianCalendar, 0);
                        if (shouldSyncNextDay) {
                            syncDaysAgo(daysAgoFromUTC + 1);
                        } else {
                            stopSyncJob();
                        }
                    } else if (daysAgoFromUTC <= lastSyncedDayDiff) {
                        syncDaysAgo(daysAgoFromUTC + 1);
                    } else {
                        stopSyncJob();
                    }
                }
            } catch (Exception e) {
                CrashReporter.logHandled(e);
            }
        }
    };

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_sync_rist;
    }

    /**
     * All listeners point at this activity, so adding a button means adding a branch in onClick as
     * well.
     */
    @Override
    protected void initViews() {
        connectButton = (Button) findViewById(ViewIds.btn_start_sync);
        connectButton.setOnClickListener(this);
        disconnectButton = (Button) findViewById(ViewIds.btn_stop_sync);
        disconnectButton.setOnClickListener(this);
        readDataButton = (Button) findViewById(ViewIds.btn_debug);
        readDataButton.setOnClickListener(this);
        setTimeButton = (Button) findViewById(ViewIds.btn_set_time);
        setTimeButton.setOnClickListener(this);
        sendCommandButton = (Button) findViewById(ViewIds.btn_time_format);
        sendCommandButton.setOnClickListener(this);
        renameDeviceButton = (Button) findViewById(ViewIds.btn_set_name);
        renameDeviceButton.setOnClickListener(this);
        unitButton = (Button) findViewById(ViewIds.btn_unit_switch);
        unitButton.setOnClickListener(this);
        modeButton = (Button) findViewById(ViewIds.btn_mode_switch);
        modeButton.setOnClickListener(this);
        fetchDayZeroButton = (Button) findViewById(ViewIds.btn_fetch_day_zero);
        fetchDayZeroButton.setOnClickListener(this);
        connectDeviceButton = (Button) findViewById(ViewIds.btn_connect);
        connectDeviceButton.setOnClickListener(this);
        stopSyncButton = (Button) findViewById(ViewIds.btn_disconnect);
        stopSyncButton.setOnClickListener(this);
        deviceStatusButton = (Button) findViewById(ViewIds.btn_device_status);
        deviceStatusButton.setOnClickListener(this);
        stepGoalButton = (Button) findViewById(ViewIds.btn_set_target_steps);
        stepGoalButton.setOnClickListener(this);

        statusText = (TextView) findViewById(ViewIds.tv_status);

        fragmentContainer = (FrameLayout) findViewById(ViewIds.fl_fragment_container);

        infoLayout = (LinearLayout) findViewById(ViewIds.ll_info);
        stepsInput = (EditText) findViewById(ViewIds.et_steps);
        syncedCard = (RelativeLayout) findViewById(ViewIds.rl_synced_card);
        syncedDeviceName = (TextView) findViewById(ViewIds.tv_device_name);
        lastSyncText = (TextView) findViewById(ViewIds.tv_last_sync);

        syncButton = (ImageButton) findViewById(ViewIds.ib_sync);
        syncButton.setOnClickListener(this);
        toggleInputButton = (ImageButton) findViewById(ViewIds.ib_toggle_info);
        toggleInputButton.setOnClickListener(this);
        statusCard = (RelativeLayout) findViewById(ViewIds.rl_status_card);
        cardTitle = (TextView) findViewById(ViewIds.tv_card_title);
        cardMessage = (TextView) findViewById(ViewIds.tv_card_message);
        cardIcon = (ImageView) findViewById(ViewIds.iv_card_icon);
        final TextView deviceAddressView = (TextView) findViewById(ViewIds.tv_device_address);
        deviceAddressView.setText(deviceAddress);
        statusTitle = (TextView) findViewById(ViewIds.tv_status_title);

        progressBar = (ProgressBar) findViewById(ViewIds.pb_sync);

        // The header is inflated with no parent because it becomes the action bar's custom view in
        // onCreate.
        headerView = getLayoutInflater().inflate(R.layout.action_bar_date_picker, null);

        previousDayButton = (ImageButton) headerView.findViewById(ViewIds.ib_previous_day);
        previousDayButton.setOnClickListener(this);

        nextDayButton = (ImageButton) headerView.findViewById(ViewIds.ib_next_day);
        nextDayButton.setOnClickListener(this);

        dateLabel = (TextView) headerView.findViewById(ViewIds.tv_date);
        dateLabel.setOnClickListener(this);

        // MATCH_PARENT in both directions lets the date header fill the whole action bar.
        actionBarParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);

    }

    @Override
    protected void extractArguments(Bundle savedInstanceState) {
        deviceAddress = savedInstanceState.getString("DEVICE_ADDRESS");
        deviceName = savedInstanceState.getString("DEVICE_NAME");
    }

    /**
     * Rejects future dates with a toast, picks a slide direction, stores the date in
     * CalendarSingleton, then rebuilds the steps fragment for it.
     */
    private void changeDate(Calendar newDate) {
        if (CalendarUtils.isDateInFuture(newDate, DateUtils2.getCalendar())) {
            ObvivioUtils.showToast(StringRes2.cannot_select_future_date);
            return;
        }
        int enterAnimation;
        int exitAnimation;
        //set animation based on forward or backward navigation
        if (newDate.compareTo(selectedDate) > 0) {
            enterAnimation = AnimIds.slide_in_right;
            exitAnimation = AnimIds.slide_out_left;
        } else {
            enterAnimation = AnimIds.slide_in_left;
            exitAnimation = AnimIds.slide_out_right;
        }
        CalendarSingleton.INSTANCE.setDiaryDate(newDate);

        // The date is read back from the singleton instead of using newDate, so any normalisation
        // done there is what the screen shows.
        selectedDate = CalendarSingleton.INSTANCE.getCalendar();

        updateDateLabel();
        Fragment fragment = RistStepsFragment.newInstance(selectedDate);
        replaceFragment(fragment, enterAnimation, exitAnimation);
    }

    /**
     * Requires the band's time to be known. It checks the date mismatch on the calling thread,
     * where the dialog can be shown, then sends the request on a new thread because sendDayRequest
     * sleeps for two seconds first.
     */
    public void syncDaysAgo(int daysAgoFromUTC) {
        if (TextUtils.isEmpty(bluetoothService.getRistTime())) {
            return;
        }
        checkDateMismatch();

        new Thread(() -> sendDayRequest(daysAgoFromUTC)).start();
    }

    private void replaceFragment(Fragment fragment, int enterAnimation, int exitAnimation) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Integer.MIN_VALUE for either animation skips the custom animations entirely.
        if (enterAnimation != Integer.MIN_VALUE && exitAnimation != Integer.MIN_VALUE) {
            transaction.setCustomAnimations(enterAnimation, exitAnimation);
        }
        transaction.replace(fragmentContainer.getId(), fragment, fragment.getClass().getName());
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The next-day arrow is hidden while the label reads "Today", so the user cannot step forward
     * from the current day; changeDate rejects future dates as well.
     */
    private void updateDateLabel() {
        String todayRelativeDateString = ObvivioUtils.getTodayRelativeDateString(selectedDate.getTimeInMillis());
        dateLabel.setText(todayRelativeDateString);
        if (todayRelativeDateString.equals("Today")) {
            nextDayButton.setVisibility(View.INVISIBLE);
        } else {
            nextDayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both a bound service and the service's own readiness are required; callers use this before
     * sending sync commands.
     */
    public boolean isReadyToSync() {
        return bluetoothService != null && bluetoothService.isReady();
    }

    /**
     * Must run on the UI thread; background callers go through updateStatusOnUiThread. Connecting
     * and syncing show the spinner, synced and connected show the sync button, and disconnected
     * resets the sync flags and shows the last sync time. Any other id only changes the title.
     */
    private void updateStatus(int stringId) {
        statusTitle.setText(stringId);
        if (stringId == StringRes2.rist_connecting || stringId == StringRes2.rist_syncing) {
            lastSyncText.setText(stringId);
            showLoadingView();
            showDeviceView();
        } else if (stringId == StringRes2.rist_synced || stringId == StringRes2.rist_connected) {
            lastSyncText.setText(stringId);
            showSyncedView();
            showDeviceView();
        } else if (stringId == StringRes2.rist_disconnected) {
            // Clearing the flags on disconnect lets the next sync send the start command again.
            syncCommandSent = false;
            isSyncing = false;
            showLastSyncTime();
            showDeviceView();
        }
    }

    private void showLoadingView() {
        progressBar.setVisibility(View.VISIBLE);
        syncButton.setVisibility(View.INVISIBLE);
    }

    private void showSyncedView() {
        progressBar.setVisibility(View.GONE);
        syncButton.setVisibility(View.VISIBLE);
    }

    /**
     * The status card and the device card replace each other: this hides the device card, and
     * showDeviceView hides this card. A fixable card is clickable and routes to
     * requestBluetoothEnable through onClick.
     */
    private void showStatusCard(String title, String message, boolean isFixable) {
        if (isFixable) {
            statusCard.setOnClickListener(this);
            cardIcon.setVisibility(View.VISIBLE);
        } else {
            statusCard.setOnClickListener(null);
            cardIcon.setVisibility(View.GONE);
        }
        syncedCard.setVisibility(View.GONE);
        cardTitle.setText(title);
        cardMessage.setText(message);
        statusCard.setVisibility(View.VISIBLE);
    }

    /**
     * A stored time of zero or less leaves the text as it is. Otherwise it shows a relative date
     * plus the time of day, filled into last_synced_format.
     */
    private void showLastSyncTime() {
        long lastSyncTime = preferences.getLastSyncTime();
        if (lastSyncTime > 0) {
            String date = ObvivioUtils.getTodayRelativeDateString(lastSyncTime);
            String time = ObvivioUtils.getTimeOnlyFromMillis(lastSyncTime);
            String lastSyncTimeString = getString(StringRes2.last_synced_format, date, time);
            lastSyncText.setText(lastSyncTimeString);
        }
    }

    private void showDeviceView() {
        statusCard.setVisibility(View.GONE);
        syncedCard.setVisibility(View.VISIBLE);
        syncedDeviceName.setText(deviceName);
    }

    /**
     * Ends a sync pass, shows the synced state and asks RISTJobIntentService to send the collected
     * data.
     */
    private void stopSyncJob() {
        isSyncing = false;
        updateStatusOnUiThread(StringRes2.rist_synced);
        RISTJobIntentService.requestSendRistData();
    }

    private void markSyncing() {
        isSyncing = true;
        updateStatusOnUiThread(StringRes2.rist_syncing);
    }

    /**
     * Synchronized and guarded so that a finishing activity or an already-shown dialog skips it;
     * timeDialogShown keeps it to a single showing.
     */
    private synchronized void showTimeMismatchDialog() {
        if (ObvivioUtils.isFinished(this) || timeDialogShown) {
            return;
        }

        if (timeDialog != null && timeDialog.isShowing()) {
            //dialog already shown
            timeDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Both the OK button and any dismissal reveal the info layout, where the band's settings
        // can be changed.
        builder.setTitle(StringRes2.rist_time_mismatch_title)
                .setMessage(StringRes2.rist_time_mismatch_message)
                .setPositiveButton(getString(StringRes2.ok), (dialog, which) -> onDialogPositive(dialog, which))
                .setOnDismissListener(dialog -> onDialogDismissed(dialog));

        timeDialog = builder.show();
        addToDialogDismisser(timeDialog);
        timeDialogShown = true;
    }

    private void onDialogPositive(DialogInterface dialog, int which) {
        showInfoLayout();
    }

    private void onDialogDismissed(DialogInterface dialog) {
        showInfoLayout();
    }

    /**
     * isShown also accounts for hidden ancestors, so the layout is made visible whenever it is not
     * actually on screen.
     */
    private void showInfoLayout() {
        if (!infoLayout.isShown()) {
            infoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void scheduleConnectPrompt() {
        // Uses the main looper so the delayed check can touch views. Nothing cancels these posts,
        // so several can be pending at once.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> promptConnectDevice(), 6000);
    }

    private void promptConnectDevice() {
        if (!isReadyToSync()) {
            // Step 2 makes a tap on the card reset the connection.
            connectionStep = 2;
            showStatusCard(getString(StringRes2.rist_connection_timeout), getString(StringRes2.tap_to_retry), true);
        }
    }

    /**
     * Only sends when the band is ready, and records the send so syncPastDays issues the command
     * once per connection. It writes the same command byte as the btn_start_sync button.
     */
    private void startDataSync() {
        if (isReadyToSync()) {
            syncCommandSent = true;
            bluetoothService.writeTransmitCharacteristic(BleCommandBuilder.buildCommand((byte) 9));
        }
    }

    /**
     * Called from onPause; it writes the same command byte as the btn_stop_sync button and also
     * sets syncCommandSent.
     */
    private void stopDataSync() {
        if (isReadyToSync()) {
            syncCommandSent = true;
            bluetoothService.writeTransmitCharacteristic(BleCommandBuilder.buildCommand((byte) 10));
        }
    }

    /**
     * Needs a ready service and no pass already in progress.
     */
    private void syncPastDays() {
        if (bluetoothService == null
                || !bluetoothService.isReady() ||
                isSyncing) {
            return;
        }

        // Without the band's time, isSyncing stays false and syncDaysAgo returns early; the later
        // ACTION_TIME_GET broadcast calls this again and then succeeds.
        if (!TextUtils.isEmpty(bluetoothService.getRistTime())) {
            markSyncing();
        }
        // The gap between today and the selected date becomes the first day index requested, so
        // the walk back starts from the day on screen.
        int days = ObvivioUtils.daysBetweenTodayAndDate(selectedDate);
        syncDaysAgo(days);

        if (!syncCommandSent) {
            startDataSync();
        }
    }

    /**
     * Handles taps on the status card. With Bluetooth off it either requests the permission or
     * opens the system enable prompt, whose result arrives in onActivityResult under 1325. With
     * Bluetooth on it resets only after a timeout or a not-ready connection; for step 1 it does
     * nothing.
     */
    private void requestBluetoothEnable() {
        if (!isBluetoothEnabled()) {
            if (!BleStatusUtils.hasBlePermission(this)) {
                ToastUtils.showMessage(StringRes2.bluetooth_permission_required);
                GarbeRioViewHelper.INSTANCE.checkAndRequestBluetoothPermissions(this);
                return;
            } else {
                try {
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1325);
                } catch (Exception e) {
                    CrashReporter.logError(e);
                }
            }
        } else {
            if (connectionStep == 2 || connectionStep == 3) {
                resetConnection();
            }
        }
    }

    private void showLocationDialog() {
        // The location prompt is shown only when location is off; the dialog is kept so onStop can
        // dismiss it.
        if (RistUtils.isLocationTurnedOn(this)) {
            return;
        }
        locationDialog = RistUtils.getLocationEnablerDialogBuilder(this, 100).show();
    }

    /**
     * The permission result comes as a LocationPermissionEvent. If it is denied, the screen closes,
     * because the band cannot be reached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationPermissionEvent event) {
        // Events delivered while the screen is closing are ignored.
        if (isFinishing()) {
            return;
        }
        if (event.isGranted()) {
            showLocationDialog();
        } else {
            finish();
        }
    }

    private void refreshConnectionState() {
        // Read first so the receiver compares incoming day indexes against a fresh marker.
        lastSyncedDayDiff = RistUtils.getLastSyncedDayDiff(getContentResolver());

        // The order matters. A ready band syncs. A connected band that is not ready shows card 3.
        // Bluetooth on with no connection tries to connect. Otherwise card 1 asks to turn
        // Bluetooth on. Before the service binds, the third branch runs but connectDevice does
        // nothing.
        if (isReadyToSync()) {
            syncPastDays();
        } else if (isDeviceConnected()) {
            connectionStep = 3;
            showStatusCard(getString(StringRes2.rist_connected_not_ready), getString(StringRes2.tap_to_retry), true);
        } else if (isBluetoothEnabled()) {
            connectDevice();
        } else {
            connectionStep = 1;
            showStatusCard(getString(StringRes2.bluetooth_off), getString(StringRes2.tap_to_turn_on_bluetooth), true);
        }
    }

    private void checkDateMismatch() {
        String ristDate;
        // The band's time string is fetched inside the condition; a missing service or empty
        // string skips the check.
        if (bluetoothService == null || TextUtils.isEmpty(ristDate = bluetoothService.getRistTime())) {
            return;
        }
        String phoneDate = CalendarUtils.getCurrentDateStringInSimpleFormat();
        // The comparison is an exact string match between the band's value and the phone's current
        // date string, and any difference shows the dialog.
        if (!TextUtils.isEmpty(ristDate) && !TextUtils.isEmpty(phoneDate) && !ristDate.equals(phoneDate)) {
            AppLogger.d(logTag, "Warning: Rist & Phone Date is different");
            showTimeMismatchDialog();
        }
    }

    //////////////////////////////////////////////////////////////
    //                  BLE SERVICE METHODS
    //////////////////////////////////////////////////////////////

    private void resetConnection() {
        // Unbinds, shows a non-clickable wait card, then recreates the activity after one second,
        // which binds a fresh service connection in onCreate.
        unbindBluetoothService();
        showStatusCard(getString(StringRes2.resetting_connection), getString(StringRes2.please_wait), false);
        new Handler(Looper.getMainLooper()).postDelayed(() -> restartActivity(), 1000);
    }

    private void unbindBluetoothService() {
        if (serviceConnection != null) {
            try {
                // unbindService throws IllegalArgumentException when nothing is bound. That
                // exception is swallowed, so the unbind in resetConnection followed by the one in
                // onDestroy does no harm.
                unbindService(serviceConnection);
            } catch (IllegalArgumentException iae) {
                // do nothing
            }
        }
        bluetoothService = null;
    }

    private void setStatusText() {
        // Always sets the idle text, whichever broadcast triggered it.
        statusText.setText(StringRes2.rist_status_idle);
    }

    private void connectDevice() {
        // Does nothing with no service or an existing connection. A false result from connect
        // shows a fixable failure card, and connectionStep is left as it was.
        if (bluetoothService != null && !bluetoothService.isConnected()) {
            if (bluetoothService.connect(deviceAddress)) {
                showDeviceView();
            } else {
                showStatusCard(getString(StringRes2.rist_connect_failed), getString(StringRes2.rist_connect_failed_message), true);
            }
        }
    }

    private boolean isBluetoothEnabled() {
        return bluetoothAdapter.isEnabled();
    }

    private boolean isDeviceConnected() {
        return bluetoothService != null && bluetoothService.isConnected();
    }

    private void updateStatusOnUiThread(final int stringId) {
        // Receiver and handler callers may not be on the UI thread, so status changes are posted
        // there.
        runOnUiThread(() -> updateStatus(stringId));
    }

    /**
     * Lists the actions the receiver is registered for.
     */
    private static IntentFilter buildGattIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obvivio.basic.jstyle.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.obvivio.basic.jstyle.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.obvivio.basic.jstyle.ACTION_GATT_CONNECTING");
        intentFilter.addAction("com.obvivio.basic.jstyle.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.obvivio.basic.jstyle.ACTION_NOTIFICATION_REGISTERED");
        intentFilter.addAction("com.obvivio.basic.jstyle.ACTION_INFO_CHANGED_FOR_DATE");
        intentFilter.addAction("com.obvivio.basic.jstyle.ACTION_TIME_GET");

        return intentFilter;
    }

    //////////////////////////////////////////////////////////////
    //                  BLE COMMANDS SENDING
    //////////////////////////////////////////////////////////////

    private void requestDeviceStatus() {
        // Only checks for a bound service, not for readiness, like the debug buttons in onClick.
        if (bluetoothService != null) {
            bluetoothService.writeTransmitCharacteristic(BleCommandBuilder.buildCommand((byte) 75));
        }
    }

    /**
     * Runs on a worker thread. The two second wait comes before the write, and an interrupt is
     * logged and the write still goes ahead.
     */
    private void sendDayRequest(int daysAgoFromUTC) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException ie) {
            CrashReporter.logHandled(ie);
        }
        // The service reference is a field the main thread can clear between the null check and
        // the call, so a NullPointerException is caught and logged instead of crashing the worker.
        try {
            if (bluetoothService != null) {
                AppLogger.d("BluetoothLe", "getSomedayData: " + daysAgoFromUTC);
                bluetoothService.writeTransmitCharacteristic(BleCommandBuilder.buildDayDataCommand(daysAgoFromUTC));
            }
        } catch (NullPointerException npe) {
            CrashReporter.logHandled(npe);
        }
    }

    private static void openFeedbackForm(View view) {
        // Static so the lambda in onCreate can call it with only the clicked view; the application
        // handles the link.
        BaseApplication.getInstance().handleDeepLink(view.getContext(), "https://forms.example/rist-feedback", null);
    }

    private void restartActivity() {
        // The new intent carries no extras, and this instance finishes before the new one starts.
        Intent i = new Intent(this, SyncRISTActivity.class);
        finish();
        startActivity(i);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Only a date that differs from the current one triggers a change. DatePicker months are
        // zero-based like Calendar.MONTH, so they compare directly.
        if (year != selectedDate.get(Calendar.YEAR) || month != selectedDate.get(Calendar.MONTH) || dayOfMonth != selectedDate.get
                (Calendar.DAY_OF_MONTH)) {
            // Cloning keeps the selected date's time of day and changes only the year, month and
            // day.
            Calendar calendar = (Calendar) selectedDate.clone();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            changeDate(calendar);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A granted Bluetooth enable connects right away. A cancel returns without calling super.
        if (requestCode == 1325) {
            if (resultCode == Activity.RESULT_OK) {
                connectDevice();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Previous and next days are computed from a copy with the time set to now. With today
        // selected, the previous arrow yields yesterday at the current time.
        Calendar calendar = (Calendar) selectedDate.clone();
        CalendarUtils.setTimeToNow(calendar);
        int i = v.getId();
        if (i == ViewIds.ib_toggle_info) {
            if (bluetoothService != null) {
                // Before the input is shown, it is filled with the band's current step target.
                stepsInput.setText("" + bluetoothService.getTargetSteps());
            }
            if (infoLayout.isShown()) {
                infoLayout.setVisibility(View.GONE);
            } else {
                infoLayout.setVisibility(View.VISIBLE);
            }
        } else if (i == ViewIds.ib_sync) {
            refreshConnectionState();
        } else if (i == ViewIds.ib_previous_day) {
            calendar.add(Calendar.DATE, -1);
            changeDate(calendar);
        } else if (i == ViewIds.ib_next_day) {
            calendar.add(Calendar.DATE, 1);
            changeDate(calendar);
        } else if (i == ViewIds.tv_date) {
            DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
            Bundle args = new Bundle();
            args.putLong("diary_date", selectedDate.getTimeInMillis());
            datePickerDialogFragment.setArguments(args);
            datePickerDialogFragment.show(getSupportFragmentManager(), DatePickerDialogFragment.class.getName());

        } else if (i == ViewIds.rl_status_card) {
            requestBluetoothEnable();
        } else if (i == ViewIds.btn_start_sync) {
            if (bluetoothService != null) {
                bluetoothService.writeTransmitCharacteristic(BleCommandBuilder.buildCommand((byte) 9));
            }
        } else if (i == ViewIds.btn_stop_sync) {
            if (bluetoothService != null) {
                bluetoothService.writeTransmitCharacteristic(BleCommandBuilder.buildCommand((byte) 10));
            }
        } else if (i == ViewIds.btn_debug) {
            if (bluetoothService != null) {
                bluetoothService.writeTransmitCharacteristic(BleCommandBuilder.buildCommand((byte) 65));
            }
        } else if (i == ViewIds.btn_time_format) {
            if (bluetoothService != null) {
                bluetoothService.writeTransmitCharacteristic(BleCommandBuilder.buildSettingCommand(4));
            }
        } else if (i == ViewIds.btn_set_time) {
            AppLogger.d("BluetoothLe", "btn_set_time");
            if (bluetoothService != null) {
                bluetoothService.setCurrentTime();
            }
        } else if (i == ViewIds.btn_set_name) {
            if (bluetoothService == null) {
                return;
            }
            String deviceName = getString(StringRes2.rist_device_name);
            bluetoothService.setDeviceName(deviceName);
        } else if (i == ViewIds.btn_unit_switch) {
            if (bluetoothService != null) {
                bluetoothService.writeTransmitCharacteristic(BleCommandBuilder.buildCommand((byte) 62));
            }
        } else if (i == ViewIds.btn_mode_switch) {
            if (bluetoothService != null) {
                bluetoothService.writeTransmitCharacteristic(BleCommandBuilder.buildCommand((byte) 46));
            }
        } else if (i == ViewIds.btn_fetch_day_zero) {
            if (bluetoothService != null) {
                bluetoothService.writeTransmitCharacteristic(BleCommandBuilder.buildDayDataCommand(0));
            }
        } else if (i == ViewIds.btn_connect) {
            if (bluetoothService != null && bluetoothService.isConnected()) {
                ObvivioUtils.showToast(StringRes2.already_connected);
                return;
            }
            connectDevice();
        } else if (i == ViewIds.btn_disconnect) {
            if (bluetoothService == null || !bluetoothService.isConnected()) {
                ObvivioUtils.showToast(StringRes2.not_connected);
                return;
            }
            bluetoothService.disconnect();
        } else if (i == ViewIds.btn_device_status) {
            requestDeviceStatus();
        } else if (i == ViewIds.btn_set_target_steps) {
            // Empty input shows a prompt. Text that fails to parse becomes -1 and shows the
            // invalid message, so typing -1 shows the same message. A parsed value below 1000,
            // such as 800, is rejected as too low.
            if (ObvivioUtils.isAnyEditTextEmpty(stepsInput)) {
                ObvivioUtils.showToast(StringRes2.enter_steps_target);
                return;
            }
            int targetSteps;
            try {
                targetSteps = Integer.parseInt(stepsInput.getText().toString());
            } catch (NumberFormatException nfe) {
                CrashReporter.logHandled(nfe);
                targetSteps = -1;
            }
            if (targetSteps == -1) {
                ObvivioUtils.showToast(StringRes2.invalid_steps_target);
                return;
            } else if (targetSteps < 1000) {
                ObvivioUtils.showToast(StringRes2.steps_target_too_low);
                return;
            }
            BaseUiUtils.hideKeyboard(stepsInput);
            if (bluetoothService != null) {
                bluetoothService.setTargetSteps(targetSteps);
            }
        }
    }

    /**
     * A recreated activity skips the permission request in onStart. Devices without BLE close at
     * once. With no address from the arguments, the stored device is used, and the screen closes
     * when none is paired or its address is invalid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wasRestored = savedInstanceState != null;

        if (!ObvivioUtils.isBLESupported(this)) {
            Toast.makeText(this, StringRes2.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        CalendarSingleton calendarSingleton = CalendarSingleton.INSTANCE;
        // The screen starts on whatever date CalendarSingleton holds.
        selectedDate = calendarSingleton.getCalendar();

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(headerView, actionBarParams);
        }

        preferences = DevicePreferences.getInstance(this);

        BluetoothManager bleManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bleManager.getAdapter();

        if (deviceAddress == null) {
            String address = preferences.getDeviceAddress();
            if (!preferences.isDevicePaired() || !BluetoothAdapter.checkBluetoothAddress(address)) {
                finish();
                return;
            }
            deviceAddress = address;
            deviceName = preferences.getDeviceName();
        }
        // The title is set only after the address and name are resolved, so it shows the stored
        // name when the fallback is used.
        getSupportActionBar().setTitle(deviceName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        showLastSyncTime();

        Intent service = new Intent(this, BluetoothLeService.class);
        // BIND_AUTO_CREATE starts the service if needed; the binder arrives later in
        // serviceConnection.
        bindService(service, serviceConnection, BIND_AUTO_CREATE);

        Fragment fragment = RistStepsFragment.newInstance(selectedDate);
        getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), fragment).commit();

        RistUtils.checkAndSaveConnectedDeviceInfo();

        // A failure while wiring the feedback view is only logged and does not stop the screen
        // from opening.
        try {
            View findDeviceHelp = findViewById(ViewIds.feedback_layout);
            TextView helpTV = (TextView) findDeviceHelp.findViewById(ViewIds.tv_feedback);
            helpTV.setText(StringRes2.rist_feedback_text);
            findDeviceHelp.setOnClickListener(view -> openFeedbackForm(view));
        } catch (Exception e) {
            CrashReporter.logHandled(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding here matches the bind in onCreate, and a repeat after resetConnection is
        // harmless.
        unbindBluetoothService();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        // The stop command is sent and the receiver dropped on every pause, so broadcasts that
        // arrive while paused are never handled.
        super.onPause();
        showLastSyncTime();
        stopDataSync();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gattReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered before refreshConnectionState runs, so broadcasts caused by a
        // connect attempt are received.
        LocalBroadcastManager.getInstance(this).registerReceiver(gattReceiver, buildGattIntentFilter());
        // Rebuilds the fragment for the current date on every resume.
        changeDate(selectedDate);
        refreshConnectionState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The subscription is needed so onEventMainThread receives the location permission result.
        EventBusUtils.register(this);
        if (!wasRestored) {
            checkAndAskForPermission(false, true, true);
        }
    }

    @Override
    protected void onStop() {
        EventBusUtils.unregister(this);
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }

        super.onStop();

        // Runs on every stop, so data collected so far is handed to RISTJobIntentService even if
        // the pass did not finish.
        RISTJobIntentService.requestSendRistData();
    }

}
