package dbupdate

import android.content.Context
import com.obvivio.base.AppLogger
import org.greenrobot.eventbus.EventBus
import com.obvivio.basic.dbresources.HMeDBUtils
import events.StatusEvent

/**
 * Restores the food database: the open database is closed and the downloaded copy deleted, so the
 * next read opens the copy bundled with the app; with [fetchUpdate] a fresh download is asked for
 * after it. The outcome is posted as a [StatusEvent].
 */
class DbUpdater {

    fun restore(context: Context, fetchUpdate: Boolean) {
        HMeDBUtils.closeDatabase()
        val file = context.getDatabasePath("SecuredObviVio.sqlite")
        val restored = !file.exists() || file.delete()
        if (!restored) AppLogger.debug("debug-dbsync", "restore: the food database file could not be deleted")
        if (fetchUpdate) food.tracking.FoodDbDownloader().fetchDownloadUrl(context)
        EventBus.getDefault().post(StatusEvent(restored))
    }
}
