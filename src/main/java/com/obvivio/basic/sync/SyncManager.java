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

    /**
     * A request for the user's data to be synced again (after a change made elsewhere, such as leaving a
     * group); isBgPassive: asked by the background passive tracking rather than the user.
     */
    public static final class SyncRequest {
        public final boolean isBgPassive;

        public SyncRequest(boolean isBgPassive) {
            this.isBgPassive = isBgPassive;
        }
    }

    /** Marks a sync as wanted and reads the user's profile again from the server (forced when asked). */
    public void requestSync(SyncRequest request, boolean force) {
        setSyncFlag(true);
        com.obvivio.basic.services.ProfileFetchService.fetchProfile(com.obvivio.basic.ObvivioApp.getInstance(), force);
    }
}
