/*
 * Declares a two-step review flow: requestReviewFlow yields a Task of ReviewInfo, which is then
 * passed with an Activity to launchReviewFlow.
 */
package review;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

/**
 * Manager for in-app review flows.
 */
public interface InAppReviewManager {

  @NonNull
  Task<ReviewInfo> requestReviewFlow();

  @NonNull
  Task<Void> launchReviewFlow(@NonNull Activity activity, @NonNull ReviewInfo reviewInfo);
}
