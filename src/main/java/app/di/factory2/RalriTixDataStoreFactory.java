/*
 * Static provider that asks module for a RalriTixDataStore built with the given context and
 * returns it after passing it through i_2.d.
 */
package app.di.factory2;

import android.content.Context;

import com.obvivio.basic.ralritix.data.repo.local.RalriTixDataStore;

import dagger.internal.e_2;
import dagger.internal.i_2;

public final class RalriTixDataStoreFactory implements e_2<RalriTixDataStore> {
    public static RalriTixDataStore provideRalriTixDataStore(
            Answer module,
            Context context
    ) {
        return i_2.d(module.provideRalriTixDataStore(context));
    }
}
