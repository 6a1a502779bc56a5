package app.di.modules;

import com.obvivio.basic.utils.LocalUtils;

import dagger.internal.Preconditions;

/**
 * Supplies LocalUtils from AppModule; the result goes through Preconditions.d as well.
 */
public final class LocalUtilsFactory implements dagger.internal.Factory<LocalUtils> {

    public static LocalUtils provide(AppModule instance) {
        return Preconditions.d(instance.provideLocalUtils());
    }
}
