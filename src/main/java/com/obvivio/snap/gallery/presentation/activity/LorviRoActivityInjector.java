/*
 * inject in BaseSnapActivity casts the activity component to this type.
 */
package com.obvivio.snap.gallery.presentation.activity;

public interface LorviRoActivityInjector {
  void injectGalleryActivity(LorviRoActivity activity);
}
