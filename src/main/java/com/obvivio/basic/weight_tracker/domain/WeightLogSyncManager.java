package com.obvivio.basic.weight_tracker.domain;

import com.obvivio.basic.services.WeightLogSyncer;
import com.obvivio.basic.services.WeightLogUploader;

/**
 * One weight log sync: the logs changed on the device go up first, then the server's logs come
 * down, so a download never overwrites a change that hasn't been sent.
 */
public final class WeightLogSyncManager {

    private WeightLogSyncManager() {
    }

    /**
     * @param forceSync        fetch the whole log history instead of the changes since the last
     *                         sync token
     * @param showNotification show the "weights synced" notification when logs arrive
     */
    public static void runSync(WeightLogUploader uploader, WeightLogSyncer syncer, boolean forceSync,
                               boolean showNotification) {
        uploader.uploadDirtyWeightLogs();
        syncer.syncWeightLogs(forceSync, showNotification);
    }
}
