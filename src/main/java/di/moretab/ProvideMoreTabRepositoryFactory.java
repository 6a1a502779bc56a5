package di.moretab;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import bottomnav.BottomNavRepository;

public final class ProvideMoreTabRepositoryFactory implements Factory<BottomNavRepository> {
  public static BottomNavRepository provideMoreTabRepository(MoreTabComponent component,
      Context context) {
    // Provision goes through the component, not a module. A null repository throws here at
    // provision time.
    return Preconditions.checkNotNullFromProvides(component.bottomNavRepository(context));
  }
}
