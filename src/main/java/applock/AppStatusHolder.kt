package applock

import android.content.Context
import com.obvivio.base.BaseSharedPreference

/**
 * Device cache of the freemium lock status: the last status the lock endpoint returned and when it
 * was saved.
 */
class AppStatusHolder private constructor(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
) {

    val lockStatus: AppLockStatus?
        get() {
            val payload = prefs.getString(KEY_LOCK_STATUS, null) ?: return null
            return try {
                gson.fromJson(payload, AppLockStatus::class.java)
            } catch (e: Exception) {
                null
            }
        }

    val appLockStatus: AppLockStatus?
        get() = lockStatus

    val lastSyncTime: Long
        get() = prefs.getLong(KEY_LAST_SYNC_TIME, 0L)

    fun saveStatus(status: AppLockStatus?) {
        saveObjectOrClear(KEY_LOCK_STATUS, status)
        editor.putLong(KEY_LAST_SYNC_TIME, System.currentTimeMillis())
        commitChanges()
    }

    companion object {
        private const val FILE_NAME = "freemium_lock_status_pref"
        private const val KEY_LOCK_STATUS = "lock_status"
        private const val KEY_LAST_SYNC_TIME = "last_sync_time"

        @Volatile
        private var instance: AppStatusHolder? = null

        @JvmStatic
        fun getInstance(context: Context): AppStatusHolder =
            instance ?: synchronized(this) {
                instance ?: AppStatusHolder(context.applicationContext).also { instance = it }
            }

        @JvmStatic
        fun from(context: Context): AppStatusHolder = getInstance(context)

        @JvmStatic
        fun of(context: Context): AppStatusHolder = getInstance(context)
    }
}
