/*
 * A Dagger factory for FenlalioRepository. Each get() takes one instance from each of the four
 * providers and passes them, with the module, to FoodModule.provideMealPlanner. The result goes
 * through Preconditions.checkNotNullFromProvides, so a null from the module throws instead of
 * being injected.
 */
package di.modules;

import com.obvivio.base.persistence.BaseHmePref;
import com.obvivio.base.utils.AppPreferences;

import app.factory.FenlalioApi;
import app.fenlalio.FenlalioRepository;
import app.welcomeback.WelcomeBackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MealPlannerFactory implements Factory<FenlalioRepository> {
  private final FoodModule module;
  private final Provider<WelcomeBackApi> welcomeBackApiProvider;
  private final Provider<FenlalioApi> fenlalioApiProvider;
  private final Provider<BaseHmePref> hmePrefProvider;
  private final Provider<AppPreferences> appPreferencesProvider;

  public MealPlannerFactory(
      FoodModule module, Provider<WelcomeBackApi> welcomeBackApiProvider,
      Provider<FenlalioApi> fenlalioApiProvider, Provider<BaseHmePref> hmePrefProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.module = module;
    this.welcomeBackApiProvider = welcomeBackApiProvider;
    this.fenlalioApiProvider = fenlalioApiProvider;
    this.hmePrefProvider = hmePrefProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public FenlalioRepository get() {
    // The providers are resolved on every get(), not at construction, so their scoping decides
    // whether the dependencies are shared.
    return provideMealPlanner(module, welcomeBackApiProvider.get(), fenlalioApiProvider.get(),
        hmePrefProvider.get(), appPreferencesProvider.get());
  }
  /**
   * A static entry point that needs no factory instance. The argument order must match
   * provideMealPlanner's parameters.
   */
  public static FenlalioRepository provideMealPlanner(
      FoodModule instance, WelcomeBackApi welcomeBackApi, FenlalioApi fenlalioApi, BaseHmePref hmePref,
      AppPreferences appPreferences) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideMealPlanner(welcomeBackApi, fenlalioApi, hmePref, appPreferences));
  }
}
