package com.obvivio.basic;

import app.reminder2.AlarmClockSettings;
import dagger.internal.Preconditions;

/**
 * Dagger factory of the reminder alarm settings of AppProvidesModule.
 */
public final class ProvideAlarmClockSettingsFactory {
  private ProvideAlarmClockSettingsFactory() {
  }

  public static AlarmClockSettings provideAlarmClockSettings(AppProvidesModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideReminderUtils());
  }
}
