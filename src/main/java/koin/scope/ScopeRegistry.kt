/*
 * Tracks the scope qualifiers declared by loaded modules and the live Scope objects by id. A root
 * scope is registered at construction.
 */
package koin.scope

import koin.core.Koin
import modules.KoinModule
import org.koin.core.qualifier.Qualifier
import koin.qualifier.named
import koin.platform.KoinPlatform
import org.koin.core.scope.Scope

class ScopeRegistry(private val koin: Koin) {

    companion object {
        val rootQualifier = named("_root_")
    }

    private val scopeIds = HashSet<Qualifier>()
    private val scopes: MutableMap<String, Scope> = KoinPlatform.createMap()

    /**
     * Declared after scopeIds and scopes so that both exist when this initializer registers the
     * root scope.
     */
    val rootScope = Scope(rootQualifier, "_root_", true, koin).apply {
        scopeIds.add(scopeQualifier)
        scopes[id] = this
    }

    private fun closeScopes() {
        scopes.forEach {
            it.value.close()
        }
    }

    private fun loadModule(module: KoinModule) {
        scopeIds.addAll(module.scopes)
    }

    fun loadModules(modules: Set<KoinModule>) {
        modules.forEach {
            loadModule(it)
        }
    }

    /**
     * Closes every scope, root included, before emptying both collections.
     */
    fun clear() {
        closeScopes()
        scopes.clear()
        scopeIds.clear()
    }

    /**
     * Drops the instances of the scope and forgets its id. Its qualifier stays in scopeIds.
     */
    fun deleteScope(scope: Scope) {
        koin.instanceRegistry.dropScopeInstances(scope)
        scopes.remove(scope.id)
    }
}
