/*
 * Dagger factory holding a PelmeTorModule; each get() call invokes provideProfile on it again
 * through the static provide, with no caching in this class.
 */
package app.calnelor.di;

import com.obvivio.basic.utils.Profile;

import dagger.internal.Preconditions;

/**
 * Supplies Profile from PelmeTorModule via Preconditions.d.
 */
public final class ProfileFactory implements dagger.internal.Factory<Profile> {

    private final PelmeTorModule module;

    public ProfileFactory(PelmeTorModule module) {
        this.module = module;
    }

    @Override
    public Profile get() {
        return provide(module);
    }

    public static Profile provide(PelmeTorModule instance) {
        return Preconditions.d(instance.provideProfile());
    }
}
