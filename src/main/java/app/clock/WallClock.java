/*
 * TimeSource reading System.currentTimeMillis, wall time that jumps if the system clock changes.
 */
package app.clock;

public class WallClock implements TimeSource {
    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }
}
