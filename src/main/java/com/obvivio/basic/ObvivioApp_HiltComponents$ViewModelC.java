/*
 * Declares the Hilt view-model component and exposes the entry point used by Hilt's view-model
 * factory.
 */
package com.obvivio.basic;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ObvivioApp_HiltComponents$ViewModelC implements dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {}
