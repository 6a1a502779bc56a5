package referral;

import android.content.Context;
import app.repository.ReferralRepository;
import dagger.internal.Preconditions;
import referral.di.ReferralModule;
import referral.domain.ReferralUseCases;

/**
 * Dagger factory of the referral use cases of ReferralModule.
 */
public final class ProvideReferralUseCasesFactory {
  private ProvideReferralUseCasesFactory() {
  }

  public static ReferralUseCases provideReferralUseCases(ReferralModule module, ReferralRepository repository, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideReferralUseCases(repository, context));
  }
}
