/*
 * Builds a ParameterizedLazy from a suspend initializer that runs with the parameter as its
 * receiver.
 */
package lazy

import io.getstream.chat.android.core.internal.lazy.ParameterizedLazy

inline fun <T, R> parameterizedLazy(
    noinline initializer: suspend T.() -> R,
): ParameterizedLazy<T, R> = ParameterizedLazy(initializer)
