/*
 * Assigns WeightTrackerActivity's healthConnectRepo field directly, so that field must be visible
 * within this package.
 */
package com.obvivio.basic.weight_tracker.presenter.activity;

import healthconnect.data.HealthConnectRepository;

public final class WeightTrackerFieldInjector {
  public static void injectHealthConnectRepo(
      WeightTrackerActivity instance, HealthConnectRepository healthConnectRepo) {
    instance.healthConnectRepo = healthConnectRepo;
  }
}
