package com.obvivio.base.exception

/**
 * message overrides Throwable.message, so callers see the value passed here, null by default, and
 * no cause is kept.
 */
class NullCacheException
/**
 * Create new NullCacheException
 *
 * @param message Error message, if any
 */
@JvmOverloads constructor(override val message: String? = null) : RuntimeException()
