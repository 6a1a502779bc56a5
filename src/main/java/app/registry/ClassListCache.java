package app.registry;

import app.key.MultiClassKey;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches lists of classes keyed by a data class, resource class and transcode class.
 */
public class ClassListCache {
  private final AtomicReference<MultiClassKey> keyRef =
      new AtomicReference<>();

  private final ArrayMap<MultiClassKey, List<Class<?>>> cache =
      new ArrayMap<>();

  /**
   * Returns the cached list of classes for the given data, resource and transcode class, or null
   * if none was put.
   */
  @Nullable
  public List<Class<?>> getClasses(
      @NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass,
      @NonNull Class<?> transcodeClass) {
    List<Class<?>> result;
    // Take the shared key or make a new one, look up, then put the key back. The key is never
    // stored in the map, since later calls mutate it.
    MultiClassKey key = keyRef.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
    } else {
      key.set(dataClass, resourceClass, transcodeClass);
    }
    synchronized (cache) {
      result = cache.get(key);
    }
    keyRef.set(key);
    return result;
  }

  public void putClasses(
      @NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass,
      @NonNull Class<?> transcodeClass,
      @NonNull List<Class<?>> classes) {
    synchronized (cache) {
      // Each entry gets a fresh key. The list is stored as given, and a second put for the same
      // classes replaces it.
      cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), classes);
    }
  }
}
