/*
 * Declares the Hilt view component, adding no entry points.
 */
package com.obvivio.basic;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ObvivioApp_HiltComponents$ViewC implements dagger.hilt.android.components.ViewComponent,
        GeneratedComponent {}
