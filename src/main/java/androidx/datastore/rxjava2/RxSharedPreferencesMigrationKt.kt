package androidx.datastore.rxjava2

import io.reactivex.Single

/**
 * Default migration check for [migration]: always reports that the migration should run.
 */
fun defaultShouldMigrate(
    migration: RxSharedPreferencesMigration<*>,
    currentData: Any?
): Single<Boolean> = Single.just(true)
