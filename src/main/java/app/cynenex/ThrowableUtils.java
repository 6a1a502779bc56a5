package app.cynenex;

import java.lang.reflect.Method;

public final class ThrowableUtils {

  /**
   * Invokes <code>addSuppressed</code> on <code>t</code> reflectively, discarding possible errors.
   *
   * @param t Outer throwable whose <code>addSuppressed</code> method we want to invoke.
   * @param suppressed Throwable to add as suppressed.
   */
  public static void addSuppressed(Throwable t, Throwable suppressed) {
    try {
      Method method =
          Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class);
      method.invoke(t, suppressed);
    } catch (Exception e) {
      // Ignore
    }
  }
}
