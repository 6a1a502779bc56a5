/*
 * Utility methods for GPS workout tracking: formatting elapsed time, converting distances and
 * times to km/h, colouring speeds, and finding GPS log rows for a workout. getCurrentSpeed and
 * getCurrentSpeedForLocation take the last few route points with their parallel timestamps, add up
 * the segment distances and times, and pass the totals through getSpeedFromMetersMillisInKmph,
 * which reuses the m/s to km/h conversion. getColorForSpeed blends the fixed RGB stops by the
 * speed's position in a range and packs the result with getIntFromColor. The two query methods go
 * through LogProvider.GPS_LOGS_URI and always hand the cursor to CursorUtils.close.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.obvivio.basic.R;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.database.CursorUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GPSTrackerUtils
{
    /**
     * DEFAULT_ACTIVITY_TYPE has the same value as the running code, and activityMap maps all three
     * codes to display names.
     */
    public static final int ACTIVITY_TYPE_RUNNING = 1;
    public static final int ACTIVITY_TYPE_WALKING = 2;
    public static final int ACTIVITY_TYPE_CYCLE = 3;
    public static final int DEFAULT_ACTIVITY_TYPE = 1;

    public static final String DEBUG_TAG = "GPSTrackerUtils";

    public static final String KEY_ROUTE_VALUES = "values";
    public static final String KEY_ACTIVITY_TYPE = "activity_type";
    public static final String KEY_START_TIME = "start_time";
    public static final String KEY_CALORIES = "cal";
    private static final String KEY_CAL_BURNT = "key_cal_burnt";
    public static final String KEY_LATITUDE = "lat";
    public static final String KEY_LONGITUDE = "lng";
    public static final String KEY_TOTAL_DISTANCE = "distance";
    public static final String KEY_TOTAL_TIME = "time";

    public static final int MAX_SPEED_FOR_WALKING_RUNNING_KMPH = 45;
    public static final int MAX_SPEED_FOR_CYCLING_KMPH = 140;

    public static final String RUNNING_ACTIVITY_NAME = "Running";
    public static final String WALKING_ACTIVITY_NAME = "Walking";
    public static final String BICYCLING_ACTIVITY_NAME = "Bicycling";

    /**
     * Wrapped with Collections.unmodifiableMap, so any put or remove by a caller throws
     * UnsupportedOperationException.
     */
    public static final Map<Integer, String> activityMap;
    static
    {
        Map<Integer, String> aMap = new HashMap<>(3);
        aMap.put(ACTIVITY_TYPE_RUNNING, RUNNING_ACTIVITY_NAME);
        aMap.put(ACTIVITY_TYPE_WALKING, WALKING_ACTIVITY_NAME);
        aMap.put(ACTIVITY_TYPE_CYCLE, BICYCLING_ACTIVITY_NAME);
        activityMap = Collections.unmodifiableMap(aMap);
    }

    /**
     * Three trailing points give two segments, so the current speed reflects only the latest
     * movement.
     */
    private static final int CURRENT_SPEED_POINTS_NEEDED = 3;

    /**
     * SPLIT and COLOR_RGBS are index-aligned: SPLIT[i] is the normalised speed in 0..1 at which
     * COLOR_RGBS[i] appears unblended, so both arrays must keep the same length and ascending
     * splits.
     */
    private static final double RED_SPLIT = 0d;
    private static final double ORANGE_SPLIT = 0.33d;
    private static final double YELLOW_SPLIT = 0.67d;
    private static final double GREEN_SPLIT = 1d;
    private static final int[] COLOR_THRESHOLDS = new int[]{R.color.gps_speed_red, R.color.gps_speed_orange, R.color.gps_speed_yellow, R.color.gps_speed_green};
    private static final int[] RED_RGB = new int[]{255, 0, 0};
    private static final int[] ORANGE_RGB = new int[]{255, 102, 0};
    private static final int[] YELLOW_RGB = new int[]{255, 255, 0};
    private static final int[] GREEN_RGB = new int[]{0, 255, 0};
    private static final double[] SPLIT = new double[]{RED_SPLIT, ORANGE_SPLIT, YELLOW_SPLIT, GREEN_SPLIT};

    private static final int[][] COLOR_RGBS = new int[][]{RED_RGB, ORANGE_RGB, YELLOW_RGB, GREEN_RGB};

    public static LatLng getLatLngFromLocation(Location location)
    {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Splits the seconds into hours, minutes and seconds, each padded to two digits: 3725 gives
     * "01:02:05". Hours are not wrapped, so 360000 seconds gives "100:00:00".
     */
    public static String getFormattedTimeString(int totalSecondsPassed)
    {
        int seconds = totalSecondsPassed % 60;
        int minutes = (totalSecondsPassed / 60) % 60;
        int timePassedHours = totalSecondsPassed / 3600;

        DecimalFormat decimalFormat = new DecimalFormat("00");
        return new StringBuilder(decimalFormat.format(timePassedHours)).append(":")
                .append(decimalFormat.format(minutes)).append(":").append(decimalFormat.format(seconds)).toString();
    }

    /**
     * Multiplies by 3.6 (1000 m per km over 3600 s per h) and passes the product to
     * ObvivioUtils.roundTwoDecimals; 2.5 m/s becomes 9.0 km/h.
     */
    public static double convertMetersPerSecondToKilometersPerHour(float speedInMetersPerSecond)
    {
        double mps = speedInMetersPerSecond;
        return ObvivioUtils.roundTwoDecimals(mps * 3.6);
    }

    /**
     * Converts milliseconds to seconds, divides to get m/s and narrows that to float before
     * converting: 500 m over 100000 ms is 100 s, 5 m/s, 18.0 km/h.
     */
    public static double getSpeedFromMetersMillisInKmph(double distanceInMeters, long timeInMillis)
    {
        double timeInSec = (double) timeInMillis / 1e3;
        return convertMetersPerSecondToKilometersPerHour((float) (distanceInMeters / timeInSec));
    }

    /**
     * Returns the colour paired with the first threshold the speed is strictly below, or the last
     * colour if it is below none; thresholds must ascend and must not outnumber colors. With
     * thresholds {5, 10, 15}, 12 km/h stops at index 2 and 20 km/h falls through to colors[3].
     */
    public static int getColorForThresholds(double speedKmphToClassify, double[] thresholds, int[] colors)
    {
        // The default list holds resource ids rather than RGB values, in red, orange, yellow,
        // green order.
        if(colors == null)
        {
            colors = COLOR_THRESHOLDS;
        }
        int color = colors[colors.length - 1];
        for (int i = 0; i < thresholds.length; i++)
        {
            if (speedKmphToClassify < thresholds[i])
            {
                color = colors[i];
                break;
            }
        }

        return color;
    }

    /**
     * routeTimes must have the same size as routes, because both are cut at the same start index;
     * with five points the start index is 2, keeping points 2, 3 and 4. Routes shorter than three
     * points are clamped to start at 0 so subList gets no negative index.
     */
    public static double getCurrentSpeed(ArrayList<LatLng> routes, ArrayList<Long> routeTimes)
    {
        int indexForSubList = routes.size() - CURRENT_SPEED_POINTS_NEEDED;
        if (indexForSubList < 0)
        {
            indexForSubList = 0;
        }
        List<LatLng> lastLatLngs = routes.subList(indexForSubList, routes.size());
        List<Long> lastRouteTimes = routeTimes.subList(indexForSubList, routeTimes.size());

        double totalDistanceCoveredInMeters = 0;
        long totalTimeTakenInMillis = 0;
        LatLng prevLatLng = null;
        long prevLatLngTime = 0;

        for (int i = 0; i < lastLatLngs.size(); i++)
        {
            LatLng current = lastLatLngs.get(i);
            long currentTimeMillis = lastRouteTimes.get(i);
            if (prevLatLng != null)
            {
                float[] distance = new float[3];
                // distanceBetween writes the distance in metres to distance[0]; the later slots
                // are not read.
                Location.distanceBetween(prevLatLng.latitude, prevLatLng.longitude, current.latitude, current.longitude, distance);
                totalDistanceCoveredInMeters += distance[0];
                totalTimeTakenInMillis += currentTimeMillis - prevLatLngTime;
            }
            prevLatLng = current;
            prevLatLngTime = currentTimeMillis;
        }

        return getSpeedFromMetersMillisInKmph(totalDistanceCoveredInMeters, totalTimeTakenInMillis);
    }

    /**
     * Same windowing and summing as getCurrentSpeed, but each segment is measured with
     * Location.distanceTo.
     */
    public static double getCurrentSpeedForLocation(ArrayList<Location> routes, ArrayList<Long> routeTimes)
    {
        int indexForSubList = routes.size() - CURRENT_SPEED_POINTS_NEEDED;
        if (indexForSubList < 0)
        {
            indexForSubList = 0;
        }
        List<Location> lastLatLngs = routes.subList(indexForSubList, routes.size());
        List<Long> lastRouteTimes = routeTimes.subList(indexForSubList, routeTimes.size());

        double totalDistanceCoveredInMeters = 0;
        long totalTimeTakenInMillis = 0;
        Location prevLatLng = null;
        long prevLatLngTime = 0;

        for (int i = 0; i < lastLatLngs.size(); i++)
        {
            Location current = lastLatLngs.get(i);
            long currentTimeMillis = lastRouteTimes.get(i);
            if (prevLatLng != null)
            {
                totalDistanceCoveredInMeters += prevLatLng.distanceTo(current);
                totalTimeTakenInMillis += currentTimeMillis - prevLatLngTime;
            }
            prevLatLng = current;
            prevLatLngTime = currentTimeMillis;
        }

        return getSpeedFromMetersMillisInKmph(totalDistanceCoveredInMeters, totalTimeTakenInMillis);
    }

    /**
     * Normalises the speed to a factor between minSpeed and maxSpeed, finds the first split at or
     * above it, and blends that split's colour with the previous one, each weighted by the
     * factor's distance from the other split. For factor 0.5 between orange (0.33) and yellow
     * (0.67) both weights are 0.17, so green is (0.17*102 + 0.17*255)/0.34 = 178.5, cast to 178.
     */
    public static int getColorForSpeed(double minSpeed, double maxSpeed, double speedInKmph)
    {
        // Stays black for a factor above 1, because no split matches and nothing overwrites it.
        double[] color = new double[] {0, 0, 0};
        double factor = (speedInKmph - minSpeed) / (maxSpeed - minSpeed);
        // Blend the two neighbouring colours linearly according to where the factor lies between their splits
        for(int i=1;i<SPLIT.length;i++)
        {
            if(factor <= SPLIT[i])
            {
                double factor1 = factor - SPLIT[i-1];
                double factor2 = SPLIT[i] - factor;
                color[0] = (factor2*COLOR_RGBS[i-1][0] + factor1*COLOR_RGBS[i][0])/(factor1 + factor2);
                color[1] = (factor2*COLOR_RGBS[i-1][1] + factor1*COLOR_RGBS[i][1])/(factor1 + factor2);
                color[2] = (factor2*COLOR_RGBS[i-1][2] + factor1*COLOR_RGBS[i][2])/(factor1 + factor2);
                break;
            }
        }
        return getIntFromColor((int)color[0], (int)color[1], (int)color[2]);
    }

    /**
     * Alpha is fixed at 0xFF, and each channel keeps only its low 8 bits: 255,178,0 becomes
     * 0xFFFFB200, and an input of 300 is reduced to 44.
     */
    public static int getIntFromColor(int Red, int Green, int Blue)
    {
        int alpha = (0xFF << 24) & 0xFF000000;
        Red = (Red << 16) & 0x00FF0000; //Shift red 16-bits and mask out other stuff
        Green = (Green << 8) & 0x0000FF00; //Shift Green 8-bits and mask out other stuff
        Blue = Blue & 0x000000FF; //Mask out anything not blue.
        return alpha | Red | Green | Blue;
    }

    /**
     * Any exception from the query or the data check is logged through CrittericismUtils and
     * reported as false.
     */
    public static boolean doesGPSRouteExist(Context context, int logActivityId)
    {
        Cursor cursor = null;
        boolean doesExist;
        try
        {
            cursor = context.getContentResolver()
                    .query(LogProvider.GPS_LOGS_URI, null, "workout_id=?",
                            new String[] {logActivityId + ""}, null);
            doesExist = CursorUtils.hasData(cursor);
        }
        catch (Exception e)
        {
            CrittericismUtils.logHandledException(e);
            doesExist = false;
        }
        finally
        {
            CursorUtils.close(cursor);
        }

        return doesExist;
    }

    /**
     * Returns the _id of the first matching row, or -1 when none matches. The query runs outside
     * the try, so its exceptions reach the caller.
     */
    public static int getGPSLogIdFromWorkoutId(Context context, int workoutId)
    {
        int logId = -1;
        Cursor cursor = context.getContentResolver()
                .query(LogProvider.GPS_LOGS_URI, null, "workout_id=?", new String[] {workoutId + ""}, null);

        try
        {
            if (CursorUtils.hasData(cursor))
            {
                cursor.moveToFirst();
                logId = cursor.getInt(cursor.getColumnIndex("_id"));
            }
        }
        finally
        {
            CursorUtils.close(cursor);
        }

        return logId;
    }
}
