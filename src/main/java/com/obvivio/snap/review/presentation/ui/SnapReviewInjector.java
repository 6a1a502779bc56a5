/*
 * Declares the injection entry point that SnapReviewBaseActivity casts its component to.
 */
package com.obvivio.snap.review.presentation.ui;

public interface SnapReviewInjector {
  void injectActivity(SnapReviewActivity activity);
}
