package util;

import com.google.gson.Gson;

import dagger.internal.Preconditions;
import json.GsonProvider;

/**
 * Dagger factory of the app's shared Gson (GsonProvider).
 */
public final class ProvideGsonFactory {
  private ProvideGsonFactory() {
  }

  public static Gson provideGson(GsonProvider module) {
    return Preconditions.checkNotNullFromProvides(GsonProvider.provideGson());
  }
}
