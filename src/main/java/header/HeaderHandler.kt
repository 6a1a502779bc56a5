package header

import app.http.Header

/**
 * A matcher for Header values, paired with a transform whose result may be null.
 */
interface HeaderHandler {

    fun transformHeader(header: Header): Header?

    fun matchesHeader(header: Header): Boolean
}
