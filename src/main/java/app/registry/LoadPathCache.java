/*
 * Caches a q for each triple of data, resource and transcode class, remembering misses as well as
 * hits. put stores the shared emptyLoadPath when given null, so isEmptyPath can spot a cached
 * miss, while get returns null only for a triple that was never put.
 */
package app.registry;

import app.key.MultiClassKey;
import app.transcode.UnitTranscoder;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.g;
import com.bumptech.glide.load.engine.q;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches {@link q}s for a given key composed of a data class,
 * resource class and transcode class.
 */
public class LoadPathCache {
  /**
   * Placeholder stored for triples with no path, built from Object classes, an empty list and a
   * UnitTranscoder.
   */
  private static final q<?, ?, ?> emptyLoadPath =
      new q(
          Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(
              new g<>(
                  Object.class,
                  Object.class,
                  Object.class,
                  Collections.emptyList(),
                  new UnitTranscoder<>(),
                  null)),
          null);

  private final ArrayMap<MultiClassKey, q<?, ?, ?>> cache =
      new ArrayMap<>();
  /**
   * A single reusable lookup key: getAndSet(null) takes it, so a concurrent lookup allocates its
   * own key instead of sharing it, and get puts it back afterwards.
   */
  private final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

  @SuppressWarnings("rawtypes")
  @Nullable
  public <Data, TResource, Transcode> q<Data, TResource, Transcode> get(
      Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
    q<Data, TResource, Transcode> result;
    synchronized (cache) {
      result = (q<Data, TResource, Transcode>) cache.get(key);
    }
    keyRef.set(key);
    return result;
  }

  public boolean isEmptyPath(@Nullable q<?, ?, ?> path) {
    return emptyLoadPath.equals(path);
  }

  public void put(
      Class<?> dataClass,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      @Nullable q<?, ?, ?> path) {
    synchronized (cache) {
      // put always builds a new key, so the stored key is never the reusable one that later
      // lookups mutate.
      MultiClassKey key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
      cache.put(key, path != null ? path : emptyLoadPath);
    }
  }

  private MultiClassKey getKey(
      Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    MultiClassKey key = keyRef.getAndSet(null);

    if (key == null) {
      key = new MultiClassKey();
    }

    key.set(dataClass, resourceClass, transcodeClass);

    return key;
  }
}
