/*
 * Static helper that sends the Context and HealthDataStore to
 * HealthConnectRepoFactory.createRepository and returns the HealthConnectRepository it yields
 * through Preconditions.d; it keeps no state.
 */
package app.healthconnect.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import healthconnect.data.HealthConnectRepository;

import healthconnect.data.HealthDataStore;

public final class ServiceFactory implements Factory<HealthConnectRepository> {
    public static HealthConnectRepository createRepository(HealthConnectRepoFactory healthConnectRepoFactory, Context context, HealthDataStore healthDataStore) {
        return Preconditions.d(healthConnectRepoFactory.createRepository(context, healthDataStore));
    }
}
