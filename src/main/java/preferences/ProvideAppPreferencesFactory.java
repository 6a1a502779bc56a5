package preferences;

import com.obvivio.base.utils.AppPreferences;
import com.obvivio.basic.ObvivioApp;

import dagger.internal.Preconditions;

/**
 * Dagger factory of the signed-in user's preferences: the app's profile.
 */
public final class ProvideAppPreferencesFactory {
  private ProvideAppPreferencesFactory() {
  }

  public static AppPreferences provideAppPreferences() {
    return Preconditions.checkNotNullFromProvides(ObvivioApp.getInstance().getProfileHandler());
  }
}
