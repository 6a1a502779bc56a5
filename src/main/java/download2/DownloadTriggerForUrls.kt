/*
 * Holds a mutable list of URL strings together with a no-argument callback.
 */
package download2

data class DownloadTriggerForUrls(var urls: List<String>, var callback: () -> Unit)
