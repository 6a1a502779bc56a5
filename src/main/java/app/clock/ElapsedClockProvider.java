/*
 * Exposes the elapsed-realtime clock as a lazily created InstanceProvider singleton; get delegates
 * to provideClock, which builds a new clock from TimeSourceFactory on each call and passes it
 * through checkNotNull.
 */
package app.clock;

public final class ElapsedClockProvider implements inject.InstanceProvider<TimeSource> {
    private static final class Holder {
        private static final ElapsedClockProvider INSTANCE = new ElapsedClockProvider();
    }

    public static ElapsedClockProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static TimeSource provideClock() {
        return inject.Checks.checkNotNull(TimeSourceFactory.elapsedClock());
    }

    @Override
    public TimeSource get() {
        return provideClock();
    }
}
