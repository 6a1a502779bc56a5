/*
 * Holds scanner settings that cannot change once built: a format bitmask, a boolean flag and an
 * optional executor. Builder collects the format bits and passes them, with its flag and executor,
 * to the package-private constructor. equals and hashCode both use exactly those three values, so
 * options built the same way compare equal and hash alike as map keys.
 */
package barcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;

import java.util.concurrent.Executor;

public class BarcodeScannerOptions {
    /** The kinds of the two constructor arguments that are accepted but never kept. */
    public interface Callback {
    }

    public interface Listener {
    }

    private final int formats;

    @Nullable
    private final Executor executor;
    private final boolean listener;

    BarcodeScannerOptions(int formats,
                          boolean callback,
                          @Nullable Executor runnable,
                          Callback unusedCallback,
                          Listener unusedListener) {
        this.formats = formats;
        // The boolean passed as callback is stored in listener and read back by isEnabled.
        this.listener = callback;
        this.executor = runnable;
    }

    public final int getFormats() {
        return formats;
    }

    @Nullable
    public final Callback getCallback() {
        return null;
    }

    @Nullable
    public final Executor getExecutor() {
        return executor;
    }

    public final boolean isEnabled() {
        return listener;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (object == this) {
            return true;
        }

        if (!(object instanceof BarcodeScannerOptions)) {
            return false;
        }

        BarcodeScannerOptions barcodeScannerOptions = (BarcodeScannerOptions) object;
        // Equality compares the formats mask and the flag directly, and the executors through
        // Objects.equal, which counts two null executors as equal.
        return this.formats == barcodeScannerOptions.formats &&
                this.listener == barcodeScannerOptions.listener &&
                Objects.equal(this.executor, barcodeScannerOptions.executor) &&
                Objects.equal(null, null);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(Integer.valueOf(this.formats), Boolean.valueOf(this.listener), this.executor, null);
    }

    public static class Builder {
        private boolean enabled;
        @Nullable
        private Executor executor;
        /**
         * A fresh builder yields formats 0, a false flag and a null executor.
         */
        private int formats = 0;

        @NonNull
        public BarcodeScannerOptions build() {
            boolean enabled = this.enabled;

            return new BarcodeScannerOptions(formats, enabled, executor, null, null);
        }

        @NonNull
        public Builder setFormats(int format, @NonNull int... formats) {
            // The first value replaces any earlier mask rather than adding to it, and the rest are
            // ORed in. For example, setFormats(1, 2, 4) gives 1|2 = 3, then 3|4 = 7.
            this.formats = format;
            if (formats != null) {
                for (int i = 0; i < formats.length; i++) {
                    this.formats = formats[i] | this.formats;
                }
            }
            return this;
        }
    }
}
