/*
 * Runs the live GPS workout screen. It binds to GPSTrackerService when Start is tapped, then
 * starts, pauses, resumes or stops a session there, and draws the recorded route on a Google map.
 * The service reports progress through the location_update, time_update and gps_connected
 * broadcasts, which trackerReceiver turns into route drawing, duration text and camera moves. That
 * receiver is registered by refreshState from onResume and unregistered in onPause, in both cases
 * only while location permission is held. A LocationPermissionEvent from the event bus, delivered
 * between onStart and onStop, sets up the map once permission arrives. Stopping a session with two
 * or fewer points pauses it and shows a dialog instead; otherwise this screen finishes and
 * GPSSessionDisplayActivity opens.
 */
package com.obvivio.basic.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import app.schedule.LocationPermissionEvent;
import com.obvivio.basic.fragments.gps.ExitTrackingDialogFragment;
import com.obvivio.basic.fragments.gps.PendingSessionDialogFragment;
import com.obvivio.basic.fragments.gps.ShortSessionDialogFragment;
import com.obvivio.basic.services.GPSTrackerService;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.GPSTrackerUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.views.MapTouchableWrapper;
import com.obvivio.basic.views.MySupportMapFragment;

import java.util.ArrayList;

/**
 * Serves as click listener for every control, as map-ready callback, and as listener for the exit
 * and short-session dialogs and the map touch wrapper.
 */
public class GPSTrackerActivity extends BaseActivity3 implements View.OnClickListener, OnMapReadyCallback,
        ExitTrackingDialogFragment.Listener,
        ShortSessionDialogFragment.Listener,
        MapTouchableWrapper.Listener {

    /**
     * Simple class name, used as the log tag and as the tag of every dialog fragment shown here.
     */
    private final String tag = this.getClass().getSimpleName();

    /**
     * Null until onMapReady, so drawRoute and moveCamera return early until then; when permission
     * was missing at onCreate it stays null until the grant event calls initMap.
     */
    private GoogleMap map;
    private TextView paceView;
    private TextView distanceView;
    private TextView speedView;
    private TextView durationView;
    private TextView caloriesView;
    private ToggleButton pauseResumeToggle;
    private ToggleButton locationToggle;
    private ToggleButton voiceToggle;
    private Button startButton;
    private TextView stopView;
    private LinearLayout gpsOptionsView;
    /**
     * Set only by serviceConnection and cleared on disconnect; it stays null until the first Start
     * tap binds the service, which is why most actions check it first.
     */
    public GPSTrackerService trackerService;
    private Marker startMarker;
    private LinearLayout activitySelectionContainer;

    private Animation blinkAnimation;
    private RadioGroup activityTypeGroup;
    /**
     * Index of the last location already drawn; drawRoute starts its segments here and moves it to
     * the newest index, and startTracking resets it to 0 for a new session.
     */
    private int lastDrawnIndex = 0;

    /**
     * Route stroke width in pixels, read from the dimension resource once in onCreate.
     */
    private float routeLineWidth;

    /**
     * Cached result of checkGpsEnabled; startOrResumeTracking will not start while it is false.
     */
    private boolean isGpsEnabled = false;
    /**
     * True when the camera should not follow new points; set from the location toggle and by
     * onLocationDisabled.
     */
    private boolean isLocationOff = false;
    /**
     * Numeric activity code sent to the service: 1 run, 2 walk, 3 cycle, as mapped in
     * startTracking.
     */
    private int activityType = 1;
    /**
     * Holds the denied flag of the last refused permission event; while it is set, the next Start
     * tap opens the app settings page instead of asking again.
     */
    private boolean locationDenied = false;
    /**
     * Set by a Start tap so that onServiceConnected carries on and starts tracking when the
     * service first had to be bound.
     */
    private boolean startRequested = false;
    /**
     * True between onResume and onPause, so the permission event knows whether it must refresh
     * state itself.
     */
    private boolean resumed = false;
    /**
     * Caller's source extra, passed on unchanged to the session display screen.
     */
    private String source;

    public ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            try {
                // The binder is the service's in-process LocalBinder, so the service object is
                // used directly, and onActivityBound is called before any tracking call.
                trackerService = ((GPSTrackerService.LocalBinder) service).getService();
                trackerService.onActivityBound();
                // Completes a Start tap that had to wait for binding.
                if(startRequested) {
                    startOrResumeTracking();
                }
            } catch (Exception e) {
                // Any failure here, such as a binder of another type, is logged instead of
                // crashing the screen.
                CrittericismUtils.logHandledException(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Later calls see null and either show a not-initialized toast or return early.
            trackerService = null;
        }
    };

    private BroadcastReceiver trackerReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            AppLogger.log(tag, "broadcast received:: " + action);

            // Each new location draws only the segments added since the last draw.
            if (action.equals("location_update")) {
                drawRoute();
            }

            else if (action.equals("time_update"))
            {
                // The service sends the elapsed time already formatted, under key_time.
                Bundle b = intent.getExtras();
                String time = b.getString("key_time");
                durationView.setText(time);
            }

            else if (action.equals("gps_connected"))
            {
                // Centres the map on the fix. Accuracy is a radius in metres, so a fix of 50 m or
                // worse also shows a low-connectivity toast.
                Location l = trackerService.getLastLocation();
                moveCamera(new LatLng(l.getLatitude(), l.getLongitude()));

                if(l.getAccuracy() >= 50.0F)
                {
                    ToastUtils.showMessage(getString(R.string.low_gps_connectivity), Gravity.BOTTOM);
                }

            }

        }

    };

    /**
     * Reads a pending session that the service saved under the data key; null means nothing is
     * pending, and showGpsPrompt uses this to decide whether to show the pending-session dialog.
     */
    public String getSavedData()
    {
        SharedPreferences prefs = GPSTrackerService.getPreferences(this);
        return prefs.getString("data", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blink for the duration text while paused: alpha goes from 1 to 0.1 over 350 ms and back,
        // with no end, until resumeTracking or stopTracking clears it.
        blinkAnimation = new AlphaAnimation(1, 0.1f);
        blinkAnimation.setDuration(350);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);

        routeLineWidth = getResources().getDimension(R.dimen.gps_main_line_width);
        // Volume keys on this screen adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Without permission the map is not set up here; the permission event calls initMap later.
        if(ObvivioUtils.isLocationPermitted(this)) {
            initMap();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // LocationPermissionEvent is received only while started, because onStop unregisters.
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void initViews() {
        // Binds the views of activity_gps_tracker and routes stop, start and the three toggles to
        // onClick.
        paceView = (TextView) findViewById(R.id.tv_pace);
        speedView = (TextView)findViewById(R.id.tv_speed);
        caloriesView = (TextView)findViewById(R.id.tv_cal_burnt);
        durationView = (TextView)findViewById(R.id.tv_duration);
        distanceView = (TextView)findViewById(R.id.tv_distance);
        startButton = (Button)findViewById(R.id.btn_start);
        gpsOptionsView = (LinearLayout)findViewById(R.id.view_gps_options);

        stopView = (TextView)findViewById(R.id.tv_stop);
        stopView.setOnClickListener(this);


        startButton.setOnClickListener(this);

        activityTypeGroup = (RadioGroup)findViewById(R.id.rg_act_type);
        activitySelectionContainer = (LinearLayout)findViewById(R.id.view_activity_selction_container);

        locationToggle = (ToggleButton)findViewById(R.id.tb_loc);
        locationToggle.setOnClickListener(this);
        voiceToggle = (ToggleButton)findViewById(R.id.tb_voice);
        voiceToggle.setOnClickListener(this);

        pauseResumeToggle = (ToggleButton)findViewById(R.id.tb_pause_resume);
        pauseResumeToggle.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gps_tracker;
    }

    @Override
    protected void readIntentExtras(Bundle intentExtras) {
        // A missing source extra leaves null, which is passed on as is.
        source = intentExtras.getString("source", null);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(LocationPermissionEvent event)
    {
        // A grant that arrives while finishing would set up a map on a screen that is closing, so
        // it is ignored.
        if(isFinishing()) {
            return;
        }

        // On grant, the map is set up here because onCreate skipped it while permission was
        // missing; the receivers are set up here only when resumed, otherwise onResume does it.
        if(event.granted) {
            initMap();
            if(resumed) {
                refreshState();
            }
            if(startRequested) {
                startRequested = false;
            }
        } else {
            // The event's denied flag is stored only when permission was not granted; it decides
            // what ensureLocationPermission does next.
            locationDenied = event.denied;
        }
    }

    private void initMap() {
        // The map arrives asynchronously in onMapReady, and until then map stays null.
        MySupportMapFragment mapFragment = (MySupportMapFragment)getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    private void configureMap()
    {
        // The my-location dot is shown, but its button and the zoom controls are hidden, and
        // moveCamera drives the camera instead. setMyLocationEnabled needs location permission,
        // which holds because initMap runs only when permission is granted.
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.setMyLocationEnabled(true);
    }

    // Draws the route segments added since the last update and refreshes the stats
    private void drawRoute()
    {
        // Nothing is drawn without a map or an active session.
        if(map == null) {
            return;
        }

        if(trackerService == null || !trackerService.isTracking())
        {
            return;
        }


        // Example: with 5 points and lastDrawnIndex 2, this is 4, so the loop draws 2→3 and 3→4
        // and lastDrawnIndex becomes 4; with 0 or 1 points no segment is drawn.
        int currentLastUpdatedIndex = trackerService.getLocations().size() - 1;
        AppLogger.log(tag, "lastUpdatedLocationIndex: " + lastDrawnIndex + "  currentLocationIndex: " + currentLastUpdatedIndex);


        // At least two points are needed for one segment.
        if (currentLastUpdatedIndex >= 1 && lastDrawnIndex >= 0)
        {
            LatLng start = null, end;


            ArrayList<Location> locations = trackerService.getLocations();

            for (int i = lastDrawnIndex; i<currentLastUpdatedIndex; i++)
            {

                AppLogger.log(tag, "drawn: " + i + " to " + (i+1));

                // Only the first pass reads its start point from the list; later passes reuse the
                // previous end, so the segments join end to end.
                if(start != null)
                {
                    end = GPSTrackerUtils.getLatLngFromLocation(locations.get(i+1));
                }
                else
                {
                    start = GPSTrackerUtils.getLatLngFromLocation(locations.get(i));
                    end = GPSTrackerUtils.getLatLngFromLocation(locations.get(i+1));
                }


                // Each segment is its own polyline so it can take its own colour; geodesic draws
                // it along the earth's curve.
                PolylineOptions iOptions = new PolylineOptions().geodesic(true)
                        .add(start, end)
                        .width(routeLineWidth);

                // The colour comes from the speed stored at the segment's start index, so the
                // speed history is read at the same indices as the location list.
                Double iSpeed = trackerService.getSpeedHistory().get(i);
                iOptions.color(trackerService.getColorForSpeed(iSpeed));

                map.addPolyline(iOptions);
                start = end;

            }

            // The camera follows the newest point unless following was turned off.
            if(!isLocationOff && start != null)
            {
                moveCamera(start);
            }

            {
                // Distance and speed are shown rounded to two decimals; the pace text is updated
                // only once distance is above zero, and until then it keeps its old value.
                double distance = trackerService.getDistanceKm();
                distanceView.setText("" + ObvivioUtils.roundTwoDecimals(distance));
                speedView.setText(""+ObvivioUtils.roundTwoDecimals(trackerService.getCurrentSpeed()));
                caloriesView.setText("" + trackerService.getCalories());

                if (distance>0) {
                    String pace = trackerService.getFormattedPace();
                    paceView.setText(pace);
                }
            }
        }

        // The start marker is placed once, at the first recorded location, and kept for the life
        // of the screen.
        if(startMarker == null && trackerService.getLocations().size()>0) {
            Location startLocation = trackerService.getLocations().get(0);
            LatLng startLatLng = new LatLng(startLocation.getLatitude(), startLocation.getLongitude());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(startLatLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_gps_start));
            startMarker = map.addMarker(markerOptions);
        }

        // Clamped to 0, so an empty list, whose last index is -1, still leaves a valid start
        // index.
        lastDrawnIndex = Math.max(currentLastUpdatedIndex, 0);
    }

    private void toggleVoice()
    {
        // Voice needs the bound service; before the first Start tap this only shows a toast.
        if(trackerService == null) {
            ObvivioUtils.showToast(getString(R.string.tracker_not_initialized));
            return;
        }

        // Pushes the toggle's current state to the service, which also applies the user's choice
        // when startTracking calls this.
        trackerService.setSpeechEnabled(voiceToggle.isChecked());

    }

    /**
     * Animates the camera to zoom 18 on the given point, or on the service's last location when
     * position is null. It does nothing without both the service and the map, or when there is no
     * last location.
     */
    private void moveCamera(LatLng position)
    {
        if(trackerService == null)
        {
            return;
        }

        if(map == null)
        {
            return;
        }

        if(null != position) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 18));
        } else {
            Location location = trackerService.getLastLocation();
            if(location != null) {
                position = GPSTrackerUtils.getLatLngFromLocation(location);
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 18));
            }
        }

    }

    private void showLocationSettingsDialog()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The dialog cannot be cancelled, so the user must answer Yes, which opens location
        // settings, or No.
        builder.setMessage(R.string.gcm_disabled_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, which) -> openLocationSettings(dialog, which))
                .setNegativeButton(R.string.no, (dialog, which) -> dismissDialog(dialog, which));

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void openLocationSettings(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent gpsOptionsIntent = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // On return, onResume runs checkGpsEnabled through refreshState, which re-reads the GPS
        // state.
        ObvivioUtils.startActivitySafely(this, gpsOptionsIntent, "");
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_start:
                // Returns when permission is missing: the request or the settings page is shown
                // instead, and this tap does nothing more.
                if(ensureLocationPermission()) return;

                // Set before binding so that onServiceConnected can finish the start once the
                // service arrives.
                startRequested = true;
                if(trackerService == null) {
                    bindTrackerService();
                    return;
                }

                // While a session runs, a Start tap stops it.
                if(trackerService.isTracking()) {
                    stopTracking();
                } else {
                    startOrResumeTracking();
                }
                break;

            case R.id.tb_loc:
                if(checkLocationPermitted()) {
                    // A ToggleButton has already flipped its checked state when the click arrives,
                    // so without permission the flip is undone to keep the shown state unchanged.
                    locationToggle.setChecked(!locationToggle.isChecked());
                    return;
                }
                toggleLocation();
                break;

            case R.id.tb_voice:
                if(checkLocationPermitted()) {
                    voiceToggle.setChecked(!voiceToggle.isChecked());
                    return;
                }
                toggleVoice();
                break;

            case R.id.tb_pause_resume:
                if(checkLocationPermitted()) {
                    pauseResumeToggle.setChecked(!pauseResumeToggle.isChecked());
                    return;
                }
                if(trackerService == null)
                {
                    ObvivioUtils.showToast(getString(R.string.tracker_not_initialized));
                    return;
                }

                // Checked means paused: after the flip, unchecked resumes and checked pauses.
                if(!pauseResumeToggle.isChecked()) {
                    resumeTracking();
                } else {
                    pauseTracking();
                }
                break;

            case R.id.tv_stop:
                if(checkLocationPermitted()) return;
                stopTracking();
                break;
        }
    }

    /**
     * Listens for the service's three progress actions; refreshState calls this on each onResume
     * while permission is held.
     */
    private void registerReceivers() {
        if(trackerReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("location_update");
            filter.addAction("gps_connected");
            filter.addAction("time_update");
            registerReceiver(trackerReceiver, filter);
        }
    }

    private void toggleLocation()
    {

        // Turning following on jumps the camera to the last known location at once; turning it off
        // only stops drawRoute from moving the camera.
        if(locationToggle.isChecked())
        {
            isLocationOff = false;
            moveCamera(null);
        }
        else
        {
            isLocationOff = true;
        }

    }


    /**
     * Returns true when permission is missing, after a toast that points to the settings page;
     * callers stop when it returns true.
     */
    private boolean checkLocationPermitted() {
        if(!ObvivioUtils.isLocationPermitted(this)) {
            ToastUtils.showMessageLong(HMeStringUtils.fromHtml(getString(R.string.permissions_denied_settings_page, getString(R.string.location))).toString());
            return true;
        }
        return false;
    }

    /**
     * Also returns true when permission is missing. After a denial it opens the app details page;
     * otherwise it asks through the base class's permission request.
     */
    private boolean ensureLocationPermission() {
        if (!ObvivioUtils.isLocationPermitted(this)) {
            if(locationDenied) {
                ObvivioUtils.startInstalledAppDetailsActivity(this);
                onAppSettingsOpened();
                return true;
            } else {
                checkAndAskForPermission(true, true, true);
                return true;
            }
        }
        return false;
    }

    /**
     * The user went to the app's settings page: the next Start tap asks through the permission
     * request again, which reports a grant made there.
     */
    private void onAppSettingsOpened() {
        locationDenied = false;
    }

    private void startOrResumeTracking()
    {
        // This call returns either way, so tracking starts only on a later call, once the flag is
        // true.
        if(!isGpsEnabled) {
            checkGpsEnabled();
            return;
        }
        startTracking();
    }

    public void startTracking()
    {

        // Maps the checked radio button to the activity code; with none of the three checked, the
        // earlier value is kept, which is 1 at first.
        switch (activityTypeGroup.getCheckedRadioButtonId()) {
            case R.id.rb_run:
                activityType = 1;
                break;

            case R.id.rb_cycle:
                activityType = 3;
                break;

            case R.id.rb_walk:
                activityType = 2;
                break;
        }

        trackerService.setActivityType(activityType);

        // Slides the activity chooser up by its own measured height, and fillAfter keeps it off
        // screen after the 300 ms animation.
        float distance = activitySelectionContainer.getMeasuredHeight();
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -distance);
        animation.setDuration(300);
        animation.setFillAfter(true);
        // Applies the current voice and follow toggles before the session starts.
        toggleVoice();
        toggleLocation();
        activitySelectionContainer.startAnimation(animation);

        // A new session draws from index 0.
        lastDrawnIndex = 0;
        trackerService.startTracking();

        // The Start button is hidden and the options view takes its place.
        startButton.setText(getResources().getString(R.string.gps_stop));
        startButton.setVisibility(View.GONE);
        gpsOptionsView.setVisibility(View.VISIBLE);
    }

    private void pauseTracking()
    {
        // The duration text blinks while paused; resumeTracking and stopTracking clear the blink.
        durationView.startAnimation(blinkAnimation);
        trackerService.pauseTracking();

    }


    public void resumeTracking()
    {

        durationView.clearAnimation();
        trackerService.resumeTracking();

    }

    public void onRouteStartRequested() {
        openSessionDisplay();
    }

    /**
     * Ends the session in the service without opening the session display; a missing service is
     * ignored.
     */
    public void stopVoiceTracking() {
        if(trackerService == null) {
            return;
        }
        trackerService.stopTracking();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Route points that arrived before this are drawn on the next drawRoute, because
        // lastDrawnIndex did not move while map was null.
        map = googleMap;
        configureMap();
    }

    private void stopTracking() {
        if(trackerService == null)
        {
            ObvivioUtils.showToast(getString(R.string.tracker_not_initialized));
            return;
        }

        // Two or fewer points count as too short: the session is paused and a dialog lets the user
        // choose, and its answer comes back through the listener callbacks.
        if(trackerService.getLocations() != null && trackerService.getLocations().size() <= 2) {
            pauseTracking();
            ShortSessionDialogFragment dialog = new ShortSessionDialogFragment();
            dialog.setListener(this);
            dialog.show(getSupportFragmentManager(), tag);
            return;
        }


        // Clears any pause blink, ends the session and moves on to the session display.
        durationView.clearAnimation();
        trackerService.stopTracking();
        openSessionDisplay();
    }


    /**
     * Marks the session complete for the display screen; this screen finishes first, so it is no
     * longer in the back stack.
     */
    public void openSessionDisplay() {
        Intent intent = new Intent(this, GPSSessionDisplayActivity.class);
        intent.putExtra("key_is_session_complete", true);
        intent.putExtra("source", source);
        finish();
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;

        try
        {
            // Unregisters only when permission is held, matching refreshState, which registers
            // only then; an IllegalArgumentException, which Android throws for a receiver that is
            // not registered, is logged.
            if(ObvivioUtils.isLocationPermitted(this) && trackerReceiver != null)
            {
                unregisterReceiver(trackerReceiver);
            }
        } catch(IllegalArgumentException e)
        {
            CrittericismUtils.logHandledException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // While a session is running, back shows the exit dialog instead of leaving.
        if(trackerService != null && trackerService.isTracking()) {
            ExitTrackingDialogFragment fragment = new ExitTrackingDialogFragment();
            fragment.setListener(this);
            fragment.show(getSupportFragmentManager(), tag);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        // Without permission nothing is registered or drawn; the permission event does this later
        // if the screen is still resumed.
        if(ObvivioUtils.isLocationPermitted(this)) {
            refreshState();
        }
    }

    @Override
    public void onSessionDiscarded() {
        // Drops the session in the service, then closes without opening the session display.
        if(trackerService != null) {
            trackerService.discardTracking();
        }
        finish();
    }

    @Override
    public void onResumeRequested() {
        resumeTracking();
    }

    @Override
    public void onSessionFinished() {
        // Ends the session in the service, then closes without opening the session display.
        if(trackerService != null) {
            trackerService.stopTracking();
        }
        finish();
    }

    private void refreshState() {
        // The receiver is registered before drawRoute so updates that arrive after the draw are
        // still received, and the GPS state is re-read so a return from location settings is
        // noticed.
        registerReceivers();
        showGpsPrompt();
        checkGpsEnabled();
        drawRoute();
    }

    private void showGpsPrompt() {
        try
        {
            // A saved pending session with none running shows a dialog that cannot be cancelled;
            // any failure while showing it is logged.
            if(getSavedData() != null)
            {
                if(trackerService == null || !trackerService.isTracking()) {
                    PendingSessionDialogFragment fragment = new PendingSessionDialogFragment();
                    fragment.setCancelable(false);
                    fragment.show(getSupportFragmentManager(), tag);
                }
            }
        } catch(Exception e)
        {
            CrittericismUtils.logHandledException(e);
        }
    }

    private void bindTrackerService()
    {
        Intent gpsIntent = new Intent(this, GPSTrackerService.class);
        // BIND_AUTO_CREATE creates the service if needed, and the result arrives in
        // serviceConnection.
        bindService(gpsIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void checkGpsEnabled()
    {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; when it is off, the settings dialog is shown and the flag
        // is cleared.
        if( !locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) )
        {
            showLocationSettingsDialog();
            isGpsEnabled = false;
            return;
        }
        isGpsEnabled = true;
    }

    @Override
    public void onLocationDisabled() {
        // Stops camera following and unchecks the location toggle to match.
        isLocationOff = true;
        locationToggle.setChecked(false);
    }

    @Override
    protected void onDestroy() {
        // trackerService is non-null only after binding, so only a bound service is told and
        // unbound.
        if(trackerService != null) {
            trackerService.onActivityDestroyed();
            try
            {
                // Unbind failures are logged so that super.onDestroy still runs.
                unbindService(serviceConnection);
            } catch (Exception e)
            {
                CrittericismUtils.logHandledException(e);
            }
        }

        super.onDestroy();
    }
}
