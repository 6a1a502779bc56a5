/*
 * Dagger factory that builds a ContactSyncService from an InsightModule and four providers. Each
 * get() calls every provider once, in argument order, and passes the resulting profile, preference
 * and two ReferralApi values to the module's provideInsightRepository. Nothing is cached here, so
 * scoping depends on the providers passed in.
 */
package app.di.contacts;

import app.contactsync.ContactSyncService;
import app.contactsync.api.ReferralApi;
import com.obvivio.basic.contacts_experiment.util.AccessContactBookPref;
import com.obvivio.basic.utils.Profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactBookSyncFactory implements Factory<ContactSyncService> {
  private final InsightModule module;

  private final Provider<Profile> profileProvider;

  private final Provider<AccessContactBookPref> accessContactBookPrefProvider;

  /**
   * Both API providers have the same type, so their position alone decides which one fills which
   * slot in provideInsightRepository.
   */
  private final Provider<ReferralApi> firstApiProvider;

  private final Provider<ReferralApi> secondApiProvider;

  public ContactBookSyncFactory(InsightModule module, Provider<Profile> profileProvider,
      Provider<AccessContactBookPref> accessContactBookPrefProvider,
      Provider<ReferralApi> firstApiProvider, Provider<ReferralApi> secondApiProvider) {
    this.module = module;
    this.profileProvider = profileProvider;
    this.accessContactBookPrefProvider = accessContactBookPrefProvider;
    this.firstApiProvider = firstApiProvider;
    this.secondApiProvider = secondApiProvider;
  }

  @Override
  public ContactSyncService get() {
    // The providers are called in the order profile, preference, first API, second API, matching
    // the parameter order of the static method.
    return provideContactBookSync(module, profileProvider.get(), accessContactBookPrefProvider.get(), firstApiProvider.get(), secondApiProvider.get());
  }

  public static ContactSyncService provideContactBookSync(InsightModule instance,
      Profile profile, AccessContactBookPref accessContactBookPref, ReferralApi firstApi,
      ReferralApi secondApi) {
    // firstApi must stay before secondApi here, since swapping two values of the same type would
    // still compile; a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideInsightRepository(profile, accessContactBookPref, firstApi, secondApi));
  }
}
