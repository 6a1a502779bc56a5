/*
 * Declares one method that takes an int and may throw InterruptedException to its caller.
 */
package com.google.firebase.storage.internal;

public interface d {
  void a(int maxConnectionSpeed) throws InterruptedException;
}
