/*
 * Request data held in read-only properties: target URI, header map and an optional string body.
 */
package app.network

import android.net.Uri

class HttpRequest(val url: Uri, val headers: Map<String, String>, val body: String?)
