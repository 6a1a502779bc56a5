/*
 * BaseActivity casts its generated component to this type to inject a DiyFeaturesActivity.
 */
package com.obvivio.basic.diy.view.activity;

public interface DiyFeaturesActivityComponent {
  void inject(DiyFeaturesActivity activity);
}
