package com.obvivio.basic.sync;

/**
 * The app's sync manager, with the one member its built callers use: the sync flag that the daily
 * reports reset (RiaDailyReportDataRepository.resetSyncFlag) once the report that waited for a
 * sync has been fetched again. One instance for the process.
 */
public final class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();

    private volatile boolean syncFlag;

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public void setSyncFlag(boolean syncFlag) {
        this.syncFlag = syncFlag;
    }
}
