/*
 * Declares the Hilt view-with-fragment component with no entry points.
 */
package com.obvivio.basic;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ObvivioApp_HiltComponents$ViewWithFragmentC implements GeneratedComponent {}
