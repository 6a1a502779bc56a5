package di.modules;

import com.obvivio.base.persistence.BaseHmePref;
import com.obvivio.base.utils.AppPreferences;

import app.factory.FenlalioApi;
import app.fenlalio.FenlalioRepository;
import app.welcomeback.WelcomeBackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MealPlannerFactory implements Factory<FenlalioRepository> {
  /**
   * Passes the injected dependencies straight to the module. A null result is rejected with an
   * exception rather than injected.
   */
  public static FenlalioRepository provideMealPlanner(
      FoodModule instance, WelcomeBackApi welcomeBackApi, FenlalioApi fenlalioApi, BaseHmePref hmePref,
      AppPreferences appPreferences) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideMealPlanner(welcomeBackApi, fenlalioApi, hmePref, appPreferences));
  }
}
