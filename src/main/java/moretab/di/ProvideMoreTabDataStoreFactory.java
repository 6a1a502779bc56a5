/*
 * Static Dagger provider that gets the MoreTabDataStore from MoreTabModule for a context and
 * rejects a null result.
 */
package moretab.di;

import android.content.Context;

import com.obvivio.moretab.data.local.MoreTabDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMoreTabDataStoreFactory implements Factory<MoreTabDataStore> {
  public static MoreTabDataStore provideMoreTabDataStore(MoreTabModule moreTabModule,
      Context context) {
    return Preconditions.checkNotNullFromProvides(moreTabModule.provideMoreTabDataStore(context));
  }
}
