package com.obvivio.base_compose.components

/**
 * Represents one web view navigation event.
 */
sealed class WebViewNavigation {

    /**
     * Carries no data, so a single shared instance is enough.
     */
    data object NavigatorOnly : WebViewNavigation()

    sealed class PageNavigation : WebViewNavigation() {

        abstract val targetUrl: String?
        abstract val routeName: String
        /**
         * Unlike the other target fields, payload and routeName are non-null in every
         * PageNavigation.
         */
        abstract val payload: String
        abstract val referrer: String?
        abstract val title: String?
    }

    /**
     * Navigation event from the given URL.
     */
    class UrlNavigation(
        val url: String,
        val additionalHttpHeaders: Map<String, String>,
    ) : WebViewNavigation() {
        /**
         * Equality uses only url and the header map, so two events with equal contents count as
         * the same navigation.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UrlNavigation) return false

            if (url != other.url) return false
            if (additionalHttpHeaders != other.additionalHttpHeaders) return false

            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            // Combines the same two fields equals compares, keeping equal objects at equal hash
            // codes.
            result = 31 * result + additionalHttpHeaders.hashCode()
            return result
        }

        override fun toString(): String {
            return "Url(url=$url, additionalHttpHeaders=$additionalHttpHeaders)"
        }
    }

    /**
     * Navigation event from the given data.
     */
    sealed class DataNavigation : WebViewNavigation() {
        /**
         * Data to be loaded in the WebView.
         */
        abstract val bytes: ByteArray

        /**
         * Mime type of the data to be loaded in the WebView.
         */
        abstract val mimeType: String
    }
}
