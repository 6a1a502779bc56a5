/*
 * Static Dagger provider that returns the module's BaseApplication and rejects a null result.
 */
package moretab.di;

import com.obvivio.base.BaseApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideObvivioBaseFactory implements Factory<BaseApplication> {
  public static BaseApplication provideObvivioBase(MoreTabModule moreTabModule) {
    return Preconditions.checkNotNullFromProvides(moreTabModule.provideAppCore());
  }
}
