package com.google.firebase.components;

import java.util.List;

/**
 * Provides the components of a {@link ComponentRegistrar}.
 */
public interface j {
  /**
   * Default instance, a method reference that just calls getComponents on the registrar.
   */
  j a = ComponentRegistrar::getComponents;

  List<c<?>> a(ComponentRegistrar registrar);
}
