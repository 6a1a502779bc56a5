package request.log

/**
 * Logger Interface to log requests data.
 */
public interface RequestLogger {
    /**
     * Log a request with user defined data
     * @param requestName the request name to log
     * @param data the data to log
     */
    public fun log(requestName: String, data: Map<String, String>)

    /**
     * Provider for [RequestLogger] instance
     */
    public companion object {
        // Guarded by the lock taken in getLogger, so only one instance is ever built and
        // returned.
        private var cachedLogger: RequestLogger? = null

        /**
         * Entry point of request logger. This will provide cached instance of [RequestLogger]
         */
        @Synchronized
        public fun getLogger(): RequestLogger {
            // The first call creates a DefaultRequestLogger, and every later call returns that
            // same cached object.
            return cachedLogger ?: DefaultRequestLogger().also { logger -> cachedLogger = logger }
        }
    }
}
