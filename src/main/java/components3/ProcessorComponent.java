/*
 * Component creator that builds a d_2 from the resolver's provider for j_2, taken with
 * getProvider, not from an instance taken with get.
 */
package components3;

import com.google.mlkit.common.sdkinternal.j_2;

import components.ComponentCreator;
import components.ComponentResolver;

public final class ProcessorComponent implements ComponentCreator {
    @Override
    public final Object create(ComponentResolver container) {
        return new com.google.mlkit.common.sdkinternal.d_2(container.getProvider(j_2.class));
    }
}
