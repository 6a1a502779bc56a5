/*
 * Component creator that returns a new j_2 on each call and uses nothing from the resolver.
 */
package components3;

import com.google.mlkit.common.sdkinternal.j_2;

import components.ComponentCreator;
import components.ComponentResolver;

public final class JsonComponent implements ComponentCreator {
    @Override
    public final Object create(ComponentResolver container) {
        return new j_2();
    }
}
