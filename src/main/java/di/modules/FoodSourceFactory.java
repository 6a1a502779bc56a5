/*
 * A Dagger factory that supplies WelcomeBackApi by calling FoodModule.provideFoodSource on each
 * get(). If that returns null, checkNotNullFromProvides throws.
 */
package di.modules;

import app.welcomeback.WelcomeBackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FoodSourceFactory implements Factory<WelcomeBackApi> {
  private final FoodModule module;

  public FoodSourceFactory(FoodModule module) {
    this.module = module;
  }

  @Override
  public WelcomeBackApi get() {
    return provideFoodSource(module);
  }

  public static WelcomeBackApi provideFoodSource(FoodModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFoodSource());
  }
}
