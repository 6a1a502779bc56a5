/*
 * Dagger factory that keeps a MoreTabComponent and a Context and, on each get(), asks the
 * component for a BottomNavRepository. The static provider is also callable on its own, and a null
 * result from the component throws.
 */
package di.moretab;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import bottomnav.BottomNavRepository;

public final class ProvideMoreTabRepositoryFactory implements Factory<BottomNavRepository> {
  private final MoreTabComponent component;

  private final Context context;

  public ProvideMoreTabRepositoryFactory(MoreTabComponent component, Context context) {
    this.component = component;
    this.context = context;
  }

  @Override
  public BottomNavRepository get() {
    return provideMoreTabRepository(component, context);
  }

  public static BottomNavRepository provideMoreTabRepository(MoreTabComponent component,
      Context context) {
    return Preconditions.checkNotNullFromProvides(component.bottomNavRepository(context));
  }
}
