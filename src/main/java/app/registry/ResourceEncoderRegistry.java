/*
 * Keeps resource encoders in the order they were added and returns the first whose registered
 * class equals or is a supertype of the requested class, or null when none does. Both methods
 * synchronize on the registry. Example: encoders added for CharSequence and then String give the
 * CharSequence encoder for a String lookup.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.codec.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class ResourceEncoderRegistry {
    private final List<Entry2<?>> entries = new ArrayList<>();

    public synchronized <Z> void add(@NonNull Class<Z> resourceClass, @NonNull ResourceEncoder<Z> encoder) {
        // Entries are never removed, so a later add for a class that already matches is never
        // reached by get.
        entries.add(new Entry2<Z>(resourceClass, encoder));
    }

    @Nullable
    public synchronized <Z> ResourceEncoder<Z> get(@NonNull Class<Z> resourceClass) {
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            Entry2<?> entry = entries.get(i);
            if (entry.handles(resourceClass)) {
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }
        return null;
    }

    private static final class Entry2<Z> {
        private final Class<Z> resourceClass;
        final ResourceEncoder<Z> encoder;

        Entry2(@NonNull Class<Z> resourceClass, @NonNull ResourceEncoder<Z> encoder) {
            this.resourceClass = resourceClass;
            this.encoder = encoder;
        }

        boolean handles(@NonNull Class<?> resourceClass) {
            return this.resourceClass.isAssignableFrom(resourceClass);
        }
    }
}
