/*
 * Coroutine context element that keeps a map from Int identifiers to calls. The map starts as a
 * ConcurrentHashMap inside a TracedValue, and each method works on callsState.value, where putCall
 * replaces any call stored under the same identifier.
 */
package wellador

import app.trace.TracedValue
import app.trace.newTracedValue
import io.getstream.result.call.Call
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

internal class CallRegistryContext : CoroutineContext.Element {
    override val key: CoroutineContext.Key<CallRegistryContext> = CallRegistryKey

    private val callsState: TracedValue<MutableMap<Int, Call<*>>> =
        newTracedValue(ConcurrentHashMap())

    fun getCall(identifier: Int): Call<*>? {
        return callsState.value[identifier]
    }

    fun putCall(identifier: Int, value: Call<*>) {
        callsState.value[identifier] = value
    }

    fun removeCall(identifier: Int) {
        callsState.value.remove(identifier)
    }

    /**
     * The companion is itself the key, so context[CallRegistryKey] finds this element.
     */
    companion object CallRegistryKey : CoroutineContext.Key<CallRegistryContext>
}
