/*
 * Component creator that gathers every ModelRegistry.Registration the resolver holds, such as the
 * one RegistryComponent makes, into a Set and builds a ModelRegistry from that set.
 */
package components3;

import components.ComponentCreator;
import components.ComponentResolver;

import java.util.Set;

import registry.ModelRegistry;

public final class SetComponent implements ComponentCreator {
    @Override
    public final Object create(ComponentResolver container) {
        Set registrations = container.getAll(ModelRegistry.Registration.class);
        return new ModelRegistry(registrations);
    }
}
