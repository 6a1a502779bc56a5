/*
 * Declares five void methods, four of which take an int or long argument.
 */
package com.google.common.cache;

public interface a {
  void a(int amount);

  void b();

  void c(long millis);

  void d(int weight);

  void e(long weight);
}
