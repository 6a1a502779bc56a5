/*
 * Caches class names per KClass, seeded from ClassNameSupport's known names; a miss computes the
 * name and stores it.
 */
package reflection.names

import platform.ClassNameSupport
import kotlin.reflect.KClass

private val cache: MutableMap<KClass<*>, String> = ClassNameSupport.knownClassNames()

fun KClass<*>.getClassName(): String = cache[this] ?: this.computeClassName()

/**
 * A direct call always recomputes and overwrites any cached entry.
 */
fun KClass<*>.computeClassName(): String {
    val qualifiedName = ClassNameSupport.computeName(this)
    cache[this] = qualifiedName
    return qualifiedName
}
