package com.obvivio.base.utils

import androidx.annotation.VisibleForTesting
import com.obvivio.base.utils.OtpTimestampStore as GlucosePersistentPreferences
import com.obvivio.base.AppLogger as IxtevoLogger

object ProfileMigrationHelper {

    private fun onUpgrade(sharedPrefProvider: PreferencesProvider, oldVersion: Int, newVersion: Int) {
        IxtevoLogger.d(TAG, "onUpgrade called from $oldVersion to $newVersion")

        // Each step is guarded by the version it was added in, so a jump such as 1000 to 1100
        // still runs every step below the target.
        if (oldVersion < 1079) {
            migrateUserId(sharedPrefProvider)
        }
    }

    private fun migrateUserId(sharedPrefProvider: PreferencesProvider) {
        IxtevoLogger.d(TAG, "Performing UserId Migration")
        // Reads from the snapshot but writes through the editor, so the value is taken before the
        // write begins.
        val preferences = sharedPrefProvider.getPreferencesSnapshot()
        // When no "id" is stored, -1 is what gets written back.
        val oldId = preferences.getInt("id", -1)
        // Do commit to do synchronous writes
        sharedPrefProvider.getEditor()
            .putInt("id", oldId)
            .commit()
    }

    /**
     * Checks if a migration is needed by comparing the stored migration version with [currentVersion].
     *
     * If the stored migration version is lower than [currentVersion], the following occurs:
     * - The `onUpgrade` method is called to handle the actual data migration logic.
     * - [currentVersion] is persisted as the new migration version.
     *
     * @param sharedPrefProvider The [PreferencesProvider] used to manage the old preferences.
     * @param persistentPref The [GlucosePersistentPreferences] used to store and retrieve
     *                       migration-related data.
     * @param currentVersion The current version of the SharedPreferences files that we would
     *                       like to migrate.
     */
    fun checkAndMigrate(sharedPrefProvider: PreferencesProvider, persistentPref: GlucosePersistentPreferences, currentVersion: Int) {
        val migrationVersion = getMigrationVersion(persistentPref)
        IxtevoLogger.d(TAG, "checkAndMigrate, migrationVersion: $migrationVersion, currentVersion: $currentVersion")
        // Runs only when the stored version is strictly lower, so repeated calls with the same
        // currentVersion do nothing after the first success.
        if (migrationVersion < currentVersion) {
            onUpgrade(sharedPrefProvider, migrationVersion, currentVersion)
            // Recorded only after onUpgrade returns; if a migration throws, the version stays old
            // and the migration runs again on the next call.
            setMigrationVersion(persistentPref, currentVersion)
        }
    }


    /**
     * Retrieves the current profile migration version from persistent preferences.
     *
     * @param persistentPref The [GlucosePersistentPreferences] instance to retrieve the version from.
     * @return The profile migration version.
     */
    @VisibleForTesting
    fun getMigrationVersion(persistentPref: GlucosePersistentPreferences): Int {
        // Whatever default this property gives when unset is compared against currentVersion, so
        // it must stay below every real version.
        return persistentPref.getProfileNonPIIMigrationVersion()
    }

    /**
     * Updates the profile migration version in persistent preferences.
     *
     * This marks which migrations have already been applied.
     *
     * @param persistentPref The [GlucosePersistentPreferences] instance to update
     * @param currentVersion The new migration version to set
     */
    @VisibleForTesting
    fun setMigrationVersion(persistentPref: GlucosePersistentPreferences, currentVersion: Int) {
        persistentPref.setProfileNonPIIMigrationVersion(currentVersion)
    }

    private const val TAG = "ProfileMigrationHelper"
}
