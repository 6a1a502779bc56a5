/*
 * Dagger factory that supplies a SplitInstallManagerImpl. On each call, get takes a Context from
 * the injected provider and passes it to the static provide method, which delegates creation to
 * SplitInstallManagerProvider.INSTANCE.
 */
package app.dynamicfeature;

import android.content.Context;

import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplitInstallManagerFactory implements Factory<SplitInstallManagerImpl> {
    private final Provider<Context> contextProvider;

    public SplitInstallManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SplitInstallManagerImpl get() {
        return provideSplitInstallManager(contextProvider.get());
    }

    /**
     * Static, so code that already holds a Context can get the manager without building a factory
     * or Provider.
     */
    public static SplitInstallManagerImpl provideSplitInstallManager(Context context) {
        // checkNotNullFromProvides rejects a null result, so a provider returning null fails
        // here instead of at first use.
        return Preconditions.checkNotNullFromProvides(SplitInstallManagerProvider.INSTANCE.createSplitInstallManager(context));
    }
}
