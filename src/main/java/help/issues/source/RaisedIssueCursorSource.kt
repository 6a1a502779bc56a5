package help.issues.source

import android.content.Context
import android.database.Cursor
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.help_and_support.db.FAQIssueDatabaseProvider

/**
 * Reads the user's raised issues from the local issue table, newest issue first. Each query
 * returns a new open cursor that the caller closes.
 */
class RaisedIssueCursorSource(context: Context) {

    private val appContext = context.applicationContext

    fun query(): Cursor? = try {
        appContext.contentResolver.query(
            FAQIssueDatabaseProvider.userIssuesUri,
            null,
            null,
            null,
            "issue_id DESC"
        )
    } catch (e: Exception) {
        CrashReporter.logException(e)
        null
    }
}
