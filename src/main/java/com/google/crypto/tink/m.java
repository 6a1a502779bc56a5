/*
 * Declares two byte-array methods, and both may throw GeneralSecurityException.
 */
package com.google.crypto.tink;

import java.security.GeneralSecurityException;

public interface m {
  void a(byte[] mac, byte[] data) throws GeneralSecurityException;

  byte[] b(byte[] data) throws GeneralSecurityException;
}
