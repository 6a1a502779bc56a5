/*
 * Dagger provider that returns component.create() as the UserChoiceRepo after passing it through
 * Preconditions.d.
 */
package app.nfc.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.diy.payment.UserChoiceRepo;

public final class ActionPreferenceFactory implements Factory<UserChoiceRepo> {
  public static UserChoiceRepo provide(PlanDataSourceFactory component) {
    return Preconditions.d(component.create());
  }
}
