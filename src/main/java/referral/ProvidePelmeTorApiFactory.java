package referral;

import app.repository.ReferralRepository;
import dagger.internal.Preconditions;
import referral.di.ReferralModule;

/**
 * Dagger factory of the referral repository of ReferralModule.
 */
public final class ProvidePelmeTorApiFactory {
  private ProvidePelmeTorApiFactory() {
  }

  public static ReferralRepository providePelmeTorApi(ReferralModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideReferralRepository());
  }
}
