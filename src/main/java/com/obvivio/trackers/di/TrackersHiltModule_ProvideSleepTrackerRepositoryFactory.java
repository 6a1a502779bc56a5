/*
 * Supplies a SleepTracker to Dagger: get calls the static provideSleepTrackerRepository, which
 * asks the shared TrackersHiltModule.INSTANCE for one and passes it through Preconditions.d before
 * returning it, so get and direct static callers go through the same path.
 */
package com.obvivio.trackers.di;

import com.obvivio.trackers.sleep.domain.SleepTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackersHiltModule_ProvideSleepTrackerRepositoryFactory implements Factory<SleepTracker> {
  @Override
  public SleepTracker get() {
    return provideSleepTrackerRepository();
  }

  public static SleepTracker provideSleepTrackerRepository() {
    // Null check on the repository returned by the module
    return Preconditions.d(TrackersHiltModule.INSTANCE.provideSleepTrackerRepository());
  }
}
