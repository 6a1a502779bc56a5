package com.google.firebase.encoders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Context to which the fields of an object are added while encoding it.
 */
public interface d {
  /**
   * Adds a key-value pair to the encoding.
   *
   * @param name the field to encode
   * @param value the value of the field to encode
   * @return self
   */
  @NonNull
  d add(@NonNull b name, double value) throws IOException;

  /**
   * Each overload returns the context, so add calls can be chained.
   */
  @NonNull
  d add(@NonNull b name, int value) throws IOException;

  @NonNull
  d add(@NonNull b name, long value) throws IOException;

  /**
   * Only this overload accepts null, because primitive values cannot be null.
   */
  @NonNull
  d add(@NonNull b name, @Nullable Object value) throws IOException;

  @NonNull
  d add(@NonNull b name, boolean value) throws IOException;
}
