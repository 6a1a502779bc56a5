package app.dynamicfeature;

import android.content.Context;

import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl;

import dagger.internal.Preconditions;

/**
 * Dagger factory for the split install manager.
 */
public final class SplitInstallManagerFactory {
    public static SplitInstallManagerImpl provideSplitInstallManager(Context context) {
        // Preconditions rejects a null result, so a provider returning null fails here instead of
        // at first use.
        return Preconditions.checkNotNullFromProvides(SplitInstallManagerProvider.INSTANCE.createSplitInstallManager(context));
    }
}
