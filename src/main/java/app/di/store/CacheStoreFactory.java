/*
 * Supplies the MedicineRepository held by TrackerRepositories.INSTANCE; get() delegates to the
 * static provider.
 */
package app.di.store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.medicine2.MedicineRepository;

public final class CacheStoreFactory implements Factory<MedicineRepository> {
  @Override
  public MedicineRepository get() {
    return provideCacheStore();
  }

  public static MedicineRepository provideCacheStore() {
    // checkNotNullFromProvides throws a NullPointerException if the repository is null.
    return Preconditions.checkNotNullFromProvides(TrackerRepositories.INSTANCE.medicineRepository());
  }
}
