/*
 * DiyFeaturesV5ActivityHiltBase casts its generated component to this type to inject
 * DiyFeaturesV5Activity.
 */
package com.obvivio.basic.diy.view.activity;

public interface DiyFeaturesV5ActivityComponent {
  void inject(DiyFeaturesV5Activity activity);
}
