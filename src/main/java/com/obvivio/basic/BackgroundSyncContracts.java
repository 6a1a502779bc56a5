/*
 * An empty abstract class that joins nine interfaces into one type: the app-start callback, the
 * dependency contracts for CGM data, passive tracking, vitals sync and Snap work, and two builder
 * sources. Any concrete subclass must implement all of their abstract methods.
 */
package com.obvivio.basic;

import com.obvivio.basic.cgm.data.CGMDataRepo;
import com.obvivio.basic.passive_tracking.service.PassiveTrackingFgService;
import com.obvivio.basic.passive_tracking.work.PassiveTrackingWorker;
import com.obvivio.integrations.data.remote.VitalsSyncApiController;
import com.obvivio.snap.background.SnapWorkManager;

import holders.RetainedHolders;

public abstract class BackgroundSyncContracts implements
        AppInitCallback, CGMDataRepo.Dependencies, PassiveTrackingFgService.ServiceDependencies,
        PassiveTrackingWorker.PassiveTrackingDependencies, VitalsSyncApiController.Dependencies,
        SnapWorkManager.Dependencies, servicing.ServiceHolders.ServiceBuilderSource,
        RetainedHolders.RetainedBuilderSource, graph.ComponentMarker
{

}
