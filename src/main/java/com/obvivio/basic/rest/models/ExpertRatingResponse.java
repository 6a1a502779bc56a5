/*
 * Wraps a list of expert ratings; getRatings returns the stored field itself, which has no
 * default.
 */
package com.obvivio.basic.rest.models;

import java.util.List;

public class ExpertRatingResponse {
  List<ExpertRating> ratings;

  public List<ExpertRating> getRatings() {
    return ratings;
  }
}
