package app.koin

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName

/**
 * Provides consistent string keys for Koin definitions.
 */
object DefinitionKeys {

    /**
     * Builds a definition key from class, optional qualifier, and scope qualifier.
     */
    @JvmStatic
    fun buildKey(
        clazz: KClass<*>,
        typeQualifier: Qualifier?,
        scopeQualifier: Qualifier
    ): String = buildString {
        // The key format is "className:qualifier:scope". With no type qualifier the middle part is
        // empty, as in "Foo::scope".
        append(clazz.getFullName())
        append(":")
        // A missing qualifier and a qualifier whose value is an empty string produce the same key.
        append(typeQualifier?.value.orEmpty())
        append(":")
        append(scopeQualifier.toString())
    }
}
