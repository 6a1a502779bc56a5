package uri

import android.net.Uri
import app.provider2.BaseContentProvider

/** Uris of the app's content providers. */
object UriUtils {

    /**
     * [uri] marked, when [rawQuery] is set, so the provider runs the query's selection as the whole
     * SQL statement (BaseContentProvider's raw query).
     */
    fun buildUri(uri: Uri, rawQuery: Boolean): Uri =
        if (rawQuery) BaseContentProvider.withRawQuery(uri) else uri
}
