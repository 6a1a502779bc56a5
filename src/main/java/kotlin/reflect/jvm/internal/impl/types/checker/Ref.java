/*
 * Holds one mutable value of any type in a public field, which the getter returns as is.
 */
package kotlin.reflect.jvm.internal.impl.types.checker;

import org.jetbrains.annotations.NotNull;

public final class Ref<T> {
    @NotNull
    public T a;

    @NotNull
    public final T a() {
        return this.a;
    }
}
