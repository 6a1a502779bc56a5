package com.obvivio.basic;

import com.obvivio.basic.passive_tracking.service.PassiveTrackingFgService;
import com.obvivio.basic.passive_tracking.work.PassiveTrackingWorker;
import com.obvivio.integrations.data.remote.VitalsSyncApiController;
import com.obvivio.snap.background.SnapWorkManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Application-wide component. AppInitCallback injects the application. The nested
 * entry points of PassiveTrackingFgService, PassiveTrackingWorker, VitalsSyncApiController and
 * SnapWorkManager are looked up on this component, so each must stay listed.
 */
public abstract class ObvivioApp_HiltComponents$SingletonC implements AppInitCallback,
        PassiveTrackingFgService.ServiceDependencies,
        PassiveTrackingWorker.PassiveTrackingDependencies, VitalsSyncApiController.Dependencies,
        SnapWorkManager.Dependencies,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
