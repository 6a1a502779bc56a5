/*
 * Displays one GPS-tracked session, either a saved row from LogProvider's GPS logs (when the
 * intent carries key_gps_log_id) or an unsaved session kept as JSON in shared preferences, and
 * lets the unsaved one be stored. loadData fills the distance, time, calorie, start time and route
 * fields. loadSessionData then checks location permission and posts a MapVisibilityEvent, whose
 * handler either shows a permission prompt or builds the map and split pages from the route.
 * Saving inserts a workout log first, then a GPS session row linked to it by id, and clears the
 * temporary preferences.
 */
package com.obvivio.basic.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.database.CursorUtils;
import com.obvivio.basic.constants.UtilityConstants.WorkoutType;
import com.obvivio.basic.events.MapVisibilityEvent;
import com.obvivio.basic.fragments.MapSessionFragment;
import com.obvivio.basic.fragments.SplitSessionFragment;
import com.obvivio.basic.models.Workout;
import com.obvivio.basic.models.WorkoutLog;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.services.HandleUserActionIntentService;
import com.obvivio.basic.services.WorkoutLogSyncIntentService;
import com.obvivio.basic.streaks.StreakReminders;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.FacebookAnalyticsUtils;
import com.obvivio.basic.utils.GPSTrackerUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.WorkoutDBUtils;
import com.obvivio.basic.utils.WorkoutUtils;
import com.obvivio.basic.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own page-change listener, though all three callbacks are empty, and as click
 * listener for the save button only.
 */
public class GPSSessionDisplayActivity extends BaseActivity3 implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = GPSSessionDisplayActivity.class.getSimpleName();

    /**
     * Minus one marks distance, time and calories as not loaded; they keep it when no saved row
     * matches or the JSON lacks the key.
     */
    private double calories = -1;
    private double distance = -1;
    private double time = -1;

    private long startTime;
    private String notes;
    /**
     * True only after the temporary JSON parsed; it makes a back press ask before discarding the
     * session.
     */
    private boolean isTempSession = false;
    private LinearLayout saveActivityWrapper;
    private CheckBox facebookCheckBox;
    private EditText notesEditText;
    private Button saveButton;

    ViewPager pager;
    SlidingTabLayout tabLayout;
    private MapSessionFragment mapFragment;

    private static final List<String> PERMISSIONS = Arrays.asList("publish_actions", "publish_stream");
    LinearLayout emptyGpsSessionLayout;
    TextView emptyTextView;
    Button askPermissionButton;
    private double minSpeed;
    private double maxSpeed;
    /**
     * Route points, each read as an object with start_time, lat and lng; null when nothing loaded,
     * which sends buildRouteViews into its catch.
     */
    private JSONArray route;
    /**
     * Filled by buildRouteViews: latLngs and timestamps get one entry per point, speeds one per
     * segment, so speeds holds one fewer.
     */
    private ArrayList<LatLng> latLngs;
    private ArrayList<Long> timestamps;
    private ArrayList<Double> speeds;
    private double avgSpeed;

    /**
     * Passes askPermission as true so that, unlike the automatic checks, a click shows the system
     * permission request when location is not yet allowed.
     */
    private View.OnClickListener askPermissionListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            loadSessionData(true, false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads startTime, so the title shows the session's date only if loadData has already
        // filled it; otherwise the field is still 0.
        updateTitle();

        // Registration comes before loadSessionData posts its event below; onDestroy unregisters.
        EventBusHelper.register(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Skipped when the activity is recreated, so the permission check and route build are not
        // started again from here.
        if (savedInstanceState == null) {
            loadSessionData(false, false);
        }
    }

    /**
     * Runs on the main thread because both branches change views.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(MapVisibilityEvent event) {
        if (!event.visible) {
            showPermissionPrompt();
        } else {
            onMapsVisible();
        }
    }

    /**
     * Shows the route once location is allowed (asking for it first when askPermission is set);
     * otherwise posts a hidden-map event, which brings up the permission prompt.
     */
    private void loadSessionData(boolean askPermission, boolean animate) {
        boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED;
        if (!granted && askPermission) {
            // Request code 1 is not checked in onRequestPermissionsResult, which re-runs the check
            // for any result.
            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION }, 1);
            return;
        }
        // Reached when permission is granted or was not to be asked for; a false visible flag
        // leads to the permission prompt.
        new MapVisibilityEvent(granted, animate).post();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // askPermission is false here, so a denial shows the prompt again instead of re-requesting
        // in a loop.
        loadSessionData(false, false);
    }

    private void showPermissionPrompt() {
        emptyGpsSessionLayout.setVisibility(View.VISIBLE);
        // The same listener is attached each time the prompt appears, so repeated prompts do not
        // stack handlers.
        askPermissionButton.setOnClickListener(askPermissionListener);
    }

    private void onMapsVisible() {
        emptyGpsSessionLayout.setVisibility(View.GONE);

        // Initialize Google Maps before building the route views
        MapsInitializer.initialize(getApplicationContext());

        setupRouteViews();
    }

    private void setupRouteViews() {
        buildRouteViews();
    }

    /**
     * First pass turns the route JSON into points, per-segment speeds and per-kilometre split
     * times; second pass colours each segment by speed and groups similar colours into polylines;
     * the results go to the two page fragments.
     */
    private void buildRouteViews() {
        latLngs = new ArrayList<>();
        timestamps = new ArrayList<>();
        speeds = new ArrayList<>();

        try {
            int width = getResources().getDimensionPixelSize(R.dimen.gps_main_line_width);
            PolylineOptions initLine = new PolylineOptions();
            ArrayList<PolylineOptions> coloredLines = new ArrayList<>();
            ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
            ArrayList<Long> timesPerKm = new ArrayList<>();
            ArrayList<Double> splits = new ArrayList<>();
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

            LatLng prevLatLng = null;
            // Kilometres covered so far; kmRan is the next whole-kilometre mark to pass, starting
            // at 0 so the first moving point is stored as the baseline time.
            float cummulativeDistance = 0;
            int kmRan = 0;

            for (int i = 0; i < route.length(); i++) {
                JSONObject object = route.getJSONObject(i);
                long timestamp = object.getLong("start_time");
                timestamps.add(timestamp);

                double lat = object.getDouble("lat");
                double lng = object.getDouble("lng");
                LatLng currentLatLng = new LatLng(lat, lng);

                latLngs.add(currentLatLng);

                boundsBuilder.include(currentLatLng);

                // The first point has no previous one, so it contributes no speed and no distance.
                if (prevLatLng != null) {
                    // Speed is computed from the lists as filled so far, so it describes the route
                    // up to this point.
                    double currentSpeed = GPSTrackerUtils.getCurrentSpeed(latLngs, timestamps);
                    speeds.add(currentSpeed);
                    float[] distArray = new float[1];
                    Location.distanceBetween(prevLatLng.latitude, prevLatLng.longitude, currentLatLng.latitude, currentLatLng.longitude,
                            distArray);
                    // distanceBetween gives metres; dividing by 1000 keeps the total in
                    // kilometres.
                    cummulativeDistance += (distArray[0] / 1000);

                    // The first time any distance is covered kmRan is 0, so only the baseline
                    // timestamp is stored; once the total passes 1, a marker titled 1 is added and
                    // the split is the gap between the last two stored timestamps, e.g. 330000
                    // apart gives 330000 / 1000 / 60 = 5.5 minutes. At most one mark is passed per
                    // point.
                    if (cummulativeDistance > kmRan) {
                        timesPerKm.add(timestamp);
                        if (kmRan > 0) {
                            MarkerOptions markerOption = new MarkerOptions().position(currentLatLng).title(
                                    kmRan + "");
                            markerOptions.add(markerOption);
                            long lastKmTime = timesPerKm.get(timesPerKm.size() - 1);
                            long lastToLastKmTime = timesPerKm.get(timesPerKm.size() - 2);
                            double minutesForSplit = (double) (lastKmTime - lastToLastKmTime) / 1000 / 60;
                            splits.add(minutesForSplit);
                        }
                        kmRan++;
                    }
                }

                prevLatLng = currentLatLng;
            }

            // With fewer than two points there are no speeds, and the speed fields keep their
            // previous values (0 on a first build).
            if (speeds.size() > 0) {
                minSpeed = BaseUtils.roundTwoDecimals(Collections.min(speeds));
                avgSpeed = BaseUtils.roundTwoDecimals(ObvivioUtils.findAverage(speeds));
                maxSpeed = BaseUtils.roundTwoDecimals(Collections.max(speeds));
            }

            // Holds by construction: one speed per segment between consecutive points.
            assert (speeds.size() + 1) == latLngs.size() && latLngs.size() == timestamps.size();

            PolylineOptions line = null;
            int prevColor = -1;
            MarkerOptions startMarker = null, endMarker = null;
            // prevLatLng still holds the last point of the first pass, but the i == 0 branch does
            // not read it and resets it before any segment is drawn.
            for (int i = 0; i < latLngs.size(); i++) {
                LatLng latLng = latLngs.get(i);
                if (i > 0) {
                    // speeds is indexed by segment, so the segment ending at point i uses entry i
                    // - 1.
                    double speed = speeds.get(i - 1);
                    int color = GPSTrackerUtils.getColorForSpeed(minSpeed, maxSpeed, speed);
                    // initLine collects every segment as one plain polyline alongside the coloured
                    // pieces.
                    initLine.add(prevLatLng, latLng);

                    // A new coloured polyline starts on the first segment (line is null, prevColor
                    // -1) or when the int colour differs from the previous segment's by more than
                    // 4000; smaller changes extend the current line in its starting colour.
                    if (Math.abs(prevColor - color) > 4000 || line == null) {
                        if (line != null) {
                            coloredLines.add(line);
                        }
                        line = new PolylineOptions().geodesic(true)
                                .width((float) width)
                                .zIndex(1001f)
                                .color(color);
                    }

                    line.add(prevLatLng, latLng);

                    // The open line is added at the last point because lines are otherwise added
                    // only when a new one replaces them; a one-point route gets no coloured lines
                    // and no end marker.
                    if (i == latLngs.size() - 1) {
                        endMarker = new MarkerOptions().position(latLng)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_gps_end));
                        if (line != null) {
                            coloredLines.add(line);
                        }
                    }
                    prevColor = color;
                } else {
                    startMarker = new MarkerOptions().position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_gps_start));
                }
                prevLatLng = latLng;
            }

            // Pace is time divided by distance; with zero distance the double division yields
            // Infinity or NaN rather than throwing.
            String pace = ObvivioUtils.convertMinutesToMinutesSeconds(time / distance);
            SplitSessionFragment sliderFragment = SplitSessionFragment.newInstance(splits,
                    pace);
            // boundsBuilder.build() throws when no point was included, so an empty route ends in
            // the catch below.
            mapFragment = MapSessionFragment
                    .newInstance(minSpeed, maxSpeed, avgSpeed, time, distance, startTime, calories, initLine,
                            coloredLines, markerOptions,
                            startMarker, endMarker, boundsBuilder.build(), notes);
            SessionPagerAdapter sessionAdapter = new SessionPagerAdapter(getSupportFragmentManager(), mapFragment, sliderFragment);

            pager.setAdapter(sessionAdapter);

            tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {
                    return getResources().getColor(R.color.gps_blue);
                }

                @Override
                public int getDividerColor(int position) {
                    return getResources().getColor(R.color.gps_blue);
                }
            });
            // Icons are in the same order as the adapter's pages: map, then split.
            tabLayout.setCustomTabView(R.layout.pager_header_iv, false,
                    R.id.iv, tabIcons);

            tabLayout.setViewPager(pager);
            tabLayout.setOnPageChangeListener(this);
            // A limit of 2 keeps both page fragments alive while switching.
            pager.setOffscreenPageLimit(2);

        } catch (Exception e) {
            e.printStackTrace();
            ObvivioUtils.showToast(getString(R.string.some_error_occur));
            return;
        }
    }

    /**
     * Serves exactly the two fragments passed in, map at position 0 and split at 1; titles and
     * getCount assume that order, and onBackPressed treats page 0 as the map.
     */
    public class SessionPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragments = new ArrayList<>();

        public SessionPagerAdapter(FragmentManager fragmentManager, MapSessionFragment mapSessionFragment, SplitSessionFragment sliderFragment) {
            super(fragmentManager);
            fragments.add(mapSessionFragment);
            fragments.add(sliderFragment);
        }

        String titles[] = { "Map", "Split" };

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

    private int[] tabIcons = { R.drawable.ic_map, R.drawable.ic_split };

    /**
     * Reads the first row whose _id matches; with no valid cursor every field keeps its unloaded
     * value.
     */
    private void loadLogFromDb(int id) {
        Cursor cursor = getContentResolver().query(LogProvider.GPS_LOGS_URI, null, "_id=?",
                new String[] { id + "" }, null);
        if (CursorUtils.isValid(cursor)) {
            cursor.moveToFirst();
            distance = cursor.getDouble(cursor.getColumnIndex("distance"));
            time = cursor.getDouble(cursor.getColumnIndex("time"));
            calories = cursor.getDouble(cursor.getColumnIndex("cal"));
            startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
            notes = cursor.getString(cursor.getColumnIndex("notes"));

            try {
                // A route that fails to parse leaves route null, which buildRouteViews later
                // reports with its error toast.
                route = new JSONArray(cursor.getString(cursor.getColumnIndex("route")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        CursorUtils.close(cursor);
    }

    private void loadTempData(JSONObject activityJson) {
        try {
            // Keys are read in order, so a missing key leaves it and every later field unset.
            distance = activityJson.getDouble("distance");
            time = activityJson.getDouble("time");
            calories = activityJson.getDouble("cal");
            route = activityJson.getJSONArray("values");
            startTime = activityJson.getLong("start_time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        notesEditText = (EditText) findViewById(R.id.et_activity_notes);
        pager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.diary_sliding_tabs);
        saveActivityWrapper = (LinearLayout) findViewById(R.id.view_save_activity_wrapper);
        facebookCheckBox = (CheckBox) findViewById(R.id.cb_facebook);

        saveButton = (Button) findViewById(R.id.btn_save_activity);
        saveButton.setOnClickListener(this);

        emptyGpsSessionLayout = (LinearLayout) findViewById(R.id.ll_empty_gps_session);
        emptyTextView = (TextView) findViewById(R.id.tv_empty);
        askPermissionButton = (Button) findViewById(R.id.bt_ask_permission);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();

        // A log id means a saved session: the save controls are hidden and obj stays null, so
        // saveActivity would refuse.
        if (bundle.containsKey("key_gps_log_id")) {
            int id = bundle.getInt("key_gps_log_id");
            saveActivityWrapper.setVisibility(View.GONE);
            notesEditText.setVisibility(View.GONE);
            loadLogFromDb(id);
        } else {
            SharedPreferences preferences = getSharedPreferences("com.obvivio.basic.gps.pref.temp",
                    Context.MODE_PRIVATE);
            String jsonData = preferences.getString("data", null);

            if (jsonData == null) {
                ObvivioUtils.showToast(getString(R.string.error_occured_cannot_display_save_activity));
                return;
            }
            try {
                // obj is kept for saveActivity, which reads activity_type from it.
                obj = new JSONObject(jsonData);
                loadTempData(obj);
            } catch (JSONException e) {
                e.printStackTrace();
                ObvivioUtils.showToast(getString(R.string.error_occured_cannot_display_save_activity));
                return;
            }
            // Set only after parsing succeeded, so a failed load does not ask for confirmation on
            // back press.
            isTempSession = true;
        }

    }

    /**
     * Parsed temporary session JSON; null for saved logs and failed loads.
     */
    private JSONObject obj;

    private void updateTitle() {
        String date = ObvivioUtils.getTodayRelativeDateString(startTime);
        getSupportActionBar().setTitle(date);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View src) {
        if (src.getId() == R.id.btn_save_activity) {
            // Analytics events are sent before the save is attempted, so they fire even when
            // saving later fails.
            CleverTapUtils.sendEventOnActivityTrack(null, "live_track");
            FacebookAnalyticsUtils.sendEvent("activity_track_new");
            saveActivity();
        }
    }

    private void saveActivity() {
        boolean addToFB = facebookCheckBox.isChecked();

        if (obj == null) {
            ObvivioUtils.showToast(getString(R.string.activity_add_error));
            return;
        }

        try {
            // A missing activity_type throws JSONException, which is logged and leaves the
            // activity open.
            String type = obj.getString("activity_type");
            List<Workout> workoutList = WorkoutDBUtils.getWorkoutListFromDb(type);
            if (!workoutList.isEmpty()) {
                // Only the first workout matching the type is used; if none matches nothing is
                // saved, yet the activity still finishes and onDestroy clears the temporary data.
                Workout workout = workoutList.get(0);

                WorkoutLog workoutLog = new WorkoutLog();
                workoutLog.workout = workout;
                workoutLog.setWorkoutType(WorkoutType.DISTANCE);
                // Distance over time / 60: distance 5 and time 30 give 5 / 0.5 = 10.
                double speed = distance / (time / 60);
                workoutLog.setCustomSpeed(speed);
                // Duration is truncated to an int: 30.9 becomes 30.
                workoutLog.setDuration((int) time).distance = distance;

                // The workout log goes first: saveWorkoutLog replaces calories with its computed
                // energy and returns the row id, and saveSessionDetails stores both.
                long id = saveWorkoutLog(workoutLog);
                saveSessionDetails(id);

                // Stores 2 in DashboardActivity's static lastTabSelection.
                DashboardActivity.lastTabSelection = 2;

                clearTempData();

                // Runs only after both rows are written, for today's storage-format date.
                WorkoutLogSyncIntentService.startSyncService(this, false);
                HandleUserActionIntentService.startForDate(ObvivioUtils.getStorageDateFormat().format(
                        ObvivioUtils.getToday().getTime()));
            }
            finish();
        } catch (JSONException e1) {
            CrittericismUtils.logHandledException(e1);
        }
    }

    private void saveSessionDetails(long id) {
        // Notes come from the edit text at save time, not from the loaded notes field.
        String notes = notesEditText.getText().toString();

        ContentValues cv = new ContentValues();
        cv.put("notes", notes);
        cv.put("cal", calories);
        cv.put("distance", distance);
        cv.put("time", time);
        // Links this GPS row to the workout log row just inserted.
        cv.put("workout_id", id);
        cv.put("route", time);
        cv.put("start_time", startTime);
        // The route is stored as JSON text, the form loadLogFromDb parses back.
        cv.put("route", route.toString());

        getContentResolver().insert(LogProvider.GPS_LOGS_URI, cv);
    }

    private void clearTempData() {
        SharedPreferences tempPreferences = getSharedPreferences("com.obvivio.basic.gps.pref.temp",
                Context.MODE_PRIVATE);
        // Clears every key in the temporary preferences file, not only data.
        tempPreferences.edit().clear().apply();
    }

    private long saveWorkoutLog(WorkoutLog workoutLog) {
        Calendar cal = ObvivioUtils.getToday();
        String date = ObvivioUtils.getStorageDateFormat().format(cal.getTime());

        ContentValues contentValues = WorkoutUtils.getContentValuesForInsert(workoutLog,
                ObvivioApp.getInstance().getProfile(), date);
        // Calories are replaced by the energy WorkoutUtils computed from the log and the current
        // profile.
        calories = contentValues.getAsDouble("energy");

        Uri uri = getContentResolver().insert(LogProvider.workoutLogsUri, contentValues);
        if (uri != null) {
            // Streak logging happens only when the insert returned a row URI.
            StreakReminders.saveActivityLogIfToday(date, "workout");
        }

        return ContentUris.parseId(uri);
    }

    @Override
    public void onBackPressed() {
        // Back first returns from the split page to the map, then collapses an expanded map, and
        // only then leaves or asks to discard.
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(0);
        } else {
            if (mapFragment != null && mapFragment.isExpanded) {
                mapFragment.collapseMap();
            } else {
                if (isTempSession) {
                    // Yes finishes the activity, whose onDestroy then clears the temporary data.
                    new CancelSessionDialogFragment().show(getSupportFragmentManager(), TAG);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Temporary session data is cleared only when the activity finishes, so an unsaved session
        // cannot be reopened afterwards, while a configuration change keeps it for the recreated
        // activity.
        if (isFinishing()) {
            clearTempData();
        }

        // Pairs with the registration in onCreate so no further events reach a destroyed activity.
        EventBusHelper.unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gps_session_display;
    }

    /**
     * Static nested class so the framework can recreate it through its no-argument constructor;
     * getActivity() is the hosting activity.
     */
    public static class CancelSessionDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.gps_cancel_session)
                    .setPositiveButton(R.string.yes_text, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton(R.string.no_text, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            return builder.create();
        }
    }

}
