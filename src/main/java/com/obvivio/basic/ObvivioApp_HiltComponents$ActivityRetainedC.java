/*
 * Declares the Hilt activity-retained component, exposing the builder entry point for activity
 * components and the entry point for the retained lifecycle.
 */
package com.obvivio.basic;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class ObvivioApp_HiltComponents$ActivityRetainedC implements
        dagger.hilt.android.components.ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
