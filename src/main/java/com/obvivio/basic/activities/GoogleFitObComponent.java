/*
 * Declares one method that injects dependencies into a GoogleFitObActivity instance.
 */
package com.obvivio.basic.activities;

public interface GoogleFitObComponent {
  void injectGoogleFitObActivity(GoogleFitObActivity activity);
}
