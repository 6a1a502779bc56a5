package b40

import android.content.Context
import com.obvivio.basic.persistence.ApiResponsePreference

/**
 * The version upgrade step for installs older than 673: the expert list's sync token goes back to
 * 0, so the next expert sync fetches the whole list again (the upgrader resets the same token for
 * versions before 685 and 750).
 */
class LegacyMigrator {

    fun migrate(context: Context) {
        ApiResponsePreference.getInstance().setListExpertsSyncToken(0)
    }
}
