package com.obvivio.basic.sqlcipher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test-only: calls the SQLite natives of Android's own android.database.sqlite.SQLiteConnection and
 * android.database.CursorWindow, which Robolectric's native runtime binds (SQLiteMode.NATIVE), for the SQLCipher shadows.
 */
final class AndroidSqliteNatives {

  private static final Map<String, Method> METHODS = new ConcurrentHashMap<>();

  private AndroidSqliteNatives() {}

  static Object connection(String name, Object... args) {
    return call("android.database.sqlite.SQLiteConnection", name, args);
  }

  static Object window(String name, Object... args) {
    return call("android.database.CursorWindow", name, args);
  }

  private static Object call(String className, String name, Object... args) {
    Method method = METHODS.computeIfAbsent(className + "#" + name, key -> find(className, name));
    try {
      return method.invoke(null, args);
    } catch (InvocationTargetException e) {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) throw (RuntimeException) cause;
      if (cause instanceof Error) throw (Error) cause;
      throw new IllegalStateException(cause);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  private static Method find(String className, String name) {
    try {
      for (Method m : Class.forName(className).getDeclaredMethods()) {
        if (m.getName().equals(name)) {
          m.setAccessible(true);
          return m;
        }
      }
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    throw new IllegalStateException("no " + className + "." + name);
  }
}
