package app.cynenex;

import android.util.Log;

/** The Play Core registries' debug log, under one tag. */
public class PlayCoreLogger {

  private final String tag;

  public PlayCoreLogger(String tag) {
    this.tag = tag;
  }

  public void d(String message) {
    Log.d(tag, message);
  }
}
