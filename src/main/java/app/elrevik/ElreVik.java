/*
 * Factory for JourneyApi that calls DerivedModule.provideDerived on each get(). It throws
 * NullPointerException if the module returns null.
 */
package app.elrevik;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ElreVik implements Factory<JourneyApi> {
  private final DerivedModule module;

  public ElreVik(DerivedModule module) {
    this.module = module;
  }

  @Override
  public JourneyApi get() {
    return provideDerived(module);
  }

  public static JourneyApi provideDerived(DerivedModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDerived());
  }
}
