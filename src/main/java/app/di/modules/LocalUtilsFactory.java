/*
 * Dagger factory supplying LocalUtils from the AppModule stored at construction; get() delegates
 * to the static provide.
 */
package app.di.modules;

import com.obvivio.basic.utils.LocalUtils;

import dagger.internal.Preconditions;

public final class LocalUtilsFactory implements dagger.internal.Factory<LocalUtils> {
    private final AppModule module;

    public LocalUtilsFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public LocalUtils get() {
        return provide(module);
    }


    public static LocalUtils provide(AppModule instance) {
        // checkNotNullFromProvides throws NullPointerException when provideLocalUtils returns
        // null, so callers never receive a null LocalUtils.
        return Preconditions.checkNotNullFromProvides(instance.provideLocalUtils());
    }
}
