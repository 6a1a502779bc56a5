/*
 * Component creator that asks the resolver for its i_2 instance and wraps it in a new ModelHandler
 * each time create runs.
 */
package components3;

import com.google.mlkit.common.sdkinternal.i_2;

import components.ComponentCreator;
import components.ComponentResolver;

import handlers.ModelHandler;

public final class DetectorComponent implements ComponentCreator {
    @Override
    public final Object create(ComponentResolver container) {
        return new ModelHandler(container.get(i_2.class));
    }
}
