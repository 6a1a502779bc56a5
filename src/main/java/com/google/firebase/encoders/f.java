package com.google.firebase.encoders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Context to which a single value is added while encoding it.
 */
public interface f {
  /**
   * Encodes the given string.
   *
   * @return self
   */
  @NonNull
  f add(@Nullable String value) throws IOException;

  /**
   * Encodes the given boolean.
   *
   * @return self
   */
  @NonNull
  f add(boolean value) throws IOException;
}
