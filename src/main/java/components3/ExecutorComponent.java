/*
 * Component creator that ignores the resolver and returns the result of the static call a_2.a().
 */
package components3;

import components.ComponentCreator;
import components.ComponentResolver;

public final class ExecutorComponent implements ComponentCreator {
    @Override
    public final Object create(ComponentResolver container) {
        return com.google.mlkit.common.sdkinternal.a_2.a();
    }
}
