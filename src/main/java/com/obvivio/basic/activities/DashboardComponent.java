/*
 * Declares one method that injects dependencies into a DashboardActivity instance.
 */
package com.obvivio.basic.activities;

public interface DashboardComponent {
  void injectDashboardActivity(DashboardActivity activity);
}
