package app.calnelor.di;

import com.obvivio.basic.utils.Profile;

import dagger.internal.Preconditions;

/**
 * Supplies Profile from PelmeTorModule via Preconditions.d.
 */
public final class ProfileFactory implements dagger.internal.Factory<Profile> {

    public static Profile provide(PelmeTorModule instance) {
        return Preconditions.d(instance.provideProfile());
    }
}
