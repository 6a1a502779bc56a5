/*
 * Checks an attachment's imageUrl: whether its host fully matches one of the CDN patterns,
 * ignoring case, and whether a signed Expires value is still later than the time from
 * timeProvider.
 */
package app.chat2

import ba1.e_2
import io.getstream.chat.android.models.Attachment
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal class AttachmentUrlChecker(private val timeProvider: e_2 = e_2.a) {
    fun isCdnImage(attachment: Attachment): Boolean {
        val imageUrl = attachment.imageUrl
        val url = imageUrl?.toHttpUrlOrNull() ?: return false

        return url.host.matches(cdnHostRegex)
    }

    fun isSignedUrlValid(attachment: Attachment): Boolean {
        val imageUrl = attachment.imageUrl
        val url = imageUrl?.toHttpUrlOrNull() ?: return false

        // A URL without Expires counts as valid, while a non-numeric Expires counts as invalid; an
        // unparseable URL is always false.
        if (!url.queryParameterNames.contains("Expires")) {
            return true
        }

        val queryParameter = url.queryParameter("Expires")
        val timestamp = queryParameter?.toLongOrNull() ?: return false

        return timestamp > timeProvider.b()
    }

    private companion object {
        val cdnHostRegex =
            Regex("stream-chat-+.+\\.imgix.net\$|.+\\.stream-io-cdn.com\$", RegexOption.IGNORE_CASE)
    }
}
