/*
 * Creates a new RatingAnalyticsUseCase on every get call; newInstance builds one without a factory
 * object.
 */
package com.obvivio.rating.domain.usecase;

import dagger.internal.d;

public final class RatingAnalyticsUseCase_Factory implements d<RatingAnalyticsUseCase> {
  @Override
  public RatingAnalyticsUseCase get() {
    return newInstance();
  }

  public static RatingAnalyticsUseCase newInstance() {
    return new RatingAnalyticsUseCase();
  }
}
