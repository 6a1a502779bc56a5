package com.obvivio.base.rx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.NoSuchElementException;

/**
 * Wraps a possibly null value, since Rx streams cannot carry null directly. It is an ApiResult
 * too, so streams of it can be subscribed with the ApiResult observers.
 */
public class OptionalValue<M> extends ApiResult<M> {
  private final M value;

  public OptionalValue(@Nullable M value) {
    super(value);
    this.value = value;
  }

  /**
   * Throws NoSuchElementException when empty; use getOrNull or isPresent to avoid it.
   */
  @NonNull
  @Override
  public M get() {
    if (value == null) {
      throw new NoSuchElementException("No value present");
    }
    return value;
  }

  @Nullable
  public M getOrNull() {
    return value;
  }

  public boolean isEmpty() {
    return value == null;
  }

  public boolean isPresent() {
    return !isEmpty();
  }
}
