/*
 * Both methods take a type URL string, and the second may throw GeneralSecurityException.
 */
package com.google.crypto.tink;

import java.security.GeneralSecurityException;

public interface l {
  boolean a(String typeUrl);

  a b(String typeUrl) throws GeneralSecurityException;
}
