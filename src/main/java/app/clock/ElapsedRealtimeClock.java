/*
 * TimeSource reading SystemClock.elapsedRealtime, milliseconds since boot, including deep sleep.
 */
package app.clock;

import android.os.SystemClock;

public class ElapsedRealtimeClock implements TimeSource {
    @Override
    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
