/*
 * Shared single-thread executor, so scan results are parsed in arrival order.
 */
package ble.receivers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BleExecutors {
    public static final ExecutorService scanExecutor = Executors.newSingleThreadExecutor();
}
