/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.obvivio.snap.review.di;

public final class HiltWrapper_SnapReviewHiltModule {
}
