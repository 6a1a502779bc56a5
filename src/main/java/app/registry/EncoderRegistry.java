/*
 * Keeps encoders in registration order and returns the first one whose registered class is the
 * requested class or a supertype of it, or null if none matches. Because the first match wins, an
 * encoder for Object added before one for String is also returned for String.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.codec.Encoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    private final List<Entry2<?>> entries = new ArrayList<>();

    /**
     * Synchronized on the registry, so a registration never interleaves with a lookup.
     */
    public synchronized <T> void register(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
        entries.add(new Entry2<T>(dataClass, encoder));
    }

    @Nullable
    public synchronized <T> Encoder<T> findEncoder(@NonNull Class<T> dataClass) {
        for (Entry2<?> entry : entries) {
            if (entry.handles(dataClass)) {
                @SuppressWarnings("unchecked")
                Encoder<T> encoder = (Encoder<T>) entry.encoder;
                return encoder;
            }
        }
        return null;
    }

    private static final class Entry2<T> {
        Entry2(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        private final Class<T> dataClass;
        final Encoder<T> encoder;

        boolean handles(@NonNull Class<?> target) {
            return dataClass.isAssignableFrom(target);
        }
    }
}
