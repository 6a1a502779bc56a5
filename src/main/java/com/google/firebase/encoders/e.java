/*
 * Encoder interface whose single method takes both the object and the context typed only as
 * Object.
 */
package com.google.firebase.encoders;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface e<T> {

  /** Encodes an object instance. */
  void encode(@NonNull Object obj, @NonNull Object ctx) throws IOException;
}
