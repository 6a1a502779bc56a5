package app.scope

import org.koin.core.scope.Scope

/**
 * A minimal public "provider" contract for unwrapping a Koin [Scope].
 */
interface ScopeProvider {
    /**
     * Implementations expose the Koin scope that callers resolve their dependencies from.
     */
    val scope: Scope
}
