package components3;

import components.ComponentCreator;
import components.ComponentResolver;

public final class WrapperComponent implements ComponentCreator {
    @Override
    public final Object create(ComponentResolver container) {
        // Wraps the container's a_2 in a new b_2 on every create call.
        return new com.google.mlkit.common.sdkinternal.b_2(container.get(com.google.mlkit.common.sdkinternal.a_2.class));
    }
}
