package app.util.kotlinmeta

import kotlin.Metadata

/**
 * Holds the Kotlin [Metadata] annotation class and a shared sentinel object.
 */
object MetadataHolder {

    val metaClass: Class<Metadata> = Metadata::class.java
    /**
     * Each reference reads the same instance, so identity checks against it can only match this
     * object.
     */
    val sentinel: Any = Any()
}
