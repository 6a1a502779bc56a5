/*
 * Loads a list of URLs and hands a loaded image URL to successBlock.
 */
package callbacks

interface UrlLoader {
    fun loadUrls(urls: List<String>, successBlock: (imageUrl: String) -> Unit)
}
