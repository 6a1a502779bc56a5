/*
 * Supplies the repository to Dagger by passing the Gson, journey API, Fenlalio API and data syncer
 * unchanged to the module, which builds the object. Preconditions.checkNotNullFromProvides turns a
 * null result into a NullPointerException, so a caller gets either a non-null repository or an
 * exception.
 */
package app.di.providers;

import com.google.gson.Gson;
import com.obvivio.base.utils.DataSyncer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.factory.FenlalioApi;

import app.elrevik.JourneyApi;

import app.jalledor.FenlalioRepository;

/**
 * Dagger factory that yields the FenlalioRepository built by the module's escalation repository
 * method.
 */
public final class ApiServiceFactory implements Factory<FenlalioRepository> {
  public static FenlalioRepository provideApiService(EscalationRepositoryFactory module,
      Gson gson, JourneyApi journeyApi, FenlalioApi fenlalioApi, DataSyncer dataSyncer) {
    return Preconditions.checkNotNullFromProvides(
        module.createEscalationRepository(gson, journeyApi, fenlalioApi, dataSyncer));
  }
}
