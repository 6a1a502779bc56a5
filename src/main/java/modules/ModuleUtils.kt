package modules

import app.di.instance.BeanFactory
import org.koin.core.error.DefinitionOverrideException

/**
 * LinkedHashSet keeps first-seen order and drops modules already collected, since equality is by
 * instance id.
 */
fun flatten(modules: List<KoinModule>): Set<KoinModule> {
    val found: MutableSet<KoinModule> = LinkedHashSet()
    collectModules(modules, found)
    return found
}

private fun collectModules(modules: List<KoinModule>, found: MutableSet<KoinModule>) {
    for (module in modules) {
        if (!found.add(module)) continue
        // Recursion is depth-first and skips modules already collected, so a module that
        // includes itself is visited once.
        collectModules(module.includedModules, found)
    }
}

@PublishedApi
internal fun throwOverrideException(factory: BeanFactory<*>, mapping: String) {
    // The message carries both the definition and its key so the clashing registration can be
    // located.
    throw DefinitionOverrideException(
        "Already existing definition for " +
                factory.beanDefinition + " at " + mapping
    )
}
