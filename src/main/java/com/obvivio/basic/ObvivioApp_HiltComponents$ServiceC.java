/*
 * Declares the Hilt service component with no extra entry points.
 */
package com.obvivio.basic;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ObvivioApp_HiltComponents$ServiceC implements GeneratedComponent {}
