/*
 * Stores transcoders grouped under string bucket names: transcodeClasses fixes the bucket order,
 * and entries maps each name to its list. Both lookups walk the buckets in that order and each
 * bucket's entries in insertion order, collecting every entry that handles the requested data and
 * resource classes. They return an empty list, never null, when nothing matches, and all public
 * methods synchronize on the registry.
 */
package app.registry;

import androidx.annotation.NonNull;

import app.codec.Transcoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains {@link Transcoder}s registered under named buckets. Lookups follow the bucket order,
 * which can be changed with <code>setOrder</code>, and within a bucket the registration order.
 * Duplicates are allowed.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class TranscoderRegistry {
    private final List<String> transcodeClasses = new ArrayList<>();
    private final Map<String, List<Entry2<?, ?>>> entries = new HashMap<>();

    @NonNull
    private synchronized List<Entry2<?, ?>> getOrAddEntryList(@NonNull String transcodeClass) {
        // A bucket name joins the order only the first time it is used, so new buckets go last
        // unless setOrder moves them.
        if (!transcodeClasses.contains(transcodeClass)) {
            transcodeClasses.add(transcodeClass);
        }
        List<Entry2<?, ?>> entries = this.entries.get(transcodeClass);
        if (entries == null) {
            entries = new ArrayList<>();
            this.entries.put(transcodeClass, entries);
        }
        return entries;
    }

    public synchronized <Data, TResource> void add2(
            @NonNull String transcodeClass,
            @NonNull Transcoder<Data, TResource> transcoder,
            @NonNull Class<Data> dataClass,
            @NonNull Class<TResource> resourceClass) {
        getOrAddEntryList(transcodeClass)
                .add(new Entry2(dataClass, resourceClass, transcoder));
    }

    @NonNull
    public synchronized <Data, TResource> List<Transcoder<Data, TResource>> getTranscoders(
            @NonNull Class<Data> dataClass, @NonNull Class<TResource> resourceClass) {
        List<Transcoder<Data, TResource>> transcoders = new ArrayList<>();
        for (String transcodeClass : transcodeClasses) {
            List<Entry2<?, ?>> entries = this.entries.get(transcodeClass);
            // A name can be in the order with no entries when setOrder listed a bucket that
            // nothing was added to.
            if (entries == null) {
                continue;
            }
            for (Entry2<?, ?> entry : entries) {
                if (entry.handles(dataClass, resourceClass)) {
                    transcoders.add((Transcoder<Data, TResource>) entry.transcoder);
                }
            }
        }
        return transcoders;
    }

    /**
     * Returns the resource classes of the entries that handle the given data class and resource
     * class.
     * Never contains duplicates
     */
    @NonNull
    public synchronized <Data, TResource> List<Class<TResource>> getResourceClasses(
            @NonNull Class<Data> dataClass, @NonNull Class<TResource> resourceClass) {
        List<Class<TResource>> resourceClasses = new ArrayList<>();
        for (String transcodeClass : transcodeClasses) {
            List<Entry2<?, ?>> entries = this.entries.get(transcodeClass);
            if (entries == null) {
                continue;
            }
            for (Entry2<?, ?> entry : entries) {
                if (entry.handles(dataClass, resourceClass)
                        && !resourceClasses.contains(entry.resourceClass)) {
                    resourceClasses.add((Class<TResource>) entry.resourceClass);
                }
            }
        }
        return resourceClasses;
    }

    public synchronized void setOrder(@NonNull List<String> order) {
        // Names from order come first in the given order, then previously known names not in order
        // follow in their old relative order. Example: existing [a, b, c] with order [c, x] gives
        // [c, x, a, b].
        List<String> transcodeClasses = new ArrayList<>(this.transcodeClasses);
        this.transcodeClasses.clear();
        for (String transcodeClass : order) {
            this.transcodeClasses.add(transcodeClass);
        }
        for (String transcodeClass : transcodeClasses) {
            if (!order.contains(transcodeClass)) {
                this.transcodeClasses.add(transcodeClass);
            }
        }
    }

    private static class Entry2<Data, TResource> {
        final Transcoder<Data, TResource> transcoder;
        private final Class<Data> dataClass;
        final Class<TResource> resourceClass;

        public Entry2(@NonNull Class<Data> dataClass, @NonNull Class<TResource> resourceClass,
                      Transcoder<Data, TResource> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            // The two checks run in opposite directions: the entry's data class must be a
            // supertype of the queried data class, while the queried resource class must be a
            // supertype of the entry's. Example: an entry for (Object, String) matches a query for
            // (Integer, CharSequence).
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
