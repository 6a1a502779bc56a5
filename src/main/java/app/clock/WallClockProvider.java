/*
 * Exposes the wall clock as a lazily created InstanceProvider singleton; get delegates to
 * provideClock, which builds a new clock from TimeSourceFactory on each call and checks it with
 * checkNotNull.
 */
package app.clock;

public final class WallClockProvider implements inject.InstanceProvider<TimeSource> {
    private static final class Holder {
        private static final WallClockProvider INSTANCE = new WallClockProvider();
    }

    public static WallClockProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static TimeSource provideClock() {
        return inject.Checks.checkNotNull(TimeSourceFactory.wallClock());
    }

    @Override
    public TimeSource get() {
        return provideClock();
    }
}
