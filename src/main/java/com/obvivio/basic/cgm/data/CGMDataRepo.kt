package com.obvivio.basic.cgm.data

import app.prefs.AppPreferences

/**
 * The CGM data repository. The knot calls only its sync limit (GlucoseSyncTask's first sync);
 * the repository body (app.cgm.repo.CgmRepository, built by KoinAppModule and
 * CgmDataRepositoryDefinition, which are not in the knot yet) comes with them.
 */
class CGMDataRepo {

    companion object {
        /**
         * How far back the first glucose sync reaches: the current sensor's start time (epoch
         * millis). History older than that belongs to earlier sensors; 0 (no sensor started yet)
         * lets the sync run through every page.
         */
        @JvmStatic
        fun getSyncDateLimit(): Long = AppPreferences().sensorStartDate
    }
}
