/*
 * A Key that wraps any non-null object. Equality and the hash code come from that object. The
 * disk-cache digest takes the bytes of the object's toString() in Key.CHARSET, so objects whose
 * toString output matches write the same digest input.
 */
package app.signature;

import androidx.annotation.NonNull;

import cache.Key;

import java.security.MessageDigest;

import dagger.internal.Preconditions;

/** A basic {@link Key} that simply computes its hash code from an object. */
public final class ObjectKey implements Key {
  private final Object object;

  public ObjectKey(@NonNull Object object) {
    // Null is rejected at construction, so the other methods can dereference object without
    // checks.
    this.object = Preconditions.checkNotNull(object);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(object.toString().getBytes(Key.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
