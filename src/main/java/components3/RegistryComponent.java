/*
 * Component creator that builds a ModelRegistry.Registration. The registration pairs
 * DefaultModel.class with the resolver's provider for ModelHandler, which DetectorComponent knows
 * how to build.
 */
package components3;

import components.ComponentCreator;
import components.ComponentResolver;

import handlers.ModelHandler;

import registry.DefaultModel;
import registry.ModelRegistry;

public final class RegistryComponent implements ComponentCreator {
    @Override
    public final Object create(ComponentResolver container) {
        return new ModelRegistry.Registration(DefaultModel.class, container.getProvider(ModelHandler.class));
    }
}
