/*
 * Receives one day's step count, the date it was requested for, and the chart passed through by
 * the caller, which may be null.
 */
package com.obvivio.basic.activity_trackers;

import com.obvivio.basic.views.PieChartWithImageText;

import java.util.Calendar;

public abstract class StepsReceivedCallback {
    public abstract void onStepsReceived(int result, Calendar date, PieChartWithImageText chartWithImageText);
}
