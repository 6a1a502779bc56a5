package com.obvivio.rating.presentation;

/**
 * Implemented by the activity component. Hilt_RatingActivity casts its generated component to this
 * type to inject RatingActivity.
 */
public interface RatingActivity_GeneratedInjector {
  void injectRatingActivity(RatingActivity ratingActivity);
}
