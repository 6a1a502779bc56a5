/*
 * Pairs an expert identifier string with an integer rating, both read-only.
 */
package com.obvivio.basic.rest.models;

public class ExpertRating {
  String expert;
  int rating;

  public String getExpert() {
    return expert;
  }

  public int getRating() {
    return rating;
  }
}
