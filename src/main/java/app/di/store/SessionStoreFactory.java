/*
 * Supplies the SleepTrackerRepository held by TrackerRepositories.INSTANCE; get() delegates to the
 * static provider.
 */
package app.di.store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.sleep.tracker.SleepTrackerRepository;

public final class SessionStoreFactory implements Factory<SleepTrackerRepository> {
  @Override
  public SleepTrackerRepository get() {
    return provideSessionStore();
  }

  public static SleepTrackerRepository provideSessionStore() {
    // checkNotNullFromProvides throws a NullPointerException if the repository is null.
    return Preconditions.checkNotNullFromProvides(TrackerRepositories.INSTANCE.sleepRepository());
  }
}
