package com.google.crypto.tink;

import java.security.GeneralSecurityException;

/**
 * Wraps an {@link n} of {@code B} into a {@code P}.
 */
public interface o<B, P> {
  /**
   * a and b expose the input and output types as Class objects.
   */
  Class<B> a();

  Class<P> b();

  /**
   * Returns a wrapper instance of the specified type, which wraps the given input primitive set.
   */
  P c(n<B> primitives) throws GeneralSecurityException;
}
