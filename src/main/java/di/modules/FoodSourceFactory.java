package di.modules;

import app.welcomeback.WelcomeBackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FoodSourceFactory implements Factory<WelcomeBackApi> {
  /**
   * Throws if the module's provider returns null, so injected consumers never receive a null api.
   */
  public static WelcomeBackApi provideFoodSource(FoodModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFoodSource());
  }
}
