package com.obvivio.basic;

import com.obvivio.basic.cgm.data.CGMDataRepo;
import com.obvivio.basic.passive_tracking.service.PassiveTrackingFgService;
import com.obvivio.basic.passive_tracking.work.PassiveTrackingWorker;
import com.obvivio.integrations.data.remote.VitalsSyncApiController;

import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Application-wide component. ObvivioApp_GeneratedInjector injects the application. The nested
 * entry points of CGMDataRepo, PassiveTrackingFgService, PassiveTrackingWorker and
 * VitalsSyncApiController are looked up on this component, so each must stay listed.
 */
public abstract class ObvivioApp_HiltComponents$SingletonC implements ObvivioApp_GeneratedInjector,
        CGMDataRepo.CGMDataRepoEntryPoint, PassiveTrackingFgService.PassiveTrackingFgServiceEntryPoint,
        PassiveTrackingWorker.PassiveTrackingWorkerEntryPoint, VitalsSyncApiController.VitalsSyncApiControllerEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
