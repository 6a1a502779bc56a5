package app.cynenex;

import android.content.Context;

/** The application context of a context (the context itself when it has none). */
final class AppContextProvider {

  private AppContextProvider() {}

  static Context getApplicationContext(Context context) {
    Context app = context.getApplicationContext();
    return app != null ? app : context;
  }
}
