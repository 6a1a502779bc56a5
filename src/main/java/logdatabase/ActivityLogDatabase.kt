package logdatabase

import android.content.Context

/**
 * The activity log database that logout clears (LogoutHelper); nothing else in the tree opens it, so
 * clearing deletes the database file if an older version left one.
 */
class ActivityLogDatabase private constructor(private val context: Context) {

    fun clearData() {
        context.deleteDatabase(DB_NAME)
    }

    companion object {
        private const val DB_NAME = "activity_log.db"

        @JvmStatic
        fun getInstance(context: Context): ActivityLogDatabase = ActivityLogDatabase(context.applicationContext)
    }
}
