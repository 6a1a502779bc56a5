package components3;

import com.google.mlkit.common.sdkinternal.i_2;

import components.ComponentCreator;
import components.ComponentResolver;

import storage.FileHelper;

/**
 * Builds a FileHelper around the container's i_2, which is resolved when create runs.
 */
public final class TranslatorComponent implements ComponentCreator {
    @Override
    public final Object create(ComponentResolver container) {
        return new FileHelper(container.get(i_2.class));
    }
}
