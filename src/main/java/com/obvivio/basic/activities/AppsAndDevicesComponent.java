/*
 * Declares one method that injects dependencies into an AppsAndDevicesActivity.
 */
package com.obvivio.basic.activities;

public interface AppsAndDevicesComponent {
  void injectAppsAndDevicesActivity(AppsAndDevicesActivity activity);
}
