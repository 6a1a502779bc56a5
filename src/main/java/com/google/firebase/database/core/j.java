/*
 * Declares one method that takes no arguments and one that accepts a Runnable.
 */
package com.google.firebase.database.core;

public interface j {
  void a();

  void b(Runnable runnable);
}
