/*
 * Package-private factories that return a new WallClock or ElapsedRealtimeClock on each call.
 */
package app.clock;

public abstract class TimeSourceFactory {

    static TimeSource wallClock() {
        return new WallClock();
    }

    static TimeSource elapsedClock() {
        return new ElapsedRealtimeClock();
    }
}
