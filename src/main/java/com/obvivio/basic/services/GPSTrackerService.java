/*
 * Runs a foreground service that records a GPS workout session from fused location fixes and
 * speaks progress aloud through text-to-speech. Fixes arrive in the LocationCallback built by
 * initLocationServices and go to addLocation. There they are dropped while the session is
 * inactive, too inaccurate or implausibly fast; otherwise they extend the distance, the speed
 * history, the location list and the timestamp list together. A one-second timer started by
 * startTracking counts active seconds, announces stats every two minutes, saves progress every
 * minute and broadcasts the elapsed time. startTracking creates the lists that the getters,
 * saveProgress and buildJson read; stopTracking saves the session and then clears the lists, while
 * discardTracking clears the saved copy instead.
 */
package com.obvivio.basic.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.GPSTrackerActivity;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.GPSTrackerUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.WorkoutUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ignores location fixes whose accuracy is worse than 50m.
 * Ignores location fixes that imply an implausible speed for the activity type.
 */
public class GPSTrackerService extends Service implements TextToSpeech.OnInitListener {

    private static final String TAG = "GPSTrackerService";
    /**
     * Returned from every onBind call; its getService hands bound clients this same instance, so a
     * screen calls the tracking methods directly instead of through intents.
     */
    private final IBinder binder = new LocalBinder();

    /**
     * Three ascending speed cut-offs per activity type; getThresholds picks one array and
     * getColorForSpeed passes it with a speed to GPSTrackerUtils.getColorForThresholds to choose a
     * colour resource.
     */
    private static final double[] WALKING_THRESHOLDS = {
            2d, 4d, 7d
    };

    private static final double[] RUNNING_THRESHOLDS = {
            3d, 8d, 12d
    };

    private static final double[] CYCLING_THRESHOLDS = {
            9d, 17d, 24d
    };

    private LocationRequest locationRequest;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    /**
     * Latest fix from the callback, replaced on every result even while the session is paused or
     * the fix is too inaccurate to record, so getLastLocation can place a map before tracking
     * starts.
     */
    private Location currentLocation;
    /**
     * Metres summed over accepted segments since startTracking; getDistanceKm and the saved JSON
     * report it in kilometres.
     */
    private float totalDistance;

    /**
     * Parallel lists: each accepted fix adds one entry to locations and one to timestamps, so
     * index i of both describes the same point; saveProgress refuses to write when their sizes
     * differ.
     */
    private ArrayList<Location> locations;
    private ArrayList<Double> speedHistory;
    private ArrayList<Long> timestamps;

    private Timer timer;
    /**
     * Set by the first result that has a last location, so "gps_connected" goes out only once
     * until onActivityBound clears it.
     */
    private boolean broadcastSent = false;

    private long startTime;     // millis

    /**
     * Incremented only in timer ticks where isActive holds, so paused time is left out of elapsed
     * minutes, pace and calories.
     */
    private int elapsedSeconds = 0;
    private boolean isTracking = false;
    private boolean isPaused = false;

    private double currentSpeed;
    private TextToSpeech textToSpeech;
    private boolean ttsReady = false;
    private boolean speechEnabled = true;

    private float userWeight;
    /**
     * Accuracy in metres of the most recent fix, stored before any filtering, so it also follows
     * fixes that addLocation drops.
     */
    private float lastAccuracy = 50f;

    public class LocalBinder extends Binder {
        public GPSTrackerService getService() {
            return GPSTrackerService.this;
        }
    }

    public void setSpeechEnabled(boolean speechEnabled) {
        this.speechEnabled = speechEnabled;
    }

    @Override
    public void onCreate() {
        // Promoted to the foreground at creation; activityType still holds its initial value 1
        // here, so the notification is built with the running icon.
        startForeground(12341, buildNotification());
        initLocationServices();
        createLocationRequest();
        // Engine setup finishes asynchronously in onInit, which sets ttsReady; until then speak
        // drops its text silently.
        textToSpeech = new TextToSpeech(this, this);
        textToSpeech.setLanguage(Locale.US);

        // Weight is read once per service instance and used by getCalories for every estimate.
        userWeight = ObvivioApp.getInstance().getProfile().getWeight();
    }

    protected synchronized void initLocationServices() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Every fix in a result goes through addLocation in list order; the broadcast and
        // currentLocation use only the result's last fix.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                List<Location> locations = locationResult.getLocations();
                Iterator<Location> locationIterator = locations.iterator();
                while (locationIterator.hasNext()) {
                    Location location = locationIterator.next();
                    addLocation(location);
                }
                // Sends "gps_connected" for the first result after creation or after
                // onActivityBound, whether or not tracking is on.
                if (locationResult.getLastLocation() != null && !broadcastSent) {
                    broadcastSent = true;
                    Intent intent = new Intent();
                    intent.setAction("gps_connected");
                    sendBroadcast(intent);
                }
                if (locationResult.getLastLocation() != null) {
                    currentLocation = locationResult.getLastLocation();
                }
            }
        };
    }

    protected void createLocationRequest() {
        // Asks for high-accuracy fixes every 5 s at most, and only after at least 1 m of movement,
        // so a standing user gets few or no updates.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(5_000L);
        locationRequest.setFastestInterval(5_000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(1f);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean isTracking() {
        return isTracking;
    }

    /**
     * A tracker screen bound: the "gps_connected" broadcast is sent again on the next fix, so the
     * new screen centres its map too.
     */
    public void onActivityBound() {
        broadcastSent = false;
    }

    /**
     * The tracker screen is going away, and with its unbind this service ends: a session still
     * being tracked is saved, so the screen can offer it again as a pending session.
     */
    public void onActivityDestroyed() {
        if (isTracking) {
            saveProgress();
        }
    }

    public ArrayList<Location> getLocations() {
        return locations;
    }

    public double getCurrentSpeed() {
        return currentSpeed;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public double getDistanceKm() {
        // Metres to kilometres, rounded to two decimals by ObvivioUtils: 2340 m gives 2.34.
        return ObvivioUtils.roundTwoDecimals(getTotalDistance() / 1000d);
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * Returns a new Location that copies only latitude and longitude, so callers cannot change
     * currentLocation through it; before the first fix it returns null.
     */
    public Location getLastLocation() {
        if (currentLocation != null) {
            double latitude = currentLocation.getLatitude();
            double longitude = currentLocation.getLongitude();
            Location location = new Location("");
            location.setLatitude(0);
            location.setLongitude(0);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            return location;
        }
        return null;
    }

    public boolean isActive() {
        return isTracking && !isPaused;
    }

    /**
     * Last accepted fix, which each new fix is measured against; a rejected fix leaves it
     * unchanged, so the next segment spans the gap back to the last good point.
     */
    private Location previousLocation = null;
    private Location latestLocation = null;
    // 1 = running, 2 = walking, 3 = cycling
    private int activityType = 1;

    /**
     * Synchronized with startTracking, stopTracking, discardTracking and saveProgress, so the
     * lists cannot be replaced or nulled halfway through an update.
     */
    public synchronized void addLocation(Location location) {
        float accuracy = location.getAccuracy();
        long millis = System.currentTimeMillis();
        // Recorded before the active check, so the latest accuracy is known even while paused or
        // stopped.
        lastAccuracy = accuracy;
        if (!isActive()) {
            return;
        }
        // A fix reporting exactly 50 m accuracy is still kept; only larger values are dropped.
        if (accuracy > 50f) {
            return;
        }
        if (previousLocation != null) {
            float distance = previousLocation.distanceTo(location);
            // The first segment after startTracking has lastUpdateTime 0, so its distance is added
            // without a speed check.
            if (lastUpdateTime != 0l) {
                long timeDiff = (millis - lastUpdateTime);
                // This local segment speed is only used for filtering and hides the field; for
                // example 100 m over 5000 ms is 20 m/s, which is 72 km/h, above the 45 km/h limit
                // for running and walking.
                double currentSpeed = GPSTrackerUtils.getSpeedFromMetersMillisInKmph(distance, timeDiff);

                if (!isSpeedAcceptable(currentSpeed)) {
                    return;
                }
            }

            totalDistance += distance;

            // The field holds the average since the start, not the latest segment: 1500 m after
            // 300 active seconds is 5 m/s, or 18 km/h.
            currentSpeed = GPSTrackerUtils.convertMetersPerSecondToKilometersPerHour(totalDistance / elapsedSeconds);
            speedHistory.add(currentSpeed);
        }

        latestLocation = location;
        locations.add(location);
        timestamps.add(millis);

        // Broadcast after the lists are updated, so a receiver that reads getLocations sees the
        // new fix.
        Intent intent = new Intent();
        intent.setAction("location_update");
        sendBroadcast(intent);

        // Moved only for accepted fixes, together with lastUpdateTime, so the next speed check
        // uses the same pair.
        previousLocation = location;
        lastUpdateTime = millis;
    }

    public double getElapsedMinutes() {
        // 750 active seconds give 12.5 minutes.
        return ObvivioUtils.roundTwoDecimals(elapsedSeconds / 60d);
    }

    public ArrayList<Double> getSpeedHistory() {
        return speedHistory;
    }

    public double getAveragePace() {
        double totalKms = getDistanceKm();
        double elapsedMinutes = getElapsedMinutes();

        // Minutes per kilometre from the rounded values: 12.5 minutes over 2.5 km gives 5.0.
        return elapsedMinutes / totalKms;       //min/km
    }

    public String getFormattedPace() {
        double pace = getAveragePace();
        return ObvivioUtils.convertMinutesToMinutesSeconds(pace);
    }

    @SuppressWarnings("deprecation")
    public int getColorForSpeed(double speed) {


        double[] thresholds = getThresholds();

        // The colour comes from the thresholds of the current activity type, so the same speed can
        // map to different colours for walking and cycling.
        return getResources().getColor(GPSTrackerUtils.getColorForThresholds(speed, thresholds, null));
    }

    @SuppressLint("DefaultLocale")
    public double getCalories() {
        // Types 1 and 2 share the running and walking formula, type 3 uses cycling, and any other
        // type yields 0.
        double cal = 0d;
        switch (activityType) {
            case 1:
            case 2:
                // Elapsed minutes are truncated for the formula: 12.57 becomes 12.
                cal = WorkoutUtils.getRunningWalkingCaloriesBurnt(getCurrentSpeed(), userWeight, (int) getElapsedMinutes(),
                        0d);
                break;
            case 3:
                cal = WorkoutUtils.getBicyclingCaloriesBurnt(getCurrentSpeed(), userWeight, (int) getElapsedMinutes());
                break;
            default:
                break;
        }

        return ObvivioUtils.roundTwoDecimals(cal);
    }

    public double computeCurrentSpeed() {
        // Computed by GPSTrackerUtils from the parallel location and timestamp lists, separately
        // from the average kept in currentSpeed.
        return GPSTrackerUtils.getCurrentSpeedForLocation(locations, timestamps);
    }

    /**
     * Resets the per-session state and starts a daemon timer that fires every second from now.
     * previousLocation and lastUpdateTime are reset too, so a second session measures its first
     * fix from nothing earlier.
     */
    public synchronized void startTracking() {

        totalDistance = 0;
        previousLocation = null;
        lastUpdateTime = 0l;
        locations = new ArrayList<>();
        speedHistory = new ArrayList<>();

        elapsedSeconds = 0;
        timestamps = new ArrayList<>();
        startTime = System.currentTimeMillis();

        TimeUpdateTask t = new TimeUpdateTask();
        // Daemon timer, so it does not keep the process alive; stopTracking, discardTracking and
        // onDestroy cancel it.
        timer = new Timer(true);

        // First tick runs at once, but it only counts once the flags below make isActive true.
        timer.scheduleAtFixedRate(t, 0, 1000);      // time update every 1s

        // Flags are set before requesting updates, so the first fix that arrives passes the
        // isActive check in addLocation.
        isPaused = false;
        isTracking = true;
        requestLocationUpdates();

        speak(getString(R.string.activity_started));
    }

    /**
     * Only sets the flag: fixes keep arriving, but addLocation and the timer ignore them until
     * resumeTracking.
     */
    public void pauseTracking() {
        isPaused = true;
        speak(getString(R.string.activity_paused));
    }

    public void resumeTracking() {
        isPaused = false;
        speak(getString(R.string.activity_resumed));
    }

    /**
     * Saves before clearData, since saveProgress returns early once the lists are null; location
     * updates stop first so no fix lands between the save and the clear.
     */
    public synchronized void stopTracking() {
        removeLocationUpdates();
        saveProgress();
        isTracking = false;
        clearData();
        timer.cancel();
    }

    /**
     * speedHistory, totalDistance and elapsedSeconds are kept, so the distance, time and speed
     * getters still report the finished session until the next startTracking.
     */
    private void clearData() {
        locations = null;
        timestamps = null;
    }

    /**
     * Clears stored progress before nulling the lists, so no later saveProgress can write this
     * session back.
     */
    public synchronized void discardTracking() {
        clearPreferences();
        clearData();

        removeLocationUpdates();
        isTracking = false;
        timer.cancel();
    }

    /**
     * Static so other components can read or clear the saved session with any Context, without
     * binding to the service.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("com.obvivio.basic.gps.pref.temp", Context
                .MODE_PRIVATE);
    }

    public void clearPreferences() {
        getPreferences(this).edit().clear().apply();
    }

    /**
     * Returns without writing when there is no point yet or the parallel lists disagree in size;
     * otherwise it replaces the single "data" entry, and apply writes it asynchronously.
     */
    public synchronized void saveProgress() {

        if (locations == null || locations.size() <= 0 || timestamps == null
                || timestamps.size() != locations.size()) {
            return;
        }

        SharedPreferences.Editor editor = getPreferences(this).edit();
        JSONObject object = buildJson();
        editor.putString("data", object.toString());
        editor.apply();

    }

    @SuppressLint("DefaultLocale")
    private JSONObject buildJson() {
        // Name looked up by numeric type in GPSTrackerUtils.activityMap for the JSON.
        String activityName = GPSTrackerUtils.activityMap.get(activityType);

        //Values JSON
        JSONArray values = new JSONArray();
        // Bounded by both list sizes, so a point always pairs a location with its own timestamp.
        for (int i = 0; i < locations.size() && i < timestamps.size(); i++) {
            JSONObject json = new JSONObject();
            try {
                Location location = locations.get(i);
                json.put("start_time", timestamps.get(i));
                json.put("lat", location.getLatitude());
                json.put("lng", location.getLongitude());
                values.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject object = new JSONObject();
        try {
            // Totals are computed at save time, so each minute's save reflects the calories,
            // distance and active minutes so far.
            object.put("start_time", startTime);
            object.put("activity_type", activityName);
            object.put("cal", getCalories());
            object.put("distance", getDistanceKm());
            object.put("time", getElapsedMinutes());

            object.put("values", values);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {
        // Without location permission this does nothing, and the session records time but no
        // fixes.
        if (ObvivioUtils.isLocationPermitted(getApplicationContext())) {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback /* Looper */, null);
        }
    }

    public void removeLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Only rebuilds the request object; it is used by the next requestLocationUpdates call, not by
     * updates already running.
     */
    public void resetLocationRequest() {
        createLocationRequest();
    }

    private long lastUpdateTime = 0l;

    @Override
    public void onDestroy() {

        // Stops updates and the timer even if tracking was never started; a running session is
        // saved only by stopTracking, onActivityDestroyed or the timer.
        removeLocationUpdates();

        if (timer != null) {
            timer.cancel();
        }
        shutdownTts();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void speak(String text) {
        if (ttsReady && speechEnabled) {
            // QUEUE_ADD lets the three statements of announceStats play one after another instead
            // of cutting each other off.
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
    }

    /**
     * Runs on the timer thread every 120 active seconds and speaks elapsed time, distance and pace
     * as three separate statements.
     */
    private void announceStats() {

        // Expects a "minutes:seconds" string: "12:30" gives m 12 and s 30, and a zero seconds part
        // is left out of the statement.
        String[] array = ObvivioUtils.convertMinutesToMinutesSeconds(getElapsedMinutes())
                .split(":");
        int m = Integer.parseInt(array[0]);
        int s = Integer.parseInt(array[1]);

        String statment = getString(R.string.time_comma_text) + m + getString(R.string.live_tracker_minutes);
        if (s > 0) {
            statment = statment + "," + s + getString(R.string.seconds_template);
        }
        speak(statment);

        statment = getString(R.string.distance) + ", " + getDistanceKm() + getString(R.string.kilometers);
        speak(statment);

        array = getFormattedPace().split(":");
        m = Integer.parseInt(array[0]);
        // A pace above 60 minutes per kilometre is announced as standing still instead of as a
        // number.
        if (m > 60) {
            statment = getString(R.string.seems_stationary);
        } else {
            s = Integer.parseInt(array[1]);

            statment = getString(R.string.live_tracker_avg_pace) + m + getString(R.string.live_tracker_minutes);
            if (s > 0) {
                statment = statment + "," + s + getString(R.string.seconds_template);
            }
            statment = statment + getString(R.string.per_kilometers);

        }
        speak(statment);
    }

    private void shutdownTts() {
        textToSpeech.shutdown();
        ttsReady = false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onInit(int status) {
        // Marks the engine ready only when US English is available; missing data or an unsupported
        // language leaves speech off for this instance.
        if (status == TextToSpeech.SUCCESS) {
            try {
                int result = textToSpeech.setLanguage(Locale.US);
                if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                    ttsReady = true;
                }
            } catch (Exception e) {
                CrittericismUtils.logHandledException(e);
            }

        }

    }

    /**
     * Icon follows activityType at build time; the switch falls back to the running icon for type
     * 1 and any unknown type.
     */
    private Notification buildNotification() {
        int iconResId = R.drawable.ic_run_nocircle;
        switch (activityType) {
            case 3:
                iconResId = R.drawable.ic_cycle_nocircle;
                break;
            case 2:
                iconResId = R.drawable.ic_walk_nocircle;
                break;
            case 1:
            default:
                iconResId = R.drawable.ic_run_nocircle;
                break;
        }
        // Posted on the "others" channel and marked ongoing, as a foreground service notification
        // requires.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "others")
                .setSmallIcon(iconResId)
                .setContentTitle(HMeStringUtils.fromHtml(getString(R.string.obvivio)))
                .setContentText(getString(R.string.workout_under_progress))
                .setOngoing(true)
                .setAutoCancel(true);

        Intent resultIntent = new Intent(getApplicationContext(), GPSTrackerActivity.class);

        // Tapping the notification opens GPSTrackerActivity; FLAG_IMMUTABLE keeps the intent from
        // being altered.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentIntent(resultPendingIntent);
        return notificationBuilder.build();
    }

    /**
     * Runs on the daemon timer thread once per second; it does nothing while the session is paused
     * or stopped.
     */
    private class TimeUpdateTask extends TimerTask {

        @Override
        public void run() {
            if (!isActive()) {
                return;
            }
            elapsedSeconds++;

            // Announces at 120, 240, … active seconds and saves at 60, 120, …, so at every
            // announcement a save also happens.
            if (elapsedSeconds % 120 == 0) {
                announceStats();
            }

            if (elapsedSeconds % 60 == 0) {
                saveProgress();
            }
            String time = GPSTrackerUtils.getFormattedTimeString(elapsedSeconds);
            Intent intent = new Intent();
            intent.setAction("time_update");
            intent.putExtra("key_time", time);
            // A failing broadcast is logged, so one bad tick does not end the timer thread.
            try {
                sendBroadcast(intent);
            } catch (Exception e) {
                CrittericismUtils.logHandledException(e);
            }
        }
    }

    /**
     * Unknown types fall back to the running thresholds.
     */
    private double[] getThresholds() {
        switch (activityType) {
            case 3:
                return CYCLING_THRESHOLDS;
            case 1:
                return RUNNING_THRESHOLDS;
            case 2:
                return WALKING_THRESHOLDS;
        }
        return RUNNING_THRESHOLDS;
    }

    /**
     * Limits in km/h for one segment: below 45 for running or walking, below 140 for cycling; any
     * other type accepts every speed.
     */
    private boolean isSpeedAcceptable(double speed) {
        switch (activityType) {
            case 2:
            case 1:
                return (speed < 45);
            case 3:
                return (speed < 140);
        }
        return true;
    }
}
