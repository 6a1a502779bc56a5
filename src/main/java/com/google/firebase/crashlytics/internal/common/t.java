/*
 * Declares one method that takes no arguments and returns a long.
 */
package com.google.firebase.crashlytics.internal.common;

public interface t {
  long a();
}
