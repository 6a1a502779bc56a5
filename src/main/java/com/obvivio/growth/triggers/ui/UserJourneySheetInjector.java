/*
 * Hilt_UserJourneySheetActivity casts its component to this type to inject a
 * UserJourneySheetActivity.
 */
package com.obvivio.growth.triggers.ui;

public interface UserJourneySheetInjector {
  void injectUserJourneySheetActivity(UserJourneySheetActivity userJourneySheetActivity);
}
