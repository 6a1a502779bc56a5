package wellador

import kotlinx.coroutines.CoroutineScope
import io.getstream.result.call.Call
import io.getstream.result.call.DistinctCall

/**
 * Deduplicates a call by tracking it with a registry.
 *
 * This function ensures that a single call instance is shared across multiple consumers.
 * The call is tracked using the [CallRegistryContext] stored in the coroutine context.
 *
 * @param T The type of value returned by the call.
 * @param origin The call to deduplicate.
 * @param originIdentifier A lambda that returns a unique identifier for the call.
 * @param scope Supplies the registry and is handed to the created [DistinctCall].
 * @return A deduplicated [Call] object tracked by the registry, or [origin] when no registry is present.
 */
fun <T : Any> distinctCall(
    origin: Call<T>,
    originIdentifier: () -> Int,
    scope: CoroutineScope,
): Call<T> = with(scope.coroutineContext[CallRegistryContext.CallRegistryKey]) {
    // Deduplication only happens when the scope's context carries a registry.
    if (this != null) { // registry found in the coroutine context
        // Computed only when a registry exists, so the lambda is skipped otherwise.
        val identifier = originIdentifier()
        // Callers sharing an identifier must agree on T, or this unchecked cast fails later where
        // the value is used.
        @Suppress("UNCHECKED_CAST")
        val trackedCall = getCall(identifier) as Call<T>?

        if (trackedCall != null) {
            // Track call exists, return the existing tracked call
            trackedCall
        } else {
            // Track call does not exist, create a new one
            val newCall = DistinctCall(
                scope,
                { origin.unwrapCall() },
                { removeCallFromRegistry(identifier) }
            )
            // A later origin with the same identifier gets this call and is itself never run while
            // the entry stays; the removal lambda above clears it.
            putCall(identifier, newCall)
            newCall
        }
    } else { // no registry found in the coroutine context
        // Without a registry every caller runs its own origin.
        origin
    }
}

private fun <T : Any> Call<T>.unwrapCall(): Call<T> {
    return this
}

private fun CallRegistryContext.removeCallFromRegistry(identifier: Int) {
    removeCall(identifier)
}
