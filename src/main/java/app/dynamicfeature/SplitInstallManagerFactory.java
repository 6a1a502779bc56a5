package app.dynamicfeature;

import android.content.Context;

import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the split install manager.
 */
public final class SplitInstallManagerFactory implements Factory<SplitInstallManagerImpl> {
    public static SplitInstallManagerImpl provideSplitInstallManager(Context context) {
        // Preconditions.d is expected to reject a null result, so a provider returning null fails
        // here instead of at first use.
        return Preconditions.d(SplitInstallManagerProvider.instance.createSplitInstallManager(context));
    }
}
